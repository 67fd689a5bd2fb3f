/*
 * Used by the tests to seed jobs with a fixed compatibility level and the given scores.
 */
package eu.bratavex.validator.web;

import java.sql.Timestamp;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Writes a job into the database as the validator does; returns its id.
 */
public class JobRows {

	public static int insert(final JdbcTemplate jdbcTemplate, final String user, final String jobType, final String started, final String baseUrl, final int contentScore,
			final int usageScore) {
		// SELECT FROM FINAL TABLE around the INSERT returns the generated id in one statement;
		// Timestamp.valueOf needs started in yyyy-mm-dd hh:mm:ss form.
		return jdbcTemplate.queryForObject("SELECT id FROM FINAL TABLE (INSERT INTO jobs (user_email, job_type, started, base_url, desired_compatibility_level, content_job_score, "
				+ "usage_job_score) VALUES (?, ?, ?, ?, 'openaire3.0', ?, ?))", Integer.class, user, jobType, Timestamp.valueOf(started), baseUrl, contentScore, usageScore);
	}
}
