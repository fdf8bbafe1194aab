package in.driveby.offroad.stub;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.*;

import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.security.KeyStore;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.regex.*;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.*;

/**
 * Stand-in for the app's servers, which can't be had: the trail guide API and picture hosts
 * (http), the classifieds upload, Instagram's tag feed and Parse's installation save (https, with
 * the self-signed key store named by the system property stub.keystore). It answers from, and
 * stores into, a data folder; the README gives the folder's layout.
 */
public class Backend {

	private final File data;
	private HttpServer http;
	private HttpsServer https;

	private Backend(File data) {
		this.data = data;
	}

	/** Serves dataDir on 127.0.0.1, port 80 (http) and 443 (https). */
	public static Backend start(File dataDir) throws Exception {
		Backend backend = new Backend(dataDir);
		char[] password = "changeit".toCharArray();
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(System.getProperty("stub.keystore", "target/stub-tls.p12"))) {
			keys.load(in, password);
		}
		KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		managers.init(keys, password);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(managers.getKeyManagers(), null, null);
		backend.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		backend.https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		backend.https.setHttpsConfigurator(new HttpsConfigurator(tls));
		for (HttpServer server : new HttpServer[] {backend.http, backend.https}) {
			server.createContext("/", backend::handle);
			server.start();
		}
		return backend;
	}

	public void stop() {
		http.stop(0);
		https.stop(0);
	}

	/** Starts the stand-in over the data folder given as the first argument. */
	public static void main(String[] args) throws Exception {
		start(new File(args[0]));
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body = exchange.getRequestBody().readAllBytes();
		String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
		Map<String, String> params = params(exchange.getRequestURI().getRawQuery());
		String answer;
		if (path.equals("/api/addoffroadclassified.php")) {
			answer = storeClassified(type, body);
		} else if (path.startsWith("/api/") && path.endsWith(".php")) {
			try {
				answer = api(path.substring(5, path.length() - 4), params);
			} catch (JSONException e) {
				throw new IOException(e);
			}
		} else if (path.startsWith("/v1/tags/")) {
			String pictures = read("instagram-" + path.split("/")[3] + ".json", "[]");
			answer = "{\"pagination\":{\"next_url\":\"\"},\"data\":" + pictures.replace("\r", "").replace("\n", " ") + "}";
		} else if (path.startsWith("/1/classes/")) {
			// No X-Parse-Application-Id or REST key header is checked here, whereas Parse rejects
			// requests that lack them.
			answer = storeParseObject(path, body);
		} else {
			String host = exchange.getRequestHeaders().getFirst("Host").split(":")[0];
			File file = new File(data, "files/" + host + path);
			send(exchange, file.isFile() ? 200 : 404, file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0]);
			return;
		}
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		send(exchange, 200, answer.getBytes(UTF_8));
	}

	/** The records of <name>.json; getoffroadproducts keeps those of the asked vehicle and category. */
	private String api(String name, Map<String, String> params) throws IOException, JSONException {
		if (name.equals("offroadtrackinstall")) {
			Files.writeString(new File(data, "installs.txt").toPath(), params.get("device_id") + " " + params.get("lid") + "\n",
					UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
		}
		String records = read(name + ".json", "[]");
		if (!name.equals("getoffroadproducts")) {
			return records;
		}
		JSONArray all = new JSONArray(records);
		JSONArray kept = new JSONArray();
		for (int i = 0; i < all.length(); i++) {
			JSONObject record = all.getJSONObject(i);
			if (matches(params.get("vehicle"), "All Vehicles", record.optString("vehicle"))
					&& matches(params.get("category"), "All Products", record.optString("category"))) {
				kept.put(record);
			}
		}
		return kept.toString();
	}

	private static boolean matches(String wanted, String everything, String value) {
		return wanted == null || wanted.equals(everything) || wanted.equals(value);
	}

	/** Stores the multipart ad in classifieds/<n>/: text fields in fields.properties, files as <field>-<file name>. */
	private String storeClassified(String type, byte[] body) throws IOException {
		File root = new File(data, "classifieds");
		String[] earlier = root.list();
		File ad = new File(root, String.valueOf(earlier == null ? 1 : earlier.length + 1));
		ad.mkdirs();
		Properties fields = new Properties();
		String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
		for (String part : new String(body, ISO_8859_1).split(Pattern.quote(boundary))) {
			int split = part.indexOf("\r\n\r\n");
			if (split < 0) {
				continue;
			}
			String head = part.substring(0, split);
			byte[] content = part.substring(split + 4, part.length() - 2).getBytes(ISO_8859_1);
			Matcher name = Pattern.compile(" name=\"([^\"]*)\"").matcher(head);
			Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
			name.find();
			if (file.find()) {
				Files.write(new File(ad, name.group(1) + "-" + new File(file.group(1)).getName()).toPath(), content);
			} else {
				fields.setProperty(name.group(1), new String(content, UTF_8));
			}
		}
		try (Writer out = new FileWriter(new File(ad, "fields.properties"), UTF_8)) {
			fields.store(out, null);
		}
		return ad.getName();
	}

	/** Parse's object save: POST /1/classes/<class> creates, PUT /1/classes/<class>/<id> updates. */
	private String storeParseObject(String path, byte[] body) throws IOException {
		String[] parts = path.split("/");
		String id = parts.length > 4 ? parts[4] : Long.toString(System.nanoTime(), 36);
		File dir = new File(data, "parse/" + parts[3]);
		dir.mkdirs();
		Files.write(new File(dir, id + ".json").toPath(), body);
		String now = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC).format(Instant.now());
		// send answers a create here with status 200, whereas Parse's REST API answers a
		// successful create with 201 Created. The update answer carrying updatedAt matches
		// Parse's.
		return parts.length > 4 ? "{\"updatedAt\":\"" + now + "\"}" : "{\"objectId\":\"" + id + "\",\"createdAt\":\"" + now + "\"}";
	}

	private String read(String name, String absent) throws IOException {
		File file = new File(data, name);
		return file.isFile() ? Files.readString(file.toPath()) : absent;
	}

	private static Map<String, String> params(String form) {
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : (form == null ? "" : form).split("&")) {
			String[] nameValue = pair.split("=", 2);
			if (nameValue.length == 2) {
				params.put(URLDecoder.decode(nameValue[0], UTF_8), URLDecoder.decode(nameValue[1], UTF_8));
			}
		}
		return params;
	}

	private static void send(HttpExchange exchange, int code, byte[] bytes) throws IOException {
		exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}
}
