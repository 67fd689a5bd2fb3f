package eu.bratavex.validator.web.actions.registration.dnet;

import lombok.Data;

/**
 * A files interface that a registration may add: its files come from an API or from the metadata.
 */
@Data
public class PubFileInterface {
	private Boolean allow;
	/** "files_from_api" or "files_from_metadata" */
	private String methodology;
	private String protocol;
	private String url;
	private String username;
	private String password;
	private String convention;
	private String xpath;
}
