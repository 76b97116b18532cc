/*
 * Event object holding only its source and no other data.
 */
package com.ibm.webaccessor.events;

import java.util.EventObject;

public class FetchArgumentsEvent extends EventObject {
  public FetchArgumentsEvent(Object source) {
    super(source);
  }
}
