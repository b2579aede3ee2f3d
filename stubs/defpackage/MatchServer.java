package defpackage;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the maker's match server (not rebuilt), on 127.0.0.1: GET /match/ROOM answers
 * {"roomId": "ROOM"}; GET /match/ with no room answers the plain text "no room".
 * Run: java -cp target/classes defpackage.MatchServer PORT
 */
public class MatchServer {

    public final HttpServer server;

    public MatchServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/match/", exchange -> {
            String room = exchange.getRequestURI().getPath().substring("/match/".length());
            boolean json = !room.isEmpty();
            byte[] body = (json ? "{\"roomId\": \"" + room + "\"}" : "no room").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", json ? "application/json" : "text/plain");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    /** The port it listens on (the one chosen when created with port 0). */
    public int port() {
        return server.getAddress().getPort();
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        MatchServer match = new MatchServer(Integer.parseInt(args[0]));
        match.start();
        System.out.println("Match server on http://127.0.0.1:" + match.port() + "/match/<room>");
    }
}
