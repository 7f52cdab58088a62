// Stand-in for the account, Whale and Glog servers: one in-memory HTTP server on 127.0.0.1.
package stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StubServer {
    /** The port that the settings in src/main/res/values/strings.xml name. */
    public static final int PORT = 18080;
    private static StubServer running;
    /** Every record the Glog collector received, as sent. */
    public final List<String> glogRecords = new CopyOnWriteArrayList<>();
    /** Every event the account server's tracker received. */
    public final List<JsonObject> trackEvents = new CopyOnWriteArrayList<>();
    /** Account tokens issued by the account routes: token -> uid. */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();

    public static synchronized StubServer start() throws IOException {
        if (running == null) {
            StubServer stub = new StubServer();
            // Unlike the real services, which are remote, everything listens on loopback at the
            // one PORT; a second process calling start fails to bind while another holds it.
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
            server.createContext("/glog/track", ex -> {
                stub.glogRecords.add(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                send(ex, "{}");
            });
            AccountRoutes.register(server, stub);
            WhaleRoutes.register(server, stub);
            server.start();
            running = stub;
        }
        return running;
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("stand-in server on http://127.0.0.1:" + PORT);
    }

    public static JsonObject body(HttpExchange ex) throws IOException {
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
    }

    public static void reply(HttpExchange ex, int code, String msg, JsonElement data) throws IOException {
        JsonObject json = new JsonObject();
        json.addProperty("code", code);
        json.addProperty("msg", msg);
        json.add("data", data);
        send(ex, json.toString());
    }

    public static void send(HttpExchange ex, String json) throws IOException {
        send(ex, "application/json", json);
    }

    public static void send(HttpExchange ex, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
