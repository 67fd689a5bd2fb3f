/*
 * Registers a literature repository, data repository, journal or aggregator as a Struts action,
 * and then either bypasses or schedules its compatibility tests. The framework calls validate()
 * before execute(). validate() fills the combo-box lists, checks the form fields and collects
 * admin emails by sending an OAI-PMH Identify request to each interface base URL. execute() sets
 * the mode-specific identifiers and provenance on the bound Repository and stores it through the
 * repository API, optionally adding a file interface. It then bypasses tests for overriding users
 * or submits one validation job per interface, and emails the administrators and the registrant.
 * The two methods share the request-bound fields and the adminEmails list that validate() builds.
 */
package eu.bratavex.validator.web.actions.registration.dnet;

import com.unboundid.util.Base64;

import eu.bratavex.domain.data.Repository;
import eu.bratavex.domain.data.RepositoryInterface;
import eu.bratavex.domain.enabling.Vocabulary;
import eu.bratavex.domain.functionality.validator.JobForValidation;
import eu.bratavex.validator.web.actions.BaseValidatorAction;
import eu.bratavex.validator.web.actions.api.RepoExtAPI;
import eu.bratavex.validator.web.actions.configs.Constants;
import eu.bratavex.validator.web.actions.configs.Timezone;

import gr.uoa.di.driver.enabling.vocabulary.VocabularyLoader;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.apache.log4j.Logger;
import org.apache.struts2.interceptor.SessionAware;

import se.kb.oai.pmh.Identification;
import se.kb.oai.pmh.OaiPmhServer;

/**
 * Action for the registration of a repository
 * 
 */
public class RepoRegistration extends BaseValidatorAction implements SessionAware {

	private static final long serialVersionUID = -2912240396302341015L;
	private static Logger logger = Logger.getLogger(RepoRegistration.class);

	/**
	 * Resolves English country and datasource-class names into their encodings; it must be
	 * injected before either method runs.
	 */
	private VocabularyLoader vocabularyLoader = null; // OpenAIRE Vocabulary loader

	/**
	 * Session map injected through SessionAware; the entry under Constants.loggedInField is used
	 * both as the registrant's identity and as an email recipient.
	 */
	private Map<String, Object> session;
	/**
	 * Filled by validate() and read by execute() as validation-job recipients and for the
	 * confirmation email.
	 */
	private List<String> adminEmails; // registering datasource admin emails

	// repository general info
	private Repository repo; // User datasourcce
	private List<RepositoryInterface> interfaces; // User suplied open api interfaces
	/**
	 * Starts as an empty list so the size check in execute() works even when the request binds no
	 * interfaces to register.
	 */
	private List<RepositoryInterface> interfacesToRegister = new ArrayList<RepositoryInterface>(); // interfaces that have to be validated
	private PubFileInterface pubFileIface; // information about a potential files interface to be registered
	/**
	 * A Boolean that is unboxed in execute() only after the user is found to be an overrider.
	 */
	private Boolean overrideTests; // execute api or file interface tests
	private String customTypology;
	/**
	 * Compared case-insensitively when choosing the type label, but case-sensitively when choosing
	 * the storage branch.
	 */
	private String mode; // registration mode (opendoar, re3data, journal, aggregator)
	/**
	 * Used as the datasource id only in opendoar and re3data modes; the other modes derive the id
	 * from the submitted data.
	 */
	private String id; // datasource id
	public String aggregatorName;
	/**
	 * Only logged and exposed through accessors.
	 */
	private boolean usingOpenDoar;

	// combo boxes
	private List<String> typologies; // the available literature / ver data repository typologies
	private List<String> countries; // the available countries list
	private List<Timezone> timezones; // the available timezones

	/**
	 * Returns "exception" if storing or test scheduling throws, and "success" otherwise, including
	 * when no storage branch matched or there are no interfaces to register.
	 */
	public String execute() {

		clearErrorsAndMessages();
		logger.debug("mode: " + mode + " usingOpenDoar:" + usingOpenDoar + " repoId " + repo.getId());

		String importResult = null;
		// Random activation id for the stored datasource; each validation job gets its own
		// separate UUID.
		String activationId = UUID.randomUUID().toString();
		// Human-readable label used only in log text, job data and email bodies; a mode outside
		// the four known values keeps "repository".
		String repoType = "repository"; // indicative - represents mode
		if (mode.equalsIgnoreCase("opendoar"))
			repoType = "literature repository";
		else if (mode.equalsIgnoreCase("re3data"))
			repoType = "data repository";
		else if (mode.equalsIgnoreCase("journal"))
			repoType = "journal";
		else if (mode.equalsIgnoreCase("aggregator")) 
			repoType = "aggregator";

		try {
			// Converts the submitted English country name into its vocabulary encoding through
			// getCountryCode.
			repo.setCountryCode(getCountryCode(repo.getCountryName())); // country code
			repo.setActivationId(activationId); // activation id
			repo.setRegisteredBy((String) session.get(Constants.loggedInField)); // current user
			// Attaches every user-supplied interface, and the override path later iterates these
			// rather than interfacesToRegister.
			repo.setInterfaces(interfaces);

			// Registry-imported sources keep the id supplied with the request; a mode matching
			// none of the branches stores nothing, so importResult stays null.
			if (mode.equals("opendoar") || mode.equals("re3data")) {

				repo.setProvenanceActionClass("sysimport:crosswalk:entityregistry");
				repo.setId(id);
				// The returned text is shown as a message on success and as the error if a later
				// step throws.
				importResult = getRepoAPI().storeRepository(repo, mode, interfacesToRegister);
			}
			if (mode.equals("journal")) {

				// journals specific fields
				repo.setProvenanceActionClass("user:insert");
				repo.setCollectedFrom("infrastruct_::openaire");
				repo.setDatasourceClass("pubsrepository::journal");

				// A null ISSN is left as is, while an empty one is replaced by the first 8
				// characters of the Base64 encoding of the official name. Base64 turns n bytes
				// into 4×ceil(n/3) characters, so a name of 4 bytes gives exactly 8. A name of 3
				// bytes gives only 4 characters, and substring(0, 8) then throws into the catch
				// below.
				if (repo.getIssn() != null) {
					if (repo.getIssn().length() == 0)
						repo.setIssn(Base64.encode(repo.getOfficialName()).substring(0, 8));
				}

				// Both the datasource id and the namespace prefix are built from the ISSN; for
				// example, ISSN 12345678 gives id openaire____::issn12345678 and prefix
				// issn12345678.
				repo.setId("openaire____::issn" + repo.getIssn());

				repo.setNamespacePrefix("issn" + repo.getIssn());
				logger.debug("RegisteredBy: " + repo.getRegisteredBy());
				importResult = getRepoAPI().storeRepository(repo, "journal", interfacesToRegister);
			}
			else if (mode.equals("aggregator")) {

				repo.setProvenanceActionClass("user:insert");
				repo.setCollectedFrom("infrastruct_::openaire");
				// Aggregators submit a class name, which is replaced here by its vocabulary
				// encoding.
				repo.setDatasourceClass(getDatasourceClassCode(repo.getDatasourceClass()));
				repo.setId("openaire____::" + Base64.encode(repo.getOfficialName()));
				// Builds the prefix by lowercasing the name, turning spaces into underscores and
				// decomposing accents (NFD), then dropping every character outside a-z, A-Z and
				// 0-9, which also removes those underscores and the combining marks. For example,
				// "My Repo" becomes "my_repo" and then "myrepo", and "Université" keeps its base
				// "e" and becomes "universite".
				repo.setNamespacePrefix(Normalizer.normalize(repo.getOfficialName().toLowerCase().replace(" ", "_"), Normalizer.Form.NFD).replaceAll("[^a-zA-Z0-9]", ""));
				
				// prefix is 12 characters long - trim or expand
				if (repo.getNamespacePrefix().length() > 12) { 
					repo.setNamespacePrefix(repo.getNamespacePrefix().substring(0, 12));
				} 
				else {
					// Pads short prefixes with trailing underscores to 12 characters, so "myrepo"
					// becomes "myrepo______"; longer ones were cut to their first 12 characters
					// above.
					while (repo.getNamespacePrefix().length() < 12) {
						repo.setNamespacePrefix(repo.getNamespacePrefix().concat("_"));
					}
				}			
				importResult = getRepoAPI().storeRepository(repo, "aggregator", interfacesToRegister);
			}

			// A null result (no storage branch matched) adds no message.
			if (importResult != null)
				addActionMessage(importResult);

			// if there is a PubFileInterface, store it
			if (pubFileIface != null) {
				// A file interface is added only when one was submitted and its allow flag is set.
				if (pubFileIface.getAllow()) {

					RepositoryInterface fileIface = new RepositoryInterface();
					fileIface.setBaseUrl("none");
					fileIface.setContentDescription("file::hybrid");
					fileIface.setCompliance("files");
					fileIface.setTypology("pubsrepository::unknown");
					fileIface.setRemovable(true);
					// The id embeds the datasource id resolved by the branches above, so this must
					// run after them; for example, repo id X gives api_________::X::files.
					fileIface.setId("api_________::" + repo.getId() + "::" + "files");

					fileIface.getAccessParams().put("methodology", pubFileIface.getMethodology());

					// files_from_api carries protocol, URL, credentials and naming convention,
					// while files_from_metadata carries only an XPath. Any other methodology
					// stores just the methodology parameter and sets no access protocol.
					if (pubFileIface.getMethodology().equals("files_from_api")) {
						fileIface.setAccessProtocol(pubFileIface.getProtocol());
						fileIface.getAccessParams().put("url", pubFileIface.getUrl());
						fileIface.getAccessParams().put("username", pubFileIface.getUsername());
						fileIface.getAccessParams().put("password", pubFileIface.getPassword());
						fileIface.getExtraFields().put("file_naming_convention", pubFileIface.getConvention());
					}
					else if (pubFileIface.getMethodology().equals("files_from_metadata")) {
						fileIface.setAccessProtocol("files_from_metadata");
						fileIface.getAccessParams().put("xpath", pubFileIface.getXpath());
					}

					logger.debug("source: " + pubFileIface.getMethodology());
					logger.debug("protocol: " + pubFileIface.getProtocol());
					logger.debug("username: " + pubFileIface.getUsername());
					logger.debug("password: ****");
					logger.debug("url: " + pubFileIface.getUrl());
					logger.debug("convention: " + pubFileIface.getConvention());

					getRepoAPI().insertPubFileInterface(repo.getId(), fileIface);
				}
			}

		} catch (Exception e) {
			// If the storage call had already returned text, that text is shown as the error
			// instead of the generic message.
			logger.error("error storing " + repo.getOfficialName() + "in openaire db", e);
			if (importResult == null)
				addActionError(getText("generic.error"));
			else
				addActionError(importResult);
			reportException(e);
			return "exception";
		}

		logger.debug("interfacesToRegister : " + interfacesToRegister.size());

		if (interfacesToRegister.size() > 0) {
			// register if only there is an interface to register
			try {

				// The override check is made for the logged-in user, and tests are bypassed only
				// if that user is an overrider and also ticked overrideTests.
				boolean userOverrides = getValidatorWebAPI().userOverridesRepoRegistration((String) session.get(Constants.loggedInField));

				// if user overrides and selected override option
				if (userOverrides && overrideTests) {

					logger.debug("User is regRepoOverrider");

					final List<String> recipients = new ArrayList<String>();
					recipients.add((String) session.get(Constants.loggedInField));

					getEmailer().sendMail(
							recipients,
							"Request to Join OpenAIRE [" + repo.getOfficialName() + "]",
							"A request has been sent to add '" + repo.getOfficialName() + "' to the OpenAIRE compliant list. Since you are logged-in as administrator, registration tests are bypassed.", false, null);

					addActionMessage(getText("repoRegistration.overriden.successful"));

					// Records compliance directly for every attached interface, passing each
					// interface's "oldId" extra field, with no validation job.
					for (RepositoryInterface iFace : repo.getInterfaces()) {
						getRepoAPI().updateRepositoryInterfaceCompliance(repo.getOfficialName(), repo.getId(), iFace.getId(), iFace.getDesiredCompatibilityLevel(), iFace.getAccessSet(), iFace.getBaseUrl(),
								iFace.getExtraFields().get("oldId"));
					}

				}
				else { // in case user does not override - execute validation tests

					logger.debug("User is not regRepoOverrrider");

					// for every interface to be registered
					for (RepositoryInterface iFace : interfacesToRegister) { // all user interfaces

						// A missing or empty set becomes "none" before logging, the compliance
						// check and the job, which then carry that value.
						if (iFace.getAccessSet() == null || iFace.getAccessSet().isEmpty()) {
							logger.debug("updating set to none");
							iFace.setAccessSet("none");
						}

						printInterface(iFace); // print interface to log file

						// skips validation in case interface is already compliant (avoids reruning)
						// e.g. high compliant interface selected, and submited one is openaire compatible too
						if (!getRepoMode().equalsIgnoreCase("dms") || (iFace.getDesiredCompatibilityLevel().equalsIgnoreCase(iFace.getCompliance())) || 
								(iFace.getDesiredCompatibilityLevel().equalsIgnoreCase("openaire2.0_data") && "openaire2.0".equalsIgnoreCase(iFace.getCompliance()))) {

							// Reached when the inherited repository mode is not "dms", or the
							// desired level equals the current compliance, or openaire2.0_data is
							// requested where openaire2.0 is already held. In each of these cases
							// no job is submitted and the registrant only gets an email.
							logger.debug("repo :" + iFace.getBaseUrl() + " for : " + iFace.getAccessSet() + " is already compliant on desiredcompliance: " + iFace.getCompliance());

							final List<String> rec = new ArrayList<String>();
							rec.add((String) session.get(Constants.loggedInField));
							String msgUpgrade = "";
							// The upgrade hint is appended only when a current compliance is
							// known, the mode is not re3data and that compliance is not
							// openaire3.0.
							if (iFace.getCompliance() != null && !mode.equalsIgnoreCase("re3data") && !iFace.getCompliance().equalsIgnoreCase("openaire3.0")) {
								msgUpgrade = "\n\n Please consider to upgrade to OpenAIRE Guidelines v3. Link: https://guidelines.openaire.eu/wiki/OpenAIRE_Guidelines:_For_Literature_repositories";
							}

							getEmailer().sendMail(
									rec, // receipients
									"Request to Join OpenAIRE - Test Results [" + repo.getOfficialName() + "]", // subject
									"Your " + repoType + " is already \"" + iFace.getDesiredCompatibilityLevel()
											+ "\" compliant. As a result, there is no need to run registration test for url: " + iFace.getBaseUrl() + " and set: " + iFace.getAccessSet()
											+ " ." + msgUpgrade, // body

									false, null);

						}
						else { // schedule validation in case interface is not yet fully compliant

							logger.debug("initiating preregistration validations on repo :" + iFace.getBaseUrl() + "for set: " + iFace.getAccessSet() + " and compliance: "
									+ iFace.getDesiredCompatibilityLevel());

							// execute interface tests
							final JobForValidation job = new JobForValidation();
							// The job gets a fresh UUID, not the datasource activation id.
							job.setActivationId(UUID.randomUUID().toString()); // generate random id
							job.setAdminEmails(adminEmails); // admin emails
							job.setBaseUrl(iFace.getBaseUrl()); // interface baseurl
							job.setDatasourceId(repo.getId()); // datasoucce id
							job.setDesiredCompatibilityLevel(iFace.getDesiredCompatibilityLevel()); // desired compliance
							job.setInterfaceId(iFace.getId()); // interface id
							job.setInterfaceIdOld(null); // no old interface id
							job.setOfficialName(repo.getOfficialName()); // datasource official name
							job.setRepoType(repoType); // datasource type
							job.setUserEmail((String) session.get(Constants.loggedInField)); // registrant email
							job.setValidationSet(iFace.getAccessSet()); // interface set
							job.setRecords(-1); // no sampling
							job.setRegistration(true); // prereg validation
							job.setUpdateExisting(false); // no update of val summary
	
							printInterface(iFace);
	
							// Submits one job per interface not skipped above; each job is marked
							// as a registration run carrying the datasource id and interface id.
							getValidatorWebAPI().submitValidationJob(job); // exec validation request
						}
					}

					final String validationStarted = "Compatibility test(s) for the " + repoType
							+ " you wish to add have automatically started . You will be notified via email with further instructions when the test(s) has finished. For this " + repoType
							+ " to be added in the OpenAIRE compliant list, the test must be successful.";
					addActionMessage(validationStarted);

					// validate() falls back to the contact email when Identify returns no admin
					// addresses, so the list holds at least one entry once its loop completes.
					addActionMessage("Administrator email:" + adminEmails.get(0));

					addActionMessage(getText("general.unblock") + " " + getEmailer().getFrom());

					final List<String> recipients = new ArrayList<String>();
					// The same list is reused: first for the administrators, then cleared and
					// refilled with the registrant alone.
					recipients.addAll(adminEmails);
					// email the administrator
					getEmailer().sendMail(
							recipients,
							"Request to Join OpenAIRE - Confirmation [" + repo.getOfficialName() + "]",
							"A request has been sent to add '" + repo.getOfficialName() + "' " + repoType
									+ " to the OpenAIRE compliant list. If you have any questions you can communicate with the user that made the request using this email: "
									+ session.get(Constants.loggedInField), false, null);
					recipients.clear(); // clear recipients

					recipients.add((String) session.get(Constants.loggedInField)); // email the registrant

					getEmailer().sendMail(recipients,
							"Request to Join OpenAIRE - Confirmation [" + repo.getOfficialName() + "]",
							"A request has been sent to add '" + repo.getOfficialName() + "' "
									+ repoType + " to the OpenAIRE compliant list. The neccessary compatibility tests will begin shortly", true, null);
				}// end else
			} catch (Exception e) {
				logger.error("error registering repo " + repo.getOfficialName(), e);
				addActionError(getText("generic.error"));
				reportException(e);
				return "exception";
			} 	
		} // end-if

		return "success";
	}

	/**
	 * Looks the name up in the English dnet:countries vocabulary and returns its encoding.
	 */
	private String getCountryCode(final String countryName) {
		Vocabulary countries = vocabularyLoader.getVocabulary("dnet:countries", Locale.ENGLISH, Locale.ROOT);
		return countries.getEncoding(countryName);
	}

	/**
	 * Same lookup against dnet:datasource_typologies; only the aggregator branch uses it.
	 */
	private String getDatasourceClassCode(final String datasourceClassName) {
		Vocabulary datasourceClasses = vocabularyLoader.getVocabulary("dnet:datasource_typologies", Locale.ENGLISH, Locale.ROOT);
		return datasourceClasses.getEncoding(datasourceClassName);
	}

	/**
	 * Adds field errors rather than throwing, so the framework can show the form again with them.
	 */
	public void validate() {

		clearErrorsAndMessages();

		// The combo lists are filled before any check or early return, so the form can render them
		// whatever the outcome.
		typologies = Constants.typologies; // insert typologies
		
		countries = vocabularyLoader.getVocabulary("dnet:countries", Locale.ENGLISH, Locale.ROOT).getEnglishNames(); // insert countries
		
		timezones = Constants.timezones; // insert timezones

		// In journal mode the ISSN must be exactly 8 characters, while EISSN and LISSN are checked
		// only when present.
		if (mode.equals("journal")) {
			logger.debug("issn length: " + repo.getIssn().length());
			if (RepoExtAPI.fieldIsEmpty(repo.getIssn())) addFieldError("issn", getText("compulsoryField"));
			if (repo.getIssn().length() != 8) addFieldError("issn", "Length has to be 8 characters");
			if (!RepoExtAPI.fieldIsEmpty(repo.getEissn()) && repo.getEissn().length() != 8) addFieldError("eissn", "Length has to be 8 characters");
			if (!RepoExtAPI.fieldIsEmpty(repo.getLissn()) && repo.getLissn().length() != 8) addFieldError("lissn", "Length has to be 8 characters");
		}

		// A non-empty custom typology replaces the selected one before the typology check.
		if (!RepoExtAPI.fieldIsEmpty(customTypology)) repo.setTypology(customTypology);
		if (RepoExtAPI.fieldIsEmpty(repo.getTypology())) addFieldError("typology", getText("compulsoryField"));
		if (RepoExtAPI.fieldIsEmpty(repo.getOfficialName())) addFieldError("officialName", getText("compulsoryField"));
		if (RepoExtAPI.fieldIsEmpty(repo.getEnglishName())) addFieldError("englishName", getText("compulsoryField"));
		if (RepoExtAPI.fieldIsEmpty(repo.getCountryName())) addFieldError("countryName", getText("compulsoryField"));
		if (RepoExtAPI.fieldIsEmpty(repo.getWebsiteUrl())) addFieldError("websiteUrl", getText("compulsoryField"));
		if (RepoExtAPI.fieldIsEmpty(repo.getOrganization())) addFieldError("organization", getText("compulsoryField"));
		if (RepoExtAPI.fieldIsEmpty(repo.getContactEmail())) addFieldError("contactEmail", getText("compulsoryField"));

		if (RepoExtAPI.fieldIsEmpty(repo.getLatitude().toString())) addFieldError("latitude", getText("compulsoryField"));

		if (RepoExtAPI.fieldIsEmpty(repo.getLongitude().toString())) addFieldError("longitude", getText("compulsoryField"));

		// Rebuilt on every validation, so addresses from an earlier submission do not carry over.
		adminEmails = new ArrayList<String>(); // get registering datasource emails (from all interfaces)

		for (RepositoryInterface iFace : interfaces) {

			logger.debug("checking baseurl: " + iFace.getBaseUrl());
			// Each interface base URL is contacted with the OAI-PMH Identify verb.
			final OaiPmhServer harvester = new OaiPmhServer(iFace.getBaseUrl());
			Identification identify = null;
			try {
				identify = harvester.identify(); // execute identify verb
			} catch (Exception e) {
				logger.error("error getting mails from url: " + iFace.getBaseUrl(), e);
				addFieldError("baseUrl", "BaseUrl: " + iFace.getBaseUrl() + " is invalid.");
				// The first unreachable or invalid URL stops validation here, so later interfaces
				// go unchecked and the contact-email fallback is not applied.
				return;
			}
			// Each server's admin emails pass through RepoExtAPI.removeMailTo, and addresses from
			// all interfaces accumulate, duplicates included.
			adminEmails.addAll(RepoExtAPI.removeMailTo(identify.getAdminEmails()));
		}
		logger.debug("admin mails ok");

		// if admin emails wasnt found, use institutional email address for communication purposes
		if (adminEmails.size() == 0) { // assign contact emails
			// Applies when no server reported any admin email.
			logger.debug("adminMail: " + repo.getContactEmail());
			adminEmails.add(repo.getContactEmail());
		}
		logger.debug("admin mail ok");
	}

	public List<String> getAdminEmails() {
		return adminEmails;
	}

	public void setAdminEmails(List<String> adminEmails) {
		this.adminEmails = adminEmails;
	}

	public List<String> getTypologies() {
		return typologies;
	}

	public void setTypologies(List<String> typologies) {
		this.typologies = typologies;
	}

	public List<String> getCountries() {
		return countries;
	}

	public void setCountries(List<String> countries) {
		this.countries = countries;
	}

	public List<Timezone> getTimezones() {
		return timezones;
	}

	public void setTimezones(List<Timezone> timezones) {
		this.timezones = timezones;
	}

	public void setCustomTypology(String customTypology) {
		this.customTypology = customTypology;
	}

	public String getCustomTypology() {
		return customTypology;
	}

	/**
	 * Called by Struts through SessionAware before the action methods run, and execute() reads the
	 * logged-in user from this map.
	 */
	public void setSession(Map<String, Object> session) {
		this.session = session;
	}

	public void setUsingOpenDoar(boolean usingOpenDoar) {
		this.usingOpenDoar = usingOpenDoar;
	}

	public boolean isUsingOpenDoar() {
		return usingOpenDoar;
	}

	public String getAggregatorName() {
		return aggregatorName;
	}

	public void setAggregatorName(String aggregatorName) {
		this.aggregatorName = aggregatorName;
	}

	public VocabularyLoader getVocabularyLoader() {
		return vocabularyLoader;
	}

	public void setVocabularyLoader(VocabularyLoader vocabularyLoader) {
		this.vocabularyLoader = vocabularyLoader;
	}

	public Repository getRepo() {
		return repo;
	}

	public void setRepo(Repository repo) {
		this.repo = repo;
	}

	public String getMode() {
		return mode;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public List<RepositoryInterface> getInterfaces() {
		return interfaces;
	}

	public void setInterfaces(final List<RepositoryInterface> interfaces) {
		this.interfaces = interfaces;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Boolean getOverrideTests() {
		return overrideTests;
	}

	public void setOverrideTests(Boolean overrideTests) {
		this.overrideTests = overrideTests;
	}

	public PubFileInterface getPubFileIface() {
		return pubFileIface;
	}

	public void setPubFileIface(PubFileInterface pubFileIface) {
		this.pubFileIface = pubFileIface;
	}

	/**
	 * Logs the interface fields used for registration; for a scheduled interface it runs twice,
	 * once before the compliance check and again just before submission.
	 */
	private void printInterface(final RepositoryInterface iFace) {
		logger.debug("baseUrl: " + iFace.getBaseUrl());
		logger.debug("format: " + iFace.getAccessFormat());
		logger.debug("typology: " + iFace.getTypology());
		logger.debug("set: " + iFace.getAccessSet());
		logger.debug("des_comp_level: " + iFace.getDesiredCompatibilityLevel());
		logger.debug("cur_comp_level: " + iFace.getCompliance());
		logger.debug("protocol: " + iFace.getAccessProtocol());
		logger.debug("api_id: " + iFace.getId());

		logger.debug("removable: " + iFace.isRemovable());
		logger.debug("deleteApi: " + iFace.isDeleteApi());
	}
}
