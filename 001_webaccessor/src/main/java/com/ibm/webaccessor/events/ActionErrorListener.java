/*
 * Callback interface whose single method receives ActionErrorEvent notifications.
 */
package com.ibm.webaccessor.events;

import java.util.EventListener;

public interface ActionErrorListener extends EventListener {
  void errorOccured(ActionErrorEvent e);
}
