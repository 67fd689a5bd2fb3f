/*
 * An offset from GMT in hours, with its label.
 */
package eu.bratavex.validator.web.actions.configs;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class Timezone {
	private String name;
	private double offset;
}
