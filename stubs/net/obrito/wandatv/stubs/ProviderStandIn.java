/*
 * Unlike the real services, which the app reaches over https, this answers plain HTTP on the
 * loopback address from fixed files; route() rewrites the app's https URL to http on the port the
 * newest constructor stored in the wandatv.standin.port property, keeping path and query.
 */
package net.obrito.wandatv.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the channel provider's and the ad service's servers, which can't be had here: an
 * HTTP server on 127.0.0.1 that serves the files of the folder it is given.
 * GET /api/wandatv/channels answers channels.json, GET /api/anuncios?distrito=D answers
 * anuncios-D.json, and a missing file or any other path gets 404.
 * It also routes the JVM's https requests for provider.example and ads-service.example, the hosts
 * the app names, to the stand-in started last; requests to any other host fail.
 */
public final class ProviderStandIn {
    public final Path folder;
    public final HttpServer server;
    // The URIs asked for, in order
    public final List<URI> requests = new CopyOnWriteArrayList<>();

    public ProviderStandIn(Path folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::answer);
        server.start();
        System.setProperty("wandatv.standin.port", String.valueOf(server.getAddress().getPort()));
        route();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        requests.add(uri);
        String file = null;
        if (uri.getPath().equals("/api/wandatv/channels")) {
            file = "channels.json";
        } else if (uri.getPath().equals("/api/anuncios") && uri.getRawQuery() != null) {
            for (String parameter : uri.getRawQuery().split("&")) {
                if (parameter.startsWith("distrito=")) {
                    file = "anuncios-" + URLDecoder.decode(parameter.substring(9), StandardCharsets.UTF_8) + ".json";
                }
            }
        }
        Path source = file == null ? null : folder.resolve(file);
        boolean found = source != null && Files.isRegularFile(source);
        byte[] body = found ? Files.readAllBytes(source) : "No existe".getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", found ? "application/json; charset=utf-8" : "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(found ? 200 : 404, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // The JVM takes one handler factory, so the first start sets it and later ones reuse it
    private static void route() {
        try {
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) throws IOException {
                    if (!url.getHost().equals("provider.example") && !url.getHost().equals("ads-service.example")) {
                        throw new IOException("No network here for " + url.getHost());
                    }
                    int port = Integer.getInteger("wandatv.standin.port");
                    return new URL("http", InetAddress.getLoopbackAddress().getHostAddress(), port, url.getFile()).openConnection();
                }
            });
        } catch (Error alreadySet) {
            // Set by an earlier start; it reads the port of the newest one
        }
    }
}
