/*
 * Event object holding only its source, passed to NetworkingListener callbacks.
 */
package com.ibm.webaccessor.events;

import java.util.EventObject;

public class NetworkingEvent extends EventObject {
  public NetworkingEvent(Object source) {
    super(source);
  }
}
