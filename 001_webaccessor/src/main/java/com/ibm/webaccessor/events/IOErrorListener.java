/*
 * Listener interface with ten callbacks, one per failure kind such as unknown host, refused
 * connection, missing file, retries or authorization, each taking an IOErrorEvent.
 */
package com.ibm.webaccessor.events;

import java.util.EventListener;

public interface IOErrorListener extends EventListener {
  void onUnknownHost(IOErrorEvent e);
  void onIOError(IOErrorEvent e);
  void onConnectionRefused(IOErrorEvent e);
  void onNoRouteToHost(IOErrorEvent e);
  void onFileNotFound(IOErrorEvent e);
  void onAuthorizationFailed(IOErrorEvent e);
  void errorNumberOfRetries(IOErrorEvent e);
  void errorInputURL(IOErrorEvent e);
  void unsupportedMethodOfSending(IOErrorEvent e);
  void onAuthorizationIsRequired(IOErrorEvent e);
}
