/*
 * Runs one download from the command line and reports on it. main configures an EasyNetworking
 * bean from the arguments, registers this object as all five of the bean's listener kinds, starts
 * the action and blocks until the bean signals the end. Every callback writes its name to stderr,
 * with the message for error events, while the downloaded bytes go to stdout alone so they can be
 * redirected to a file. The end comes either through triggerNextAction or, for an action that
 * fails early, through errorOccured, and both release the same latch. The exit status tells
 * whether onDataReceived was seen.
 */
import com.ibm.webaccessor.EasyNetworking;
import com.ibm.webaccessor.events.ActionErrorEvent;
import com.ibm.webaccessor.events.ActionErrorListener;
import com.ibm.webaccessor.events.IOErrorEvent;
import com.ibm.webaccessor.events.IOErrorListener;
import com.ibm.webaccessor.events.NetworkingEvent;
import com.ibm.webaccessor.events.NetworkingListener;
import com.ibm.webaccessor.events.TriggerNextActionEvent;
import com.ibm.webaccessor.events.TriggerNextActionListener;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.concurrent.CountDownLatch;

/**
 * The library's host: downloads one URL with EasyNetworking, prints the bean's events to stderr
 * and the data to stdout.
 * Run: java -cp 001_webaccessor/target/classes 001_webaccessor/example/Fetch.java URL [user password]
 */
public class Fetch implements IOErrorListener, NetworkingListener, ActionErrorListener,
    TriggerNextActionListener, PropertyChangeListener {

  /**
   * Released by whichever of errorOccured or triggerNextAction comes first, and a second countDown
   * has no effect. main waits on it because, as the tests show, triggerAction can return while the
   * download is still running.
   */
  private final CountDownLatch done = new CountDownLatch(1);
  /**
   * Set only by onDataReceived and read by main for the exit status, so a download that is broken
   * off, refused or rejected exits with 1.
   */
  private boolean received;

  public static void main(String[] args) throws Exception {
    Fetch host = new Fetch();
    EasyNetworking bean = new EasyNetworking();
    // With no arguments the URL is empty, which the bean rejects with errorInputURL followed by
    // errorOccured, so the run ends at once with status 1.
    bean.setInputURL(args.length > 0 ? args[0] : "");
    // User and password are read only when both are given; with two arguments the login stays
    // unset.
    if (args.length > 2) {
      bean.setInputUserID(args[1]);
      bean.setInputPassword(args[2]);
    }
    bean.setNumberOfRetries(2);
    bean.addIOErrorListener(host);
    bean.addNetworkingListener(host);
    bean.addActionErrorListener(host);
    bean.addTriggerNextActionListener(host);
    bean.addPropertyChangeListener(host);

    bean.triggerAction();
    // When the precondition fails, errorOccured arrives while triggerAction is still running, so
    // the latch is already open and await returns immediately.
    host.done.await();

    // Written whatever the outcome, so stdout gets whatever data the bean holds at this point.
    System.out.write(bean.getResultDataAsBytes());
    System.out.flush();
    System.exit(host.received ? 0 : 1);
  }

  private static void print(String name, ActionErrorEvent e) {
    // Adds the message only when there is one, giving for example "onFileNotFound: <message>" or
    // just "onFileNotFound".
    System.err.println(name + (e.getMessage() != null ? ": " + e.getMessage() : ""));
  }

  /**
   * Each IOErrorEvent handler passes its event to print, which takes an ActionErrorEvent, so
   * IOErrorEvent is a subclass of it.
   */
  public void onUnknownHost(IOErrorEvent e) { print("onUnknownHost", e); }
  public void onIOError(IOErrorEvent e) { print("onIOError", e); }
  public void onConnectionRefused(IOErrorEvent e) { print("onConnectionRefused", e); }
  public void onNoRouteToHost(IOErrorEvent e) { print("onNoRouteToHost", e); }
  public void onFileNotFound(IOErrorEvent e) { print("onFileNotFound", e); }
  public void onAuthorizationFailed(IOErrorEvent e) { print("onAuthorizationFailed", e); }
  public void errorNumberOfRetries(IOErrorEvent e) { print("errorNumberOfRetries", e); }
  public void errorInputURL(IOErrorEvent e) { print("errorInputURL", e); }
  public void unsupportedMethodOfSending(IOErrorEvent e) { print("unsupportedMethodOfSending", e); }
  public void onAuthorizationIsRequired(IOErrorEvent e) { print("onAuthorizationIsRequired", e); }

  public void onRequestingData(NetworkingEvent e) { System.err.println("onRequestingData"); }
  public void onDataRequested(NetworkingEvent e) { System.err.println("onDataRequested"); }
  public void onConnecting(NetworkingEvent e) { System.err.println("onConnecting"); }
  public void onConnectionEstablished(NetworkingEvent e) { System.err.println("onConnectionEstablished"); }
  public void onReceivingData(NetworkingEvent e) { System.err.println("onReceivingData"); }
  public void onDoingRetry(NetworkingEvent e) { System.err.println("onDoingRetry"); }
  public void onDataReceived(NetworkingEvent e) {
    System.err.println("onDataReceived");
    received = true;
  }

  /** Comes only when the action stopped before a download started, so no next action follows. */
  public void errorOccured(ActionErrorEvent e) {
    print("errorOccured", e);
    done.countDown();
  }

  public void triggerNextAction(TriggerNextActionEvent e) {
    System.err.println("triggerNextAction");
    done.countDown();
  }

  /** Prints the byte counts, the bean's Integer properties. */
  public void propertyChange(PropertyChangeEvent e) {
    // The data property carries a byte array, so this filter keeps the raw download out of stderr
    // and prints lines like "resultBytesToTransfer = 1024".
    if (e.getNewValue() instanceof Integer) {
      System.err.println(e.getPropertyName() + " = " + e.getNewValue());
    }
  }
}
