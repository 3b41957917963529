/*
 * Checked exception whose constructors simply pass message and cause on to Exception.
 */
package net.welrorix.framework.exception.logic;

/**
 * 業務ロジックの例外.
 */
@SuppressWarnings("serial")
public class LogicException extends Exception {

	public LogicException(String message) {
		super(message);
	}

	/**
	 * With no message given, the cause's toString is used.
	 */
	public LogicException(Throwable cause) {
		super(cause);
	}

	public LogicException(String message, Throwable cause) {
		super(message, cause);
	}

}
