// Stand-in for the CalnevanApi REST server, which cannot be had here: a small HTTP server on this
// machine that keeps its data in memory. Routes with their points come from stubs/rutas.json, and
// the incidents it is sent are kept and answered back. The two device calls are the licence side:
// they always refuse (403). Replies carry their payload under "data", as data.ObjectResponse reads.
package servidor;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

public class CalnevanServer {

    private static final String BASE = "/tasks/asistente-virtual/";
    private final Gson gson = new Gson();
    private final HttpServer server;
    private final JsonArray rutas;
    private final JsonArray incidentes = new JsonArray();

    private CalnevanServer() throws IOException {
        try (Reader reader = Files.newBufferedReader(Paths.get("stubs/rutas.json"))) {
            rutas = gson.fromJson(reader, JsonArray.class);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Starts on a free loopback port and points the JVM's HTTP proxy at it, so that the app's
     * base URL, http://api.example/, reaches this server.
     */
    public static CalnevanServer iniciar() throws IOException {
        CalnevanServer calnevanServer = new CalnevanServer();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(calnevanServer.server.getAddress().getPort()));
        return calnevanServer;
    }

    public void detener() {
        server.stop(0);
    }

    public synchronized JsonArray getIncidentes() {
        return incidentes;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String metodo = exchange.getRequestMethod();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (path.startsWith(BASE + "dispositivos/")) {
            responder(exchange, 403, null);
        } else if (metodo.equals("POST") && path.equals(BASE + "rutas/consultar")) {
            JsonObject filtro = gson.fromJson(body, JsonObject.class);
            JsonArray encontradas = new JsonArray();
            for (JsonElement ruta : rutas) {
                boolean coincide = true;
                for (Map.Entry<String, JsonElement> campo : filtro.entrySet()) {
                    coincide &= campo.getValue().equals(ruta.getAsJsonObject().get(campo.getKey()));
                }
                if (coincide) encontradas.add(ruta);
            }
            responder(exchange, 200, encontradas);
        } else if (metodo.equals("GET") && path.startsWith(BASE + "rutas/")) {
            JsonElement encontrada = null;
            try {
                JsonPrimitive rutaId = new JsonPrimitive(Long.parseLong(path.substring((BASE + "rutas/").length())));
                for (JsonElement ruta : rutas) {
                    if (rutaId.equals(ruta.getAsJsonObject().get("rutaId"))) encontrada = ruta;
                }
            } catch (NumberFormatException e) {
                // Not a route id: answered as an unknown route.
            }
            responder(exchange, encontrada != null ? 200 : 404, encontrada);
        } else if (metodo.equals("POST") && path.equals(BASE + "incidentes")) {
            JsonObject incidente = gson.fromJson(body, JsonObject.class);
            synchronized (this) {
                incidentes.add(incidente);
            }
            responder(exchange, 200, incidente);
        } else {
            responder(exchange, 404, null);
        }
    }

    private void responder(HttpExchange exchange, int codigo, JsonElement data) throws IOException {
        JsonObject respuesta = new JsonObject();
        respuesta.add("data", data);
        byte[] bytes = gson.toJson(respuesta).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(codigo, bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }
}
