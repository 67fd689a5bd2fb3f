/*
 * Holds the collaborators that the actions share, each set through its setter and read back
 * through its getter, plus the repoMode string.
 */
package eu.bratavex.validator.web.actions;

import com.opensymphony.xwork2.ActionSupport;

import eu.bratavex.validator.web.api.Emailer;
import eu.bratavex.validator.web.api.RepoApi;
import eu.bratavex.validator.web.api.ValidatorWebAPI;

import org.apache.log4j.Logger;

/**
 * Base of the actions: holds what Spring hands in to each of them.
 */
public class BaseValidatorAction extends ActionSupport {

	private static final long serialVersionUID = 5302836409842738146L;
	private static final Logger logger = Logger.getLogger(BaseValidatorAction.class);

	private ValidatorWebAPI validatorWebAPI;
	private RepoApi repoAPI;
	private Emailer emailer;
	private String repoMode;

	/**
	 * Gives subclasses one place to log a failure: it logs at error level with the stack trace and
	 * names the runtime subclass, so each action's failures can be told apart; nothing is
	 * rethrown.
	 */
	public void reportException(final Exception exception) {
		logger.error("exception in " + getClass().getSimpleName(), exception);
	}

	public ValidatorWebAPI getValidatorWebAPI() {
		return validatorWebAPI;
	}

	public void setValidatorWebAPI(final ValidatorWebAPI validatorWebAPI) {
		this.validatorWebAPI = validatorWebAPI;
	}

	public RepoApi getRepoAPI() {
		return repoAPI;
	}

	public void setRepoAPI(final RepoApi repoAPI) {
		this.repoAPI = repoAPI;
	}

	public Emailer getEmailer() {
		return emailer;
	}

	public void setEmailer(final Emailer emailer) {
		this.emailer = emailer;
	}

	public String getRepoMode() {
		return repoMode;
	}

	public void setRepoMode(final String repoMode) {
		this.repoMode = repoMode;
	}
}
