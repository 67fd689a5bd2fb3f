/*
 * Checked exception that wraps another failure as its cause.
 */
package eu.bratavex.validator.web.api;

public class ValidatorWebException extends Exception {

	private static final long serialVersionUID = -1416529315736484573L;

	public ValidatorWebException(final Throwable cause) {
		super(cause);
	}
}
