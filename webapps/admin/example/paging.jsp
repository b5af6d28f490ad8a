<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="p" uri="/WEB-INF/tld/paging.tld" %>
<%-- The three paging tags on page 3 of 95 rows, ten rows a page. --%>
<html>
<head><title>Paging tags</title></head>
<body>
<h3>paging</h3>
<p:paging page="3" total="95" pageSize="10" pageGroupSize="5" link="paging.jsp" param="page" beginLabel="&laquo;" endLabel="&raquo;" prevLabel="&lt;" nextLabel="&gt;"/>
<h3>paging2</h3>
<p:paging2 page="3" total="95" pageSize="10" pageGroupSize="5" link="paging.jsp" param="page" beginLabel="&laquo;" endLabel="&raquo;" prevLabel="&lt;" nextLabel="&gt;"/>
<h3>pagingWithScript</h3>
<p:pagingWithScript page="3" total="95" pageSize="10" pageGroupSize="5" link="goPage" beginLabel="&laquo;" endLabel="&raquo;" prevLabel="&lt;" nextLabel="&gt;"/>
</body>
</html>
