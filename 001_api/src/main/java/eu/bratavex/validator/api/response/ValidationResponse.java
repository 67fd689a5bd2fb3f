/*
 * Carries a validation outcome as two lists, per-rule results and issues. Lombok's @Data generates
 * accessors, equals, hashCode and toString for the outer class and both nested classes, and Result
 * and Issue share validationJobId, ruleName, ruleId and recordUrl.
 */
package eu.bratavex.validator.api.response;

import java.util.List;

import lombok.Data;

@Data
public class ValidationResponse {

  /**
   * Neither list has an initializer, so both stay null until set.
   */
  private List<Result> results;
  private List<Issue> issues;

  @Data
  public static class Result {

    private long validationJobId;
    private String guidelines;
    private String ruleName;
    private String ruleId;
    private int ruleWeight;
    private String recordUrl;
    private String requirement_level;
    private String description;
    private String fair_principles;
    private String link;
    private String internalError;
    private String status;
    private double score;
    private boolean hasErrors;
    private boolean hasWarnings;
  }

  @Data
  public static class Issue {
    private long validationJobId;
    private String ruleName;
    private String ruleId;
    private String recordUrl;
    private String suggestion; // more like what could be done to solve the issue
    private String issueText;
    private String issueType;
  }
}
