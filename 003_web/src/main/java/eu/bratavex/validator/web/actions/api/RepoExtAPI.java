/*
 * Static helpers: a blank test that treats null and whitespace-only text alike, and a copy of a
 * mail list with each leading mailto: prefix dropped.
 */
package eu.bratavex.validator.web.actions.api;

import java.util.ArrayList;
import java.util.List;

public class RepoExtAPI {

	public static boolean fieldIsEmpty(final String field) {
		return field == null || field.trim().isEmpty();
	}

	public static List<String> removeMailTo(final List<String> mails) {
		final List<String> result = new ArrayList<String>();
		for (final String mail : mails) {
			result.add(mail.startsWith("mailto:") ? mail.substring("mailto:".length()) : mail);
		}
		return result;
	}
}
