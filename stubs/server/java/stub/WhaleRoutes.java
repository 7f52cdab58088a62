// Stand-in for the Whale server: login checked against the account tokens, products and orders of the pay service.
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class WhaleRoutes {
    /** Every login request received. */
    public static final List<JsonObject> LOGINS = new CopyOnWriteArrayList<>();
    /** The pay service's products, as ProductWithSkuDTO JSON. */
    static final Path PRODUCTS = Path.of("stubs/server/products.json");
    private static final AtomicInteger BILLS = new AtomicInteger(1000);

    static void register(HttpServer server, StubServer stub) {
        server.createContext("/whale/login", ex -> {
            JsonObject req = StubServer.body(ex);
            LOGINS.add(req);
            JsonObject auth = req.getAsJsonObject("authParams");
            String uid = auth == null || !auth.has("token") ? null : stub.tokens.get(auth.get("token").getAsString());
            if (uid == null || !auth.has("uid") || !uid.equals(auth.get("uid").getAsString())) {
                StubServer.reply(ex, 401, "token invalid", null);
                return;
            }
            JsonObject data = new JsonObject();
            data.addProperty("openId", "whale-" + uid);
            // The Whale token handed back is random, and the pay routes here accept requests
            // without it.
            data.addProperty("token", UUID.randomUUID().toString());
            StubServer.reply(ex, 0, "ok", data);
        });
        server.createContext("/whale/pay/products", ex -> {
            JsonArray wanted = StubServer.body(ex).getAsJsonArray("productNos");
            JsonArray found = new JsonArray();
            for (JsonElement p : products()) {
                if (wanted != null && wanted.contains(p.getAsJsonObject().get("productNo"))) {
                    found.add(p);
                }
            }
            StubServer.reply(ex, 0, "ok", found);
        });
        server.createContext("/whale/pay/order", ex -> {
            JsonObject req = StubServer.body(ex);
            for (JsonElement p : products()) {
                JsonObject product = p.getAsJsonObject();
                JsonElement sku = product.getAsJsonObject("skuMap").get(String.valueOf(req.get("sdkType")));
                if (product.get("productNo").equals(req.get("productNo")) && sku != null) {
                    JsonObject order = new JsonObject();
                    // No login or payment is checked before an order is made; BILLS starts at
                    // 1000, so the first billId is B1001.
                    order.addProperty("billId", "B" + BILLS.incrementAndGet());
                    order.add("amount", product.get("price"));
                    order.add("skuId", sku);
                    StubServer.reply(ex, 0, "ok", order);
                    return;
                }
            }
            StubServer.reply(ex, 404, "no such product", null);
        });
    }

    private static JsonArray products() throws IOException {
        // products.json is reread on every request, relative to the working directory, so edits
        // take effect at once.
        return JsonParser.parseString(Files.readString(PRODUCTS)).getAsJsonArray();
    }
}
