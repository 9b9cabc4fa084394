package backend;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Stand-in for the app's backend, a server that can't be had here: it serves the home data file
 * it is given, read anew on each request, at the path of the given URL on this machine.
 */
public final class HomeDataServer {

    private HomeDataServer() {
    }

    public static HttpServer start(String url, Path homeData) throws IOException {
        URI uri = URI.create(url);
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", uri.getPort()), 0);
        server.createContext(uri.getPath(), exchange -> {
            byte[] body;
            int status = 200;
            try {
                body = Files.readAllBytes(homeData);
            } catch (IOException e) {
                body = e.toString().getBytes();
                status = 500;
            }
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }
}
