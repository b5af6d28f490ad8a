/*
 * Stands in for Oracle's SQL dialect: the datasource of the H2 database that stands in for
 * Oracle (see README). It pools H2 connections and hands every statement on to H2, through
 * OracleDialect, which rewrites the Oracle forms H2 can't parse and leaves the rest unchanged.
 */
package net.norvizo.stubs;

import java.io.PrintWriter;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.logging.Logger;

import javax.sql.DataSource;

import org.h2.jdbcx.JdbcConnectionPool;

public class OracleDialectDataSource implements DataSource {

	private final JdbcConnectionPool pool;

	public OracleDialectDataSource(String url, String user, String password) {
		pool = JdbcConnectionPool.create(url, user, password);
	}

	public void dispose() {
		pool.dispose();
	}

	public Connection getConnection() throws SQLException {
		return (Connection) dialect(pool.getConnection(), null, Connection.class);
	}

	public Connection getConnection(String user, String password) throws SQLException {
		return (Connection) dialect(pool.getConnection(user, password), null, Connection.class);
	}

	/**
	 * A connection or plain statement whose calls that take SQL first hand it to OracleDialect;
	 * a plain statement that the connection creates is wrapped the same way.
	 */
	private static Object dialect(final Object target, final Connection connection, Class<?> type) {
		return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
				Connection owner = (connection != null ? connection : (Connection) target);
				if (args != null && args.length > 0 && args[0] instanceof String && !method.getName().startsWith("set")) {
					args[0] = OracleDialect.rewrite((String) args[0], owner);
				}
				try {
					Object result = method.invoke(target, args);
					if (method.getName().equals("createStatement")) {
						return dialect(result, owner, Statement.class);
					}
					return result;
				} catch (InvocationTargetException e) {
					throw e.getCause();
				}
			}
		});
	}

	public PrintWriter getLogWriter() throws SQLException {
		return pool.getLogWriter();
	}

	public void setLogWriter(PrintWriter out) throws SQLException {
		pool.setLogWriter(out);
	}

	public void setLoginTimeout(int seconds) throws SQLException {
		pool.setLoginTimeout(seconds);
	}

	public int getLoginTimeout() throws SQLException {
		return pool.getLoginTimeout();
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		return pool.getParentLogger();
	}

	public <T> T unwrap(Class<T> iface) throws SQLException {
		return pool.unwrap(iface);
	}

	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		return pool.isWrapperFor(iface);
	}
}
