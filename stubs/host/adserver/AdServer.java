// Stand-in for the ad server (https://api.adserver.example/api/v2/ads/action/{load,showed,clicked}),
// which can't be had here: a small HTTPS server on this machine that speaks its protocol. The app
// reaches it through the hosts file and trust store that surefire's argLine names.
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Prints each request. load answers with the aid and channel that stubs/units.properties lists for
 * the request's type, or refuses an unlisted type with 40303; showed and clicked are recorded.
 */
public class AdServer {

    private static final String PATH = "/api/v2/ads/action/";

    /** The recorded tracking requests, each as "action?query". */
    public final List<String> events = new CopyOnWriteArrayList<>();
    private final Properties units = new Properties();
    private final AtomicInteger nextTid = new AtomicInteger(1);
    private final HttpsServer server;

    public AdServer() throws Exception {
        try (InputStream in = new FileInputStream("stubs/units.properties")) {
            units.load(in);
        }
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("stubs/adserver.p12")) {
            keys.load(in, password);
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext(PATH, this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String action = exchange.getRequestURI().getPath().substring(PATH.length());
        String query = exchange.getRequestURI().getRawQuery();
        System.out.println("ad server: " + action + "?" + query);
        String answer = "{\"code\":200,\"msg\":\"ok\"}";
        if (action.equals("load")) {
            String unit = units.getProperty(query.replaceFirst(".*(^|&)type=([^&]*).*", "$2"));
            if (unit == null) {
                answer = "{\"code\":40303,\"msg\":\"No ad for this type\"}";
            } else {
                String[] aidAndChannel = unit.split(",", -1);
                answer = String.format("{\"code\":200,\"msg\":\"ok\",\"data\":{\"aid\":\"%s\",\"channel\":%s,\"tid\":\"t%d\"}}",
                        aidAndChannel[0], aidAndChannel[1], nextTid.getAndIncrement());
            }
        } else {
            events.add(action + "?" + query);
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
