package stub;

import com.sun.net.httpserver.HttpServer;

final class WhaleRoutes {
    static void register(HttpServer server, StubServer stub) {
    }
}
