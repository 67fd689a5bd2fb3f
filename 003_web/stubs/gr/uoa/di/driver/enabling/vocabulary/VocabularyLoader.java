/*
 * Stand-in for the vocabulary service's client: it reads each vocabulary from a data file beside
 * this class (its name with ':' as '_', then .txt), a term's code and English name a line, tab
 * between them.
 */
package gr.uoa.di.driver.enabling.vocabulary;

import eu.bratavex.domain.enabling.Vocabulary;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class VocabularyLoader {

	public Vocabulary getVocabulary(final String name, final Locale locale, final Locale fallback) {
		final Map<String, String> codesByEnglishName = new LinkedHashMap<String, String>();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(
				VocabularyLoader.class.getResourceAsStream(name.replace(':', '_') + ".txt"), StandardCharsets.UTF_8))) {
			String line;
			while ((line = reader.readLine()) != null) {
				final String[] term = line.split("\t", 2);
				codesByEnglishName.put(term[1], term[0]);
			}
		} catch (final IOException e) {
			throw new UncheckedIOException(e);
		}
		return new Vocabulary(codesByEnglishName);
	}
}
