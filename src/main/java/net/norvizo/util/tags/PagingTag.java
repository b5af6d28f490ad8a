/*
 * Renders a pagination bar from a JSP tag. From the current page, the item count and the page
 * sizes, doStartTag finds the block of page numbers that holds the current page. It prints one
 * anchor per page in that block, plus previous and next anchors when other blocks exist. Page
 * indexes are 0-based inside doStartTag and 1-based in the links. makeLink, makePrevLink and
 * makeNextLink each add param=number to link, joined with & when link already has a "?" and with ?
 * otherwise. The setters fill the attribute fields before doStartTag runs.
 */
package net.norvizo.util.tags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

public class PagingTag extends TagSupport{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Set in doStartTag: the 0-based index of the last page, and the half-open range
	 * [pageGroupStart, pageGroupEnd) of page indexes shown.
	 */
	int pageTotal ;
	int pageGroupStart;
	int pageGroupEnd;
	
	/**
	 * The current page, given 1-based; doStartTag decrements it in place, so afterwards the field
	 * holds the 0-based index.
	 */
	int page;
	int total;
	int pageSize = 10;
	int pageGroupSize = 10;
	
	String 	link;
	String 	param;
	
	String beginLabel = "처음";
	String endLabel = "마지막";
	String prevLabel = "◀이전";
	String nextLabel = "다음▶";
	
    public int doStartTag() throws JspException {
        try {
        	page--;
        	
        	// Integer division gives the last 0-based index: total 95 with pageSize 10 gives 94/10
        	// = 9, so ten pages; total 0 gives -1/10 = 0, so one page; pageSize 0 throws
        	// ArithmeticException, which the generic catch turns into a JspTagException.
        	pageTotal = (total -1) / pageSize;
        	
        	// Rounds the page down to the start of its block: index 13 with group size 10 gives 10
        	// and end 20; clamping the end to pageTotal+1 keeps the loop from running past the
        	// last page.
        	pageGroupStart = page / pageGroupSize * pageGroupSize;
        	pageGroupEnd = pageGroupStart + pageGroupSize;
        	if( pageGroupEnd > pageTotal) pageGroupEnd = pageTotal+1;
        	
        	// A previous block exists from the second block on; a next block exists when it would
        	// start at or before pageTotal, and in that case pageGroupEnd was not clamped.
        	boolean hasPrevPage = ((page - pageGroupSize)>=0)?true:false;
        	boolean hasNextPage = ((pageGroupStart + pageGroupSize) < (pageTotal+1))?true:false;
        	
        	StringBuffer sbuf = new StringBuffer();
        	
        	if(hasPrevPage){ 
        		// As a 1-based number, pageGroupStart is the last page of the previous block: a
        		// start of 10 links to page 10.
        		sbuf.append("\r\n").append( makePrevLink( pageGroupStart ) ).append(" ");
        	}
        	for(int i=pageGroupStart;  i < pageGroupEnd;  i++){
        		sbuf.append("\r\n");
	        	if(page == i){
	        		sbuf.append( makeLink( i+1, true  ) );
	        	}else{
	        		sbuf.append( makeLink(i+1, false) );	        		
	        	}
        	}
        	if(hasNextPage){
        		// pageGroupEnd+1 is the 1-based first page of the next block: an end of 20 links
        		// to page 21.
        		sbuf.append("\r\n").append( makeNextLink( pageGroupEnd+1 ) ).append(" ");        		
        	}
        	
        	pageContext.getOut().print( sbuf );
        	
        	
        } catch (IOException ioe) {
            throw new JspTagException( "Error:  IOException while writing to the user");
        } catch(Exception e){
            throw new JspTagException( "Error:  Exception while writing to the user" +  e.getMessage() );        	
        }
        return SKIP_BODY;
    }
    
    public String makeLink(int page, boolean isCurrent){
    	StringBuffer tmp = new StringBuffer();

    	String split = "?";
		if( link.indexOf("?") >= 0){
			 split = "&";
		}
		String href = link + split + param +"=" + page;
		
	    	tmp.append("<a href=\"").append(href).append("\"");
	    	if(isCurrent) tmp.append(" class=\"current\"");
	    	tmp.append(">").append(page).append("</a>");
	    return tmp.toString();
    }
    public String makePrevLink(int page){
    	String split = "?";
		if( link.indexOf("?") >= 0){
			 split = "&";
		}	
    	String label = prevLabel;
		// A label ending in .gif, in any letter case, is treated as an image path and wrapped in
		// an img tag; any other label is written as is.
		if( prevLabel.toLowerCase().endsWith(".gif") ){
	        label = "<img src=\"" + prevLabel + "\" alt=\"이전목록\">";
		}
		String href = link + split + param +"=" + page;
		
	    return "<a href='" + href + "'>"+ label +"</a>";
    }
    public String makeNextLink(int page){
    	String split = "?";
		if( link.indexOf("?") >= 0){
			 split = "&";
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
