/*
 * Implements the job contract in SQL through a JdbcTemplate. The list and count queries share one
 * filter on type and user, a summary combines a job row with its scores and one group's results,
 * and a submission inserts a new row. Rows become StoredJob beans by matching column names to
 * properties, so every alias must match a property name.
 */
package eu.bratavex.validator.web.api.impls;

import eu.bratavex.domain.functionality.validator.JobForValidation;
import eu.bratavex.domain.functionality.validator.JobResultEntry;
import eu.bratavex.domain.functionality.validator.StoredJob;
import eu.bratavex.validator.web.api.ValidatorWebAPI;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Reads the jobs that the validator runs, with their scores and results, from the database, and
 * stores the jobs that are submitted for it to run.
 */
public class ValidatorWebAPIImpl implements ValidatorWebAPI {

	/**
	 * started is formatted as text because the bean holds it as a String; BeanPropertyRowMapper
	 * maps snake_case columns such as records_tested to recordsTested.
	 */
	private static final String SELECT_JOBS = "SELECT id, job_type, FORMATDATETIME(started, 'yyyy-MM-dd HH:mm:ss') AS started, user_email, base_url, validation_set, desired_compatibility_level, "
			+ "datasource_id, official_name, repo_type, interface_id, records_tested, content_job_score, usage_job_score, usage_job_status FROM jobs";

	/**
	 * COALESCE turns a null user into user_email = user_email, which matches every row whose
	 * user_email is not null.
	 */
	private static final String OF_USER = " WHERE job_type = ? AND user_email = COALESCE(?, user_email)";

	private final BeanPropertyRowMapper<StoredJob> jobMapper = new BeanPropertyRowMapper<StoredJob>(StoredJob.class);

	private JdbcTemplate jdbcTemplate;
	private String[] registrationOverriders;

	@Override
	public List<StoredJob> getJobsOfUser(final String userEmail, final String jobType, final Integer offset, final Integer limit, final String dateFrom, final String dateTo) {
		// Arguments are added in the same order as their placeholders are appended to the SQL.
		final List<Object> args = new ArrayList<Object>(Arrays.asList(jobType, userEmail));
		String sql = SELECT_JOBS + OF_USER;
		if (dateFrom != null) {
			// Casting both sides to DATE compares whole days, so a job started late on dateTo
			// still matches.
			sql += " AND CAST(started AS DATE) >= CAST(? AS DATE)";
			args.add(dateFrom);
		}
		if (dateTo != null) {
			sql += " AND CAST(started AS DATE) <= CAST(? AS DATE)";
			args.add(dateTo);
		}
		// id breaks ties between equal start times, so pages stay stable.
		sql += " ORDER BY started DESC, id DESC";
		if (offset != null) {
			sql += " OFFSET ? ROWS";
			args.add(offset);
		}
		if (limit != null) {
			sql += " FETCH NEXT ? ROWS ONLY";
			args.add(limit);
		}
		return jdbcTemplate.query(sql, jobMapper, args.toArray());
	}

	@Override
	public int getJobsTotalNumberOfUser(final String userEmail, final String jobType) {
		return jdbcTemplate.queryForObject("SELECT COUNT(*) FROM jobs" + OF_USER, Integer.class, jobType, userEmail);
	}

	@Override
	public StoredJob getJobSummary(final int jobId, final String groupBy) {
		// queryForObject throws when no row has this id, before any scores are read.
		final StoredJob job = jdbcTemplate.queryForObject(SELECT_JOBS + " WHERE id = ?", jobMapper, jobId);
		final Map<String, Integer> filteredScores = new HashMap<String, Integer>();
		jdbcTemplate.query("SELECT group_by, score FROM scores WHERE job_id = ?", rs -> {
			filteredScores.put(rs.getString("group_by"), rs.getInt("score"));
		}, jobId);
		job.setFilteredScores(filteredScores);
		// successes is built in SQL, so passed 8 and tested 10 give 8/10; ORDER BY id keeps the
		// rules in the order they were stored.
		job.setResultEntries(jdbcTemplate.query("SELECT rule_name AS name, passed || '/' || tested AS successes FROM results WHERE job_id = ? AND group_by = ? ORDER BY id",
				new BeanPropertyRowMapper<JobResultEntry>(JobResultEntry.class), jobId, groupBy));
		return job;
	}

	@Override
	public boolean userOverridesRepoRegistration(final String userEmail) {
		return Arrays.asList(registrationOverriders).contains(userEmail);
	}

	@Override
	public void submitValidationJob(final JobForValidation job) {
		// started comes from the database clock; the registration flag picks the job_type text
		// that the list queries filter on.
		jdbcTemplate.update("INSERT INTO jobs (user_email, job_type, started, base_url, validation_set, desired_compatibility_level, datasource_id, official_name, repo_type, interface_id) "
				+ "VALUES (?, ?, LOCALTIMESTAMP, ?, ?, ?, ?, ?, ?, ?)", job.getUserEmail(), job.isRegistration() ? "Registration Request" : "Compatibility Test", job.getBaseUrl(),
				job.getValidationSet(), job.getDesiredCompatibilityLevel(), job.getDatasourceId(), job.getOfficialName(), job.getRepoType(), job.getInterfaceId());
	}

	public void setJdbcTemplate(final JdbcTemplate jdbcTemplate) {
		this.jdbcTemplate = jdbcTemplate;
	}

	public void setRegistrationOverriders(final String[] registrationOverriders) {
		this.registrationOverriders = registrationOverriders;
	}
}
