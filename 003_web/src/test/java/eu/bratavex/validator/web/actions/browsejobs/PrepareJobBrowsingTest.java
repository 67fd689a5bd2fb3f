/*
 * Seeds one user's jobs of two types plus another user's job, then runs the browse action twice.
 * The first run has no parameters and checks the first page of each list; the second asks for page
 * two of the registrations and checks the totals. The session login decides whose jobs are listed.
 */
package eu.bratavex.validator.web.actions.browsejobs;

import static org.junit.Assert.assertEquals;

import eu.bratavex.domain.functionality.validator.StoredJob;
import eu.bratavex.validator.web.JobRows;
import eu.bratavex.validator.web.actions.configs.Constants;

import java.util.List;

import org.apache.struts2.ServletActionContext;
import org.apache.struts2.junit.StrutsSpringJUnit4TestCase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(locations = "classpath:applicationContext.xml")
public class PrepareJobBrowsingTest extends StrutsSpringJUnit4TestCase<PrepareJobBrowsing> {

	@Autowired
	private JdbcTemplate jdbcTemplate;

	@SuppressWarnings("unchecked")
	@Test
	public void listsTheFirstPageOfEachTypeAndPagesOneList() throws Exception {
		// Twelve registrations at minutes 10 to 21 of the same hour, so newest first runs from
		// minute 21 down.
		for (int i = 10; i < 22; i++) {
			JobRows.insert(jdbcTemplate, "browser@example.org", "Registration Request", "2026-01-01 10:" + i + ":00", "http://reg" + i + ".example.org/oai", 60, 60);
		}
		JobRows.insert(jdbcTemplate, "browser@example.org", "Compatibility Test", "2026-01-02 10:00:00", "http://test1.example.org/oai", 60, 60);
		JobRows.insert(jdbcTemplate, "browser@example.org", "Compatibility Test", "2026-01-03 10:00:00", "http://test2.example.org/oai", 60, 60);
		// Another user's registration, which must not show up in this user's lists.
		JobRows.insert(jdbcTemplate, "other@example.org", "Registration Request", "2026-01-04 10:00:00", "http://other.example.org/oai", 60, 60);
		request.getSession().setAttribute(Constants.loggedInField, "browser@example.org");

		executeAction("/browseJobs.action");
		final List<StoredJob> registrations = (List<StoredJob>) findValueAfterExecute("registrations");
		assertEquals(10, registrations.size());
		assertEquals("http://reg21.example.org/oai", registrations.get(0).getBaseUrl());
		// A page holds ten jobs, minutes 21 down to 12.
		assertEquals("http://reg12.example.org/oai", registrations.get(9).getBaseUrl());
		final List<StoredJob> compTests = (List<StoredJob>) findValueAfterExecute("compTests");
		assertEquals("http://test2.example.org/oai", compTests.get(0).getBaseUrl());
		assertEquals(2, compTests.size());
		// No workflow jobs were inserted, so that list is empty.
		assertEquals(0, ((List<StoredJob>) findValueAfterExecute("workflows")).size());

		request.removeAttribute(ServletActionContext.STRUTS_VALUESTACK_KEY); // a new request
		request.setParameter("jobType", "registrations");
		request.setParameter("startPage", "2");
		executeAction("/browseJobs.action");
		final List<StoredJob> secondPage = (List<StoredJob>) findValueAfterExecute("registrations");
		// The second page holds the remaining two, minutes 11 and 10.
		assertEquals("http://reg11.example.org/oai", secondPage.get(0).getBaseUrl());
		assertEquals(2, secondPage.size());
		assertEquals(12, findValueAfterExecute("totalJobs"));
		// 12 jobs at ten per page give 2 pages.
		assertEquals(2, findValueAfterExecute("totalPages"));
	}
}
