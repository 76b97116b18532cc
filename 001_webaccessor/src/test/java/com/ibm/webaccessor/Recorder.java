/*
 * Records everything a bean reports so the tests can compare it. The constructor builds one
 * dynamic proxy that implements the four event listener interfaces and PropertyChangeListener,
 * then registers it with the bean under each of them. Every call becomes a string in events. A
 * TriggerNextAction call opens the next latch that awaitNext waits on, and byte-array property
 * values are also kept in published.
 */
package com.ibm.webaccessor;

import static org.junit.Assert.assertTrue;

import com.ibm.webaccessor.events.ActionErrorListener;
import com.ibm.webaccessor.events.IOErrorListener;
import com.ibm.webaccessor.events.NetworkingListener;
import com.ibm.webaccessor.events.TriggerNextActionListener;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Every listener of a bean in one: records the name of each callback, and for a property change
 * "name=value" with the value's length for byte arrays and strings.
 */
class Recorder {
  final List<String> events = new CopyOnWriteArrayList<>();
  final CountDownLatch next = new CountDownLatch(1);
  /**
   * The last byte-array property value seen, or null if none was published.
   */
  byte[] published;

  Recorder(EasyNetworking bean) {
    Object listener = Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class[] {IOErrorListener.class, NetworkingListener.class, ActionErrorListener.class,
            TriggerNextActionListener.class, PropertyChangeListener.class},
        (proxy, method, args) -> {
          // Calls to equals, hashCode and toString also reach this handler. They are answered by
          // identity so that listener lists can find and remove the proxy.
          if (method.getDeclaringClass() == Object.class) {
            return method.getName().equals("equals") ? proxy == args[0]
                : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : "Recorder";
          }
          String name = method.getName();
          // Every listener method takes a single event argument, so args[0] is the event.
          if (args[0] instanceof PropertyChangeEvent) {
            PropertyChangeEvent e = (PropertyChangeEvent) args[0];
            Object value = e.getNewValue();
            if (value instanceof byte[]) {
              published = (byte[]) value;
            }
            // For example, an Integer 1024 gives "resultBytesToTransfer=1024", and a 1024-byte
            // array gives "resultDataAsBytes=1024".
            name = e.getPropertyName() + "=" + (value instanceof byte[] ? ((byte[]) value).length
                : value instanceof String ? ((String) value).length() : value);
          }
          events.add(name);
          // errorOccured does not open the latch, so awaitNext would time out after a failed
          // precondition; the tests for that case read events directly.
          if (name.equals("triggerNextAction")) {
            next.countDown();
          }
          return null;
        });
    bean.addIOErrorListener((IOErrorListener) listener);
    bean.addNetworkingListener((NetworkingListener) listener);
    bean.addActionErrorListener((ActionErrorListener) listener);
    bean.addTriggerNextActionListener((TriggerNextActionListener) listener);
    bean.addPropertyChangeListener((PropertyChangeListener) listener);
  }

  /** Waits for TriggerNextAction, which ends every download. */
  List<String> awaitNext() throws InterruptedException {
    // Fails the test after 40 seconds and lists the events seen so far.
    assertTrue("no TriggerNextAction; events: " + events, next.await(40, TimeUnit.SECONDS));
    return events;
  }

  int count(String name) {
    int n = 0;
    for (String e : events) {
      n += e.equals(name) ? 1 : 0;
    }
    return n;
  }
}
