/*
 * Holds one rule's result under the same field names as ValidationResponse.Result, but the fields
 * are public, so code can read them directly or through the accessors @Data generates.
 */
package eu.bratavex.validator.api.response;

import lombok.Data;

@Data
public class ValidationRuleResultDto {

  public int validationJobId;
  public String guidelines;
  public String ruleName;
  public String ruleId;
  public int ruleWeight;
  public String recordUrl;
  public String requirement_level;
  public String description;
  public String fair_principles;
  public String link;
  public String internalError;
  public String status;
  public double score;
  public boolean hasErrors;
  public boolean hasWarnings;
}
