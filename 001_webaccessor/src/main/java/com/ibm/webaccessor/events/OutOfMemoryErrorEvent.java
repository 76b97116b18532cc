/*
 * ActionErrorEvent subtype taking a source and optional exception, leaving the message code zero.
 */
package com.ibm.webaccessor.events;

public class OutOfMemoryErrorEvent extends ActionErrorEvent {
  public OutOfMemoryErrorEvent(Object source) {
    super(source);
  }

  public OutOfMemoryErrorEvent(Object source, Exception ex) {
    super(source, ex);
  }
}
