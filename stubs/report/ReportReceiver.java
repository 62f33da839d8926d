/*
 * Stand-in for the install report server (https://api.example/tchhh/, not to be had here): a
 * small local receiver that answers POST /tchhh/ and prints what it got.
 * Run: java stubs/report/ReportReceiver.java [port]   (default 8099, on 127.0.0.1)
 */
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class ReportReceiver {
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8099;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/tchhh/", exchange -> {
            int status = "POST".equals(exchange.getRequestMethod()) ? 200 : 405;
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            System.out.println("report: query=" + exchange.getRequestURI().getRawQuery()
                    + " pkg=" + exchange.getRequestHeaders().getFirst("pkg")
                    + " locale=" + exchange.getRequestHeaders().getFirst("locale")
                    + " body=" + body);
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
        System.out.println("report receiver on http://127.0.0.1:" + port + "/tchhh/");
    }
}
