/*
 * Data holder for one rule's outcome within a validation job: rule metadata, status, passed and
 * failed record counts, and error and warning flags.
 */
package eu.bratavex.validator.api.response;

import lombok.Data;

@Data
public class SummaryResultDto {
    public int validationJobId;
    public String ruleName;
    public String ruleId;
    public int rule_weight;
    public String requirement_level;
    public String description;
    public String fair_principles;
    public String link;
    public String guidelines;
    public String internal_error;
    public String rule_status;
    public long passed_records;
    public long failed_records;
    public boolean has_errors;
    public boolean has_warnings;
}
