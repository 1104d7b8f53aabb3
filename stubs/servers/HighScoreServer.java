// Stand-in for the game's high-score server (the page stopscore and clstopscores post their SQL to).
// It keeps one row per DeviceID from each posted setHigh statement (IF EXISTS ... UPDATE ... SET
// Nick='..',DeviceID='..',Score='..',Updated='..' ... ELSE INSERT ...) and answers the leader query
// ("Select TOP 1 * FROM ... order by score desc") with a JSON array holding the row with the highest
// score as {"Nick": ..., "Score": ...}, or an empty array when it has none.
package servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class HighScoreServer {
	private static final String VALUE = "'((?:[^']|'')*)'";
	private static final Pattern SET_HIGH = Pattern.compile("SET Nick=" + VALUE + ",DeviceID=" + VALUE + ",Score=" + VALUE + ",Updated=" + VALUE);
	/** DeviceID to {Nick, Score, Updated}. */
	private final Map<String, String[]> rows = new ConcurrentHashMap<>();
	private HttpServer server;

	/** Starts on 127.0.0.1 (port 0 picks a free one) and returns the bound port. */
	public int start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String sql = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Matcher set = SET_HIGH.matcher(sql);
		String reply = null;
		if (sql.startsWith("IF EXISTS") && set.find()) {
			rows.put(unquote(set.group(2)), new String[] { unquote(set.group(1)), unquote(set.group(3)), unquote(set.group(4)) });
			reply = "[]";
		} else if (sql.toLowerCase().startsWith("select top 1 ") && sql.toLowerCase().endsWith(" order by score desc")) {
			String[] top = null;
			for (String[] row : rows.values())
				if (top == null || Double.parseDouble(row[1]) > Double.parseDouble(top[1]))
					top = row;
			reply = top == null ? "[]" : "[{\"Nick\":" + json(top[0]) + ",\"Score\":" + json(top[1]) + "}]";
		}
		byte[] body = (reply == null ? "unknown statement" : reply).getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(reply == null ? 400 : 200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static String unquote(String value) {
		return value.replace("''", "'");
	}

	private static String json(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
