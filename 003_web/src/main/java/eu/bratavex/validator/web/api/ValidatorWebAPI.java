package eu.bratavex.validator.web.api;

import eu.bratavex.domain.functionality.validator.JobForValidation;
import eu.bratavex.domain.functionality.validator.StoredJob;

import java.util.List;

/**
 * Contract for reading the validation jobs and their results, and for submitting new jobs.
 */
public interface ValidatorWebAPI {

	/**
	 * That type's jobs, newest first. A null user means every user, a null offset or limit no
	 * paging, a null date no bound on the start (dates as yyyy-MM-dd, both ends included).
	 */
	public List<StoredJob> getJobsOfUser(String userEmail, String jobType, Integer offset, Integer limit, String dateFrom, String dateTo) throws Exception;

	public int getJobsTotalNumberOfUser(String userEmail, String jobType) throws Exception;

	/**
	 * The job with the score of every group-by value and the rule results of the given one.
	 */
	public StoredJob getJobSummary(int jobId, String groupBy) throws Exception;

	public boolean userOverridesRepoRegistration(String userEmail) throws Exception;

	public void submitValidationJob(JobForValidation job) throws Exception;
}
