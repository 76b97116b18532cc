/*
 * SAX error handler that prints parse warnings, errors and fatal errors to standard error, with
 * the file and line and column, but only while the static debug flag is on. The flag is set once,
 * when the class loads.
 */
package fr.fenlevo.koala.xml.parser;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class DefaultErrorHandler implements ErrorHandler {

  public static boolean KoalaDebug = false;

  static {
    try {
      // Boolean.getBoolean reads a system property, so -Derror=true or -Ddebug=true turns
      // reporting on; a SecurityException leaves it false.
      KoalaDebug = Boolean.getBoolean("error") || Boolean.getBoolean("debug");
    } catch (Exception e) {
    }
  }

  public void warning(SAXParseException e) throws SAXException {
    if (KoalaDebug) {
      System.err.println("Warning in file : " + e.getSystemId());
      System.err.println("Line : " + e.getLineNumber() + " Column : " + e.getColumnNumber());
      e.printStackTrace();
    }
  }

  public void error(SAXParseException e) throws SAXException {
    if (KoalaDebug) {
      System.err.println("Error in file : " + e.getSystemId());
      System.err.println("Line : " + e.getLineNumber() + " Column : " + e.getColumnNumber());
      // Only the message is printed, and nothing is thrown, so parsing goes on.
      System.err.println(e.getMessage());
    }
  }

  public void fatalError(SAXParseException e) throws SAXException {
    if (KoalaDebug) {
      System.err.println("Fatal Error in file : " + e.getSystemId());
      System.err.println("Line : " + e.getLineNumber() + " Column : " + e.getColumnNumber());
      e.printStackTrace();
      // The parser stops and its caller gets the error, as without debug mode.
      throw e;
    }
  }

}
