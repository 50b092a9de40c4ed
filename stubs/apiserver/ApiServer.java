/*
 * Stand-in for the app's HTTPS API on api-host.example, which can't be had here: serves on
 * 127.0.0.1:443 the server list and the version code it is given, at the two paths the app reads.
 * Its key pair is made by the build (target/api-host.p12); the JVM reaches it through
 * -Djdk.net.hosts.file and trusts it through -Djavax.net.ssl.trustStore (see the pom).
 */
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class ApiServer {
    private static HttpsServer server;
    private static volatile String serverList;
    private static volatile String versionCode;

    /**
     * Serves serverList (a JSON list of servers) at /api/server/all and versionCode at
     * /api/version/code; if already up, serves the new data from now on.
     */
    public static synchronized void start(String serverList, String versionCode) throws Exception {
        ApiServer.serverList = serverList;
        ApiServer.versionCode = versionCode;
        if (server != null) {
            return;
        }
        char[] password = System.getProperty("javax.net.ssl.keyStorePassword").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.keyStore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(keys.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(context));
        server.createContext("/api/server/all", exchange -> answer(exchange, ApiServer.serverList));
        server.createContext("/api/version/code",
                exchange -> answer(exchange, "{\"versionCode\":\"" + ApiServer.versionCode + "\"}"));
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static void answer(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * From the command line (with the pom's -D settings for the key store):
     * ApiServer SERVER_LIST_JSON_FILE VERSION_CODE
     */
    public static void main(String[] args) throws Exception {
        start(new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8), args[1]);
        System.out.println("API stand-in on https://127.0.0.1:443");
    }
}
