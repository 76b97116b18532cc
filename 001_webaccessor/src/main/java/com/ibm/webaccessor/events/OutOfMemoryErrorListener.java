/*
 * Listener interface whose one callback receives OutOfMemoryErrorEvent notices.
 */
package com.ibm.webaccessor.events;

import java.util.EventListener;

public interface OutOfMemoryErrorListener extends EventListener {
  void onOutOfMemoryError(OutOfMemoryErrorEvent e);
}
