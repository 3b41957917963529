/*
 * Checked exception, so callers must catch or declare it; each constructor only forwards to
 * Exception.
 */
package net.welrorix.framework.exception.db;

/**
 * DB関連の例外.
 */
@SuppressWarnings("serial")
public class DBException extends Exception {

	public DBException(String message) {
		super(message);
	}

	/**
	 * The message defaults to the cause's toString.
	 */
	public DBException(Throwable cause) {
		super(cause);
	}

	public DBException(String message, Throwable cause) {
		super(message, cause);
	}

}
