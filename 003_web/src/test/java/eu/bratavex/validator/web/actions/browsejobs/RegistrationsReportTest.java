/*
 * Seeds registration jobs in and around a one-month period, builds the registrations report
 * through the Spring bean and reads the workbook it writes. It checks which base URLs land on the
 * successful and failed sheets and which repository details fill each row. It then checks that a
 * job whose datasource id has no stored repository makes the report fail.
 */
package eu.bratavex.validator.web.actions.browsejobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import eu.bratavex.validator.web.JobRows;
import eu.bratavex.validator.web.api.ValidatorWebException;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(locations = "classpath:applicationContext.xml")
public class RegistrationsReportTest {

	@Autowired
	private ApplicationContext applicationContext;

	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Test
	public void reportsThePeriodsRegistrationsAsSuccessfulOrFailed() throws Exception {
		// The repository row that supplies the country and organization for the job linked to it
		// below.
		jdbcTemplate.update("INSERT INTO repositories (id, official_name, country_name, organization) VALUES (?, ?, ?, ?)", "report::1", "Report Repository", "Greece", "Report Org");
		final int named = JobRows.insert(jdbcTemplate, "a@example.org", "Registration Request", "2025-03-10 10:00:00", "http://passed.example.org", 50, 50);
		jdbcTemplate.update("UPDATE jobs SET official_name = 'Report Repository', datasource_id = 'report::1', repo_type = 'journal' WHERE id = ?", named);
		// Scores 80 and 49; the test expects this job on the failed sheet, while 50 and 50 above
		// count as successful.
		JobRows.insert(jdbcTemplate, "b@example.org", "Registration Request", "2025-03-11 10:00:00", "http://failed.example.org", 80, 49);
		// Two tries at one base URL: the successful sheet shows a single row for it with the later
		// score 70, and the failed sheet does not list it.
		JobRows.insert(jdbcTemplate, "a@example.org", "Registration Request", "2025-03-12 10:00:00", "http://retried.example.org", 30, 30);
		// Late on the period's last day, so still inside it.
		JobRows.insert(jdbcTemplate, "a@example.org", "Registration Request", "2025-03-31 23:00:00", "http://retried.example.org", 70, 70);
		// This one falls after the period and the next is not a registration, so neither is
		// reported.
		JobRows.insert(jdbcTemplate, "a@example.org", "Registration Request", "2025-04-01 10:00:00", "http://later.example.org", 70, 70);
		JobRows.insert(jdbcTemplate, "a@example.org", "Compatibility Test", "2025-03-13 10:00:00", "http://test.example.org", 70, 70);

		final PrepareJobBrowsing action = (PrepareJobBrowsing) applicationContext.getBean("prepareJobBrowsing");
		assertEquals("ok", action.downloadRegistrationsReport("2025-03-01", "2025-03-31", "03", "2025"));

		try (XSSFWorkbook workbook = new XSSFWorkbook(new File("/tmp/validator_registrations/report.xlsx"))) {
			final Map<String, Row> successful = rowsByBaseUrl(workbook.getSheet("Successful Registrations"));
			assertEquals(2, successful.size());
			final Row passed = successful.get("http://passed.example.org");
			assertEquals("Report Repository", passed.getCell(6).getStringCellValue());
			assertEquals("journal", passed.getCell(7).getStringCellValue());
			assertEquals("Greece", passed.getCell(8).getStringCellValue());
			assertEquals("Report Org", passed.getCell(9).getStringCellValue());
			assertEquals(70, (int) successful.get("http://retried.example.org").getCell(4).getNumericCellValue());
			// A job with no official name shows -UNAVAILABLE- in the name column.
			assertEquals("-UNAVAILABLE-", successful.get("http://retried.example.org").getCell(6).getStringCellValue());
			assertEquals(Set.of("http://failed.example.org"), rowsByBaseUrl(workbook.getSheet("Failed Registrations")).keySet());
		}

		final int unknown = JobRows.insert(jdbcTemplate, "a@example.org", "Registration Request", "2025-06-01 10:00:00", "http://unknown.example.org", 70, 70);
		jdbcTemplate.update("UPDATE jobs SET official_name = 'Not Stored', datasource_id = 'report::none' WHERE id = ?", unknown);
		// No repositories row has the datasource id report::none, so the report throws
		// ValidatorWebException.
		assertThrows(ValidatorWebException.class, () -> action.downloadRegistrationsReport("2025-06-01", "2025-06-01", "06", "2025"));
	}

	/**
	 * Maps each data row by the base URL in column 0, skipping header row 0; a repeated URL keeps
	 * its last row.
	 */
	private static Map<String, Row> rowsByBaseUrl(final Sheet sheet) {
		final Map<String, Row> rows = new HashMap<String, Row>();
		for (int i = 1; i <= sheet.getLastRowNum(); i++) {
			rows.put(sheet.getRow(i).getCell(0).getStringCellValue(), sheet.getRow(i));
		}
		return rows;
	}
}
