/*
 * Checks EventLog's requests by standing a local HttpServer in for the report server. The JVM-wide
 * http.proxyHost and http.proxyPort properties route EventLog's plain HTTP requests to it whatever
 * host they name, and the handler records each request's method and decoded query.
 */
package com.melvono.EventLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class EventLogTest {
	private HttpServer server;
	/**
	 * Written on the server's handler thread, read on the test thread.
	 */
	private final List<String> received = new CopyOnWriteArrayList<>();

	@Before
	public void startServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/EventLog/log.php", exchange -> {
			received.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getQuery());
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	@After
	public void stopServer() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		server.stop(0);
	}

	@Test
	public void submittedEventReachesServer() {
		new EventLog("A", "u1").submitEvent(
				new Event().setEventType(EventLog.EVENT_LEVEL_START).setTime(12.5f).setVersion("1.0.1"));
		// Asserting right after submitEvent relies on the request having completed by the time it
		// returns.
		assertEquals(List.of("GET appID=A&uID=u1&event=300&time=12.5&version=1.0.1"), received);
	}

	@Test
	public void longOrNullUidAndUnsetFieldsAreLeftOut() {
		EventLog eventLog = new EventLog("A", "ABCDEFGHIJK");
		assertNull(eventLog.getUID());
		eventLog.submitEvent(new Event().setEventType(EventLog.EVENT_LEVEL_SUCCESS).setVersion("1.0.1"));
		new EventLog("A", null).submitEvent(new Event());
		// An 11-character uID makes getUID null and, like a null uID, sends no uID parameter; an
		// empty Event sends only appID.
		assertEquals(List.of("GET appID=A&event=310&version=1.0.1", "GET appID=A"), received);
	}
}
