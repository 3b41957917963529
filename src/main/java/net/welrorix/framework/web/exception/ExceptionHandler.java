/*
 * Base type for error handlers. NavigationServlet creates one from a class name and passes it the
 * failing request, response and cause.
 */
package net.welrorix.framework.web.exception;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.welrorix.framework.log.Logger;

public abstract class ExceptionHandler {
	
	protected static Logger logger = Logger.getLogger(ExceptionHandler.class);
	
	public abstract void handling(HttpServletRequest req, HttpServletResponse res, Throwable e );
	
	protected String getAddInfo(HttpServletRequest req){
		return "";
	}

}
