package eu.bratavex.domain.functionality.validator;

import java.util.List;
import java.util.Map;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A job as the database holds it, with its scores and, for one group-by value, its rule results.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class StoredJob extends JobForValidation {
	private int id;
	private String jobType;
	private String started;
	private int recordsTested;
	private int contentJobScore;
	private int usageJobScore;
	private String usageJobStatus;
	private Map<String, Integer> filteredScores;
	private List<JobResultEntry> resultEntries;
}
