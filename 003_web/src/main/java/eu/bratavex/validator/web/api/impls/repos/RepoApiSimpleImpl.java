package eu.bratavex.validator.web.api.impls.repos;

import eu.bratavex.domain.data.Repository;
import eu.bratavex.domain.data.RepositoryInterface;
import eu.bratavex.validator.web.api.RepoApi;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.log4j.Logger;

/**
 * Every method ignores its arguments and changes no state. Object results are null and boolean
 * results are false, so callers must null-check rather than expect empty collections or strings.
 */
public class RepoApiSimpleImpl implements RepoApi {

	private static Logger logger = Logger.getLogger(RepoApiSimpleImpl.class);

	@Override
	public Repository getRepository(String officialName, String id) throws Exception {
		return null;
	}

	@Override
	public String storeRepository(Repository repo, String datatype, List<RepositoryInterface> interfacesToRegister) throws Exception {
		return null;
	}

	@Override
	public String editRepository(Repository repo, String officialNameOld, String idOld, String datatype) throws Exception {
		return null;
	}

	/**
	 * Returns null, not an empty TreeMap; iterating the result without a check throws
	 * NullPointerException.
	 */
	@Override
	public TreeMap<String, List<Map<String, String>>> getRepositoriesByCountry(String collectedFrom) throws Exception {
		return null;
	}

	/**
	 * False here cannot be told apart from a refused update, because no update is ever attempted.
	 */
	@Override
	public boolean updateRepositoryInterfaceCompliance(String officialName, String datasourceId,
			String interfaceId, String desiredCompliance, String set, String baseUrl,
			String oldId) throws Exception {
		return false;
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

	/**
	 * Every repository is reported as not compliant, whatever name is given.
	 */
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

	@Override
	public boolean insertPubFileInterface(String dsId, RepositoryInterface iFace)
			throws Exception {
		return false;
	}

	@Override
	public boolean updatePubFileInterface(String dsId, RepositoryInterface iFace)
			throws Exception {
		return false;
	}

	@Override
	public List<Repository> getRepositories(String collectedFrom) throws Exception {
		return null;
	}

	/**
	 * Leaves repo exactly as passed in; no statistics are set on it.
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

	/**
	 * Nothing is unregistered, and false is returned for any repo, including null.
	 */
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
