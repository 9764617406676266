// Stand-in for the online logo server, which can't be had here: getlogo.php under /logoonline/ on 127.0.0.1,
// on the JDK's HTTP server. It lists the PNG logos of a folder, serves their images and counts the downloads
// that the app reports. Tests and the start runner start it and point DrawingActivity.serverUrl at url().
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LogoServer {
    private final HttpServer server;
    private final File[] logos;
    /** The ids of the reported downloads, in the order they came. */
    public final List<String> downloads = Collections.synchronizedList(new ArrayList<>());

    /** Serves the PNG files of folder on 127.0.0.1:port (0: any free port); logo N is the Nth by name. */
    public LogoServer(File folder, int port) throws IOException {
        logos = folder.listFiles((dir, name) -> name.endsWith(".png"));
        Arrays.sort(logos);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/logoonline/getlogo.php", this::getlogo);
        server.createContext("/logoonline/logos/", this::image);
        server.start();
    }

    /** The base URL that the app's server setting takes. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/logoonline/";
    }

    public void stop() {
        server.stop(0);
    }

    private void getlogo(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        String submit = query.get("submit");
        if ("list".equals(submit)) {
            JSONArray list = new JSONArray();
            try {
                for (int i = 0; i < logos.length; i++) {
                    String name = logos[i].getName();
                    list.put(new JSONObject().put("id", i + 1).put("name", name.substring(0, name.length() - 4))
                            .put("url", url() + "logos/" + name));
                }
            } catch (JSONException e) {
                throw new IOException(e);
            }
            answer(exchange, 200, "application/json", list.toString().getBytes(StandardCharsets.UTF_8));
        } else if ("download".equals(submit) && query.containsKey("id")) {
            downloads.add(query.get("id"));
            answer(exchange, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
        } else {
            answer(exchange, 400, "text/plain", "unknown request".getBytes(StandardCharsets.UTF_8));
        }
    }

    private void image(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        for (File logo : logos) {
            if (logo.getName().equals(name)) {
                answer(exchange, 200, "image/png", Files.readAllBytes(logo.toPath()));
                return;
            }
        }
        answer(exchange, 404, "text/plain", "no such logo".getBytes(StandardCharsets.UTF_8));
    }

    private static void answer(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
