/*
 * Drives the repository registration action end to end. A local HTTP server answers every request
 * under /oai with one Identify response, GreenMail captures the outgoing SMTP mail, and the
 * database is checked afterwards. The tests cover four cases: a journal registration that stores
 * the repository and submits a job, an interface with no compliance that is still sent to
 * validation, an overriding user who skips the tests, and a form that comes back with field
 * errors.
 */
package eu.bratavex.validator.web.actions.registration.dnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.sun.net.httpserver.HttpServer;

import eu.bratavex.domain.functionality.validator.StoredJob;
import eu.bratavex.validator.web.actions.configs.Constants;
import eu.bratavex.validator.web.api.ValidatorWebAPI;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.mail.Message.RecipientType;
import javax.mail.internet.MimeMessage;

import org.apache.struts2.junit.StrutsSpringJUnit4TestCase;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(locations = "classpath:applicationContext.xml")
public class RepoRegistrationTest extends StrutsSpringJUnit4TestCase<RepoRegistration> {

	/**
	 * The admin email carries a mailto: prefix, and the action reports the address without it.
	 */
	private static final String IDENTIFY = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><OAI-PMH xmlns=\"http://www.openarchives.org/OAI/2.0/\">"
			+ "<responseDate>2026-01-01T00:00:00Z</responseDate><request verb=\"Identify\">http://127.0.0.1/oai</request><Identify><repositoryName>Test</repositoryName>"
			+ "<baseURL>http://127.0.0.1/oai</baseURL><protocolVersion>2.0</protocolVersion><adminEmail>mailto:admin@oai.example.org</adminEmail>"
			+ "<earliestDatestamp>2000-01-01</earliestDatestamp><deletedRecord>no</deletedRecord><granularity>YYYY-MM-DD</granularity></Identify></OAI-PMH>";

	private static HttpServer oaiServer;

	@Rule
	public final GreenMailRule greenMail = new GreenMailRule(ServerSetupTest.SMTP);

	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Autowired
	private ValidatorWebAPI validatorWebAPI;

	@BeforeClass
	public static void serveIdentify() throws IOException {
		// Port 0 lets the system pick a free port on the loopback address; fillForm reads that
		// port back.
		oaiServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Any path under /oai and any verb get the same document.
		oaiServer.createContext("/oai", exchange -> {
			final byte[] body = IDENTIFY.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		oaiServer.start();
	}

	@AfterClass
	public static void stopServing() {
		oaiServer.stop(0);
	}

	/**
	 * Logs the user in through the session and fills in one repository with one interface; indexed
	 * names such as interfaces[0].baseUrl bind to the first list element.
	 */
	private void fillForm(final String user, final String mode, final String officialName, final String issn) {
		request.getSession().setAttribute(Constants.loggedInField, user);
		request.setParameter("mode", mode);
		request.setParameter("repo.officialName", officialName);
		request.setParameter("repo.englishName", "English name");
		request.setParameter("repo.countryName", "Greece");
		request.setParameter("repo.organization", "Organization");
		request.setParameter("repo.websiteUrl", "http://repo.example.org");
		request.setParameter("repo.contactEmail", "contact@repo.example.org");
		request.setParameter("repo.typology", "Other");
		request.setParameter("repo.issn", issn);
		request.setParameter("repo.latitude", "37.9");
		request.setParameter("repo.longitude", "23.7");
		request.setParameter("interfaces[0].baseUrl", "http://127.0.0.1:" + oaiServer.getAddress().getPort() + "/oai");
		request.setParameter("interfaces[0].desiredCompatibilityLevel", "openaire3.0");
		request.setParameter("interfaces[0].compliance", "openaire2.0");
	}

	/**
	 * The first TO address of the message at that index, in arrival order.
	 */
	private String recipient(final int message) throws Exception {
		final MimeMessage[] messages = greenMail.getReceivedMessages();
		return messages[message].getRecipients(RecipientType.TO)[0].toString();
	}

	@SuppressWarnings("unchecked")
	@Test
	public void storesTheRepositoryAndSubmitsARegistrationRequest() throws Exception {
		// A journal with ISSN 11112222 is expected under an id built from that ISSN, and the
		// country Greece is stored as code GR.
		fillForm("registrant@example.org", "journal", "Registered Journal", "11112222");
		executeAction("/repoRegistration.action");

		assertEquals("/WEB-INF/jsp/registrationResult.jsp", response.getForwardedUrl());
		assertTrue(((Collection<String>) findValueAfterExecute("actionMessages")).contains("Administrator email:admin@oai.example.org"));
		assertEquals("GR", jdbcTemplate.queryForObject("SELECT country_code FROM repositories WHERE id = 'openaire____::issn11112222'", String.class));
		final List<StoredJob> jobs = validatorWebAPI.getJobsOfUser("registrant@example.org", "Registration Request", null, null, null, null);
		assertEquals(1, jobs.size());
		assertEquals("openaire____::issn11112222", jobs.get(0).getDatasourceId());
		// The interface of the submitted job keeps the desired compatibility level from the form.
		assertEquals("openaire3.0", jdbcTemplate.queryForObject("SELECT desired_compatibility_level FROM interfaces WHERE id = ?", String.class, jobs.get(0).getInterfaceId()));
		// One mail goes to the address from Identify and one to the registrant, in that order.
		assertEquals(2, greenMail.getReceivedMessages().length);
		assertEquals("admin@oai.example.org", recipient(0));
		assertEquals("registrant@example.org", recipient(1));
	}

	@Test
	public void anInterfaceWithNoComplianceIsSentToValidation() throws Exception {
		fillForm("newcomer@example.org", "journal", "New Journal", "33334444");
		request.setParameter("interfaces[0].desiredCompatibilityLevel", "openaire2.0_data");
		request.removeParameter("interfaces[0].compliance");
		executeAction("/repoRegistration.action");

		assertEquals("/WEB-INF/jsp/registrationResult.jsp", response.getForwardedUrl());
		assertEquals(1, validatorWebAPI.getJobsTotalNumberOfUser("newcomer@example.org", "Registration Request"));
	}

	@SuppressWarnings("unchecked")
	@Test
	public void anOverridingUserBypassesTheTests() throws Exception {
		// An aggregator with an empty ISSN; overrideTests asks for the tests to be skipped.
		fillForm("overrider@example.org", "aggregator", "Overriding Aggregator", "");
		request.setParameter("repo.datasourceClass", "Data Repository Aggregator");
		request.setParameter("overrideTests", "true");
		executeAction("/repoRegistration.action");

		assertTrue(((Collection<String>) findValueAfterExecute("actionMessages")).contains("The registration tests were bypassed and the interfaces were marked compliant."));
		final Map<String, Object> stored = jdbcTemplate.queryForMap("SELECT namespace_prefix, datasource_class, compliance FROM repositories r JOIN interfaces i ON i.datasource_id = r.id "
				+ "WHERE r.official_name = 'Overriding Aggregator'");
		// The expected prefix is the name lowercased with its space dropped and cut to 12
		// characters.
		assertEquals("overridingag", stored.get("namespace_prefix"));
		// The class text from the form is stored as the code aggregator::datarepository.
		assertEquals("aggregator::datarepository", stored.get("datasource_class"));
		// Compliance is stored as the desired level rather than as the compliance value the form
		// sent.
		assertEquals("openaire3.0", stored.get("compliance"));
		// No job is submitted, and only the registrant gets a mail.
		assertEquals(0, validatorWebAPI.getJobsTotalNumberOfUser("overrider@example.org", "Registration Request"));
		assertEquals(1, greenMail.getReceivedMessages().length);
		assertEquals("overrider@example.org", recipient(0));
	}

	@SuppressWarnings("unchecked")
	@Test
	public void returnsTheFormWithTheFieldErrors() throws Exception {
		// An empty official name and a seven-character ISSN.
		fillForm("registrant@example.org", "journal", "", "1234567");
		// Nothing is served at /none, so the base URL check fails.
		request.setParameter("interfaces[0].baseUrl", "http://127.0.0.1:" + oaiServer.getAddress().getPort() + "/none");
		executeAction("/repoRegistration.action");

		// Validation errors send the user back to the form, with errors keyed by the field name
		// without the repo. prefix.
		assertEquals("/WEB-INF/jsp/registration.jsp", response.getForwardedUrl());
		final Map<String, List<String>> fieldErrors = (Map<String, List<String>>) findValueAfterExecute("fieldErrors");
		assertEquals(List.of("This field is compulsory."), fieldErrors.get("officialName"));
		assertEquals(List.of("Length has to be 8 characters"), fieldErrors.get("issn"));
		assertTrue(fieldErrors.containsKey("baseUrl"));
	}
}
