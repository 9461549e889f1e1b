// Stand-in (stubs/) for the app's server, which can't be had: it answers MainActivity's five calls
// from the data files beside it (data/<call>.json, and the pictures and page they name) and appends
// every device report it receives to data/devices.txt. It listens on this machine at the port of
// the app's base_url setting. Start it from the project's root: java stubs/server/Server.java
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Server {

    public static void main(String[] args) throws IOException {
        Path data = Paths.get("stubs/server/data");
        String strings = new String(Files.readAllBytes(Paths.get("src/main/res/values/strings.xml")), StandardCharsets.UTF_8);
        Matcher baseUrl = Pattern.compile("name=\"base_url\">http://localhost:(\\d+)/").matcher(strings);
        if (!baseUrl.find()) {
            throw new IllegalStateException("base_url does not point at localhost");
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(baseUrl.group(1))), 0);
        server.createContext("/", exchange -> {
            String name = Paths.get(exchange.getRequestURI().getPath()).getFileName().toString();
            byte[] body;
            if (name.equals("device") && exchange.getRequestMethod().equals("POST")) {
                String report = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                Files.write(data.resolve("devices.txt"), (URLDecoder.decode(report, "UTF-8") + "\n").getBytes(StandardCharsets.UTF_8),
                        StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                body = "{\"code\":0,\"msg\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
            } else {
                Path file = Files.exists(data.resolve(name + ".json")) ? data.resolve(name + ".json") : data.resolve(name);
                if (!Files.isRegularFile(file)) {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                exchange.getResponseHeaders().set("Content-Type", String.valueOf(Files.probeContentType(file)));
                body = Files.readAllBytes(file);
            }
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.out.println("server stand-in: http://localhost:" + baseUrl.group(1) + "/, data in " + data);
    }
}
