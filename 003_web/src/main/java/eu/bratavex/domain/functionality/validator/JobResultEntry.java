package eu.bratavex.domain.functionality.validator;

import lombok.Data;

@Data
public class JobResultEntry {
	/** the rule's name, carrying its mark: (M), (MA), (R), (O) or (MA/O) */
	private String name;
	/** "passed/tested" */
	private String successes;
}
