/*
 * Bean for what a validation job needs when it is submitted: the target, the repository and
 * interface ids, the requester, the validation set and the record count.
 */
package eu.bratavex.domain.functionality.validator;

import java.util.List;

import lombok.Data;

@Data
public class JobForValidation {
	private String activationId;
	private List<String> adminEmails;
	private String baseUrl;
	private String datasourceId;
	private String desiredCompatibilityLevel;
	private String interfaceId;
	private String interfaceIdOld;
	private String officialName;
	private String repoType;
	private String userEmail;
	private String validationSet;
	private int records;
	private boolean registration;
	private boolean updateExisting;
}
