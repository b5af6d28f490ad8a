/*
 * Runs the dead-link check as a Quartz job. The first firing only reconfigures the job's cron
 * trigger from the stored configuration, and later firings check links. Each check runs twice,
 * first over links marked valid and then over those marked invalid. Each set is split into pages
 * of 100 that run as batches of threads, and each batch is joined before the next starts.
 */
package net.norvizo.management.schedule;

import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

import net.norvizo.management.service.DeadlinkService;

import org.quartz.CronTrigger;
import org.quartz.JobDetail;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.springframework.scheduling.quartz.QuartzJobBean;

public class DeadLinkSchedule extends QuartzJobBean {

	/**
	 * Static, so this first-run flag is shared by every instance in the JVM.
	 */
	private static String FIRST_YN = "Y";
	
	private static String DEFAULT_THREAD_NAME = "KOCW_THREAD";

	private DeadlinkService deadlinkService;
	
    /**
     * @param deadlinkService the deadlinkService to set
     */
    public void setDeadlinkService(DeadlinkService deadlinkService) {
        this.deadlinkService = deadlinkService;
    }
    
    @Override
    protected void executeInternal(JobExecutionContext arg0) throws JobExecutionException {
    	if( FIRST_YN.equals("Y") ){
    		boolean flg = setInitScheduleTime(arg0);
    		if(flg)
    			FIRST_YN = "N";
    	} else {
	        try{
	        	int threadCount = deadlinkService.findConfig().getThread_count();
	        	String orgList = deadlinkService.findConfig().getOrg_list();
	        	JobExecution(threadCount, orgList, "Y");
	        	JobExecution(threadCount, orgList, "N");	        	
	        }catch(Exception e){
	        	e.printStackTrace();
	        	
	        }
    	}
    }

	private void JobExecution( int threadCount, String orgList, String valid ) {
		Map job = new HashMap();
		int totalCount = deadlinkService.countDeadlinkByIsValid(valid, orgList);
		
		int page = 1;
		int size = 100;
		int totalPage = (int)Math.ceil( (double)totalCount / (double)size );
		
		DeadlinkCheckerConfig config = deadlinkService.findConfig();
		int threshold_count = config.getThreshold_count();
		// The stored timeout is multiplied by 1000, so a configured 5 reaches each job as the
		// string 5000.
		int timeOut = config.getTimeout()*1000;
		
		
		boolean flg = true;
		Map map = new HashMap();
		
		map.put("deadlinkService", deadlinkService);
		map.put("page", new Integer(page));
		map.put("size", new Integer(size));
		map.put("valid", valid);
		map.put("threshold_count",new Integer(threshold_count));
		map.put("timeOut", String.valueOf(timeOut));
		map.put("orgList", orgList);
		
		

		// Nothing is checked when the retry count is zero or less, or when the organization list
		// is null or empty.
		if(threshold_count > 0 && (orgList!=null && !orgList.equals("")) ){
    			while(flg){
    		        System.out.println("String.valueOf(timeOut)) : " + String.valueOf(timeOut));
    		        // Each job copies the current page out of the map in its constructor, so the
    		        // map's page is advanced right after each job is created. With 250 links and 2
    		        // threads, totalPage is 3. The first batch takes pages 1 and 2, and the second
    		        // batch takes page 3.
    		        for(int i=0; i < threadCount && page <= totalPage; i++){
    		        	job.put(DEFAULT_THREAD_NAME + i, new Thread(new DeadLinkCheckJob(map)));
    		        	page++;
    		        	map.put("page", new Integer(page));
    		        }
    		        for(int i=0; i < job.size(); i++){
    		        	((Thread)job.get(DEFAULT_THREAD_NAME + i)).start();
    		        }
    	        	try{
        		        for(int i=0; i < job.size(); i++){
        		        	((Thread)job.get(DEFAULT_THREAD_NAME + i)).join();
        		        }
    	        	}catch(Exception e){
    	        	}
                    // With no links, totalPage is 0, so no threads are made and the empty batch
                    // ends the loop.
                    if(page > totalPage || job.isEmpty()){
                    	flg = false;
                    }
                    job.clear();
    			}
    			
    			
    		
		}
    }
    
    /**
     * Returns true once a non-empty cron string is read, even if no matching trigger or job is
     * found. An empty string or a parse or scheduler error returns false, so the next firing tries
     * again instead of checking links.
     */
    private boolean setInitScheduleTime(JobExecutionContext arg0){
    	
    	Scheduler sch = arg0.getScheduler();
    	String cronStr = "";
    	boolean flg = false;
		try{
			cronStr = deadlinkService.findConfig().getCron_string();
			if (cronStr.length() > 0) {
				CronTrigger cron = (CronTrigger)sch.getTrigger("cronTrigger", "DEFAULT");
				if(cron != null){
					cron.setCronExpression(cronStr);
					JobDetail job = sch.getJobDetail("deadLinkSchedule", "DEFAULT");
					if(job != null){
						sch.deleteJob("deadLinkSchedule", "DEFAULT");
						sch.scheduleJob(job, cron);
					}
				}
				flg = true;
		    }
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (SchedulerException e) {
			e.printStackTrace();
		}
		return flg;
    }
}
