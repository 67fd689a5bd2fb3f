/*
 * Implements RepoApi over a relational database through Spring's JdbcTemplate, mapping Repository
 * and RepositoryInterface objects onto the repositories, interfaces and interface_params tables.
 * storeRepository writes one repositories row and then, through insertInterface, one interfaces
 * row per interface plus one interface_params row per access parameter and extra field.
 * insertPubFileInterface reuses the same helper for a single interface, and getRepository and
 * updateRepositoryInterfaceCompliance read and update those same tables. The JdbcTemplate is the
 * only shared state and must be set through setJdbcTemplate before any database method runs.
 */
package eu.bratavex.validator.web.api.impls.repos;

import eu.bratavex.domain.data.Repository;
import eu.bratavex.domain.data.RepositoryInterface;
import eu.bratavex.validator.web.actions.api.RepoExtAPI;
import eu.bratavex.validator.web.api.RepoApi;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.log4j.Logger;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * getRepository, storeRepository, insertPubFileInterface and updateRepositoryInterfaceCompliance
 * work over the database. Every other method ignores its arguments and changes no state. Object
 * results are null and boolean results are false, so callers must null-check rather than expect
 * empty collections or strings.
 */
public class RepoApiSimpleImpl implements RepoApi {

	private static Logger logger = Logger.getLogger(RepoApiSimpleImpl.class);

	/**
	 * Null until setJdbcTemplate is called, so the database methods fail with a
	 * NullPointerException before then, while the methods that only return null or false never
	 * read it.
	 */
	private JdbcTemplate jdbcTemplate;

	public void setJdbcTemplate(JdbcTemplate jdbcTemplate) {
		this.jdbcTemplate = jdbcTemplate;
	}

	/**
	 * The stored repository of that id, without its interfaces.
	 */
	@Override
	public Repository getRepository(String officialName, String id) throws Exception {
		// BeanPropertyRowMapper fills Repository properties from columns of matching name, turning
		// underscores into camel case, so official_name becomes officialName. queryForObject
		// throws EmptyResultDataAccessException when no row has that id rather than returning
		// null.
		return jdbcTemplate.queryForObject("SELECT * FROM repositories WHERE id = ?", new BeanPropertyRowMapper<Repository>(Repository.class), id);
	}

	/**
	 * Stores the repository and its interfaces; an interface without an id gets
	 * api_________::repository id::its index. Each interface with a desired compatibility level
	 * is added to interfacesToRegister.
	 */
	@Override
	public String storeRepository(Repository repo, String datatype, List<RepositoryInterface> interfacesToRegister) throws Exception {
		// The 21 placeholders match the 21 arguments in order, so adding a column means changing
		// both lists together. datatype comes from the parameter, not from repo.
		jdbcTemplate.update("INSERT INTO repositories (id, datatype, official_name, english_name, country_name, country_code, organization, website_url, contact_email, typology, "
				+ "datasource_class, collected_from, provenance_action_class, issn, eissn, lissn, namespace_prefix, registered_by, activation_id, latitude, longitude) "
				+ "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", repo.getId(), datatype, repo.getOfficialName(), repo.getEnglishName(),
				repo.getCountryName(), repo.getCountryCode(), repo.getOrganization(), repo.getWebsiteUrl(), repo.getContactEmail(), repo.getTypology(),
				repo.getDatasourceClass(), repo.getCollectedFrom(), repo.getProvenanceActionClass(), repo.getIssn(), repo.getEissn(), repo.getLissn(),
				repo.getNamespacePrefix(), repo.getRegisteredBy(), repo.getActivationId(), repo.getLatitude(), repo.getLongitude());
		// An index loop because the position n goes into generated ids: for repository id ds1, the
		// second interface without an id becomes api_________::ds1::1. getInterfaces() must not be
		// null. If any insert throws, the exception propagates and this method leaves the rows
		// already written in place.
		for (int n = 0; n < repo.getInterfaces().size(); n++) {
			RepositoryInterface iFace = repo.getInterfaces().get(n);
			// The id is set on the caller's object before insertion, so the stored row and any
			// entry added to interfacesToRegister carry the same id.
			if (RepoExtAPI.fieldIsEmpty(iFace.getId()))
				iFace.setId("api_________::" + repo.getId() + "::" + n);
			insertInterface(repo.getId(), iFace);
			if (!RepoExtAPI.fieldIsEmpty(iFace.getDesiredCompatibilityLevel()))
				interfacesToRegister.add(iFace);
		}
		logger.debug("stored repository " + repo.getId());
		// With datatype journal, official name X and two interfaces, the message reads "The
		// journal X has been stored with 2 interface(s)."
		return "The " + datatype + " " + repo.getOfficialName() + " has been stored with " + repo.getInterfaces().size() + " interface(s).";
	}

	/**
	 * Its 12 placeholders match its 12 arguments in order. It writes no repositories row, so dsId
	 * is stored exactly as given.
	 */
	private void insertInterface(String dsId, RepositoryInterface iFace) {
		jdbcTemplate.update("INSERT INTO interfaces (id, datasource_id, base_url, access_protocol, access_set, access_format, typology, compliance, desired_compatibility_level, "
				+ "content_description, removable, delete_api) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", iFace.getId(), dsId, iFace.getBaseUrl(), iFace.getAccessProtocol(),
				iFace.getAccessSet(), iFace.getAccessFormat(), iFace.getTypology(), iFace.getCompliance(), iFace.getDesiredCompatibilityLevel(),
				iFace.getContentDescription(), iFace.isRemovable(), iFace.isDeleteApi());
		// Access params and extra fields share one table and are told apart by param_type access
		// or extra, with one row per map entry. Empty maps add no rows.
		String insertParam = "INSERT INTO interface_params (interface_id, param_type, name, param_value) VALUES (?, ?, ?, ?)";
		for (Map.Entry<String, String> param : iFace.getAccessParams().entrySet())
			jdbcTemplate.update(insertParam, iFace.getId(), "access", param.getKey(), param.getValue());
		for (Map.Entry<String, String> field : iFace.getExtraFields().entrySet())
			jdbcTemplate.update(insertParam, iFace.getId(), "extra", field.getKey(), field.getValue());
	}

	@Override
	public String editRepository(Repository repo, String officialNameOld, String idOld, String datatype) throws Exception {
		return null;
	}

	@Override
	public TreeMap<String, List<Map<String, String>>> getRepositoriesByCountry(String collectedFrom) throws Exception {
		return null;
	}

	/**
	 * The stored interface gets that compliance, set and base url; true when it changed.
	 */
	@Override
	public boolean updateRepositoryInterfaceCompliance(String officialName, String datasourceId,
			String interfaceId, String desiredCompliance, String set, String baseUrl,
			String oldId) throws Exception {
		// update returns the number of rows changed, so an interface id stored under a different
		// datasource id yields false. desiredCompliance goes into the compliance column, and
		// desired_compatibility_level is left as it was.
		return jdbcTemplate.update("UPDATE interfaces SET compliance = ?, access_set = ?, base_url = ? WHERE datasource_id = ? AND id = ?",
				desiredCompliance, set, baseUrl, datasourceId, interfaceId) > 0;
	}

	@Override
	public List<Repository> getRepos(String user_mail, Boolean repoAdmin)
			throws Exception {
		return null;
	}

	@Override
	public List<Map<String, String>> getReposOfUser(String user_mail) throws Exception {
		return null;
	}

	@Override
	public boolean repoIsCompliant(String officialName) throws Exception {
		return false;
	}

	@Override
	public Map<String, String> getRepoCompatibility(String officialName,
			String datasourceId) throws Exception {
		return null;
	}

	@Override
	public List<String> getUrlsOfRepos(String user_mail, Boolean repoAdmin)
			throws Exception {
		return null;
	}

	/**
	 * Stores the interface with its access params and extra fields.
	 */
	@Override
	public boolean insertPubFileInterface(String dsId, RepositoryInterface iFace)
			throws Exception {
		// Unlike storeRepository, it generates no id for an interface without one, and a database
		// failure surfaces as an exception, not as false.
		insertInterface(dsId, iFace);
		return true;
	}

	@Override
	public boolean updatePubFileInterface(String dsId, RepositoryInterface iFace)
			throws Exception {
		// Writes nothing, so a stored interface keeps its old values whenever this reports false.
		return false;
	}

	@Override
	public List<Repository> getRepositories(String collectedFrom) throws Exception {
		return null;
	}

	/**
	 * Leaves repo unchanged, so callers reading statistics from it afterwards see only the values
	 * it already held.
	 */
	@Override
	public void getRepositoryStats(Repository repo) throws Exception {

	}

	@Override
	public String updateRepositoryInformation(Repository repo)
			throws Exception {
		return null;
	}

	@Override
	public String deleteRepositoryInterfaces(String dsId,
			List<RepositoryInterface> interfaces) throws Exception {
		return null;
	}

	@Override
	public String updateRepositoryInterfaces(String dsId,
			List<RepositoryInterface> interfaces,
			List<RepositoryInterface> interfacesOld,
			String datatype, List<RepositoryInterface> interfacesToRegister)
					throws Exception {
		return null;
	}

	@Override
	public String insertRepositoryInterfaces(String dsId,
			List<RepositoryInterface> interfaces,
			List<RepositoryInterface> interfacesOld,
			String datatype, List<RepositoryInterface> interfacesToRegister)
					throws Exception {
		return null;
	}

	@Override
	public boolean unregisterRepository(Repository repo) throws Exception {
		return false;
	}

	@Override
	public List<Map<String, String>> getRegisteredReposByOthers(String uname) {
		return null;
	}

	@Override
	public String getNextScheduledExecution(String mode) throws Exception {
		return null;
	}

	@Override
	public String getListLatestUpdate(String mode) throws Exception {
		return null;
	}
	
}
