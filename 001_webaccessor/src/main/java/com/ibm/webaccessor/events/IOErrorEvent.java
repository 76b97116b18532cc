/*
 * ActionErrorEvent subtype whose constructors always leave the message code at zero.
 */
package com.ibm.webaccessor.events;

public class IOErrorEvent extends ActionErrorEvent {
  public IOErrorEvent(Object source) {
    super(source);
  }

  public IOErrorEvent(Object source, Exception ex) {
    super(source, ex);
  }
}
