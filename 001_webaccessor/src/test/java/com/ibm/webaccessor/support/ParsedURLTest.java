/*
 * Checks how ParsedURL splits a URL into its parts and picks the port. parts joins every getter's
 * result with '|', and String.join would print a null as "null". So an absent part showing as an
 * empty field means the getter returned an empty string.
 */
package com.ibm.webaccessor.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.net.MalformedURLException;

import org.junit.Test;

public class ParsedURLTest {
  static String parts(String url) throws MalformedURLException {
    ParsedURL u = new ParsedURL(url);
    return String.join("|", u.getProtocol(), u.getUsername(), u.getPassword(), u.getHost(),
        String.valueOf(u.getPort()), u.getPath(), u.getFilename(), u.getAnchor(), u.getQuery());
  }

  @Test
  public void splitsEveryPart() throws Exception {
    // The anchor comes before the query here: #top gives the anchor top, and the rest gives the
    // query x=1&y=2.
    assertEquals("http|user|pw|example.org|8080|/a/b/|f.html|top|x=1&y=2",
        parts("http://user:pw@example.org:8080/a/b/f.html#top?x=1&y=2"));
    assertEquals("http|||example.org|80|/dir/|||", parts("http://example.org/dir/"));
    // A URL with no path gets / as its path, and a user without a colon gets an empty password.
    assertEquals("ftp|anonymous||h|21|/|||", parts("ftp://anonymous@h"));
  }

  @Test
  public void defaultPortIs21ForFtpAnd80OtherwiseWithOrWithoutCredentials() throws Exception {
    assertEquals(21, new ParsedURL("ftp://host/pub/f.txt").getPort());
    assertEquals(21, new ParsedURL("ftp://user:pw@host/pub/f.txt").getPort());
    assertEquals(80, new ParsedURL("http://host/f.txt").getPort());
    assertEquals(80, new ParsedURL("http://user:pw@host/f.txt").getPort());
    assertEquals(2121, new ParsedURL("ftp://user:pw@host:2121/f.txt").getPort());
  }

  @Test
  public void aBadPortIsMalformed() {
    // A port that is not a number, or an empty port after the colon, must be rejected.
    for (String url : new String[] {"http://host:port/f", "ftp://u:p@host:/f"}) {
      try {
        new ParsedURL(url);
        fail(url);
      } catch (MalformedURLException expected) {
      }
    }
  }
}
