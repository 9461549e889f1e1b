// Stand-in (stubs/) for the app's server, which can't be had: it answers MainActivity's five calls
// from the data files beside it (data/<call>.json, and the pictures and page they name) and appends
// each device report it receives to data/devices.txt. It listens on this machine at the port of the
// app's base_url setting (src/main/res/values/strings.xml). From the project's root:
// java stubs/server/Server.java
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;

public class Server {

    public static void main(String[] args) throws Exception {
        Path data = Paths.get("stubs/server/data");
        String strings = new String(Files.readAllBytes(Paths.get("src/main/res/values/strings.xml")), "UTF-8");
        int port = Integer.parseInt(strings.replaceAll("(?s).*\"base_url\">http://localhost:(\\d+)/.*", "$1"));
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            String name = Paths.get(exchange.getRequestURI().getPath()).getFileName().toString();
            Path file = Files.exists(data.resolve(name + ".json")) ? data.resolve(name + ".json") : data.resolve(name);
            if (name.equals("device")) {
                String report = URLDecoder.decode(new String(exchange.getRequestBody().readAllBytes(), "UTF-8"), "UTF-8");
                Files.write(data.resolve("devices.txt"), (report + "\n").getBytes("UTF-8"), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                file = data.resolve("device_answer.json");
            }
            if (!Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.sendResponseHeaders(200, Files.size(file));
                try (OutputStream out = exchange.getResponseBody()) {
                    Files.copy(file, out);
                }
            }
            exchange.close();
        });
        server.start();
        System.out.println("server stand-in: http://localhost:" + port + "/");
    }
}
