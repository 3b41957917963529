/*
 * Startup servlet. It stores the web.xml servlet mappings in the context through InitNavigator,
 * runs the initForGeneral hook, then logs a banner. Any failure is only printed.
 */
package net.welrorix.framework.web.init;

import javax.servlet.http.HttpServlet;

import org.apache.log4j.Logger;

public class InitAll extends HttpServlet {


	protected static Logger logger = Logger.getLogger(InitAll.class);

	public void init(){
		try {
			InitNavigator initNavi = new InitNavigator();
			initNavi.init(this.getServletContext());
			initForGeneral();
			logger.info(getStartInfo());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void initForGeneral(){};

	protected String getStartInfo(){
		return "\n\n<<<<<<<<< WelrorixWebSystem Now Successfully Started. >>>>>>>>>>>>>\n\n";
	}

}
