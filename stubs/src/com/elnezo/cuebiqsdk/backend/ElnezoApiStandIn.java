/*
 * Stand-in for the location-data SDK's web API (com.elnezo.cuebiqsdk, whose server cannot be had):
 * a small HTTP server on this machine that the SDK reaches through its setting
 * ElnezoSDKImpl.setApiBaseUrl(getUrl()). It answers the "echo" call the way the API does, with the
 * caller's IP address as the server sees it; other calls are not served (404).
 */
package com.elnezo.cuebiqsdk.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** The SDK's web API on a free port of this machine, started once per process. */
public final class ElnezoApiStandIn {

    private static ElnezoApiStandIn running;

    private final HttpServer server;

    private ElnezoApiStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::answer);
        server.start();
    }

    public static synchronized ElnezoApiStandIn start() throws IOException {
        if (running == null) {
            running = new ElnezoApiStandIn();
        }
        return running;
    }

    /** @return the base address to give ElnezoSDKImpl.setApiBaseUrl */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void answer(HttpExchange exchange) throws IOException {
        byte[] response = new byte[0];
        int status = 404;
        if (exchange.getRequestURI().getPath().endsWith("/echo")) {
            status = 200;
            response = ("{\"ipAddr\":\"" + exchange.getRemoteAddress().getAddress().getHostAddress()
                    + "\"}").getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(status, response.length == 0 ? -1 : response.length);
        OutputStream out = exchange.getResponseBody();
        out.write(response);
        out.close();
    }
}
