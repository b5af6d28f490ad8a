/*
 * Stand-in for Spring's OracleLobHandler, which needs an Oracle connection. The database here
 * is H2 (the Oracle stand-in), so every call hands on to Spring's DefaultLobHandler. KemDaoImpl
 * takes an OracleLobHandler; the bean XML gives it this class as the "oracleLobHandler" bean.
 */
package net.norvizo.stubs;

import org.springframework.jdbc.support.lob.DefaultLobHandler;
import org.springframework.jdbc.support.lob.LobCreator;
import org.springframework.jdbc.support.lob.OracleLobHandler;

public class H2LobHandler extends OracleLobHandler {

	private final DefaultLobHandler handler = new DefaultLobHandler();

	public LobCreator getLobCreator() {
		return handler.getLobCreator();
	}

}
