/*
 * Wraps a log4j 1.2 logger and forwards each call to it; the private constructor makes getLogger
 * the only way to get one, and it builds a new wrapper on each call.
 */
package net.welrorix.framework.log;

/**
 * log4j 1.2 を使ったロガー.
 */
public class Logger {

	private final org.apache.log4j.Logger log;

	private Logger(org.apache.log4j.Logger log) {
		this.log = log;
	}

	public static Logger getLogger(Class<?> clazz) {
		return new Logger(org.apache.log4j.Logger.getLogger(clazz));
	}

	public boolean isDebugEnabled() {
		return log.isDebugEnabled();
	}

	public void debug(Object message) {
		log.debug(message);
	}

	public void info(Object message) {
		log.info(message);
	}

	public void warn(Object message) {
		log.warn(message);
	}

	public void error(Object message, Throwable t) {
		log.error(message, t);
	}

	/**
	 * メソッド開始を出力する.
	 */
	public void startMethod(String methodName) {
		// Written at debug level, so it appears only when debug is enabled for this class's
		// logger.
		log.debug("start " + methodName);
	}

	/**
	 * メソッド終了を出力する.
	 */
	public void endMethod(String methodName) {
		log.debug("end " + methodName);
	}

}
