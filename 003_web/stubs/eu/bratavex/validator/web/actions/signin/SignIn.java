/*
 * Stand-in for the sign-in service: it takes an email, with no password, and keeps it in the
 * session under Constants.loggedInField, as the service does for a signed-in user.
 */
package eu.bratavex.validator.web.actions.signin;

import com.opensymphony.xwork2.ActionSupport;

import eu.bratavex.validator.web.actions.api.RepoExtAPI;
import eu.bratavex.validator.web.actions.configs.Constants;

import java.util.Map;

import org.apache.struts2.interceptor.SessionAware;

public class SignIn extends ActionSupport implements SessionAware {

	private static final long serialVersionUID = 1L;

	private Map<String, Object> session;
	private String email;

	@Override
	public String execute() {
		if (RepoExtAPI.fieldIsEmpty(email)) {
			return INPUT;
		}
		session.put(Constants.loggedInField, email.trim());
		return SUCCESS;
	}

	@Override
	public void setSession(final Map<String, Object> session) {
		this.session = session;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(final String email) {
		this.email = email;
	}
}
