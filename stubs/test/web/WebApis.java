// Stand-in for the web APIs the app reads (Jamendo's v3.0 API and SoundCloud's v1 API), which
// can't be reached from here. It serves on 127.0.0.1, at the port of the "jamendo.url" and
// "soundcloud.url" properties that point the app at it, the catalogues of stubs/test/web
// (jamendo.tsv; soundcloud.tsv and groups.tsv): it filters, sorts and pages them for real, answers
// in each API's shape and serves a placeholder picture for every image address it hands out.
package web;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * start() binds the server once and sets base, which every address in a reply or a duration map is
 * built from, so it must run before any handler or duration method uses base. Each request
 * re-reads its data files, so edits to them show on the next call. The jamendo handler cuts its
 * results to offset and limit and wraps them in the status headers, while the soundcloud handler
 * cuts them the same way and sends a bare array. json turns the nested maps and lists into the
 * body, and the two duration maps use the same addresses the replies give the app.
 */
public class WebApis {

	private static HttpServer server;
	private static String base;

	/**
	 * Starts the server once for this process.
	 */
	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		int port = URI.create(System.getProperty("jamendo.url")).getPort();
		base = "http://127.0.0.1:" + port + "/";
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/jamendo/", WebApis::jamendo);
		server.createContext("/soundcloud/", WebApis::soundcloud);
		// Every image address gets the same PNG with an image/png type, whatever its path or its
		// .jpg ending, where the real services serve each image's own picture.
		server.createContext("/image/", exchange -> send(exchange, 200, "image/png",
				Files.readAllBytes(Paths.get("stubs/test/web/art.png"))));
		server.start();
	}

	/**
	 * While down, every request is answered 503, as an unreachable service would be.
	 */
	public static volatile boolean down;

	/**
	 * The rows of a data file, each a map from column name to value.
	 */
	public static List<Map<String, String>> rows(String file) throws IOException {
		List<String> lines = Files.readAllLines(Paths.get("stubs/test/web/" + file));
		String[] names = lines.get(0).split("\t", -1);
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (String line : lines.subList(1, lines.size())) {
			String[] values = line.split("\t", -1);
			Map<String, String> row = new HashMap<String, String>();
			for (int i = 0; i < names.length; i++) {
				row.put(names[i], values[i]);
			}
			rows.add(row);
		}
		return rows;
	}

	/**
	 * The address of a Jamendo track's sound, and its length in milliseconds, for the host's
	 * player.
	 */
	public static Map<String, Integer> jamendoDurations() throws IOException {
		start();
		Map<String, Integer> durations = new HashMap<String, Integer>();
		for (Map<String, String> track : rows("jamendo.tsv")) {
			durations.put(base + "jamendo/audio/" + track.get("id") + ".mp3",
					Integer.parseInt(track.get("duration")) * 1000);
		}
		return durations;
	}

	/**
	 * The address the app plays a SoundCloud track from (its stream_url with the app's client id),
	 * and its length in milliseconds, for the host's player.
	 */
	public static Map<String, Integer> soundcloudDurations() throws IOException {
		start();
		Map<String, Integer> durations = new HashMap<String, Integer>();
		for (Map<String, String> track : rows("soundcloud.tsv")) {
			durations.put(base + "soundcloud/tracks/" + track.get("id") + "/stream?client_id=YOUR_SOUNDCLOUD_CLIENT_ID",
					Integer.parseInt(track.get("duration")));
		}
		return durations;
	}

	private static Map<String, String> query(HttpExchange exchange) {
		Map<String, String> params = new HashMap<String, String>();
		String raw = exchange.getRequestURI().getRawQuery();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				String[] kv = pair.split("=", 2);
				params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
						kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
		}
		return params;
	}

	private static void jamendo(HttpExchange exchange) throws IOException {
		if (down) {
			send(exchange, 503, "text/plain", new byte[0]);
			return;
		}
		Map<String, String> p = query(exchange);
		String path = exchange.getRequestURI().getPath();
		String failure = null;
		List<Map<String, Object>> results = null;
		try {
			if (!p.containsKey("client_id")) {
				failure = "Your credential is not authorized.";
			} else if (path.equals("/jamendo/v3.0/tracks/")) {
				results = tracks(p);
			} else if (path.equals("/jamendo/v3.0/artists/")) {
				results = group(p, "artist_id", "artist_name", null);
			} else if (path.equals("/jamendo/v3.0/albums/")) {
				results = group(p, "album_id", "album_name", "artist");
			} else {
				failure = "Unknown method " + path;
			}
			if (results != null) {
				int offset = Integer.parseInt(p.getOrDefault("offset", "0"));
				int limit = Integer.parseInt(p.getOrDefault("limit", "10"));
				results = results.subList(Math.min(offset, results.size()), Math.min(offset + limit, results.size()));
			}
		} catch (NumberFormatException e) {
			failure = "Invalid number: " + e.getMessage();
		}
		String headers = failure == null
				? "{\"status\":\"success\",\"code\":0,\"error_message\":\"\",\"results_count\":" + results.size() + "}"
				: "{\"status\":\"failed\",\"code\":5,\"error_message\":" + json(failure) + ",\"results_count\":0}";
		String body = "{\"headers\":" + headers + ",\"results\":" + json(failure == null ? results : new ArrayList<Object>()) + "}";
		send(exchange, 200, "application/json", body.getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * SoundCloud's tracks, users and groups as JSON arrays; a request without a client id is
	 * refused with 401, an unknown address with 404.
	 */
	private static void soundcloud(HttpExchange exchange) throws IOException {
		if (down) {
			send(exchange, 503, "text/plain", new byte[0]);
			return;
		}
		Map<String, String> p = query(exchange);
		String[] path = exchange.getRequestURI().getPath().substring("/soundcloud/".length()).split("/");
		if (!p.containsKey("client_id")) {
			send(exchange, 401, "application/json", "{\"errors\":[{\"error_message\":\"401 - Unauthorized\"}]}".getBytes(StandardCharsets.UTF_8));
			return;
		}
		List<Map<String, String>> tracks = rows("soundcloud.tsv");
		List<Map<String, String>> groups = rows("groups.tsv");
		List<Map<String, Object>> results = new ArrayList<Map<String, Object>>();
		String q = p.getOrDefault("q", "").toLowerCase();
		if (path.length == 1 && path[0].equals("tracks")) {
			List<String> genres = Arrays.asList(p.getOrDefault("genres", "").toLowerCase().split(","));
			tracks.removeIf(t -> !(contains(t.get("title"), q) || contains(t.get("username"), q))
					|| (p.containsKey("genres") && !genres.contains(t.get("genre"))));
			scSort(tracks, p.get("order"));
			for (Map<String, String> t : tracks) {
				results.add(scTrack(t));
			}
		} else if (path.length == 3 && path[2].equals("tracks") && (path[0].equals("users") || path[0].equals("groups"))) {
			for (Map<String, String> t : tracks) {
				boolean member = path[0].equals("users") ? t.get("user_id").equals(path[1])
						: groups.stream().anyMatch(g -> g.get("id").equals(path[1])
								&& Arrays.asList(g.get("tracks").split(",")).contains(t.get("id")));
				if (member) {
					results.add(scTrack(t));
				}
			}
		} else if (path.length == 1 && path[0].equals("users")) {
			Map<String, Map<String, Object>> users = new LinkedHashMap<String, Map<String, Object>>();
			for (Map<String, String> t : tracks) {
				Map<String, Object> user = users.computeIfAbsent(t.get("user_id"), id -> {
					Map<String, Object> u = new LinkedHashMap<String, Object>();
					u.put("id", Long.parseLong(id));
					u.put("username", t.get("username"));
					u.put("avatar_url", base + "image/sc/user" + id + "-large.jpg");
					u.put("track_count", 0);
					return u;
				});
				user.put("track_count", (Integer) user.get("track_count") + 1);
			}
			for (Map<String, Object> user : users.values()) {
				if (contains((String) user.get("username"), q)) {
					results.add(user);
				}
			}
		} else if (path.length == 1 && path[0].equals("groups")) {
			for (Map<String, String> g : groups) {
				if (contains(g.get("name"), q)) {
					Map<String, Object> group = new LinkedHashMap<String, Object>();
					group.put("id", Long.parseLong(g.get("id")));
					group.put("name", g.get("name"));
					group.put("artwork_url", base + "image/sc/group" + g.get("id") + "-large.jpg");
					group.put("track_count", g.get("tracks").split(",").length);
					results.add(group);
				}
			}
		} else {
			send(exchange, 404, "application/json", "{\"errors\":[{\"error_message\":\"404 - Not Found\"}]}".getBytes(StandardCharsets.UTF_8));
			return;
		}
		int offset = Integer.parseInt(p.getOrDefault("offset", "0"));
		int limit = Integer.parseInt(p.getOrDefault("limit", "50"));
		results = results.subList(Math.min(offset, results.size()), Math.min(offset + limit, results.size()));
		send(exchange, 200, "application/json", json(results).getBytes(StandardCharsets.UTF_8));
	}

	private static Map<String, Object> scTrack(Map<String, String> t) {
		Map<String, Object> track = new LinkedHashMap<String, Object>();
		track.put("id", Long.parseLong(t.get("id")));
		track.put("title", t.get("title"));
		track.put("duration", Long.parseLong(t.get("duration")));
		track.put("genre", t.get("genre"));
		track.put("stream_url", base + "soundcloud/tracks/" + t.get("id") + "/stream");
		track.put("artwork_url", "yes".equals(t.get("artwork")) ? base + "image/sc/" + t.get("id") + "-large.jpg" : null);
		track.put("permalink_url", base + "soundcloud/" + t.get("username") + "/" + t.get("id"));
		Map<String, Object> user = new LinkedHashMap<String, Object>();
		user.put("id", Long.parseLong(t.get("user_id")));
		user.put("username", t.get("username"));
		track.put("user", user);
		return track;
	}

	/**
	 * Title runs A to Z; hotness (plays and ten times the likes), the counts, the date and the
	 * duration run highest first.
	 */
	private static void scSort(List<Map<String, String>> rows, String order) {
		if (order == null) {
			return;
		}
		for (Map<String, String> row : rows) {
			row.put("hotness", String.valueOf(Long.parseLong(row.get("playback_count"))
					+ 10 * Long.parseLong(row.get("favoritings_count"))));
		}
		sort(rows, order.equals("title") ? order : order + "_desc");
	}

	private static boolean contains(String value, String part) {
		return value.toLowerCase().contains(part.toLowerCase());
	}

	private static List<String> tags(Map<String, String> track) {
		return Arrays.asList(track.get("tags").split(","));
	}

	private static List<Map<String, Object>> tracks(Map<String, String> p) throws IOException {
		List<Map<String, String>> rows = rows("jamendo.tsv");
		Predicate<Map<String, String>> match = t -> true;
		for (String key : new String[] { "id", "artist_id", "album_id" }) {
			if (p.containsKey(key)) {
				match = match.and(t -> t.get(key).equals(p.get(key)));
			}
		}
		for (String key : new String[] { "name", "namesearch" }) {
			if (p.containsKey(key)) {
				match = match.and(t -> contains(t.get("name"), p.get(key)));
			}
		}
		if (p.containsKey("artist_name")) {
			match = match.and(t -> contains(t.get("artist_name"), p.get("artist_name")));
		}
		for (String key : new String[] { "tags", "fuzzytags" }) {
			if (p.containsKey(key)) {
				match = match.and(t -> tags(t).contains(p.get(key).toLowerCase()));
			}
		}
		rows.removeIf(match.negate());
		sort(rows, p.get("order"));
		List<Map<String, Object>> results = new ArrayList<Map<String, Object>>();
		String size = p.getOrDefault("imagesize", "200");
		for (Map<String, String> t : rows) {
			// Real Jamendo tracks carry more fields than these, such as a download address and a
			// licence link.
			Map<String, Object> track = new LinkedHashMap<String, Object>();
			track.put("id", t.get("id"));
			track.put("name", t.get("name"));
			track.put("duration", Integer.parseInt(t.get("duration")));
			track.put("artist_id", t.get("artist_id"));
			track.put("artist_name", t.get("artist_name"));
			track.put("album_id", t.get("album_id"));
			track.put("album_name", t.get("album_name"));
			track.put("album_image", base + "image/album/" + t.get("album_id") + "/" + size + ".png");
			track.put("releasedate", t.get("releasedate"));
			track.put("audio", base + "jamendo/audio/" + t.get("id") + ".mp3");
			track.put("shareurl", "yes".equals(t.get("web")) ? base + "jamendo/track/" + t.get("id") : "");
			if ("musicinfo".equals(p.get("include"))) {
				// Real Jamendo musicinfo also holds other tags and fields, such as instruments and
				// speed, but here it holds only the genre tags.
				Map<String, Object> tags = new LinkedHashMap<String, Object>();
				tags.put("genres", tags(t));
				track.put("musicinfo", java.util.Collections.singletonMap("tags", tags));
			}
			results.add(track);
		}
		return results;
	}

	/**
	 * Artists or albums: one entry per id among the tracks, with the sums of its tracks'
	 * popularity and listens, and its latest release date.
	 */
	private static List<Map<String, Object>> group(Map<String, String> p, String idKey, String nameKey,
			String withArtist) throws IOException {
		Map<String, Map<String, String>> groups = new LinkedHashMap<String, Map<String, String>>();
		for (Map<String, String> t : rows("jamendo.tsv")) {
			Map<String, String> g = groups.computeIfAbsent(t.get(idKey), id -> {
				Map<String, String> first = new HashMap<String, String>(t);
				for (String sum : new String[] { "popularity_total", "popularity_month", "popularity_week", "listens_total", "downloads_total" }) {
					first.put(sum, "0");
				}
				return first;
			});
			for (String sum : new String[] { "popularity_total", "popularity_month", "popularity_week", "listens_total", "downloads_total" }) {
				g.put(sum, String.valueOf(Long.parseLong(g.get(sum)) + Long.parseLong(t.get(sum))));
			}
			if (t.get("releasedate").compareTo(g.get("releasedate")) > 0) {
				g.put("releasedate", t.get("releasedate"));
			}
		}
		List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
		for (Map<String, String> g : groups.values()) {
			Map<String, String> row = new HashMap<String, String>(g);
			row.put("id", g.get(idKey));
			row.put("name", g.get(nameKey));
			boolean keep = (!p.containsKey("id") || row.get("id").equals(p.get("id")))
					&& (!p.containsKey("artist_id") || row.get("artist_id").equals(p.get("artist_id")))
					&& (!p.containsKey("name") || contains(row.get("name"), p.get("name")))
					&& (!p.containsKey("namesearch") || contains(row.get("name"), p.get("namesearch")));
			if (keep) {
				rows.add(row);
			}
		}
		sort(rows, p.get("order"));
		List<Map<String, Object>> results = new ArrayList<Map<String, Object>>();
		String kind = withArtist == null ? "artist" : "album";
		for (Map<String, String> row : rows) {
			Map<String, Object> item = new LinkedHashMap<String, Object>();
			item.put("id", row.get("id"));
			item.put("name", row.get("name"));
			if (withArtist != null) {
				item.put("artist_id", row.get("artist_id"));
				item.put("artist_name", row.get("artist_name"));
				item.put("releasedate", row.get("releasedate"));
			}
			item.put("image", base + "image/" + kind + "/" + row.get("id") + "/" + p.getOrDefault("imagesize", "200") + ".png");
			results.add(item);
		}
		return results;
	}

	/**
	 * Orders by a field with an optional "_asc" or "_desc"; counts of popularity, listens and
	 * downloads run highest first unless "_asc" is given, the other fields lowest first.
	 */
	private static void sort(List<Map<String, String>> rows, String order) {
		if (order == null) {
			return;
		}
		boolean counted = order.startsWith("popularity") || order.startsWith("listens") || order.startsWith("downloads");
		boolean descending = order.endsWith("_desc") || (counted && !order.endsWith("_asc"));
		String field = order.replaceAll("_(asc|desc)$", "");
		Comparator<Map<String, String>> by = Comparator.comparing(row -> row.get(field), (a, b) -> {
			try {
				return Long.compare(Long.parseLong(a), Long.parseLong(b));
			} catch (NumberFormatException e) {
				return a.compareToIgnoreCase(b);
			}
		});
		rows.sort(descending ? by.reversed() : by);
	}

	private static String json(Object value) {
		if (value instanceof Map) {
			StringBuilder out = new StringBuilder("{");
			for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
				out.append(out.length() > 1 ? "," : "").append(json(e.getKey())).append(':').append(json(e.getValue()));
			}
			return out.append('}').toString();
		}
		if (value instanceof List) {
			StringBuilder out = new StringBuilder("[");
			for (Object item : (List<?>) value) {
				out.append(out.length() > 1 ? "," : "").append(json(item));
			}
			return out.append(']').toString();
		}
		if (value == null || value instanceof Number) {
			return String.valueOf(value);
		}
		return "\"" + String.valueOf(value).replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
