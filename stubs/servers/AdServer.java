// Stand-in for the ad network's server that the SDK's AdTracker calls (address: the system property
// mobvista.server, e.g. apiUrl()). It answers each ad request type with one made-up ad in the JSON
// form documented at the top of com.mobvista.sdk.AdTracker, and serves what those ads name: images
// (/img/<id>.png, a small PNG built here), pages (/page/<id>), app links (/app/<id>.apk) and tracking
// URLs (/track/<id>, /impression/<id>, /clicktrack/<id>); every path but /api and /img/ gets a
// small HTML page. Ids are the type plus a number: banner1, text1, overlay1, appwall1, floatwall1,
// full_screen1..3. A test can force the next reply to 300 (no ad) or 500 (error) and count requests
// per path.
package servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class AdServer {
	private static final byte[] PNG = png(160, 80, 0xFF8800);
	private final Map<String, Integer> counts = new ConcurrentHashMap<>();
	private HttpServer server;
	private String base;
	private volatile String next;
	private volatile String lastQuery;

	/** Starts on 127.0.0.1 (port 0 picks a free one) and returns the bound port. */
	public int start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** The value for the mobvista.server property. */
	public String apiUrl() {
		return base + "/api";
	}

	/** The next ad request gets {"code":300}. */
	public void replyNoAd() {
		next = "{\"code\":300}";
	}

	/** The next ad request gets {"code":500,"message":message}. */
	public void replyError(String message) {
		next = "{\"code\":500,\"message\":\"" + message.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}";
	}

	/** How many requests reached this path, e.g. "/api" or "/track/banner1". */
	public int count(String path) {
		return counts.getOrDefault(path, 0);
	}

	/** The query string of the last ad request (type, device_id, user_agent, ...). */
	public String lastQuery() {
		return lastQuery;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		counts.merge(path, 1, Integer::sum);
		byte[] body;
		String contentType = "text/html";
		if (path.equals("/api")) {
			lastQuery = exchange.getRequestURI().getQuery();
			Matcher type = Pattern.compile("(?:^|&)type=([^&]*)").matcher(lastQuery == null ? "" : lastQuery);
			String ad = type.find() ? ad(type.group(1)) : null;
			String reply = next != null ? next : ad == null ? "{\"code\":500,\"message\":\"unknown ad type\"}"
					: ("{'code':200,'type':'" + type.group(1) + "','data':" + ad + "}").replace('\'', '"');
			next = null;
			body = reply.getBytes(StandardCharsets.UTF_8);
			contentType = "application/json";
		} else if (path.startsWith("/img/")) {
			body = PNG;
			contentType = "image/png";
		} else {
			body = ("<html><body><h1>Ad page " + path + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	private String ad(String type) {
		switch (type) {
			case "banner":
				return "{'id':'banner1','image_url':'" + base + "/img/banner1.png','click_url':'" + base
						+ "/page/banner1','track_url':'" + base + "/track/banner1'}";
			case "text":
				return "{'id':'text1','text':'Play the new game today','click_url':'" + base + "/page/text1','track_url':'"
						+ base + "/track/text1'}";
			case "appwall":
			case "floatwall":
				return "{'id':'" + type + "1','url':'" + base + "/page/" + type + "1','track_url':'" + base + "/track/" + type + "1'}";
			case "overlay":
				return item("overlay1");
			case "full_screen":
				return "[" + item("full_screen1") + "," + item("full_screen2") + "," + item("full_screen3") + "]";
			default:
				return null;
		}
	}

	private String item(String id) {
		return "{'id':'" + id + "','app_name':'com.example." + id + "','image_url':'" + base + "/img/" + id
				+ ".png','click_url':'" + base + "/app/" + id + ".apk','impression_url':'" + base + "/impression/" + id
				+ "','click_track_url':'" + base + "/clicktrack/" + id + "'}";
	}

	/** A w x h PNG of one RGB colour: signature, IHDR, one zlib-deflated IDAT, IEND. */
	private static byte[] png(int w, int h, int rgb) {
		try {
			byte[] raw = new byte[h * (1 + 3 * w)];
			for (int i = 0; i < raw.length; i++) {
				int x = i % (1 + 3 * w);
				raw[i] = x == 0 ? 0 : (byte) (rgb >> (16 - 8 * ((x - 1) % 3)));
			}
			ByteArrayOutputStream idat = new ByteArrayOutputStream();
			try (DeflaterOutputStream z = new DeflaterOutputStream(idat)) {
				z.write(raw);
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
			chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).array());
			chunk(out, "IDAT", idat.toByteArray());
			chunk(out, "IEND", new byte[0]);
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		CRC32 crc = new CRC32();
		crc.update(type.getBytes(StandardCharsets.US_ASCII));
		crc.update(data);
		out.write(ByteBuffer.allocate(4).putInt(data.length).array());
		out.write(type.getBytes(StandardCharsets.US_ASCII));
		out.write(data);
		out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
	}
}
