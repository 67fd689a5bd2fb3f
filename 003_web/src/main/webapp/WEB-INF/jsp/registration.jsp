<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="s" uri="/struts-tags" %>
<html>
<head><title>Register a repository</title></head>
<body>
<h1>Register a repository</h1>
<s:actionerror />
<ul>
	<s:iterator value="fieldErrors">
		<s:iterator value="value" var="message"><li><s:property value="key" />: <s:property value="#message" /></li></s:iterator>
	</s:iterator>
</ul>
<s:form action="repoRegistration">
	<s:select name="mode" label="Mode" list="{'opendoar', 're3data', 'journal', 'aggregator'}" />
	<s:textfield name="id" label="Id (opendoar, re3data)" />
	<s:textfield name="repo.officialName" label="Official name" />
	<s:textfield name="repo.englishName" label="English name" />
	<s:textfield name="repo.countryName" label="Country" />
	<s:textfield name="repo.organization" label="Organization" />
	<s:textfield name="repo.websiteUrl" label="Website" />
	<s:textfield name="repo.contactEmail" label="Contact email" />
	<s:textfield name="repo.typology" label="Typology" />
	<s:textfield name="customTypology" label="Other typology" />
	<s:textfield name="repo.datasourceClass" label="Datasource class (aggregator)" />
	<s:textfield name="repo.issn" label="ISSN (journal)" />
	<s:textfield name="repo.eissn" label="EISSN (journal)" />
	<s:textfield name="repo.lissn" label="LISSN (journal)" />
	<s:textfield name="repo.latitude" label="Latitude" />
	<s:textfield name="repo.longitude" label="Longitude" />
	<s:textfield name="interfaces[0].baseUrl" label="OAI-PMH base URL" />
	<s:textfield name="interfaces[0].accessSet" label="Set" />
	<s:textfield name="interfaces[0].desiredCompatibilityLevel" label="Desired guidelines" />
	<s:textfield name="interfaces[0].compliance" label="Current compliance" />
	<s:checkbox name="pubFileIface.allow" label="Add a files interface" />
	<s:select name="pubFileIface.methodology" label="Files from" list="{'files_from_api', 'files_from_metadata'}" />
	<s:textfield name="pubFileIface.protocol" label="Files protocol" />
	<s:textfield name="pubFileIface.url" label="Files URL" />
	<s:textfield name="pubFileIface.username" label="Files username" />
	<s:password name="pubFileIface.password" label="Files password" />
	<s:textfield name="pubFileIface.convention" label="File naming convention" />
	<s:textfield name="pubFileIface.xpath" label="Files XPath" />
	<s:checkbox name="overrideTests" label="Bypass the registration tests (administrators)" />
	<s:submit value="Register" />
</s:form>
</body>
</html>
