package eu.bratavex.domain.enabling;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A vocabulary's terms: each English name with its code, in the vocabulary's order.
 */
public class Vocabulary {

	private final Map<String, String> codesByEnglishName;

	public Vocabulary(final Map<String, String> codesByEnglishName) {
		this.codesByEnglishName = codesByEnglishName;
	}

	public String getEncoding(final String englishName) {
		return codesByEnglishName.get(englishName);
	}

	public List<String> getEnglishNames() {
		return new ArrayList<String>(codesByEnglishName.keySet());
	}
}
