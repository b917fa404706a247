/*
 * Stand-in for the event report server behind EventLog.REPORT_SERVER, for trying EventLog on
 * this machine. It answers each GET for /EventLog/log.php with 200 and prints the event that it
 * got, its query parameters, one line an event. Run: java stubs/ReportServer.java PORT
 */
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

public class ReportServer {
	public static void main(String[] args) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/EventLog/log.php", exchange -> {
			boolean get = "GET".equals(exchange.getRequestMethod());
			if (get) {
				System.out.println(exchange.getRequestURI().getRawQuery());
			}
			exchange.sendResponseHeaders(get ? 200 : 405, -1);
			exchange.close();
		});
		server.start();
		System.out.println("Report server listening on 127.0.0.1:" + args[0]);
	}
}
