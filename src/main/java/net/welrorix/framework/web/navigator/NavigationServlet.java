/*
 * Forwards each POST to the url-pattern stored under the servlet name given in the navigateTo
 * parameter. Nothing is written when no such attribute exists. Failures go to the ExceptionHandler
 * class named by this servlet's init parameter. A missing parameter or a failing handler raises
 * BaseRuntimeException.
 */
package net.welrorix.framework.web.navigator;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.welrorix.framework.exception.BaseRuntimeException;
import net.welrorix.framework.web.exception.ExceptionHandler;

@SuppressWarnings("serial")
public class NavigationServlet extends HttpServlet{
	
	public static String NAVIGATE_PARAM = "navigateTo";
	
	@Override
	protected void doPost(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException {
		try {
			// The encoding must be set before the first getParameter call to take effect.
			req.setCharacterEncoding("utf-8");
			String navigateTo = req.getParameter(NAVIGATE_PARAM);
			String url = (String) getServletContext().getAttribute(navigateTo);
			if(url != null){
				req.getRequestDispatcher(url).forward(req, res);
			}
		} catch (Exception e) {
			String exceptionHandler = getInitParameter("ExceptionHandler");
			if(exceptionHandler==null){
				throw new BaseRuntimeException("web.xmlにExceptionHandlerが指定されていません");
			}
			
			try{
				// A new handler is created for each failure, so the class needs a public
				// no-argument constructor.
				ExceptionHandler handler = (ExceptionHandler)Class.forName(exceptionHandler).newInstance();
				handler.handling(req, res, e);
			}catch(Exception err){
				throw new BaseRuntimeException(err.getMessage(),err);
			}
		}
	}


}
