/*
 * Oracle stand-in for this project's tests and `mvn jetty:run` (not shipped in the war).
 * A minimal JNDI for plain JUnit tests, where no container provides java:comp/env.
 */
package oraclestub;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.naming.Context;
import javax.naming.NameNotFoundException;
import javax.naming.OperationNotSupportedException;
import javax.naming.spi.InitialContextFactory;

/**
 * 名前とオブジェクトの表だけを持つ JNDI の InitialContextFactory です。
 *
 * Set as java.naming.factory.initial by {@link OracleStandIn#bindJndi(String)}. Its contexts
 * share one static table: lookup and bind/rebind/unbind work on full names such as
 * "java:comp/env/jdbc/micoracle"; close and getEnvironment are accepted; every other Context
 * method throws OperationNotSupportedException.
 */
public class StandInContextFactory implements InitialContextFactory {

	/** 登録されたオブジェクト */
	static final Map<String, Object> BINDINGS = new ConcurrentHashMap<String, Object>();

	@Override
	public Context getInitialContext(final Hashtable<?, ?> environment) {
		InvocationHandler h = new InvocationHandler() {
			@Override
			public Object invoke(Object proxy, Method m, Object[] args) throws Exception {
				String name = m.getName();
				String key = args != null && args.length > 0 && args[0] != null ? args[0].toString() : null;
				if (name.equals("lookup")) {
					Object o = BINDINGS.get(key);
					if (o == null) {
						throw new NameNotFoundException(key);
					}
					return o;
				} else if (name.equals("bind") || name.equals("rebind")) {
					BINDINGS.put(key, args[1]);
					return null;
				} else if (name.equals("unbind")) {
					BINDINGS.remove(key);
					return null;
				} else if (name.equals("close")) {
					return null;
				} else if (name.equals("getEnvironment")) {
					return environment == null ? new Hashtable<Object, Object>() : environment.clone();
				} else if (name.equals("equals")) {
					return proxy == args[0];
				} else if (name.equals("hashCode")) {
					return System.identityHashCode(proxy);
				} else if (name.equals("toString")) {
					return "StandInContext" + BINDINGS.keySet();
				}
				throw new OperationNotSupportedException(name);
			}
		};
		return (Context) Proxy.newProxyInstance(StandInContextFactory.class.getClassLoader(), new Class<?>[] {Context.class}, h);
	}
}
