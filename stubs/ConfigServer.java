// Stand-in for the app's config server: on localhost:8787 (server_url) it serves /homeConfig from
// stubs/homeConfig.json and a page for each policy path. Start it from the project folder.
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class ConfigServer {
    public static void main(String[] args) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8787), 0);
        server.createContext("/", ex -> {
            String page = ex.getRequestURI().getPath().substring(1), app = "", body;
            if (page.equals("homeConfig")) {
                try {
                    body = "{\"code\":0,\"msg\":\"\",\"data\":" + Files.readString(Path.of("stubs/homeConfig.json")) + "}";
                } catch (IOException e) {
                    body = "{\"code\":1,\"msg\":\"配置读取失败\"}";
                }
            } else {
                for (String param : String.valueOf(ex.getRequestURI().getRawQuery()).split("&")) {
                    if (param.startsWith("app=")) {
                        app = URLDecoder.decode(param.substring(4), StandardCharsets.UTF_8).replace("<", "&lt;");
                    }
                }
                body = "<html><meta charset=\"utf-8\"><title>" + page + "</title><h1>" + page + "</h1><p>" + app + "</p></html>";
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        server.start();
    }
}
