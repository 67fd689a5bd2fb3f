/*
 * Declares the operations on repositories and their interfaces: looking up, storing, editing and
 * listing repositories, adding, updating and deleting their interfaces, and recording interface
 * compliance and statistics. Callers pass repositories by official name and id, and interfaces
 * together with the datasource id they belong to. RepoApiSimpleImpl, shown with it, carries out
 * four of these operations against database tables.
 */
package eu.bratavex.validator.web.api;

import eu.bratavex.domain.data.Repository;
import eu.bratavex.domain.data.RepositoryInterface;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public interface RepoApi {

	/**
	 * Takes both official name and id, but RepoApiSimpleImpl looks the repository up by id alone,
	 * so a mismatched name goes unnoticed there.
	 */
	public Repository getRepository(String officialName, String id) throws Exception;
	
	/**
	 * interfacesToRegister works as an output that RepoApiSimpleImpl appends to, so the caller
	 * must pass a mutable list and read it after the call.
	 */
	public String storeRepository(Repository repo, String datatype, List<RepositoryInterface> interfacesToRegister) throws Exception;
	
	public String editRepository(Repository repo, String officialNameOld, String idOld, String datatype) throws Exception;
	
	public TreeMap<String, List<Map<String, String>>> getRepositoriesByCountry(String collectedFrom) throws Exception;
	
	/**
	 * RepoApiSimpleImpl returns true only when a stored row changed, and it does not read
	 * officialName or oldId.
	 */
	public boolean updateRepositoryInterfaceCompliance(String officialName, String datasourceId, String interfaceId, String desiredCompliance, String set, String baseUrl, String oldId) throws Exception;
	
	public List<Repository> getRepos(String user_mail, Boolean repoAdmin) throws Exception;
	
	/**
	 * Get list of repositories registered by a specific user
	 * 
	 * @param user_mail
	 */
	public List<Map<String, String>> getReposOfUser(String user_mail) throws Exception;
	
	public boolean repoIsCompliant(String officialName) throws Exception;
	
	public Map<String, String> getRepoCompatibility(String officialName, String datasourceId) throws Exception;

	public List<String> getUrlsOfRepos(String user_mail, Boolean repoAdmin) throws Exception;
	
	public boolean insertPubFileInterface(String dsId, RepositoryInterface iFace) throws Exception;
	
	public boolean updatePubFileInterface(String dsId, RepositoryInterface iFace) throws Exception;

	public List<Repository> getRepositories(String collectedFrom) throws Exception;

	public void getRepositoryStats(Repository repo) throws Exception;

	public String updateRepositoryInformation(Repository repo) throws Exception;

	public String deleteRepositoryInterfaces(String dsId, List<RepositoryInterface> interfaces) throws Exception;

	public String updateRepositoryInterfaces(String dsId, List<RepositoryInterface> interfaces,
			List<RepositoryInterface> interfacesOld, String datatype,
			List<RepositoryInterface> interfacesToRegister) throws Exception;
	
	public String insertRepositoryInterfaces(String dsId, List<RepositoryInterface> interfaces,
			List<RepositoryInterface> interfacesOld, String datatype,
			List<RepositoryInterface> interfacesToRegister) throws Exception;
	
	public boolean unregisterRepository(Repository repo) throws Exception;

	/**
	 * The only method here that declares no checked exception, so callers need no try block for
	 * it.
	 */
	public List<Map<String, String>> getRegisteredReposByOthers(String uname);
	
	public String getNextScheduledExecution(String mode) throws Exception;
	
	public String getListLatestUpdate(String mode) throws Exception;
}
