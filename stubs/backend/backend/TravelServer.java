// Stand-in for the travel app's backend server (it cannot be had): a small HTTP server on 127.0.0.1
// that serves the app's "*.do" endpoints by the last part of the path, keeps members, tokens,
// orders, favourites and the rest in memory, and answers from the catalogue in stubs/data. Its web
// pages ("*.html") answer as text/html, and every image path (.jpg, .png, .gif) with a plain picture.
// start() also sets the JVM's proxy properties, so every request the app makes to its own hosts
// arrives here with the path intact. It sends no SMS: the last code per phone is in smsCodes.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

public class TravelServer {

	/** What an endpoint does with one request; it returns the JSON answer. */
	public interface Endpoint {
		Object handle(Request request) throws Exception;
	}

	/** One request: its path, headers and the query and form parameters together. */
	public static class Request {
		public final String path;
		public final Map<String, String> params;
		public final Map<String, String> headers;

		Request(String path, Map<String, String> params, Map<String, String> headers) {
			this.path = path;
			this.params = params;
			this.headers = headers;
		}

		public String get(String name) {
			String value = params.get(name);
			return value == null ? "" : value;
		}

		/** The member the request speaks for: the memberNo parameter, else the header. */
		public String memberNo() {
			String no = get("memberNo");
			return no.isEmpty() && headers.get("memberno") != null ? headers.get("memberno") : no;
		}
	}

	private static TravelServer instance;

	public final JsonObject catalogue;
	public final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();
	/** Every request received, newest last, as "path?params". */
	public final List<String> log = new ArrayList<String>();
	/** Last SMS code sent per phone (no SMS is sent). */
	public final Map<String, String> smsCodes = new ConcurrentHashMap<String, String>();
	public final Store store = new Store();
	private final HttpServer server;

	private TravelServer() throws IOException {
		InputStream in = TravelServer.class.getResourceAsStream("/catalogue.json");
		catalogue = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::serve);
		server.start();
		Endpoints.register(this);
	}

	/** Starts the server once per JVM and points the JVM's HTTP proxy setting at it. */
	public static synchronized TravelServer start() throws IOException {
		if (instance == null) {
			instance = new TravelServer();
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(instance.port()));
		return instance;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	private void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> params = new HashMap<String, String>();
		parseForm(exchange.getRequestURI().getRawQuery(), params);
		byte[] body = readAll(exchange.getRequestBody());
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/")) {
			parseMultipart(new String(body, StandardCharsets.UTF_8), type, params);
		} else {
			parseForm(new String(body, StandardCharsets.UTF_8), params);
		}
		Map<String, String> headers = new HashMap<String, String>();
		for (Map.Entry<String, List<String>> h : exchange.getRequestHeaders().entrySet()) {
			headers.put(h.getKey().toLowerCase(), h.getValue().get(0));
		}
		String name = path.substring(path.lastIndexOf('/') + 1);
		synchronized (log) {
			log.add(name + "?" + params);
		}
		Endpoint endpoint = endpoints.get(name);
		int status = 200;
		String answer = null;
		byte[] bytes = null;
		if (endpoint == null && name.matches(".+\\.(jpg|png|gif)")) {
			bytes = picture(path);
		} else if (endpoint == null) {
			status = 404;
			answer = "{\"statusCode\":\"0\",\"msg\":\"no such service: " + name + "\"}";
		} else {
			try {
				Object result;
				synchronized (store) {
					result = endpoint.handle(new Request(path, params, headers));
				}
				answer = result instanceof String ? (String) result : new Gson().toJson(result);
			} catch (Exception e) {
				status = 500;
				answer = "{\"statusCode\":\"0\",\"msg\":\"" + e + "\"}";
			}
		}
		String contentType = bytes != null ? "image/png" : endpoint != null && name.endsWith(".html") ? "text/html;charset=UTF-8" : "application/json;charset=UTF-8";
		bytes = bytes != null ? bytes : answer.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static void parseForm(String text, Map<String, String> into) throws IOException {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
	}

	private static void parseMultipart(String body, String type, Map<String, String> into) {
		String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
		for (String part : body.split(boundary)) {
			int nameAt = part.indexOf("name=\"");
			int split = part.indexOf("\r\n\r\n");
			if (nameAt >= 0 && split > nameAt && !part.substring(0, split).contains("filename=")) {
				String name = part.substring(nameAt + 6, part.indexOf('"', nameAt + 6));
				String value = part.substring(split + 4);
				into.put(name, value.endsWith("\r\n") ? value.substring(0, value.length() - 2) : value);
			}
		}
	}

	/**
	 * The picture of an image path: a small image of one solid colour picked from the path (same
	 * path, same colour), dark enough that white words on it read.
	 */
	static byte[] picture(String path) throws IOException {
		float hue = (path.hashCode() & 0xffff) / 65536f;
		BufferedImage image = new BufferedImage(160, 100, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.getHSBColor(hue, 0.6f, 0.5f));
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	// ---- helpers the endpoints share ----

	/** A plain web page: the title, then one paragraph per text. */
	public static String html(String title, Iterable<String> paragraphs) {
		StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
				.append(escape(title)).append("</title></head><body><h1>").append(escape(title)).append("</h1>");
		for (String p : paragraphs) {
			page.append("<p>").append(escape(p)).append("</p>");
		}
		return page.append("</body></html>").toString();
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	public static JsonObject ok() {
		JsonObject o = new JsonObject();
		o.addProperty("statusCode", "1");
		return o;
	}

	public static JsonObject fail(String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("statusCode", "0");
		o.addProperty("msg", msg);
		return o;
	}

	/** Another data file of stubs/data (an area's own part of the catalogue). */
	public static JsonObject load(String file) {
		InputStream in = TravelServer.class.getResourceAsStream("/" + file);
		return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
	}

	public JsonArray list(String name) {
		JsonElement e = catalogue.get(name);
		return e == null ? new JsonArray() : e.getAsJsonArray();
	}

	/** The catalogue entry of a list whose field equals the value, or null. */
	public JsonObject find(String list, String field, String value) {
		for (JsonElement e : list(list)) {
			JsonObject o = e.getAsJsonObject();
			if (o.has(field) && o.get(field).getAsString().equals(value)) {
				return o;
			}
		}
		return null;
	}

	/** The items of one page: page counts from 1 (a missing or bad page is 1). */
	public static JsonArray page(JsonArray all, String page, String size, int defaultSize) {
		int p = toInt(page, 1), n = toInt(size, defaultSize);
		JsonArray out = new JsonArray();
		for (int i = (Math.max(p, 1) - 1) * n; i < all.size() && i < Math.max(p, 1) * n; i++) {
			out.add(all.get(i));
		}
		return out;
	}

	public static int toInt(String text, int otherwise) {
		try {
			return Integer.parseInt(text.trim());
		} catch (Exception e) {
			return otherwise;
		}
	}
}
