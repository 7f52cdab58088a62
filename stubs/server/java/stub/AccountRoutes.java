// Stand-in for the QuickGame account server: product config, email codes, accounts, logins, email change, roles,
// tracked events and the agreement pages.
package stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;

public final class AccountRoutes {
    /** The last email code sent to each address, as the mail carried it. */
    public static final Map<String, String> codes = new ConcurrentHashMap<>();
    /** uid -> account {uid, email, password, isGuest, deviceId, openId, role}. */
    public static final Map<String, JsonObject> accounts = new ConcurrentHashMap<>();
    private static final AtomicInteger nextUid = new AtomicInteger(10001);
    private static final SecureRandom random = new SecureRandom();

    static void register(HttpServer server, StubServer stub) {
        route(server, "/v1/product/config", b -> {
            check(!s(b, "productCode").isEmpty(), "unknown product");
            return JsonParser.parseString("{productConfig:{regMailVerify:true,regInvite:{open:false}}}");
        });
        route(server, "/v1/user/sendEmailCode", b -> {
            String email = s(b, "email");
            check(email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"), "invalid email");
            boolean forNewEmail = !"3".equals(s(b, "type"));
            check((find("email", email) == null) == forNewEmail, forNewEmail ? "email already registered" : "no account with this email");
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(email, code);
            // The code is only printed to standard output, not mailed, so a test or player reads
            // it there or from codes.
            System.out.println("[mail to " + email + "] Your verification code is " + code);
            return new JsonObject();
        });
        route(server, "/v1/user/verifyEmailCode", b -> {
            checkCode(s(b, "email"), s(b, "code"));
            return new JsonObject();
        });
        route(server, "/v1/user/register", b -> {
            String email = s(b, "email");
            check(find("email", email) == null, "email already registered");
            check(s(b, "password").length() >= 6, "password too short");
            checkCode(email, s(b, "code"));
            codes.remove(email);
            return login(stub, create("email", email, "password", s(b, "password")));
        });
        route(server, "/v1/user/login", b -> {
            JsonObject account = find("email", s(b, "email"));
            check(account != null && s(account, "password").equals(s(b, "password")), "wrong email or password");
            return login(stub, account);
        });
        route(server, "/v1/user/guestLogin", b -> {
            String deviceId = s(b, "deviceId");
            check(!deviceId.isEmpty(), "no device id");
            JsonObject account = find("deviceId", deviceId);
            if (account == null) {
                account = create("deviceId", deviceId);
                account.addProperty("isGuest", true);
            }
            return login(stub, account);
        });
        route(server, "/v1/user/thirdLogin", b -> {
            String openId = openId(b);
            JsonObject account = find("openId", openId);
            // The third-party id is taken as given, with no check against the provider, and an id
            // not seen before creates a fresh account on the spot.
            return login(stub, account != null ? account : create("openId", openId, "email", s(b, "userOpenId")));
        });
        route(server, "/v1/user/ckSnsAcct", b -> {
            JsonObject data = new JsonObject();
            data.addProperty("isBind", find("openId", openId(b)) == null ? 0 : 1);
            return data;
        });
        route(server, "/v1/user/changeEmail", b -> {
            JsonObject account = byToken(stub, b);
            String email = s(account, "email");
            String newEmail = s(b, "newEmail");
            check(email.equals(s(b, "email")), "not this account's email");
            check(find("email", newEmail) == null, "email already registered");
            checkCode(email, s(b, "code"));
            checkCode(newEmail, s(b, "newCode"));
            codes.remove(email);
            codes.remove(newEmail);
            account.addProperty("email", newEmail);
            return new JsonObject();
        });
        route(server, "/v1/track", b -> {
            stub.trackEvents.add(b);
            return new JsonObject();
        });
        Map.of("/agreement/user", "User Agreement\n\nPlay fair, keep your account to yourself, and enjoy the game.",
                "/agreement/privacy", "Privacy Policy\n\nThe game keeps your email, your roles and your purchases, only to run your account.")
                .forEach((path, page) -> server.createContext(path, ex -> StubServer.send(ex, "text/plain", page)));
        route(server, "/v1/user/role", b -> {
            JsonObject account = byToken(stub, b);
            b.remove("token");
            account.add("role", b);
            return new JsonObject();
        });
    }

    private static void route(HttpServer server, String path, Function<JsonObject, JsonElement> handler) {
        server.createContext(path, ex -> {
            JsonObject body = StubServer.body(ex);
            JsonElement data;
            try {
                data = handler.apply(body);
            } catch (IllegalArgumentException e) {
                StubServer.reply(ex, 1, e.getMessage(), null);
                return;
            }
            // Refusals come back as code 1 with the refusal as msg, successes as code 0 with msg
            // "ok"; both travel inside an HTTP 200 that send writes.
            StubServer.reply(ex, 0, "ok", data);
        });
    }

    private static void check(boolean ok, String refusal) {
        if (!ok) {
            throw new IllegalArgumentException(refusal);
        }
    }

    private static void checkCode(String email, String code) {
        check(!code.isEmpty() && code.equals(codes.get(email)), "wrong verification code");
    }

    private static String s(JsonObject json, String key) {
        JsonElement e = json.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String openId(JsonObject b) {
        check(!s(b, "userOpenId").isEmpty(), "no third-party id");
        return s(b, "openType") + ":" + s(b, "userOpenId");
    }

    private static JsonObject find(String key, String value) {
        return accounts.values().stream().filter(a -> s(a, key).equals(value)).findFirst().orElse(null);
    }

    private static JsonObject byToken(StubServer stub, JsonObject b) {
        String uid = stub.tokens.get(s(b, "token"));
        check(uid != null, "not logged in");
        return accounts.get(uid);
    }

    private static JsonObject create(String... keyValues) {
        JsonObject account = new JsonObject();
        account.addProperty("uid", String.valueOf(nextUid.getAndIncrement()));
        account.addProperty("email", "");
        for (int i = 0; i < keyValues.length; i += 2) {
            account.addProperty(keyValues[i], keyValues[i + 1]);
        }
        accounts.put(s(account, "uid"), account);
        return account;
    }

    private static JsonObject login(StubServer stub, JsonObject account) {
        String token = UUID.randomUUID().toString();
        stub.tokens.put(token, s(account, "uid"));
        JsonObject data = new JsonObject();
        data.addProperty("uid", s(account, "uid"));
        data.addProperty("token", token);
        data.addProperty("isGuest", account.has("isGuest"));
        data.addProperty("email", s(account, "email"));
        return data;
    }
}
