/*
 * Starts the project's web application in an embedded Jetty server for a test, binds a given
 * DataSource through JNDI and adds test servlets, then posts forms to it and reads the answers.
 * The constructor already starts the server, so every instance needs a matching stop().
 */
package net.welrorix.framework.web;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import javax.servlet.http.HttpServlet;
import javax.sql.DataSource;

import org.eclipse.jetty.plus.jndi.Resource;
import org.eclipse.jetty.plus.webapp.EnvConfiguration;
import org.eclipse.jetty.plus.webapp.PlusConfiguration;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.webapp.Configuration;
import org.eclipse.jetty.webapp.WebAppContext;
import org.eclipse.jetty.webapp.WebInfConfiguration;
import org.eclipse.jetty.webapp.WebXmlConfiguration;

/**
 * The web application started in Jetty from src/main/webapp, as mvn jetty:run starts it.
 */
public class WebApp {

	/**
	 * Port 0 takes a free port; url reads the real one back from the running server.
	 */
	public final Server server = new Server(0);
	public final WebAppContext context = new WebAppContext();

	/**
	 * @param dataSource bound to java:comp/env/jdbc/micoracle
	 * @param servlets extra servlets of a test: path, servlet, path, servlet...
	 */
	public WebApp(DataSource dataSource, Object... servlets) throws Exception {
		context.setResourceBase("src/main/webapp");
		context.setContextPath("/");
		context.setParentLoaderPriority(true);
		// The Env and Plus configurations make the JNDI Resource below visible to the webapp.
		context.setConfigurations(new Configuration[] { new WebInfConfiguration(), new WebXmlConfiguration(),
				new EnvConfiguration(), new PlusConfiguration() });
		new Resource(context, "jdbc/micoracle", dataSource);
		// Arguments are read as path, servlet pairs; an odd count ends in an index error.
		for (int i = 0; i < servlets.length; i += 2) {
			context.addServlet(new ServletHolder((HttpServlet) servlets[i + 1]), (String) servlets[i]);
		}
		server.setHandler(context);
		server.start();
	}

	public String url(String path) {
		return "http://127.0.0.1:" + server.getURI().getPort() + path;
	}

	/** POSTs the form (name, value, name, value...) and answers status, headers and body. */
	public HttpURLConnection post(String path, String... form) throws Exception {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < form.length; i += 2) {
			// Only values are URL-encoded, names go in as given: "q", "a b" gives q=a+b.
			body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
		}
		HttpURLConnection con = (HttpURLConnection) new URL(url(path)).openConnection();
		con.setRequestMethod("POST");
		con.setDoOutput(true);
		con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream os = con.getOutputStream();
		os.write(body.toString().getBytes("UTF-8"));
		os.close();
		// Asking for the status sends the request and waits for the answer, so headers are ready
		// for the caller.
		con.getResponseCode();
		return con;
	}

	public static byte[] body(HttpURLConnection con) throws Exception {
		// Codes from 400 up carry their body on the error stream, which can be null; then the
		// returned array is empty.
		InputStream is = con.getResponseCode() < 400 ? con.getInputStream() : con.getErrorStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int len; is != null && (len = is.read(buf)) > 0;) {
			bytes.write(buf, 0, len);
		}
		return bytes.toByteArray();
	}

	public void stop() throws Exception {
		server.stop();
	}
}
