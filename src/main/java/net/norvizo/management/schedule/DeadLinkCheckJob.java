/*
 * Checks one page of stored links and records whether each is reachable, as a Runnable so several
 * pages can run on separate threads. The page, page size, validity filter, organization list,
 * retry count and timeout come in through a constructor. run fetches that page from the service,
 * probes each link, then updates or creates its history row.
 */
package net.norvizo.management.schedule;

import java.util.List;
import java.util.Map;

import net.norvizo.management.service.DeadlinkService;

public class DeadLinkCheckJob implements Runnable {
	
	int page = 0;
	int size = 0;
	int threshold_count = 0;
	String timeOut = "";
	String valid = "";
	String orgList = "";
	DeadlinkService deadlinkService = null;
	
	//CONSTRUCTOR
	public DeadLinkCheckJob(Map map){
		// Reads every setting out of the map at construction time, so later changes to the map do
		// not affect this job. A missing key or a value of the wrong type fails here with an
		// exception.
		this.page = ((Integer)map.get("page")).intValue();
		this.size = ((Integer)map.get("size")).intValue();
		this.valid = map.get("valid").toString();
		this.timeOut = map.get("timeOut").toString();
		this.threshold_count = ((Integer)map.get("threshold_count")).intValue();
		this.deadlinkService = (DeadlinkService)map.get("deadlinkService");
		this.orgList = map.get("orgList").toString();
	}

	public DeadLinkCheckJob(DeadlinkService deadlinkService, int page, int size, String valid, int threshold_count, String timeOut) {
		this.page = page;
		this.size = size;
		this.valid = valid;
		this.timeOut = timeOut;
		this.threshold_count = threshold_count;
		this.deadlinkService = deadlinkService;
	}
	

	public void run() {
		String url = "";
		int kemId = 0;
		String is_valid = "";
		int updateCount = 0;
		DeadlinkCheckHistory history = new DeadlinkCheckHistory();
		
		//1. DB에서 page에 해당되는 리스트 가져오기
		List deadlinkCheckHistory = deadlinkService.findKemByIsValidUrl(valid, page, size, orgList);
		
		//2. 개별 URL 링크 Check
		for( int i=0; i < deadlinkCheckHistory.size(); i++){
			url = ((DeadlinkCheckHistory)deadlinkCheckHistory.get(i)).getLink();
			kemId = ((DeadlinkCheckHistory)deadlinkCheckHistory.get(i)).getKem_id();
			// Defaults to N, so an empty link or a retry count of zero records the link as
			// invalid.
			is_valid = "N";
			//5. URL 이 valid 하면 for 구문 탈출
			if(url != null && url.length() > 0){

				try {
					Thread.sleep(400);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				
				for(int j=0; j < threshold_count; j++){
					//3. threshold_count 만큼 URL 유효성 재시도
					is_valid = DeadLinkUtil.isValid( url, timeOut );
					if(is_valid.equals("Y")){
						is_valid = "Y";
						break;
					}
				}
			}
			//4. 검사 결과를 DB 이력에 반영, 이력이 없으면 새로 생성
			try{
				updateCount = deadlinkService.updateHistory(kemId, is_valid);
				// A zero update count means no history row exists for this id yet, so one is
				// inserted. The same history object is reused across iterations.
				if(updateCount == 0){
					history.setIs_valid(is_valid);
					history.setKem_id(kemId);					
					deadlinkService.createHistory(history);
				}
				
			}catch(Exception e){
				e.printStackTrace();
			}
		}
    }
}
