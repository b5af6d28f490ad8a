/*
 * Computes paging figures for a list of totalRecord rows and renders them as HTML navigation. Each
 * getInstance call fills a fresh object and runs process() once, so the getters and renderers read
 * precomputed fields; only getPageNavigation5 changes state afterwards, by raising page 0 to 1.
 * getPageNavigationGet builds plain GET links, while the other renderers call a caller-named
 * JavaScript function with the target page number, and all of them take an image directory for the
 * arrow pictures.
 */
package net.norvizo.util;

public class PageUtil{

	private int page  = 1; //현재 보여주는 페이지
	private int recordPerPage = 10; //페이지당 표시되는 레코드 개수 
	private int pagePerBlock  = 10; //페이지 블록에 표시되는 페이지 개수 
	private int totalRecord; //총 레코드 수 
	private int totalPage; //총 페이지 
	private int totalBlock; //총 블록 수 (페이지 내비게이션 블록 : 1 2 3 4 5)
	private int start; //현재 페이지의 첫번째 표시되는 레코드 번호 
	private int end; //현재 페이지의 마지막 표시되는 레코드 번호 
	/**
	 * First and last page numbers of the block that holds page, 1-based and inclusive.
	 */
	private int startPage;
	private int endPage;

	/**
	 * Keeps the defaults of 10 records per page and 10 pages per block.
	 */
	public static PageUtil getInstance(int totalRecord , int page){
		PageUtil pageUtil = new PageUtil();
		pageUtil.totalRecord = totalRecord;
		pageUtil.page = page;
		pageUtil.process();
		return pageUtil;
	}

	/**
	 * recordPerPage and pagePerBlock are the divisors for every total that process() computes.
	 */
	public static PageUtil getInstance(int totalRecord,int page, int recordPerPage, int pagePerBlock){
		PageUtil pageUtil = new PageUtil();
		pageUtil.totalRecord  = totalRecord;
		pageUtil.page = page;
		pageUtil.recordPerPage = recordPerPage;
		pageUtil.pagePerBlock = pagePerBlock;

		pageUtil.process();
		return pageUtil;
	} 

	/**
	 * Order matters: page is clamped first because start, end and startPage derive from it, and
	 * endPage needs both startPage and totalPage. With 250 records, page 13 and the defaults:
	 * totalPage 25, totalBlock 3, start 121, end 130, startPage 11, endPage 20.
	 */
	private void process(){
		this.page();
		this.totalPage();
		this.totalBlock();
		this.start();
		this.end();
		this.startPage();
		this.endPage();
	}
	 
	/**
	 * A page past the last one is lowered to the last page. For 25 records at 10 per page there are 3 pages,
	 * so page 4 becomes 3. With 0 records page 1 becomes 0.
	 */
	private void page(){
		if( this.page > ( int ) Math.ceil( ( double ) this.totalRecord / this.recordPerPage ))
			this.page = ( int ) Math.ceil( ( double ) this.totalRecord / this.recordPerPage );
	}
	
	private void totalPage(){
		// Rounds up so that a partial last page counts: 101 records at 10 per page give 11 pages.
		this.totalPage = ( int ) Math.ceil( ( double ) this.totalRecord / this.recordPerPage ); 
	}

	private void totalBlock(){
		this.totalBlock = ( int ) Math.ceil( ( double ) this.totalPage / this.pagePerBlock );
	}

	private void start(){
		// 1-based number of the first record on page. Only the upper bound of page is checked, so
		// with no records page is 0 and start becomes -9 at 10 per page.
		this.start = ( this.page - 1 ) * this.recordPerPage + 1;
	}

	private void end(){
		// Clamped to totalRecord on the last page: with 250 records, page 25 gives start 241 and
		// end 250. With no records, end is 0.
		int numeral =  start + this.recordPerPage - 1; 
		if( numeral < this.totalRecord )  
			this.end = numeral;
		else this.end = this.totalRecord;
	}

	private void startPage(){
		// Integer division finds the block: page 13 at 10 per block gives (12/10)*10+1 = 11. For
		// page 0, -1/10 truncates to 0, so startPage is 1.
		this.startPage = ( ( (this.page - 1 ) / this.pagePerBlock )  * this.pagePerBlock ) + 1; 
	}

	private void endPage(){
		// The block end is cut back to totalPage: startPage 21 with 25 pages gives 25 rather than
		// 30. With no pages the value would be 0, and the final check raises it to 1.
		int numeral = this.startPage + this.pagePerBlock - 1;

		int tempEndPage = 1;

		if( numeral < this.totalPage )
			tempEndPage = numeral;
		else tempEndPage = this.totalPage;

		if( tempEndPage > 0 ) this.endPage = tempEndPage; 
		else this.endPage = 1;
	}

	/**
	 * Prints every computed field to standard output and returns an empty string, so the dump
	 * happens as a side effect of string conversion.
	 */
	public String toString(){
		System.out.println( "[page] : " + this.page );
		System.out.println( "[recordPerPage] : " + this.recordPerPage);
		System.out.println( "[pagePerBlock] : " + this.pagePerBlock );
		System.out.println( "[totalRecord] : " + this.totalRecord );
		System.out.println( "[totalPage] : " + this.totalPage );
		System.out.println( "[totalBlock] : " + this.totalBlock );
		System.out.println( "[start] : " + this.start );
		System.out.println( "[end] : " + this.end );
		System.out.println( "[startPage] : " + this.startPage );
		System.out.println( "[endPage] : " + this.endPage );
		return ""; 
	}
	
	/**
	 * Each link is fileName?pg=N followed directly by searchStr. The first and previous-block
	 * arrows are active only past the first block, and the next-block and last arrows only while
	 * pages remain beyond endPage; otherwise grey placeholder images are shown.
	 */
	public String getPageNavigationGet(String fileName,String searchStr,String imgDir){
		StringBuffer sb = new StringBuffer();
		// Quotes and angle brackets become entities because searchStr lands inside a single-quoted
		// href.
		searchStr = escapeAttribute(searchStr);
		if (this.startPage != 1){
			sb.append("<a href='"+fileName+"?pg=1"+searchStr+"'><img src='"+imgDir+"/no_first.gif' height='7' align='absmiddle' border='0'></a>&nbsp;&nbsp;");
		}else{
			sb.append("<img src='"+imgDir+"/no_first_null.gif' height='7' align='absmiddle'>&nbsp;&nbsp;");
		}
		
		if (this.startPage != 1){
			// Goes to the first page of the previous block: startPage 11 at 10 per block links to
			// page 1.
			sb.append("<a href='"+fileName+"?pg="+(this.startPage - this.pagePerBlock) +searchStr+"'><img src='"+imgDir+"/no_prev.gif' height='7' align='absmiddle' border='0'></a>&nbsp;&nbsp;");
		}else{
			sb.append("<img src='"+imgDir+"/no_prev_null.gif' height='7' align='absmiddle'>&nbsp;&nbsp;");
		}
		
		for (int i = this.startPage; i <= this.endPage; i++ ){
			if (i == this.page){
				sb.append("<font color='FF0000'>"+i+"</font>");
			}else{
				sb.append("<a href='"+fileName+"?pg="+i+searchStr+"'>&nbsp;<font color='gray' size='2' face='tahoma'>"+i+"</font></a>");
			}
			// Adds the separator only between numbers, never after the last one.
			if (i!=this.endPage) sb.append(" /");
		}
		
		if (this.endPage < this.totalPage){
			// The next block begins at startPage + pagePerBlock, for example 11 + 10 = 21. Because
			// this branch needs endPage < totalPage, that target is at most totalPage.
			sb.append("&nbsp;&nbsp;<a href='"+fileName+"?pg="+(this.startPage + this.pagePerBlock) +searchStr+"'><img src='"+imgDir+"/no_next.gif' height='7' align='absmiddle' border='0'></a>&nbsp;&nbsp;");
		}else{
			sb.append("&nbsp;&nbsp;<img src='"+imgDir+"/no_next_null.gif' height='7' align='absmiddle'>&nbsp;&nbsp;");
		}
		
		if (this.endPage < this.totalPage){
			sb.append("<a href='"+fileName+"?pg="+this.totalPage+searchStr+"'><img src='"+imgDir+"/no_last.gif' height='7' align='absmiddle' border='0'></a>");
		}else{
			sb.append("<img src='"+imgDir+"/no_last_null.gif' height='7' align='absmiddle'>");
		}
		return sb.toString();
	}
	
	//계산된 페이지리스트 생성
	public String getPageNavigation(String funName,String imgDir){
		// Passes option1 "0", so no records-per-page selector is added.
		return getPageNavigation(funName,imgDir, "0");
	}
	
	//계산된 페이지리스트 생성
	public String getPageNavigation(String funName,String imgDir, String option1){
		// Unlike the block-based renderers, this lists every page from 1 to totalPage, and its
		// arrows step one page at a time. option1 must not be null; only "1" adds the selector.
		StringBuffer sb = new StringBuffer();
		
		sb.append("<table  cellpadding='0' cellspacing='0' border='0' width='60' align='right'>\n");
		sb.append("<tr>\n");
		if (this.page > 1){
			sb.append("\t\t<td><img src='"+imgDir+"/list_before.gif' style='cursor:hand;' OnClick='javascript:"+funName+"("+(this.page-1) +")'></td>\n");
		}else{
			sb.append("\t\t<td><img src='"+imgDir+"/list_before.gif'></td>\n");
		}
		sb.append("<td width='5'><img src='"+imgDir+"/0icon.gif' width='5' height='1'></td>\n");
		sb.append("<td>\n");
		
		for (int i = 1; i <= this.totalPage; i++ ){
			if (i == this.page){
				sb.append("<b>"+i+"</b>");
			}else{
				sb.append(i);
			}
			sb.append("<img src='"+imgDir+"/0icon.gif' width='5' height='1'>");
		}
		sb.append("<td width='5'><img src='"+imgDir+"/0icon.gif' width='5' height='1'></td>\n");
		if (this.page < this.totalPage){
			sb.append("<td align='left'><img src='"+imgDir+"/list_next.gif' style='cursor:hand;' OnClick='javascript:"+funName+"("+(this.page+1) +")'></td>\n");
		}else{
			sb.append("<td align='left'><img src='"+imgDir+"/list_next.gif'></td>\n");
		}
		
		// 페이지당 레코드 수 선택 목록
		if (option1.equals("1")){
			sb.append("<td>&nbsp;\t\t\t \n");
			// Changing the selection passes the new count to setCookie and then reloads page 1
			// through funName; the option equal to recordPerPage is preselected.
			sb.append("\t\t<select name='record' onChange='setCookie(this.value);"+funName+"(1);'>\t\t\t\t\t\t\t\t\t\n");
			sb.append("\t\t\t<option value='10'"+((recordPerPage == 10 ) ? "selected" : "")+">10 \uc904</option>\t\t\n");
			sb.append("\t\t\t<option value='20'"+((recordPerPage == 20 ) ? "selected" : "")+">20 \uc904</option>\t\t\n");
			sb.append("\t\t\t<option value='30'"+((recordPerPage == 30 ) ? "selected" : "")+">30 \uc904</option>\t\t\n");
			sb.append("\t\t\t<option value='40'"+((recordPerPage == 40 ) ? "selected" : "")+">40 \uc904</option>\t\t\n");
			sb.append("\t\t\t<option value='50'"+((recordPerPage == 50 ) ? "selected" : "")+">50 \uc904</option>\t\t\n");
			sb.append("\t\t</select>\t\t\n");
			sb.append("</td>\t\t\t\t\n");
		}
			
		sb.append("</tr>\n");
		sb.append("</table>\n");
		
		return sb.toString();
	}
	
	/**
	 * Block navigation through funName that leaves out an arrow when it would be inactive and
	 * marks the current page with class current.
	 */
	public String getPageNavigation2(String funName,String imgDir){
		StringBuffer sb = new StringBuffer();
		
		if (this.startPage != 1){
			sb.append("<a href='javascript:"+funName+"("+(this.startPage - this.pagePerBlock) +")'><img src='"+imgDir+"/page_prev.gif' align='absmiddle' border='0'></a>&nbsp;&nbsp;");
		}
		
		for (int i = this.startPage; i <= this.endPage; i++ ){
			if (i == this.page){
				sb.append("&nbsp;<a href='javascript:"+funName+"("+i+")' class='current'>"+i+"</a>&nbsp;");
			}else{
				sb.append("&nbsp;<a href='javascript:"+funName+"("+i+")'>"+i+"</a>&nbsp;");
			}
		}
		
		if (this.endPage < this.totalPage){
			sb.append("<a href='javascript:"+funName+"("+(this.startPage + this.pagePerBlock) +")'><img src='"+imgDir+"/page_next.gif' align='absmiddle' border='0'></a>&nbsp;&nbsp;");
		}
		return sb.toString();
	}
	
	/**
	 * Wraps each number in brackets and shows the current page unlinked in red; inactive arrows
	 * stay as plain images.
	 */
	public String getPageNavigation3(String funName,String imgDir){
		StringBuffer sb = new StringBuffer();
		if (this.startPage != 1){
			sb.append("<a href='javascript:"+funName+"("+( this.startPage - this.pagePerBlock) +")'><img src='"+imgDir+"/list_before.gif' align='absmiddle' border='0'></a>&nbsp;&nbsp;");
		}else{
			sb.append("<img src='"+imgDir+"/list_before.gif' align='absmiddle'>&nbsp;&nbsp;");
		}
		
		for (int i = this.startPage; i <= this.endPage; i++ ){
			sb.append(" [");
			if (i == this.page){
				sb.append(" <font color='FF0000'>"+i+"</font>");
			}else{
				sb.append("<a href='javascript:"+funName+"("+i+")'>&nbsp;<font color='gray'>"+i+"</font></a>");
			}
			sb.append(" ]");
		}
		
		if (this.endPage < this.totalPage){
			sb.append("&nbsp;&nbsp;<a href='javascript:"+funName+"("+(this.startPage + this.pagePerBlock) +")'><img src='"+imgDir+"/list_next.gif' align='absmiddle' border='0'></a>&nbsp;&nbsp;");
		}else{
			sb.append("&nbsp;&nbsp;<img src='"+imgDir+"/list_next.gif' align='absmiddle'>&nbsp;&nbsp;");
		}
		return sb.toString();
	}
	
	public String getPageNavigation5(String funName,String imgDir){
		StringBuffer sb = new StringBuffer();
		
		// With no records, page() leaves page at 0. This raises it to 1 on the object itself, so
		// later getPage() calls also return 1.
		if ( this.page == 0) {
			this.page = 1;
		}
		// The first and last buttons depend on page, while the block arrows depend on startPage
		// and endPage.
		if (this.page != 1){
			sb.append("<a href='javascript:"+funName+"(1)'><img src='"+imgDir+"/btn_first.gif' align='absmiddle' border='0'></a>&nbsp;&nbsp;");
		}else{
			sb.append("<img src='"+imgDir+"/btn_first.gif' align='absmiddle'>&nbsp;&nbsp;");
		}
		if (this.startPage != 1){
			sb.append("<a href='javascript:"+funName+"("+(this.startPage - this.pagePerBlock) +")'><img src='"+imgDir+"/page_prev.gif' align='absmiddle' border='0'></a>&nbsp;&nbsp;");
		}
		for (int i = this.startPage; i <= this.endPage; i++ ){
			sb.append(" [");
			if (i == this.page){
				sb.append(" <font color='FF0000'>"+i+"</font>");
			}else{
				sb.append("<a href='javascript:"+funName+"("+i+")'>&nbsp;<font color='gray'>"+i+"</font></a>");
			}
			sb.append(" ]");
		}
		if (this.endPage < this.totalPage){
			sb.append("&nbsp;&nbsp;<a href='javascript:"+funName+"("+(this.startPage + this.pagePerBlock) +")'><img src='"+imgDir+"/page_next.gif' align='absmiddle' border='0'></a>&nbsp;&nbsp;");
		}
		if (this.page < this.totalPage){
			sb.append("<a href='javascript:"+funName+"("+this.totalPage+")'><img src='"+imgDir+"/btn_last.gif' align='absmiddle' border='0'></a>");
		}else{
			sb.append("<img src='"+imgDir+"/btn_last.gif' align='absmiddle'>");
		}
		return sb.toString();
	}
	
	public int getPage() {
		return page;
	}

	public int getRecordPerPage() {		
		return recordPerPage;
	}

	public int getPagePerBlock() {
		return pagePerBlock;
	}

	public int getTotalRecord() {
		return totalRecord;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public int getTotalBlock() {
		return totalBlock;
	}

	public int getStart() {
		return start;
	}

	public int getEnd() {
		return end;
	}

	public int getStartPage() {
		return startPage;
	}

	public int getEndPage() {
		return endPage;
	}
	
	//목록에 표시할 역순 번호
	public int getNo(int i){
		// Counts down from totalRecord for a 1-based position i: with 250 records, i=1 gives 250
		// and i=121 gives 130.
		return this.totalRecord - i+1;
	}
	
	private static String escapeAttribute(String value){
		// Only ' " < > are replaced; every other character, including &, is copied as is.
		if (value == null) return null;
		StringBuffer sb = new StringBuffer(value.length());
		for (int i = 0; i < value.length(); i++){
			char c = value.charAt(i);
			switch (c){
				case '\'': sb.append("&#39;"); break;
				case '"': sb.append("&quot;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
