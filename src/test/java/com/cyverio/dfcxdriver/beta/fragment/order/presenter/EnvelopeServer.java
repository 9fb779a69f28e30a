package com.cyverio.dfcxdriver.beta.fragment.order.presenter;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A local server for the presenters' tests: answers each POST with the envelope set for the end of
 * its path ({"code":20000,"msg":"","data":{}} when none is set) and keeps "path body" of each
 * request. Bodies sent with "encrypt-body" are read and answered in the app's encoded form (see
 * DriverConfig: Base64 of the JSON's UTF-8 bytes).
 */
class EnvelopeServer {
    private final HttpServer server;
    private final Map<String, String> replies = new ConcurrentHashMap<>();
    private final BlockingQueue<String> requests = new LinkedBlockingQueue<>();

    EnvelopeServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                boolean encoded = exchange.getRequestHeaders().containsKey("encrypt-body");
                String path = exchange.getRequestURI().getPath();
                String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
                requests.add(path + " " + (encoded ? decode(body) : body));
                String reply = "{\"code\":20000,\"msg\":\"\",\"data\":{}}";
                for (Map.Entry<String, String> entry : replies.entrySet()) {
                    if (path.endsWith(entry.getKey())) {
                        reply = entry.getValue();
                    }
                }
                byte[] out = (encoded ? Base64.getEncoder().encodeToString(reply.getBytes(StandardCharsets.UTF_8))
                        : reply).getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, out.length);
                exchange.getResponseBody().write(out);
                exchange.close();
            }
        });
        server.start();
    }

    String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    void reply(String pathEnd, int code, String msg, String dataJson) {
        replies.put(pathEnd, "{\"code\":" + code + ",\"msg\":\"" + msg + "\",\"data\":" + dataJson + "}");
    }

    /** The next request as "path body", waiting up to 5 s. */
    String nextRequest() throws InterruptedException {
        return requests.poll(5, TimeUnit.SECONDS);
    }

    void stop() {
        server.stop(0);
    }

    private static String decode(String body) {
        return new String(Base64.getDecoder().decode(body.trim()), StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        return out.toByteArray();
    }
}
