/*
 * Parses WEB-INF/web.xml with Digester into a HashMap from servlet-name to url-pattern. Each pair
 * becomes a servlet context attribute, which NavigationServlet later reads to choose its forward
 * target.
 */
package net.welrorix.framework.web.init;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import javax.servlet.ServletContext;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.ObjectCreateRule;
import org.xml.sax.SAXException;

public class InitNavigator {
	
	public void init(ServletContext context) throws IOException, SAXException{
		File web = new File(context.getRealPath("/"),"WEB-INF/web.xml");
		Digester digester = new Digester();
        digester.setValidating( false );
        digester.addRule( "web-app", new ObjectCreateRule( HashMap.class ));
        // put runs at the end of each servlet-mapping. For example, name "list" with pattern
        // "/list.do" becomes the attribute list=/list.do. If a name repeats, the later pattern
        // replaces the earlier one.
        digester.addCallMethod("web-app/servlet-mapping", "put", 2);
        digester.addCallParam("web-app/servlet-mapping/servlet-name", 0);
        digester.addCallParam("web-app/servlet-mapping/url-pattern", 1);
        
        HashMap<String,String> mapping = (HashMap<String,String>) digester.parse( web );
        for(Object key : mapping.keySet()){
        	context.setAttribute((String)key, mapping.get(key));
        }

	}

}
