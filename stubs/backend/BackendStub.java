// Stand-in for the shop's back end: answers POST storeIn/list from the store-in records waiting in DATA.
package backend;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public class BackendStub {
    public static Path DATA = Path.of("stubs/store_in.json");

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/storeIn/list", exchange -> {
            JsonObject data = JsonParser.parseString(new String(exchange.getRequestBody().readAllBytes(), UTF_8))
                    .getAsJsonObject().getAsJsonObject("data");
            String storeNo = data.get("receivedStoreNo").getAsString();
            int page = data.get("page").getAsInt(), size = data.get("size").getAsInt();
            JsonArray waiting = new JsonArray(), rows = new JsonArray();
            for (JsonElement record : JsonParser.parseString(Files.readString(DATA)).getAsJsonArray()) {
                if (storeNo.equals(record.getAsJsonObject().get("receivedStoreNo").getAsString())) {
                    waiting.add(record);
                }
            }
            for (int i = (page - 1) * size; i < Math.min(waiting.size(), page * size); i++) {
                rows.add(waiting.get(i));
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("total", waiting.size());
            reply.add("rows", rows);
            byte[] body = reply.toString().getBytes(UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }
}
