<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>My validation jobs</title></head>
<body>
<p><s:a action="registrationForm">Register a repository</s:a></p>
<s:if test="compTests != null">
	<h2>Compatibility Tests</h2>
	<s:set var="jobs" value="compTests" /><s:set var="type" value="'compTests'" />
	<%@ include file="jobTable.jspf" %>
</s:if>
<s:if test="registrations != null">
	<h2>Registration Requests</h2>
	<s:set var="jobs" value="registrations" /><s:set var="type" value="'registrations'" />
	<%@ include file="jobTable.jspf" %>
</s:if>
<s:if test="workflows != null">
	<h2>Workflow Requests</h2>
	<s:set var="jobs" value="workflows" /><s:set var="type" value="'workflows'" />
	<%@ include file="jobTable.jspf" %>
</s:if>
</body>
</html>
