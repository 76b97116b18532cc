/*
 * Runs EasyNetworking against an embedded Apache FtpServer to check FTP downloads, missing paths
 * and resumed transfers. startServer builds a temporary home in which pub/f.txt holds the shared
 * 1024-byte FILE. It also creates two users and installs an ftplet that logs each command line
 * into commands, which clear empties before every test. Each test builds a bean through bean,
 * starts it and waits with a Recorder for TriggerNextAction before checking events, data and the
 * command log. Setting cut makes the ftplet break the next RETR, so the resume path can be tested.
 */
package com.ibm.webaccessor;

import static com.ibm.webaccessor.EasyNetworkingHttpTest.FILE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.DefaultFtpReply;
import org.apache.ftpserver.ftplet.DefaultFtplet;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.FtpRequest;
import org.apache.ftpserver.ftplet.FtpSession;
import org.apache.ftpserver.ftplet.FtpletResult;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.ConcurrentLoginPermission;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** Downloads from Apache FtpServer on 127.0.0.1, which serves pub/f.txt. */
public class EasyNetworkingFtpTest {
  static FtpServer server;
  static int port;
  /** The command lines the server received. */
  static final List<String> commands = new CopyOnWriteArrayList<>();
  /** When set, the next RETR sends 400 bytes and breaks off with 426. */
  static volatile boolean cut;

  @BeforeClass
  public static void startServer() throws Exception {
    Path home = Files.createTempDirectory("ftp");
    Files.createDirectory(home.resolve("pub"));
    Files.write(home.resolve("pub/f.txt"), FILE);

    FtpServerFactory factory = new FtpServerFactory();
    ListenerFactory listener = new ListenerFactory();
    listener.setServerAddress("127.0.0.1");
    // Port 0 lets the system choose a free port; it is read into port after the server starts.
    listener.setPort(0);
    factory.addListener("default", listener.createListener());
    // Both users share the temporary home, so either login sees pub/f.txt.
    for (String[] login : new String[][] {{"anonymous", null}, {"alice", "secret"}}) {
      BaseUser user = new BaseUser();
      user.setName(login[0]);
      user.setPassword(login[1]);
      user.setHomeDirectory(home.toString());
      // Allows up to 10 concurrent logins per user and 10 per IP address.
      user.setAuthorities(Collections.singletonList(new ConcurrentLoginPermission(10, 10)));
      factory.getUserManager().save(user);
    }
    factory.getFtplets().put("record", new DefaultFtplet() {
      public FtpletResult beforeCommand(FtpSession session, FtpRequest request)
          throws FtpException, IOException {
        commands.add(request.getRequestLine());
        // Every command is logged, but only a RETR while cut is set is handled here; all other
        // commands go on to the server's normal handling.
        if (!request.getCommand().equals("RETR") || !cut) {
          return FtpletResult.DEFAULT;
        }
        // Reset before anything is sent, so the retried RETR gets the normal full reply.
        cut = false;
        session.write(new DefaultFtpReply(150, "Sending"));
        try {
          // Sends the first 400 bytes of FILE over the data connection, closes it and replies 426,
          // so the client sees a transfer broken after 400 bytes.
          session.getDataConnection().openConnection()
              .transferToClient(session, new ByteArrayInputStream(FILE, 0, 400));
        } catch (Exception e) {
          throw new IOException(e);
        }
        session.getDataConnection().closeDataConnection();
        session.write(new DefaultFtpReply(426, "Transfer broken"));
        // SKIP stops the server from also running its own RETR for this request.
        return FtpletResult.SKIP;
      }
    });
    server = factory.createServer();
    server.start();
    port = factory.getListener("default").getPort();
  }

  @AfterClass
  public static void stopServer() {
    server.stop();
  }

  @Before
  public void clear() {
    commands.clear();
  }

  static EasyNetworking bean(String path) {
    return EasyNetworkingHttpTest.bean("ftp://" + path.replace("HOST", "127.0.0.1:" + port), 0);
  }

  @Test
  public void downloadsInActiveModeAnonymouslyOrWithALogin() throws Exception {
    EasyNetworking anonymous = bean("HOST/pub/f.txt");
    Recorder recorder = new Recorder(anonymous);
    anonymous.triggerAction();
    assertTrue(recorder.awaitNext().contains("onDataReceived"));
    assertArrayEquals(FILE, anonymous.getResultDataAsBytes());
    assertEquals(1024, anonymous.getResultBytesToTransfer());
    // The eighth logged command is PORT, which shows the bean uses active mode. Its address and
    // port numbers change on every run, so the line is taken from the log and checked only for its
    // 127,0,0,1 prefix.
    String port = commands.get(7);
    assertTrue(port, port.startsWith("PORT 127,0,0,1,"));
    assertEquals(Arrays.asList("USER anonymous", "PASS default@default.com", "PWD", "CWD /pub/",
        "REST 100", "REST 0", "SIZE f.txt", port, "TYPE I", "RETR f.txt"), commands);

    commands.clear();
    EasyNetworking login = bean("alice:secret@HOST/pub/f.txt");
    recorder = new Recorder(login);
    login.triggerAction();
    assertTrue(recorder.awaitNext().contains("onDataReceived"));
    assertArrayEquals(FILE, login.getResultDataAsBytes());
    // For the second bean only the login is checked; user and password come from the user part of
    // the URL.
    assertEquals(Arrays.asList("USER alice", "PASS secret"), commands.subList(0, 2));
  }

  @Test
  public void missingFileOrFolderEndsWithoutRetry() throws Exception {
    // A missing file and a missing folder must both be reported as not found.
    for (String url : new String[] {"HOST/pub/missing.txt", "HOST/nothere/f.txt"}) {
      EasyNetworking bean = bean(url);
      Recorder recorder = new Recorder(bean);
      bean.triggerAction();
      recorder.awaitNext();
      assertEquals(1, recorder.count("onFileNotFound"));
      assertEquals(0, recorder.count("onDoingRetry"));
      assertEquals(0, recorder.count("onDataReceived"));
    }
  }

  @Test
  public void resumesABrokenTransferWithRest() throws Exception {
    // Makes the first RETR stop after 400 bytes.
    cut = true;
    EasyNetworking bean = bean("HOST/pub/f.txt");
    Recorder recorder = new Recorder(bean);
    bean.triggerAction();
    recorder.awaitNext();
    // bean sets zero retries, yet the test expects exactly one onDoingRetry after the broken
    // transfer and then one complete result.
    assertEquals(1, recorder.count("onDoingRetry"));
    assertEquals(1, recorder.count("onDataReceived"));
    assertArrayEquals(FILE, bean.getResultDataAsBytes());
    // The command just before the last RETR must ask the server to restart at byte 400, where the
    // cut transfer ended.
    assertEquals("REST 400", commands.get(commands.lastIndexOf("RETR f.txt") - 1));
  }
}
