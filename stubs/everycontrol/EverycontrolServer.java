/*
 * Stand-in for the everycontrol server, which UpdateService and UpdateManager ask for the IR
 * library and the newest app version. Start it with
 *     java stubs/everycontrol/EverycontrolServer.java PORT [DATA_DIR]
 * and it answers on http://127.0.0.1:PORT/everycontrol/ from DATA_DIR (stubs/everycontrol/data):
 * get_NAME reads NAME.txt, whose first line is the answer to get_version and whose non-empty lines
 * are, for the others, the results of {"count":N,"results":[...]}; "{root}" in a line becomes the
 * server's root as the request reached it, so that protocol addresses work on any port.
 * protocol/FILE serves DATA_DIR/protocol/FILE.
 */
package everycontrol;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class EverycontrolServer {
    private static final String ROOT = "/everycontrol/";
    private final HttpServer server;

    public EverycontrolServer(int port, File data) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(ROOT, exchange -> answer(exchange, data));
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private static void answer(HttpExchange exchange, File data) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(ROOT.length());
        boolean protocol = name.startsWith("protocol/");
        File file = new File(data, protocol ? name : name + ".txt");
        byte[] body;
        if (name.contains("..") || !file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        } else if (protocol) {
            body = Files.readAllBytes(file.toPath());
        } else {
            String root = "http://" + exchange.getRequestHeaders().getFirst("Host") + ROOT;
            List<String> results = new ArrayList<>();
            for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
                if (!line.trim().isEmpty()) {
                    results.add(line.trim().replace("{root}", root));
                }
            }
            String text = name.equals("get_version") ? results.get(0)
                    : "{\"count\":" + results.size() + ",\"results\":[" + String.join(",", results) + "]}";
            body = text.getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        new EverycontrolServer(Integer.parseInt(args[0]), new File(args.length > 1 ? args[1] : "stubs/everycontrol/data"));
        System.out.println("everycontrol stand-in on http://127.0.0.1:" + args[0] + ROOT);
    }
}
