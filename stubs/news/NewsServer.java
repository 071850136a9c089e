/*
 * Stand-in for the news server that NewsDownloadTask calls, which cannot be had here.
 * GET /news/fresh answers {"data":[...]}: the lines of a data file (one JSON item a line)
 * from the query's offset (empty means 0) for count items, with image paths made into
 * full addresses on the host the request came to. GET /img/... answers a solid-colour PNG.
 * Alone: java stubs/news/NewsServer.java 8089 stubs/news.json
 */
package news;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class NewsServer {

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]), args[1]);
		System.out.println("News server on 127.0.0.1:" + server.getAddress().getPort());
	}

	/** Serves the items of file on port (0: a free one) until stopped. */
	public static HttpServer start(int port, String file) throws IOException {
		List<String> items = Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8);
		items.removeIf(String::isBlank);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/news/fresh", exchange -> {
			Map<String, String> query = new HashMap<>();
			for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					query.put(pair.substring(0, eq), pair.substring(eq + 1));
				}
			}
			String offset = query.getOrDefault("offset", "");
			int from = Math.min(offset.isEmpty() ? 0 : Integer.parseInt(offset), items.size());
			int to = Math.min(from + Integer.parseInt(query.get("count")), items.size());
			String host = exchange.getRequestHeaders().getFirst("Host");
			String data = String.join(",", items.subList(from, to)).replace("\"/img/", "\"http://" + host + "/img/");
			send(exchange, "application/json", ("{\"data\":[" + data + "]}").getBytes(StandardCharsets.UTF_8));
		});
		server.createContext("/img/", exchange -> {
			// A colour of its own for each picture's name
			int rgb = Color.HSBtoRGB((exchange.getRequestURI().getPath().hashCode() & 0xff) / 255f, 0.5f, 0.8f);
			BufferedImage image = new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB);
			for (int y = 0; y < image.getHeight(); y++) {
				for (int x = 0; x < image.getWidth(); x++) {
					image.setRGB(x, y, rgb);
				}
			}
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(image, "png", png);
			send(exchange, "image/png", png.toByteArray());
		});
		server.start();
		return server;
	}

	static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

}
