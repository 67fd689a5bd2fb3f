/*
 * Bean for one interface of a repository: where and how it is harvested, its compliance levels and
 * its extra settings, with accessors generated by Lombok.
 */
package eu.bratavex.domain.data;

import java.util.HashMap;
import java.util.Map;

import lombok.Data;

@Data
public class RepositoryInterface {
	private String id;
	private String baseUrl;
	private String accessProtocol;
	private String accessSet;
	private String accessFormat;
	private String typology;
	private String compliance;
	private String desiredCompatibilityLevel;
	private String contentDescription;
	private boolean removable;
	private boolean deleteApi;
	/**
	 * Both maps start empty rather than null.
	 */
	private Map<String, String> accessParams = new HashMap<String, String>();
	private Map<String, String> extraFields = new HashMap<String, String>();
}
