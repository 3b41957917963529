/*
 * Oracle stand-in for this project's tests and `mvn jetty:run` (not shipped in the war).
 * Serves "java:" names from the stand-in's JNDI table, ahead of any other JNDI on the class path.
 */
package oraclestub.java;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.spi.ObjectFactory;

import oraclestub.StandInContextFactory;

/**
 * "java:" URL の Context を返す ObjectFactory です (java.naming.factory.url.pkgs=oraclestub)。
 */
public class javaURLContextFactory implements ObjectFactory {

	@Override
	public Object getObjectInstance(Object obj, Name name, Context nameCtx, Hashtable<?, ?> environment) {
		return new StandInContextFactory().getInitialContext(environment);
	}
}
