// Stand-in for the studio webservice: serves the given songs at /studio ({server} is its address) and stubs/ files.
package com.fentaro;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

public class StudioServer {

    public static HttpServer start(String songs) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String address = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", exchange -> {
            Path file = Path.of("stubs", exchange.getRequestURI().getPath());
            byte[] body = file.equals(Path.of("stubs/studio")) ? songs.replace("{server}", address).getBytes("UTF-8")
                    : Files.isRegularFile(file) ? Files.readAllBytes(file) : new byte[0];
            exchange.sendResponseHeaders(body.length > 0 ? 200 : 404, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("studio.url", address + "/studio");
        return server;
    }
}
