/*
 * Shared constants for the actions.
 */
package eu.bratavex.validator.web.actions.configs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Constants {

	/** the session key under which the signed-in user's email is kept */
	public static final String loggedInField = "LOGIN";

	public static final List<String> typologies = Arrays.asList("Institutional", "Thematic", "Publication", "Data", "Journal archive", "Other");

	public static final List<Timezone> timezones = new ArrayList<Timezone>();

	static {
		// Whole-hour offsets from -12 to 14 give 27 entries; %+03d gives a sign and two digits, so
		// -5 becomes GMT-05:00 and 0 becomes GMT+00:00.
		for (int offset = -12; offset <= 14; offset++) {
			timezones.add(new Timezone(String.format("GMT%+03d:00", offset), offset));
		}
	}
}
