/*
 * Bean for a repository's registration data, with its location and its interfaces; Lombok's @Data
 * generates the accessors, equals, hashCode and toString, so form parameters such as
 * repo.officialName bind to these fields by name.
 */
package eu.bratavex.domain.data;

import java.util.List;

import lombok.Data;

@Data
public class Repository {
	private String id;
	private String officialName;
	private String englishName;
	private String countryName;
	private String countryCode;
	private String organization;
	private String websiteUrl;
	private String contactEmail;
	private String typology;
	private String datasourceClass;
	private String collectedFrom;
	private String provenanceActionClass;
	private String issn;
	private String eissn;
	private String lissn;
	private String namespacePrefix;
	private String registeredBy;
	private String activationId;
	private Double latitude;
	private Double longitude;
	private List<RepositoryInterface> interfaces;
}
