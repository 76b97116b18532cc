/*
 * Event object holding only its source, delivered to TriggerNextActionListener.
 */
package com.ibm.webaccessor.events;

import java.util.EventObject;

public class TriggerNextActionEvent extends EventObject {
  public TriggerNextActionEvent(Object source) {
    super(source);
  }
}
