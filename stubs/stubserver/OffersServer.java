/*
 * Stand-in for the offers server and the notification server the app posts to, which can't be had
 * here. JDK only. Start: java stubs/stubserver/OffersServer.java PORT FEED_FILE
 * The feed path answers a POST with the app's Basic auth with the feed file, anything else with 401.
 * The notification path registers reg_id for app_id on an even action, unregisters it on an odd one,
 * and prints the registered ids.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class OffersServer {

	public static final String FEED_PATH = "/ooo_server/public/assets/files/ooo_data.json";
	public static final String NOTIF_PATH = "/ooo_server/ooo_notif/index.php";

	/** Registered ids by app id. */
	public final Map<String, Set<String>> registered = new ConcurrentHashMap<>();

	private final HttpServer server;
	private final Path feed;
	private final String authorization;

	public OffersServer(int port, Path feed, String user, String password) throws IOException {
		this.feed = feed;
		authorization = "Basic " + Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8));
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext(FEED_PATH, this::sendFeed);
		server.createContext(NOTIF_PATH, this::notification);
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private boolean authorized(HttpExchange exchange) throws IOException {
		if ("POST".equals(exchange.getRequestMethod())
				&& authorization.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
			return true;
		}
		exchange.sendResponseHeaders(401, -1);
		exchange.close();
		return false;
	}

	private void sendFeed(HttpExchange exchange) throws IOException {
		if (authorized(exchange)) {
			byte[] body = Files.readAllBytes(feed);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		}
	}

	private void notification(HttpExchange exchange) throws IOException {
		if (!authorized(exchange)) {
			return;
		}
		Map<String, String> form = new HashMap<>();
		for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			String[] kv = pair.split("=", 2);
			form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		String appId = form.get("app_id");
		String regId = form.get("reg_id");
		int action;
		try {
			action = Integer.parseInt(form.get("action"));
		} catch (NumberFormatException e) {
			exchange.sendResponseHeaders(400, -1);
			exchange.close();
			return;
		}
		Set<String> ids = registered.computeIfAbsent(appId, k -> ConcurrentHashMap.newKeySet());
		if (action % 2 == 0) {
			ids.add(regId);
		} else {
			ids.remove(regId);
		}
		System.out.println("Registered ids for " + appId + ": " + ids);
		exchange.sendResponseHeaders(200, -1);
		exchange.close();
	}

	public static void main(String[] args) throws IOException {
		new OffersServer(Integer.parseInt(args[0]), Paths.get(args[1]), "demo_user", "PASSWORD_PLACEHOLDER").start();
		System.out.println("Stand-in server on http://localhost:" + args[0]);
	}
}
