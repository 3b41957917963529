/*
 * Checked exception; every constructor forwards its arguments to Exception unchanged.
 */
package net.welrorix.framework.exception.sys;

/**
 * システム関連の例外.
 */
@SuppressWarnings("serial")
public class SysException extends Exception {

	public SysException(String message) {
		super(message);
	}

	/**
	 * The message falls back to the cause's toString.
	 */
	public SysException(Throwable cause) {
		super(cause);
	}

	public SysException(String message, Throwable cause) {
		super(message, cause);
	}

}
