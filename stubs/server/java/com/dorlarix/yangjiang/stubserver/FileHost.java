// Stand-in of the app's backend (the real server can't be had): the file host, which serves the
// uploaded and seeded files (/files/...) with its header names written as given.
package com.dorlarix.yangjiang.stubserver;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;

/**
 * One request per connection over a plain socket, answered by the stand-in's routes and closed.
 * The JDK's HttpServer writes its header names in its own case ("Content-length"), and Aria, which
 * downloads the station's documents, looks "Content-Length" up case-sensitively; this host writes
 * "Content-Length", so a download finishes.
 */
final class FileHost {

    interface Answer {
        StubReply answer(String method, URI uri, Map<String, String> headers, byte[] body);
    }

    private final ServerSocket socket;
    private final Answer answer;

    FileHost(ExecutorService executor, Answer answer) throws IOException {
        this.socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        this.answer = answer;
        executor.execute(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    executor.execute(() -> serve(client));
                } catch (IOException | RuntimeException e) {
                    // closed, or the executor stopped
                }
            }
        });
    }

    int port() {
        return socket.getLocalPort();
    }

    void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
    }

    private void serve(Socket client) {
        try (Socket connection = client) {
            InputStream in = new BufferedInputStream(connection.getInputStream());
            String[] request = line(in).split(" ");
            Map<String, String> headers = new LinkedHashMap<>();
            for (String header = line(in); !header.isEmpty(); header = line(in)) {
                int colon = header.indexOf(':');
                if (colon > 0) {
                    headers.put(header.substring(0, colon).trim().toLowerCase(), header.substring(colon + 1).trim());
                }
            }
            byte[] body = in.readNBytes(Integer.parseInt(headers.getOrDefault("content-length", "0")));
            StubReply reply = answer.answer(request[0].toUpperCase(), URI.create(request[1]), headers, body);
            boolean head = "HEAD".equalsIgnoreCase(request[0]);
            StringBuilder out = new StringBuilder("HTTP/1.1 " + reply.status() + " " + (reply.status() < 400 ? "OK" : "Error") + "\r\n");
            out.append("Content-Type: ").append(reply.contentType()).append("\r\n");
            for (Map.Entry<String, String> header : reply.headers().entrySet()) {
                out.append(header.getKey()).append(": ").append(header.getValue()).append("\r\n");
            }
            out.append("Content-Length: ").append(reply.body().length).append("\r\nConnection: close\r\n\r\n");
            OutputStream stream = connection.getOutputStream();
            stream.write(out.toString().getBytes(StandardCharsets.UTF_8));
            if (!head) {
                stream.write(reply.body());
            }
            stream.flush();
        } catch (IOException | RuntimeException e) {
            // the client went away, or sent no request
        }
    }

    private static String line(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != -1 && b != '\n'; b = in.read()) {
            if (b != '\r') {
                line.write(b);
            }
        }
        return line.toString(StandardCharsets.ISO_8859_1);
    }
}
