/*
 * Splits a URL string into protocol, credentials, host, port, path, filename, anchor and query by
 * cutting pieces off the string in a fixed order: scheme, query, path with filename and anchor,
 * then credentials and port, leaving the host. Each step parses what earlier steps left, so the
 * order matters. Unset parts keep their defaults: protocol http, port 80 (21 for ftp without an
 * explicit port), empty strings elsewhere. Any exception thrown while parsing becomes a
 * MalformedURLException.
 */
package com.ibm.webaccessor.support;

import java.io.Serializable;
import java.net.MalformedURLException;

public class ParsedURL implements Serializable {
  protected String protocol = "http";
  protected String host     = new String();
  protected String path     = new String();
  protected String filename = new String();
  protected String anchor   = new String();
  protected String query    = new String();
  protected String username = new String();
  protected String password = new String();

  protected int    port     = 80;

  public ParsedURL(String s) throws MalformedURLException {
    try {
      // scheme
      int index = s.indexOf("://");

      if (index != -1) {
        protocol = s.substring(0, index);
        s = s.substring(index + 3);
      }

      // query
      index = s.indexOf('?');

      if (index != -1) {
        query = s.substring(index + 1);
        s = s.substring(0, index);
      }

      // path
      index = s.lastIndexOf('/');

      // Example: after scheme and query are cut, "a.b/x/y.html#top" gives filename "y.html",
      // anchor "top", path "/x/" and leaves "a.b" as host.
      if (index != -1) {
        int startPath = s.indexOf('/');
        
        // A trailing slash leaves filename and anchor empty, and everything from the first slash
        // becomes the path.
        if (index != (s.length() - 1)) {
          index = s.indexOf('#');
          if (index != -1) {
            filename = s.substring(s.lastIndexOf('/') + 1,
                                 index);
            anchor = s.substring(index + 1, s.length());
          }
          else {
            filename = s.substring(s.lastIndexOf('/') + 1, s.length());
          }

          s = s.substring(0, s.lastIndexOf('/') + 1);
        }

        this.path = s.substring(startPath);
        s = s.substring(0, startPath);
      }
      else {        
        // With no slash at all, the path defaults to "/".
        path = "/";
      }

      // username & password
      index = s.indexOf('@');

      if (index == -1) {
        // port & host
        int index1 = s.indexOf(':');
        if (index1 != -1) {
          // Non-numeric port text makes parseInt throw, which the catch turns into
          // MalformedURLException.
          port = Integer.parseInt(s.substring(index1 + 1));
          s = s.substring(0, index1);       
        }
        else {
          port = (protocol.equalsIgnoreCase("ftp") ? 21 : port);
        }

        host = s;
      }
      else {
        int index1 = s.indexOf(':');
        // A colon before '@' splits username from password; otherwise everything before '@' is the
        // username.
        if (index1 != -1 && index1 < index) {
          password = s.substring(index1 + 1, index);
      
          username = s.substring(0, index1);
        }
        else {
          username = s.substring(0, index);
        }

        // port
        index1 = s.indexOf(':', index);

        if (index1 != -1) {
          port = Integer.parseInt(s.substring(index1 + 1));
          s = s.substring(0, index1);
        }
        else {
          port = (protocol.equalsIgnoreCase("ftp") ? 21 : port);
        }

        host = s.substring(index + 1);
      }
    }
    catch (Throwable t) {
      throw new MalformedURLException();
    }
  }

  public String getAnchor() {
    return anchor;
  }

  public String getFilename() {
    return filename;
  }

  public String getHost() {
    return host;
  }

  public String getPassword() {
    return password;
  }

  public String getPath() {
    return path;
  }

  public int getPort() {
    return port;
  }

  public String getProtocol() {
    return protocol;
  }

  public String getQuery() {
    return query;
  }

  public String getUsername() {
    return username;
  }
}
