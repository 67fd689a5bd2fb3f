/*
 * Data holder for one issue reported against a record under a rule in a validation job.
 */
package eu.bratavex.validator.api.response;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ValidationIssueDto {
    public int validationJobId;
    public String ruleName;
    public String ruleId;
    public String recordUrl;
    public String issueText;
    public String issueType;
}
