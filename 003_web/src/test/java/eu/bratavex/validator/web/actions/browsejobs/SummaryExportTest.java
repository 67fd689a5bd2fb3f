/*
 * Seeds a job with scores and rule results for three groups, runs the summary export and reads the
 * returned workbook. It expects one sheet for each top-level group plus a Scores sheet, with each
 * rule's name, mark, mandatory flag, counts, percentage and scores in fixed columns. A second test
 * checks that an unknown id ends on the error page.
 */
package eu.bratavex.validator.web.actions.browsejobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import eu.bratavex.validator.web.JobRows;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Collection;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.struts2.junit.StrutsSpringJUnit4TestCase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration(locations = "classpath:applicationContext.xml")
public class SummaryExportTest extends StrutsSpringJUnit4TestCase<SummaryExport> {

	@Autowired
	private JdbcTemplate jdbcTemplate;

	@Test
	public void exportsASheetPerGroupAndTheScores() throws Exception {
		// Usage score 55 reappears in cell 13 of the rule rows.
		final int jobId = JobRows.insert(jdbcTemplate, "summary@example.org", "Compatibility Test", "2026-02-01 10:00:00", "http://summary.example.org/oai", 40, 55);
		jdbcTemplate.update("UPDATE jobs SET usage_job_status = 'finished' WHERE id = ?", jobId);
		// x.y comes before x in the scores' key order, and still shares x's sheet
		for (final Object[] score : new Object[][] { { "all", 40 }, { "x", 50 }, { "x.y", 30 } }) {
			// Positional insert: job id, group, score.
			jdbcTemplate.update("INSERT INTO scores VALUES (?, ?, ?)", jobId, score[0], score[1]);
		}
		// Each rule name ends with its mark in parentheses, and the last rule tested nothing.
		for (final Object[] result : new Object[][] { { "all", "Title (M)", 8, 10 }, { "x", "Rights (MA)", 3, 4 }, { "x.y", "Date (O)", 1, 2 }, { "x.y", "Embargo (MA/O)", 0, 0 } }) {
			jdbcTemplate.update("INSERT INTO results (job_id, group_by, rule_name, passed, tested) VALUES (?, ?, ?, ?, ?)", jobId, result[0], result[1], result[2], result[3]);
		}
		// Removes any report file left at this path for the id, so the test does not depend on an
		// earlier run.
		new File("/tmp/jobReport_" + jobId + ".xlsx").delete();

		request.setParameter("jobId", String.valueOf(jobId));
		executeAction("/summaryExport.action");

		try (XSSFWorkbook workbook = new XSSFWorkbook(new ByteArrayInputStream(response.getContentAsByteArray()))) {
			assertEquals(3, workbook.getNumberOfSheets());
			final Row title = workbook.getSheet("all").getRow(2);
			// The name is split at the parenthesis: the text before it keeps its trailing space,
			// and the mark goes to the next cell.
			assertEquals("Title ", title.getCell(2).getStringCellValue());
			assertEquals("M", title.getCell(3).getStringCellValue());
			// M gives YES, while O gives NO below.
			assertEquals("YES", title.getCell(4).getStringCellValue());
			assertEquals(10, (int) title.getCell(5).getNumericCellValue());
			assertEquals(8, (int) title.getCell(6).getNumericCellValue());
			// 8 passed out of 10 tested gives 80 percent.
			assertEquals(80, (int) title.getCell(7).getNumericCellValue());
			assertEquals(40, (int) title.getCell(11).getNumericCellValue());
			assertEquals(55, (int) title.getCell(13).getNumericCellValue());
			final Row rights = workbook.getSheet("x").getRow(2);
			assertEquals("x", rights.getCell(0).getStringCellValue());
			// Cell 11 holds the group's own score, 50 for x.
			assertEquals(50, (int) rights.getCell(11).getNumericCellValue());
			final Row date = workbook.getSheet("x").getRow(4);
			assertEquals("x.y", date.getCell(0).getStringCellValue());
			assertEquals("NO", date.getCell(4).getStringCellValue());
			assertEquals(30, (int) date.getCell(11).getNumericCellValue());
			final Row embargo = workbook.getSheet("x").getRow(5);
			assertEquals("MA/O", embargo.getCell(3).getStringCellValue());
			// A rule with 0 tested shows 0 percent.
			assertEquals(0, (int) embargo.getCell(7).getNumericCellValue());
			// Three scores were stored, and the Scores sheet's last row index is 3.
			assertEquals(3, workbook.getSheet("Scores").getLastRowNum());
		}
	}

	@SuppressWarnings("unchecked")
	@Test
	public void anUnknownJobGivesTheErrorPage() throws Exception {
		request.setParameter("jobId", "-1");
		executeAction("/summaryExport.action");
		assertEquals("/WEB-INF/jsp/error.jsp", response.getForwardedUrl());
		assertTrue(((Collection<String>) findValueAfterExecute("actionErrors")).contains("An error occurred while serving your request. Please try again later."));
	}
}
