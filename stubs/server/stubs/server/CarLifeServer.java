// Stand-in for the CarLife backend service: serves places, weather, login and user actions from a JSON file on 127.0.0.1.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CarLifeServer {
	private static final String BASE = "/CarLifeServiceInterface/";

	private final HttpServer server;
	private final JsonObject data;
	private final Map<String, String> users = new HashMap<String, String>();
	private final List<String> actions = new ArrayList<String>();
	private int nextUser = 10001;

	private CarLifeServer(HttpServer server, JsonObject data) {
		this.server = server;
		this.data = data;
	}

	public static CarLifeServer start(int port) throws IOException {
		String file = System.getProperty("carlife.data", "stubs/server/carlife-data.json");
		JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(file)),
				StandardCharsets.UTF_8)).getAsJsonObject();
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
		final CarLifeServer s = new CarLifeServer(http, data);
		http.createContext(BASE, new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				s.handle(ex);
			}
		});
		http.start();
		return s;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public String host() {
		return "http://127.0.0.1:" + port() + BASE;
	}

	public synchronized List<String> userActions() {
		return new ArrayList<String>(actions);
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		CarLifeServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
		System.out.println(s.host());
	}

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath().substring(BASE.length());
		String body = read(ex.getRequestBody());
		JsonObject out = new JsonObject();
		out.addProperty("status", 0);
		int code = 200;
		try {
			if (path.equals("user/login.json")) {
				out.addProperty("userId", login(ex.getRequestHeaders().getFirst("imei")));
			} else if (path.equals("gasStation/getGasStation.json")) {
				out.add("data", near("gasStations", "slat", "slon", body));
			} else if (path.equals("parkList/getParkList.json")) {
				out.add("data", near("parks", "wd", "jd", body));
			} else if (path.equals("maintenanceNew/getMaintenanceNew.json")) {
				out.add("data", near("maintenance", "lat", "lon", body));
			} else if (path.equals("weather/getForecastWeather.json")) {
				JsonObject req = JsonParser.parseString(body).getAsJsonObject();
				JsonObject city = sorted("weather", "lat", "lon", req.get("lat").getAsDouble(),
						req.get("lon").getAsDouble()).get(0);
				for (Map.Entry<String, JsonElement> e : city.entrySet()) {
					out.add(e.getKey(), e.getValue());
				}
			} else if (path.equals("userAction/getUserAction.json")) {
				addAction(ex.getRequestHeaders().getFirst("Content-Type"), body);
			} else {
				code = 404;
				out.addProperty("status", 1);
			}
		} catch (RuntimeException e) {
			code = 400;
			out = new JsonObject();
			out.addProperty("status", 1);
			out.addProperty("message", String.valueOf(e));
		}
		byte[] bytes = out.toString().getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		ex.sendResponseHeaders(code, bytes.length);
		OutputStream os = ex.getResponseBody();
		os.write(bytes);
		os.close();
	}

	private synchronized String login(String imei) {
		if (imei == null || imei.trim().length() == 0) {
			return String.valueOf(nextUser++);
		}
		String id = users.get(imei);
		if (id == null) {
			id = String.valueOf(nextUser++);
			users.put(imei, id);
		}
		return id;
	}

	private synchronized void addAction(String type, String body) {
		String value = null;
		if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
			for (String pair : body.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0 && pair.substring(0, eq).equals("data")) {
					value = URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
				}
			}
		} else {
			JsonElement d = JsonParser.parseString(body).getAsJsonObject().get("data");
			if (d != null && !d.isJsonNull()) {
				value = d.isJsonPrimitive() ? d.getAsString() : d.toString();
			}
		}
		if (value == null) {
			throw new IllegalArgumentException("no data");
		}
		actions.add(value);
	}

	private JsonArray near(String kind, String latKey, String lonKey, String body) {
		JsonObject req = JsonParser.parseString(body).getAsJsonObject();
		double lat = req.get("lat").getAsDouble();
		double lon = req.get("lon").getAsDouble();
		int r = num(req, "r", 5000);
		int page = num(req, "page", 1);
		int size = num(req, "pageSize", 20);
		JsonArray out = new JsonArray();
		int skip = (page - 1) * size;
		for (JsonObject o : sorted(kind, latKey, lonKey, lat, lon)) {
			double d = o.get("distance").getAsDouble();
			if (d > r) {
				break;
			}
			if (skip-- > 0) {
				continue;
			}
			if (out.size() < size) {
				out.add(o);
			}
		}
		return out;
	}

	private List<JsonObject> sorted(String kind, String latKey, String lonKey, double lat, double lon) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : data.getAsJsonArray(kind)) {
			JsonObject o = e.getAsJsonObject().deepCopy();
			double d = metres(lat, lon, o.get(latKey).getAsDouble(), o.get(lonKey).getAsDouble());
			o.addProperty("distance", String.format(Locale.US, "%.1f", d));
			list.add(o);
		}
		Collections.sort(list, new Comparator<JsonObject>() {
			public int compare(JsonObject a, JsonObject b) {
				return Double.compare(a.get("distance").getAsDouble(), b.get("distance").getAsDouble());
			}
		});
		return list;
	}

	private static int num(JsonObject req, String key, int def) {
		JsonElement e = req.get(key);
		int v = e == null || e.isJsonNull() ? 0 : e.getAsInt();
		return v > 0 ? v : def;
	}

	private static double metres(double lat1, double lon1, double lat2, double lon2) {
		double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
		double dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dp / 2) * Math.sin(dp / 2)
				+ Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (int n; (n = in.read(b)) > 0;) {
			buf.write(b, 0, n);
		}
		return new String(buf.toByteArray(), StandardCharsets.UTF_8);
	}
}
