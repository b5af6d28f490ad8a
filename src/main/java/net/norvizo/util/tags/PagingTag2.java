/*
 * Renders the same block-based pagination bar from a JSP tag. It adds a first-page anchor before
 * the block and a last-page anchor after it, both always present, and an inline script that
 * restyles those two anchors. doStartTag finds the 0-based last page and the current block, builds
 * all anchors through the two makeLink overloads, makePrevLink and makeNextLink, and prints the
 * markup in one call. Links add param=number to link, joined with ? or, when link already has a
 * query string, &amp;. Setters fill the attributes before doStartTag, with page given 1-based.
 */
package net.norvizo.util.tags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

public class PagingTag2 extends TagSupport{
	private static final long serialVersionUID = 1L;
	
	int pageTotal ;
	int pageGroupStart;
	int pageGroupEnd;
	
	int page;
	int total;
	int pageSize = 10;
	int pageGroupSize = 10;
	
	String 	link;
	String 	param;
	
	/**
	 * The default labels are complete img markup ending in /> rather than .gif, so makePrevLink
	 * and makeNextLink use prevLabel and nextLabel as they are.
	 */
	String beginLabel = "<img src=\"/home/images/common/first_btn.gif\" alt=\"처음으로\" />";
	String endLabel = "<img src=\"/home/images/common/last_btn.gif\" alt=\"마지막으로\" />";
	String prevLabel = "<img src=\"/home/images/common/prev_btn.gif\" alt=\"이전으로\" />";
	String nextLabel = "<img src=\"/home/images/common/next_btn.gif\" alt=\"다음으로\" />";
	
    public int doStartTag() throws JspException {
        try {
        	// Converts the page to a 0-based index in place; the first and last anchors and the
        	// loop below all depend on this.
        	page--;
        	
        	// The last 0-based page index: total 95 with pageSize 10 gives 9, so the last-page
        	// anchor points at page 10.
        	pageTotal = (total -1) / pageSize;
        	
        	// The block of the current index: 13 with group size 10 gives [10, 20); the end is
        	// clamped to pageTotal+1.
        	pageGroupStart = page / pageGroupSize * pageGroupSize;
        	pageGroupEnd = pageGroupStart + pageGroupSize;
        	if( pageGroupEnd > pageTotal) pageGroupEnd = pageTotal+1;
        	
        	boolean hasPrevPage = ((page - pageGroupSize)>=0)?true:false;
        	// True only when the next block would start at or before pageTotal, so pageGroupEnd is
        	// then unclamped.
        	boolean hasNextPage = ((pageGroupStart + pageGroupSize) < (pageTotal+1))?true:false;
        	
        	StringBuffer sbuf = new StringBuffer();
        	
        	// 처음으로
        	sbuf.append( makeLink( 1, beginLabel, false, "num" ) );
        	
        	if(hasPrevPage){ 
        		// The previous anchor targets the last page of the previous block: a start of 10
        		// gives page 10.
        		sbuf.append("\r\n").append( makePrevLink( pageGroupStart ) ).append(" ");
        	}
        	for(int i=pageGroupStart;  i < pageGroupEnd;  i++){
	        	if(page == i){
	        		sbuf.append("\r\n").append( makeLink( i+1, true  ) ).append(" ");
	        	}else{
	        		sbuf.append("\r\n").append( makeLink(i+1, false) ).append(" ");	        		
	        	}
        	}
        	if(hasNextPage){
        		// The next anchor targets the first page of the next block: an end of 20 gives
        		// page 21.
        		sbuf.append("\r\n").append( makeNextLink( pageGroupEnd+1 ) ).append(" ");        		
        	}
        	
        	// 마지막으로
        	sbuf.append( makeLink( pageTotal +1, endLabel, false, "num" ) ).append(" ");
        	        	
        	// 처음으로, 마지막으로 1px 선 없애기
        	
        	sbuf.append("<script type=\"text/javascript\" language=\"javascript\">");
        	// Matches only anchors of class num that contain an img, which with the default labels
        	// are the first and last anchors: page-number anchors hold text, and prev/next anchors
        	// have no class. Needs jQuery loaded on the page.
        	sbuf.append("jQuery('a[class=num] img').parent().css('border-color', '#ffffff').css('width', '25px');");
        	sbuf.append("</script>");
        	
        	
        	pageContext.getOut().print( sbuf );
        	
        	
        } catch (IOException ioe) {
            throw new JspTagException( "Error:  IOException while writing to the user");
        } catch(Exception e){
            throw new JspTagException( "Error:  Exception while writing to the user" +  e.getMessage() );        	
        }
        return SKIP_BODY;
    }
    
    /**
     * Builds one anchor. An empty label shows the page number instead, and a non-current link gets
     * cssClassName as its class. A null link or label throws, and doStartTag reports that as a
     * JspTagException.
     */
    public String makeLink( int page, String label, boolean isCurrent, String cssClassName ){
    	StringBuffer tmp = new StringBuffer();

    	String split = "?";
		if( link.indexOf("?") >= 0){
			 // Written as &amp; because the href goes into an HTML attribute.
			 split = "&amp;";
		}
		String href = link + split + param +"=" + page;
		
    	tmp.append("<a href=\"").append(href).append("\"");
    	if(isCurrent) 
    		tmp.append(" class=\"current\"");
    	else
    		tmp.append(" class=\""+cssClassName+"\"");
    	tmp.append(">");
    	if( label.length() > 0){
    		tmp.append( label );
    	}else{
    		tmp.append( page );
    	}
    	tmp.append("</a>");
    	
	    return tmp.toString();
    }
    
    public String makeLink(int page, boolean isCurrent){
    	// For page-number anchors: the empty label makes the number appear, and the class is num
    	// unless the anchor is current.
    	return makeLink(page, "", isCurrent, "num");
    }
    
    public String makePrevLink(int page){
    	String split = "?";
		if( link.indexOf("?") >= 0){
			 split = "&amp;";
		}	
    	String label = prevLabel;
		if( prevLabel.toLowerCase().endsWith(".gif") ){
	        label = "<img src=\"" + prevLabel + "\" alt=\"이전목록\">";
		}
		String href = link + split + param +"=" + page;
		
	    return "<a href='" + href + "'>"+ label +"</a>";
    }
    public String makeNextLink(int page){
    	String split = "?";
		if( link.indexOf("?") >= 0){
			 split = "&amp;";
		}	
    	String label = nextLabel;
		if( nextLabel.toLowerCase().endsWith(".gif") ){
	        label = "<img src=\"" + nextLabel + "\" alt=\"다음목록\">";
		}
		String href = link + split + param +"=" + page;		
	    return "<a href='" + href + "'>"+ label +"</a>";
    }
    

	public void setPage(int page) {
		this.page = page;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	public void setPageGroupSize(int pageGroupSize) {
		this.pageGroupSize = pageGroupSize;
	}
    public void setLink(String link){
    	this.link = link;
    }
    public void setParam(String param){
    	this.param = param;
    }
    public void setBeginLabel(String beginLabel){
    	this.beginLabel = beginLabel;
    }	
    public void setEndLabel(String endLabel){
    	this.endLabel = endLabel;
    }	
    public void setPrevLabel(String prevLabel){
    	this.prevLabel = prevLabel;
    }	
    public void setNextLabel(String nextLabel){
    	this.nextLabel = nextLabel;
    }
	
}
