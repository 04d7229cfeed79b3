/*
 * Stand-in for the mall's product server, which runs here can't reach. It serves
 * GET /api/web/keProdApp/prodAppList as {"code", "message", "data": [products]}, the products read
 * from products.json beside it on every request ("{server}" there becomes this server's address),
 * and the PNG files beside it under /img/. It listens on 127.0.0.1 only.
 * Start from the project folder: java stubs/server/ProductServer.java PORT [DATA_FOLDER]
 * and give the app -Dmall.url=http://127.0.0.1:PORT/api/web/keProdApp/prodAppList (see README.md).
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class ProductServer {
    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        Path dir = Path.of(args.length > 1 ? args[1] : "stubs/server");
        String address = "http://127.0.0.1:" + port;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/api/web/keProdApp/prodAppList", exchange -> {
            String products = Files.readString(dir.resolve("products.json")).replace("{server}", address);
            String json = "{\"code\":1000,\"message\":\"OK\",\"data\":" + products + "}";
            send(exchange, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/img/", exchange -> {
            // Only the file name of the path is used, so nothing outside the data folder is served.
            Path file = dir.resolve(Path.of(exchange.getRequestURI().getPath()).getFileName().toString());
            send(exchange, "image/png", file.toString().endsWith(".png") && Files.isRegularFile(file) ? Files.readAllBytes(file) : null);
        });
        server.start();
        System.out.println("Product server: " + address + "/api/web/keProdApp/prodAppList");
    }

    // A null body answers 404 Not Found.
    static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
