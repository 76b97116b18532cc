package com.ibm.webaccessor;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A plain HTTP server on 127.0.0.1 for the tests: records each request's header lines and answers
 * the n-th connection with the n-th answer (the last one repeats), then closes it.
 */
class HttpTestServer implements AutoCloseable {
  interface Answer {
    void write(OutputStream out) throws Exception;
  }

  final List<String> requests = new CopyOnWriteArrayList<>();
  private final ServerSocket server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));

  HttpTestServer(Answer... answers) throws Exception {
    Thread thread = new Thread(() -> {
      try {
        for (int n = 0; ; n++) {
          try (Socket socket = server.accept()) {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            StringBuilder request = new StringBuilder();
            for (String line; (line = in.readLine()) != null && !line.isEmpty(); ) {
              request.append(line).append('\n');
            }
            requests.add(request.toString());
            answers[Math.min(n, answers.length - 1)].write(socket.getOutputStream());
          }
        }
      } catch (Exception closed) {
        // the test is over
      }
    });
    thread.setDaemon(true);
    thread.start();
  }

  /** An answer of a status line, a Content-Length of length and the body's bytes. */
  static Answer answer(String status, int length, byte[] body) {
    return out -> {
      out.write(("HTTP/1.1 " + status + "\r\nContent-Length: " + length + "\r\n\r\n").getBytes());
      out.write(body);
      out.flush();
    };
  }

  String url(String path) {
    return "http://127.0.0.1:" + server.getLocalPort() + path;
  }

  public void close() throws Exception {
    server.close();
  }
}
