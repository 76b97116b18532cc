/*
 * Checks EasyNetworking over HTTP against HttpTestServer, whose scripted answers let each test
 * force one case: a full file, a login requirement, a missing file, a cut body, a garbage reply or
 * a slow endless stream. Each test builds a bean with bean, attaches a Recorder and triggers the
 * action. It usually waits for TriggerNextAction before comparing the recorded callback names, the
 * property changes and the raw request headers the server logged. callbacks separates the two
 * kinds of recorded entries. A few tests need no server: bad inputs, an unresolvable host and a
 * port with nothing listening.
 */
package com.ibm.webaccessor;

import static com.ibm.webaccessor.HttpTestServer.answer;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import org.junit.Test;

public class EasyNetworkingHttpTest {
  /**
   * 1024 bytes cycling through a to z, so FILE[0] is 'a', FILE[25] is 'z' and FILE[26] is 'a'
   * again; the FTP test compares against it as well.
   */
  static final byte[] FILE = new byte[1024];

  static {
    for (int i = 0; i < FILE.length; i++) {
      FILE[i] = (byte) ('a' + i % 26);
    }
  }

  static EasyNetworking bean(String url, int retries) {
    EasyNetworking bean = new EasyNetworking();
    bean.setInputURL(url);
    bean.setNumberOfRetries(retries);
    return bean;
  }

  /** The callbacks without the property changes. */
  static List<String> callbacks(List<String> events) {
    List<String> out = new ArrayList<>();
    for (String e : events) {
      // Recorder writes property changes as name=value and callback names contain no '=', so
      // "currentBytesTransferred=1024" is dropped while "onConnecting" is kept.
      if (!e.contains("=")) {
        out.add(e);
      }
    }
    return out;
  }

  @Test
  public void downloadsAFileWithItsEventsAndByteCounts() throws Exception {
    try (HttpTestServer server = new HttpTestServer(answer("200 OK", 1024, FILE))) {
      // The query string must reach the request line unchanged, as asserted below.
      EasyNetworking bean = bean(server.url("/dir/file.txt?x=1"), 0);
      Recorder recorder = new Recorder(bean);
      bean.triggerAction();

      List<String> events = recorder.awaitNext();
      assertEquals(Arrays.asList("onConnecting", "onConnectionEstablished", "onRequestingData",
          "onDataRequested", "onReceivingData", "onDataReceived", "triggerNextAction"),
          callbacks(events));
      // Byte arrays are recorded by their length, so resultDataAsBytes=1024 means the whole file
      // was published.
      assertTrue(events.contains("resultBytesToTransfer=1024"));
      assertTrue(events.contains("currentBytesTransferred=1024"));
      assertTrue(events.contains("resultDataAsBytes=1024"));
      assertArrayEquals(FILE, bean.getResultDataAsBytes());
      assertEquals(new String(FILE), bean.getResultDataAsString());
      assertEquals(1024, bean.getResultBytesToTransfer());
      String request = server.requests.get(0);
      // The server joins header lines with \n. These checks expect HTTP/1.0, a Range from byte 0
      // on a fresh download and a Host header without the port.
      assertTrue(request, request.startsWith("GET /dir/file.txt?x=1 HTTP/1.0\n"));
      assertTrue(request, request.contains("Range: bytes=0-\nHost: 127.0.0.1\n"));
      assertFalse(request, request.contains("Authorization"));
    }
  }

  @Test
  public void sendsBasicAuthorizationFromTheUrlOrTheFields() throws Exception {
    try (HttpTestServer server = new HttpTestServer(answer("200 OK", 3, "abc".getBytes()))) {
      // "user:pw" ends on one byte, "u1:pw" on two, "abc:def" on a whole group of three
      EasyNetworking fromUrl = bean(server.url("/f").replace("//", "//user:pw@"), 0);
      EasyNetworking fromFields = bean(server.url("/f"), 0);
      fromFields.setInputUserID("u1");
      fromFields.setInputPassword("pw");
      // Credentials are set both in the URL and in the fields, and the expected header below uses
      // the ones from the URL.
      EasyNetworking urlWins = bean(server.url("/f").replace("//", "//abc:def@"), 0);
      urlWins.setInputUserID("u1");
      urlWins.setInputPassword("pw");
      // Each bean is awaited before the next one starts, so request i in the server log belongs to
      // bean i.
      for (EasyNetworking bean : new EasyNetworking[] {fromUrl, fromFields, urlWins}) {
        Recorder recorder = new Recorder(bean);
        bean.triggerAction();
        recorder.awaitNext();
      }
      for (String[] expected : new String[][] {{"0", "user:pw"}, {"1", "u1:pw"}, {"2", "abc:def"}}) {
        assertTrue(server.requests.get(Integer.parseInt(expected[0])).contains("Authorization: Basic "
            + Base64.getEncoder().encodeToString(expected[1].getBytes()) + "\n"));
      }
    }
  }

  @Test
  public void unauthorizedEndsWithoutRetry() throws Exception {
    // Every connection gets 401, with or without credentials.
    try (HttpTestServer server = new HttpTestServer(answer("401 Unauthorized", 0, new byte[0]))) {
      EasyNetworking anonymous = bean(server.url("/f"), 0);
      Recorder required = new Recorder(anonymous);
      anonymous.triggerAction();
      assertEquals(Arrays.asList("onConnecting", "onConnectionEstablished", "onRequestingData",
          "onDataRequested", "onAuthorizationIsRequired", "triggerNextAction"),
          callbacks(required.awaitNext()));

      EasyNetworking withLogin = bean(server.url("/f").replace("//", "//user:bad@"), 0);
      Recorder failed = new Recorder(withLogin);
      withLogin.triggerAction();
      // When credentials were sent, the same 401 is reported as onAuthorizationFailed instead of
      // onAuthorizationIsRequired.
      assertTrue(callbacks(failed.awaitNext()).contains("onAuthorizationFailed"));
      assertEquals(0, failed.count("onDoingRetry"));
      // Two beans and two requests in all, so neither 401 led to another request.
      assertEquals(2, server.requests.size());
    }
  }

  @Test
  public void missingFileEndsWithoutRetry() throws Exception {
    try (HttpTestServer server = new HttpTestServer(answer("404 Not Found", 0, new byte[0]))) {
      EasyNetworking bean = bean(server.url("/missing.txt"), 0);
      Recorder recorder = new Recorder(bean);
      bean.triggerAction();
      assertEquals(Arrays.asList("onConnecting", "onConnectionEstablished", "onRequestingData",
          "onDataRequested", "onFileNotFound", "triggerNextAction"),
          callbacks(recorder.awaitNext()));
      // Exactly one request: the 404 was not followed by another attempt.
      assertEquals(1, server.requests.size());
    }
  }

  @Test
  public void resumesABrokenTransferWithARange() throws Exception {
    // The first answer promises 1024 bytes but sends only 400 and closes. The second serves the
    // remaining 1024 - 400 = 624 bytes as partial content.
    try (HttpTestServer server = new HttpTestServer(
        answer("200 OK", 1024, Arrays.copyOf(FILE, 400)),
        answer("206 Partial Content", 624, Arrays.copyOfRange(FILE, 400, 1024)))) {
      EasyNetworking bean = bean(server.url("/f.bin"), 0);
      Recorder recorder = new Recorder(bean);
      bean.triggerAction();
      recorder.awaitNext();

      // The resume request asks for data from byte 400, the count already held.
      assertTrue(server.requests.get(1), server.requests.get(1).contains("Range: bytes=400-\n"));
      assertEquals(2, server.requests.size());
      // The two pieces end in a single onDataReceived with the whole file.
      assertEquals(1, recorder.count("onDataReceived"));
      assertArrayEquals(FILE, bean.getResultDataAsBytes());
      assertEquals(1024, bean.getResultBytesToTransfer());
    }
  }

  @Test
  public void inputErrorsReachIOErrorAndActionErrorListeners() throws Exception {
    // Three beans that fail in the precondition: an empty URL, a URL whose port is not a number,
    // and a retry count that the getter reports as -1.
    EasyNetworking empty = bean("", 0);
    EasyNetworking malformed = bean("http://127.0.0.1:port/f", 0);
    // The getter is overridden because setNumberOfRetries refuses negative values, as the end of
    // the test shows.
    EasyNetworking negative = new EasyNetworking() {
      public int getNumberOfRetries() {
        return -1;
      }
    };
    negative.setInputURL("http://127.0.0.1/f");
    String[] expected = {"errorInputURL", "errorInputURL", "errorNumberOfRetries"};
    EasyNetworking[] beans = {empty, malformed, negative};
    for (int i = 0; i < beans.length; i++) {
      Recorder recorder = new Recorder(beans[i]);
      List<Object> second = new ArrayList<>();
      beans[i].addActionErrorListener(e -> second.add(e));
      beans[i].triggerAction();
      // No await is needed because precondition errors are reported while triggerAction runs. The
      // recorded list has no triggerNextAction, only the IO error followed by errorOccured.
      assertEquals(Arrays.asList(expected[i], "errorOccured"), recorder.events);
      // A second action error listener receives the same error exactly once.
      assertEquals(1, second.size());
    }

    EasyNetworking retries = bean("http://127.0.0.1/f", 3);
    Recorder recorder = new Recorder(retries);
    // The setter rejects -1 with errorNumberOfRetries and keeps the earlier value of 3, without
    // running any action.
    retries.setNumberOfRetries(-1);
    assertEquals(Arrays.asList("errorNumberOfRetries"), recorder.events);
    assertEquals(3, retries.getNumberOfRetries());
  }

  @Test
  public void unknownHostEndsAtOnce() throws Exception {
    // The .invalid top-level domain is reserved and never resolves, so the host lookup fails.
    EasyNetworking bean = bean("http://unknown.invalid/f", 0);
    Recorder recorder = new Recorder(bean);
    bean.triggerAction();
    assertEquals(Arrays.asList("onConnecting", "onUnknownHost", "triggerNextAction"),
        callbacks(recorder.awaitNext()));
  }

  @Test
  public void refusedConnectionIsRetriedThenGivesUp() throws Exception {
    int port;
    // Binding a socket and then closing it yields a port with nothing listening, so every connect
    // is refused.
    try (ServerSocket closed = new ServerSocket(0)) {
      port = closed.getLocalPort();
    }
    EasyNetworking bean = bean("http://127.0.0.1:" + port + "/f", 2);
    Recorder recorder = new Recorder(bean);
    bean.triggerAction();
    // With 2 retries the test expects two connection attempts separated by one onDoingRetry, and
    // no third try.
    assertEquals(Arrays.asList("onConnecting", "onConnectionRefused", "onDoingRetry",
        "onConnecting", "onConnectionRefused", "triggerNextAction"),
        callbacks(recorder.awaitNext()));
    // No byte array was ever published, so published stays null.
    assertEquals(null, recorder.published);
  }

  @Test
  public void otherFailuresAreReportedAndRetried() throws Exception {
    try (HttpTestServer server = new HttpTestServer(
        out -> out.write("garbage\r\n\r\n".getBytes()), answer("200 OK", 1024, FILE))) {
      EasyNetworking bean = bean(server.url("/f"), 2);
      Recorder recorder = new Recorder(bean);
      bean.triggerAction();
      List<String> events = callbacks(recorder.awaitNext());
      // onDoingRetry must come directly after onIOError.
      assertEquals(events.indexOf("onIOError") + 1, events.indexOf("onDoingRetry"));
      assertTrue(events.contains("onDataReceived"));
      assertArrayEquals(FILE, bean.getResultDataAsBytes());
    }
  }

  @Test
  public void breakActionPublishesTheDataHeldSoFar() throws Exception {
    // Announces 1,000,000 bytes but sends 500 chunks of the first 100 bytes of FILE, one every 20
    // ms, which is 50,000 bytes over about ten seconds. So the download cannot finish before
    // breakAction.
    try (HttpTestServer server = new HttpTestServer(out -> {
      out.write("HTTP/1.1 200 OK\r\nContent-Length: 1000000\r\n\r\n".getBytes());
      for (int i = 0; i < 500; i++) {
        out.write(FILE, 0, 100);
        out.flush();
        Thread.sleep(20);
      }
    })) {
      EasyNetworking bean = bean(server.url("/big"), 0);
      Recorder recorder = new Recorder(bean);
      bean.triggerAction();
      // Polls every 10 ms, for at most about five seconds, until at least 300 bytes have arrived.
      for (int i = 0; i < 500 && bean.getCurrentBytesTransferred() < 300; i++) {
        Thread.sleep(10);
      }
      bean.breakAction();
      recorder.awaitNext();

      // The published array must hold at least the 300 bytes already seen and less than the
      // announced length.
      assertTrue(recorder.published.length >= 300 && recorder.published.length < 1000000);
      assertEquals(0, recorder.count("onDataReceived"));
      for (int i = 0; i < recorder.published.length; i++) {
        // Each chunk repeats FILE[0..99], so byte i of the stream is FILE[i % 100]; for example,
        // byte 130 is FILE[30], which is 'e'.
        assertEquals(FILE[i % 100], recorder.published[i]);
      }
    }
  }

  @Test
  public void clearRetrievedDataEmptiesDataAndCounts() throws Exception {
    try (HttpTestServer server = new HttpTestServer(answer("200 OK", 1024, FILE))) {
      EasyNetworking bean = bean(server.url("/f"), 0);
      Recorder recorder = new Recorder(bean);
      bean.triggerAction();
      recorder.awaitNext();
      // Drops the download's events so that only those caused by clearRetrievedData remain.
      recorder.events.clear();

      bean.clearRetrievedData();
      // Exactly these two property changes must be recorded, in this order.
      assertEquals(Arrays.asList("currentBytesTransferred=0", "resultBytesToTransfer=0"),
          recorder.events);
      assertEquals(0, bean.getResultDataAsBytes().length);
      assertEquals(0, bean.getCurrentBytesTransferred());
      assertEquals(0, bean.getResultBytesToTransfer());
    }
  }

  @Test
  public void triggerActionFetchesTheArgumentsBeforeThePrecondition() throws Exception {
    try (HttpTestServer server = new HttpTestServer(answer("200 OK", 1024, FILE))) {
      EasyNetworking bean = bean("", 0);
      // The URL is empty until this listener runs. The download succeeds only because
      // fireFetchArguments runs before the precondition checks the URL.
      bean.addFetchArgumentsListener(e -> ((EasyNetworking) e.getSource()).setInputURL(server.url("/f")));
      Recorder recorder = new Recorder(bean);
      bean.triggerAction();
      assertTrue(recorder.awaitNext().contains("onDataReceived"));
      assertArrayEquals(FILE, bean.getResultDataAsBytes());
    }
  }
}
