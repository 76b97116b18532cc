/*
 * Listener interface whose single callback receives a TriggerNextActionEvent.
 */
package com.ibm.webaccessor.events;

import java.util.EventListener;

public interface TriggerNextActionListener extends EventListener {
  void triggerNextAction(TriggerNextActionEvent e);
}
