/*
 * Renders the block-based pagination bar from a JSP tag, with each anchor calling a client-side
 * JavaScript function instead of loading a URL. doStartTag turns the 1-based page into a 0-based
 * index and finds the block of page numbers that holds it. It prints the page anchors, plus
 * previous and next anchors when other blocks exist. makeLink, makePrevLink and makeNextLink all
 * build the href the same way, passing the 1-based target page as the only argument.
 */
package net.norvizo.util.tags;

import java.io.IOException;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;

public class PagingTagWithScript extends TagSupport{
	private static final long serialVersionUID = 1L;
	
	int pageTotal ;
	int pageGroupStart;
	int pageGroupEnd;
	
	int page;
	int total;
	int pageSize = 10;
	int pageGroupSize = 10;
	
	/**
	 * The name of the JavaScript function to call: with link goPage and page 3, the href is
	 * javascript:goPage(3).
	 */
	String 	link;
	
	String beginLabel = "처음";
	String endLabel = "마지막";
	String prevLabel = "◀이전";
	String nextLabel = "다음▶";
	
    public int doStartTag() throws JspException {
        try {
        	// The page comes in 1-based and is made 0-based in place; the field keeps the
        	// converted value.
        	page--;
        	
        	// The last 0-based page index: total 95 with pageSize 10 gives 9; total 0 still gives
        	// 0, so page 1 is shown.
        	pageTotal = (total -1) / pageSize;
        	
        	// The block range [start, end): index 13 with group size 10 gives [10, 20); the end is
        	// clamped to pageTotal+1.
        	pageGroupStart = page / pageGroupSize * pageGroupSize;
        	pageGroupEnd = pageGroupStart + pageGroupSize;
        	if( pageGroupEnd > pageTotal) pageGroupEnd = pageTotal+1;
        	
        	boolean hasPrevPage = ((page - pageGroupSize)>=0)?true:false;
        	boolean hasNextPage = ((pageGroupStart + pageGroupSize) < (pageTotal+1))?true:false;
        	
        	StringBuffer sbuf = new StringBuffer();
        	
        	if(hasPrevPage){ 
        		// Calls the function with the last page of the previous block: a start of 10
        		// passes 10.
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
        		// Calls the function with the first page of the next block: an end of 20 passes
        		// 21.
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

		String href = "javascript:"+ link + "("+page+")";
		
	    tmp.append("<a href=\"").append(href).append("\"");
	    if(isCurrent) tmp.append(" class=\"current\"");
	    tmp.append(">").append(page).append("</a>");
	    return tmp.toString();
    }
    
    public String makePrevLink(int page){
    	String label = prevLabel;
		// A prevLabel ending in .gif, in any letter case, becomes an img tag; otherwise the label
		// is written as is.
		if( prevLabel.toLowerCase().endsWith(".gif") ){
	        label = "<img src=\"" + prevLabel + "\" alt=\"이전목록\">";
		}
		String href = "javascript:"+ link + "("+page+")";
		
	    return "<a href='" + href + "'>"+ label +"</a>";
    }
    
    public String makeNextLink(int page){
    	String label = nextLabel;
		if( nextLabel.toLowerCase().endsWith(".gif") ){
	        label = "<img src=\"" + nextLabel + "\" alt=\"다음목록\">";
		}
		String href = "javascript:"+ link + "("+page+")";
		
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
