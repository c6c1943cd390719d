/*
 * Stand-in for the remote news sites: serves the feed and the pages in stubs/newssite/site over
 * HTTP on localhost, on the port that the app's newscaster_json string and the feed's links name.
 */
package newssite;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class NewsSite {

	public static final int PORT = 8931;
	private static final Path ROOT = Paths.get("stubs/newssite/site").toAbsolutePath().normalize();
	private static HttpServer server;

	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				Path file = ROOT.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
				if (!file.startsWith(ROOT) || !Files.isRegularFile(file)) {
					exchange.sendResponseHeaders(404, -1);
					exchange.close();
					return;
				}
				String name = file.getFileName().toString();
				exchange.getResponseHeaders().set("Content-Type", name.endsWith(".json") ? "application/json"
						: name.endsWith(".png") ? "image/png" : "text/html; charset=utf-8");
				byte[] body = Files.readAllBytes(file);
				exchange.sendResponseHeaders(200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}
}
