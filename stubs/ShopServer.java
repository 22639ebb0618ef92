/*
 * Stand-in for the shop's server, which can't be had here. It answers GET and POST on
 * /ztc_mo_bile/index.php with the JSON file DIR/APP.WWI.json that its user writes, APP and WWI
 * taken from the query or, for the posts to the bare path, from the form (WWI defaults to index).
 * Without such a file it answers code 404. It prints each request: method, query, form.
 *
 *   java stubs/ShopServer.java PORT DIR
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

public class ShopServer {

    public static void main(String[] args) throws IOException {
        Path dir = Path.of(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/ztc_mo_bile/index.php", exchange -> answer(exchange, dir));
        server.start();
        System.out.println("shop server stand-in on port " + args[0] + ", answers from " + dir.toAbsolutePath());
    }

    private static void answer(HttpExchange exchange, Path dir) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        System.out.println(exchange.getRequestMethod() + " query=" + query + " form=" + form);
        Map<String, String> fields = fields(form);
        fields.putAll(fields(query));
        String app = fields.getOrDefault("app", "");
        String wwi = fields.getOrDefault("wwi", "index");
        Path file = dir.resolve(app + "." + wwi + ".json");
        byte[] body = app.matches("\\w+") && wwi.matches("\\w+") && Files.isRegularFile(file)
                ? Files.readAllBytes(file)
                : ("{\"code\":404,\"message\":\"no answer for app=" + app + " wwi=" + wwi + "\"}").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> fields(String encoded) {
        Map<String, String> fields = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                String[] kv = pair.split("=", 2);
                fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return fields;
    }
}
