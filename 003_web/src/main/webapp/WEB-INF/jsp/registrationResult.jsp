<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>Registration</title></head>
<body>
<h1>Registration</h1>
<s:actionmessage />
<p><s:a action="browseJobs">My jobs</s:a></p>
</body>
</html>
