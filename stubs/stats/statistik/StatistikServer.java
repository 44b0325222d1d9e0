// Stand-in for the app's statistics server (http://stats.example/statistik.php), which can't be
// had here: a small HTTP server on loopback that takes the form POST of /statistik.php, records
// each launch it is told of (m=statistik with hwid, aid and pack) and answers {"hasil":"sukses"},
// or {"hasil":"gagal"} for anything else. Alone: java stubs/stats/statistik/StatistikServer.java PORT
package statistik;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class StatistikServer {

	/** The form of each launch recorded, in the order they came. */
	public final List<Map<String, String>> launches = new CopyOnWriteArrayList<>();
	private final HttpServer server;

	public StatistikServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/statistik.php", this::handle);
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange ex) throws IOException {
		Map<String, String> form = new HashMap<>();
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		boolean ok = ex.getRequestMethod().equals("POST") && "statistik".equals(form.get("m"))
				&& filled(form, "hwid") && filled(form, "aid") && filled(form, "pack");
		if (ok) {
			launches.add(form);
			System.out.println("launch: " + form);
		}
		byte[] reply = ("{\"hasil\":\"" + (ok ? "sukses" : "gagal") + "\"}")
				.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json");
		ex.sendResponseHeaders(200, reply.length);
		ex.getResponseBody().write(reply);
		ex.close();
	}

	private static boolean filled(Map<String, String> form, String key) {
		return form.get(key) != null && !form.get(key).isEmpty();
	}

	public static void main(String[] args) throws IOException {
		StatistikServer s = new StatistikServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("statistik server on 127.0.0.1:" + s.port());
	}
}
