package stub;

import com.sun.net.httpserver.HttpServer;

final class AccountRoutes {
    static void register(HttpServer server, StubServer stub) {
    }
}
