/*
 * Unchecked base exception; its three constructors hand their arguments straight to
 * RuntimeException.
 */
package net.welrorix.framework.exception;

/**
 * 実行時例外の基底クラス.
 */
@SuppressWarnings("serial")
public class BaseRuntimeException extends RuntimeException {

	public BaseRuntimeException(String message) {
		super(message);
	}

	/**
	 * With only a cause, the message becomes the cause's toString, or null for a null cause.
	 */
	public BaseRuntimeException(Throwable cause) {
		super(cause);
	}

	public BaseRuntimeException(String message, Throwable cause) {
		super(message, cause);
	}

}
