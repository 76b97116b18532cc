/*
 * Carries an error notice: the source, an optional exception and an integer message code, which
 * the one- and two-argument constructors set to zero. getMessage returns the exception's message,
 * or null when no exception was given.
 */
package com.ibm.webaccessor.events;

import java.util.EventObject;

public class ActionErrorEvent extends EventObject {
  int messageCode;

  protected Exception currentException;

  public ActionErrorEvent(Object source) {
    this(source, null, 0);
  }

  public ActionErrorEvent(Object source, Exception ex) {
    this(source, ex, 0);
  }

  public ActionErrorEvent(Object source, Exception ex, int messageCode) {
    super(source);
    this.currentException = ex;
    this.messageCode = messageCode;
  }

  public Exception getException() {
    return currentException;
  }

  public String getMessage() {
    String message = null;

    if (currentException != null) {
      message = currentException.getMessage();
    }

    return message;
  }

  public int getMessageCode() {
    return messageCode;
  }
}
