/*
 * Lombok @Data bean holding the parameters of a validation request.
 */
package eu.bratavex.validator.api.request;

import java.util.List;

import lombok.Data;

@Data
public class ValidationRequest {
    private String guidelines;
    private String baseUrl;
    private String set;
    private List<String> ruleIds;
    /**
     * Starts at 10 unless set otherwise.
     */
    private int numberOfRecords = 10;
}
