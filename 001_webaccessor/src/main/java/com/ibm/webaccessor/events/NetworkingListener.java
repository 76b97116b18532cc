/*
 * Listener interface with seven callbacks for stages of a request, from requesting and connecting
 * through receiving data and retrying.
 */
package com.ibm.webaccessor.events;

import java.util.EventListener;

public interface NetworkingListener extends EventListener {
  void onRequestingData(NetworkingEvent e);
  void onDataRequested(NetworkingEvent e);
  void onConnecting(NetworkingEvent e);
  void onConnectionEstablished(NetworkingEvent e);
  void onReceivingData(NetworkingEvent e);
  void onDataReceived(NetworkingEvent e);
  void onDoingRetry(NetworkingEvent e);
}
