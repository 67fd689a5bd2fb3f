<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>Sign in</title></head>
<body>
<h1>Sign in</h1>
<p>This form stands in for the sign-in service: it takes your email and no password.</p>
<s:form action="signIn">
	<s:textfield name="email" label="Email" />
	<s:submit value="Sign in" />
</s:form>
</body>
</html>
