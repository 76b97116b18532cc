/*
 * Downloads one file over HTTP or FTP on a background thread and keeps it in memory, with retries,
 * resume of partial data and progress reports. computeFunction splits the input URL into the host,
 * port, path, file and query fields, picks the credentials and starts run() on a new thread. run()
 * opens the command connection on each attempt and hands it to httpInteraction or ftpInteraction.
 * Those methods fill resultData and set downloadingSucceed and retriesForbidden, which run() reads
 * to stop or retry after 5 seconds. Progress goes out as property changes and outcomes go out
 * through three lazily created listener vectors.
 */
package com.ibm.webaccessor;

import com.ibm.webaccessor.events.ActionErrorEvent;
import com.ibm.webaccessor.events.IOErrorEvent;
import com.ibm.webaccessor.events.IOErrorListener;
import com.ibm.webaccessor.events.NetworkingEvent;
import com.ibm.webaccessor.events.NetworkingListener;
import com.ibm.webaccessor.events.OutOfMemoryErrorEvent;
import com.ibm.webaccessor.events.OutOfMemoryErrorListener;
import com.ibm.webaccessor.events.TriggerNextActionEvent;
import com.ibm.webaccessor.support.ParsedURL;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.PrintWriter;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Vector;

public class EasyNetworking extends ProcessingBean implements Runnable {

  /**
   * Size of the buffer that both the HTTP body loop and the FTP data loop fill on each read.
   */
  private static final int BLOCK_SIZE=1024;

  /**
   * Listener vectors are transient, so registrations are not serialized with the bean; null until
   * the first add.
   */
  protected transient Vector aIOErrorListener = null;
  protected transient Vector aNetworkingListener = null;

  /**
   * Holds the download thread only while a download runs; isAlive() tests it, and run() sets it
   * back to null on exit.
   */
  private transient Thread networkingThread = null;
  /**
   * When true, a resume that the server refuses is turned into a full download from byte zero;
   * when false, that attempt ends without downloading.
   */
  private boolean fieldNonStopDownloading = true;
  /**
   * Set by run() at the start of each attempt and narrowed by the interaction methods once the
   * server reports the file size.
   */
  private boolean doingResume;
  /**
   * Set by the interaction methods from the server's replies; it decides whether held bytes can be
   * kept when resuming.
   */
  private boolean serverSupportResuming = true;
  /**
   * Set only by the interaction methods when the byte count matches the known size; run() clears
   * it before each attempt and stops retrying once it is true.
   */
  private boolean downloadingSucceed;
  /**
   * Set when an error makes another attempt pointless, such as a missing file, failed
   * authorization or exhausted memory; run() clears it before each attempt.
   */
  private boolean retriesForbidden;
  private int port = 0;

  private int fieldCurrentBytesTransferred = 0;
  private int fieldNumberOfRetries = 0;
  private int fieldResultBytesToTransfer = 0;

  /**
   * Effective credentials for the next download, copied by computeFunction from the URL or from
   * the input properties; computeFunction only ever sets them as a pair.
   */
  private String user = new String();
  private String pass = new String();
  /**
   * Local IP address of the command socket, recorded by run() so ftpInteraction can name it in the
   * PORT command.
   */
  private String localAddress = new String();

  private String fieldInputURL = new String();
  private String fieldInputUserID = new String();
  private String fieldInputPassword = new String();
  /**
   * Name of the last file whose data went into resultData; run() compares it with fileName to
   * decide whether held data belongs to the same file.
   */
  private String resultFileName = new String();
  private String host = new String();
  private String protocol = new String();
  private String authorization = new String();
  private String query = new String();
  private String path = new String();
  private String fileName = new String();
  /**
   * Code and text of the last server reply, written by parseFtpReply and httpInteraction and read
   * by the FTP step checks.
   */
  private String respCode = new String();
  private String respPar = new String();

  /**
   * Holds the downloaded bytes; a resume appends to it, and its size is the offset sent in the
   * Range header or the REST command.
   */
  private transient ByteArrayOutputStream resultData = new ByteArrayOutputStream();

  protected transient Vector aOutOfMemoryErrorListener = null;
// variables section end
//-------------------------------------------------------------------------------------------------

//-------------------------------------------------------------------------------------------------
//listeners methods section
//----------------------------------------------------------
  public void addIOErrorListener(IOErrorListener l) {
    // Vector is created on first use; the same listener can be added twice and will then be called
    // twice per event.
    if (aIOErrorListener == null) {
      aIOErrorListener = new Vector();
    }
    aIOErrorListener.addElement(l);
  }

//----------------------------------------------------------
  public void addNetworkingListener(NetworkingListener l) {
    if (aNetworkingListener == null) {
      aNetworkingListener = new Vector();
    }
    aNetworkingListener.addElement(l);
  }

//----------------------------------------------------------
  public void addOutOfMemoryErrorListener(OutOfMemoryErrorListener l) {
    if (aOutOfMemoryErrorListener == null) {
      aOutOfMemoryErrorListener = new Vector();
    }
    aOutOfMemoryErrorListener.addElement(l);
  }

//----------------------------------------------------------
  protected String base64encode(String data) {
    // The standard Base64 alphabet; each 6-bit value from 0 to 63 indexes one character.
    String base64Symbols = new String("ABCDEFGHIJKLMNOPQRSTUVWXYZ"+
                                      "abcdefghijklmnopqrstuvwxyz"+
                                      "0123456789+/");
    String base64encodedData = new String();//The base64 representation of the *data*.
    // Bytes come from the platform default charset, so non-ASCII credentials encode according to
    // that charset.
    byte[] initBytes = data.getBytes();//The initial bytes to be sent.

    int i = 0;
    // Each pass turns three input bytes into four characters and advances i by 3; the switch on
    // the bytes left handles the final group. For example, "Man" gives "TWFu".
    do //gather initBytes by trigrams and translate them
      switch (initBytes.length - i) {
        case 0:
          return base64encodedData;
        // One byte left: its top 6 bits, then its low 2 bits shifted up by four, then two pad
        // characters. For example, "M" (77) gives 19 and 16, so "TQ==".
        case 1:
          // first letter
          base64encodedData+=base64Symbols.charAt((initBytes[i]&0xFF)>>2);
          // second letter
          base64encodedData+=base64Symbols.charAt((initBytes[i]<<4&0x3F));
          // trailing '='s
          base64encodedData+="=";
          base64encodedData+="=";
          return base64encodedData;
        // Two bytes left produce three characters and one pad. For example, "Ma" gives "TWE=".
        case 2:
          // first letter
          base64encodedData+=base64Symbols.charAt((initBytes[i]&0xFF)>>2);
          // second letter
          base64encodedData+=base64Symbols.charAt(
                             (initBytes[i]<<4&0x3F)+((initBytes[i+1]&0xFF)>>4));
          // third letter
          base64encodedData+=base64Symbols.charAt((initBytes[i+1]<<2)&0x3F);
          // trailing '='s
          base64encodedData+="=";
          return base64encodedData;
        // A full group: the 24 bits of three bytes are split into four 6-bit indexes; masking with
        // 0xFF stops sign extension of negative bytes.
        default: //more than two initBytes left
          // first letter
          base64encodedData+=base64Symbols.charAt((initBytes[i]&0xFF)>>2);
          // second letter
          base64encodedData+=base64Symbols.charAt(
                        (initBytes[i]<<4&0x3F)+((initBytes[i+1]&0xFF)>>4));
          // third letter
          base64encodedData+=base64Symbols.charAt(
                        (initBytes[i+1]<<2&0x3F)+((initBytes[i+2]&0xFF)>>6));
          // fourth letter
          base64encodedData+=base64Symbols.charAt(initBytes[i+2]&0x3F);
        break;
      } //switch
    while ((i+=3) != initBytes.length);
    return base64encodedData;
  } //base64encode()

//----------------------------------------------------------
  public void breakAction() {
    // Thread.stop raises ThreadDeath inside run(), whose handler publishes the partial data and
    // fires the next-action trigger.
    if (isAlive()) {
      networkingThread.stop();
      networkingThread = null;
    }
  } //breakAction()

//----------------------------------------------------------
  public void clearRetrievedData() {
    // Empties the buffer and zeroes both counters, firing a change from each old value to 0 so
    // bound properties follow.
    resultData.reset();

    Integer oldCurrentBytesTransferred = new Integer(fieldCurrentBytesTransferred);
    fieldCurrentBytesTransferred = 0;
    firePropertyChange("currentBytesTransferred",
                    oldCurrentBytesTransferred, new Integer(0));

    Integer oldResultBytesToTransfer = new Integer(fieldResultBytesToTransfer);
    fieldResultBytesToTransfer = 0;
    firePropertyChange("resultBytesToTransfer",
                    oldResultBytesToTransfer, new Integer(0));
  } //clearRetrievedData()

//----------------------------------------------------------
  protected ActionErrorEvent computeFunction() {
    // Null means the download started, or that one was already running; a non-null event means the
    // URL could not be parsed.
    ActionErrorEvent returnValue = null;

    // While a download runs, a second call does nothing and returns null.
    if (!isAlive()) {
      // The thread is created before the URL is parsed, but it is started only if parsing
      // succeeds.
      networkingThread = new Thread(this, "networking");
      try {
        ParsedURL url = new ParsedURL(getInputURL());
        // Credentials in the URL win over the input properties, and each source counts only when
        // both username and password are non-empty.
        if (url.getUsername().length()!=0 && url.getPassword().length()!=0) {
          this.user = url.getUsername();
          this.pass = url.getPassword();
        }
        else if (fieldInputUserID.length()!=0 && fieldInputPassword.length()!=0) {
          this.user = fieldInputUserID;
          this.pass = fieldInputPassword;
        }
        this.protocol = url.getProtocol();
        this.host = url.getHost();
        this.port = url.getPort();
        this.path = url.getPath();
        this.query = url.getQuery();
        this.fileName = url.getFilename();

        // Every field that run() reads must be assigned before this start, because run() reads
        // them on the new thread.
        networkingThread.start();

      } catch (MalformedURLException mue) {
        // The thread was created but never started, so isAlive() stays false and a later call can
        // try again.
        returnValue = new ActionErrorEvent(this);
        fireErrorInputURL(new IOErrorEvent(this));
      }
    }
    return returnValue;
  } //computeFunction()

//----------------------------------------------------------
  protected void finalize() throws Throwable {
    // Stops a download that is still running when the bean is collected.
    if (networkingThread != null && networkingThread.isAlive()) {
        networkingThread.stop();
        networkingThread = null;
    }
  }

//----------------------------------------------------------
  protected void fireErrorInputURL(IOErrorEvent ev) {
	// Every fire method follows this pattern: return when no listener was added, then call each
	// non-null entry in order.
	if (aIOErrorListener == null) {
		return;
	}
		
    // The size is read once, before the loop, and each element is then fetched by index.
    int count = aIOErrorListener.size();
		IOErrorListener listener = null;
		
		for (int i = 0; i < count; i++) {
			listener = (IOErrorListener) aIOErrorListener.elementAt(i);
			if (listener != null) {
				listener.errorInputURL(ev);
			}
		}
	}

//----------------------------------------------------------
	protected void fireErrorNumberOfRetries(IOErrorEvent ev) {
		if (aIOErrorListener == null) {
			return;
		}
			
		int count = aIOErrorListener.size();
		IOErrorListener listener = null;
			
		for (int i = 0; i < count; i++) {
			listener = (IOErrorListener) aIOErrorListener.elementAt(i);
			if (listener != null) {
				listener.errorNumberOfRetries(ev);
			}
		}
	}

//----------------------------------------------------------
	protected void fireOnAuthorizationFailed(IOErrorEvent ev) {
		if (aIOErrorListener == null) {
			return;
		}
			
		int count = aIOErrorListener.size();
		IOErrorListener listener = null;

		for (int i = 0; i < count; i++) {
			listener = (IOErrorListener) aIOErrorListener.elementAt(i);
			if (listener != null) {
				listener.onAuthorizationFailed(ev);
			}
		}
	}

//----------------------------------------------------------
	protected void fireOnAuthorizationIsRequired(IOErrorEvent ev) {
		if (aIOErrorListener == null) {
			return;
		}
			
		int count = aIOErrorListener.size();
		IOErrorListener listener = null;

		for (int i = 0; i < count; i++) {
			listener = 
				(IOErrorListener) aIOErrorListener.elementAt(i);
			if (listener != null) {
				listener.onAuthorizationIsRequired(ev);
			}
		}
	}

//----------------------------------------------------------
	protected void fireOnConnecting(NetworkingEvent ev) {
		if (aNetworkingListener == null) {
			return;
		}
			
		int count = aNetworkingListener.size();
		NetworkingListener listener = null;
			
		for (int i = 0; i < count; i++) {
			listener = (NetworkingListener) aNetworkingListener.elementAt(i);
			if (listener != null) {
				listener.onConnecting(ev);
			}
		}
	}

//----------------------------------------------------------
	protected void fireOnConnectionEstablished(NetworkingEvent ev) {
		if (aNetworkingListener == null) {
			return;
		}
			
		int count = aNetworkingListener.size();
		NetworkingListener listener = null;
			
		for (int i = 0; i < count; i++) {
			listener = (NetworkingListener) aNetworkingListener.elementAt(i);
			if (listener != null) {
				listener.onConnectionEstablished(ev);
			}
		}
	}

//----------------------------------------------------------
	protected void fireOnConnectionRefused(IOErrorEvent ev) {
		if (aIOErrorListener == null) {
			return;
		}
			
		int count = aIOErrorListener.size();
		IOErrorListener listener = null;
			
		for (int i = 0; i < count; i++) {
			listener = (IOErrorListener) aIOErrorListener.elementAt(i);
			if (listener != null) {
				listener.onConnectionRefused(ev);
			}
		}
	}

//----------------------------------------------------------
	protected void fireOnDataReceived(NetworkingEvent ev) {
		if (aNetworkingListener == null) {
			return;
		}
			
		int count = aNetworkingListener.size();
		NetworkingListener listener = null;
			
		for (int i = 0; i < count; i++) {
			listener = (NetworkingListener) aNetworkingListener.elementAt(i);
			if (listener != null) {
				listener.onDataReceived(ev);
			}
		}
	}

//----------------------------------------------------------
	protected void fireOnDataRequested(NetworkingEvent ev) {
		if (aNetworkingListener == null) {
			return;
		}
			
		int count = aNetworkingListener.size();
		NetworkingListener listener = null;
			
		for (int i = 0; i < count; i++) {
			listener = (NetworkingListener) aNetworkingListener.elementAt(i);
			if (listener != null) {
				listener.onDataRequested(ev);
			}
		}
	}

//----------------------------------------------------------
	protected void fireOnDoingRetry(NetworkingEvent ev) {
		if (aNetworkingListener == null) {
			return;
		}
			
		int count = aNetworkingListener.size();
		NetworkingListener listener = null;
			
		for (int i = 0; i < count; i++) {
			listener = (NetworkingListener) aNetworkingListener.elementAt(i);
			if (listener != null) {
				listener.onDoingRetry(ev);
			}
		}
	}

//----------------------------------------------------------
	protected void fireOnFileNotFound(IOErrorEvent ev) {
		if (aIOErrorListener == null) {
			return;
		}
			
		int count = aIOErrorListener.size();
		IOErrorListener listener = null;
			
		for (int i = 0; i < count; i++) {
			listener = (IOErrorListener) aIOErrorListener.elementAt(i);
			if (listener != null) {
				listener.onFileNotFound(ev);
			}
		}
	}

//----------------------------------------------------------
	protected void fireOnIOError(IOErrorEvent ev) {
		if (aIOErrorListener == null) {
			return;
		}
			
		int count = aIOErrorListener.size();
		IOErrorListener listener = null;
			
		for (int i = 0; i < count; i++) {
			listener = (IOErrorListener) aIOErrorListener.elementAt(i);
			if (listener != null) {
				listener.onIOError(ev);
			}
		}
	}

//----------------------------------------------------------
	protected void fireOnNoRouteToHost(IOErrorEvent ev) {
		if (aIOErrorListener == null) {
			return;
		}
			
		int count = aIOErrorListener.size();
		IOErrorListener listener = null;
			
		for (int i = 0; i < count; i++) {
			listener = (IOErrorListener) aIOErrorListener.elementAt(i);
			if (listener != null) {
				listener.onNoRouteToHost(ev);
			}
		}
	}

//----------------------------------------------------------
	protected void fireOnOutOfMemoryError(OutOfMemoryErrorEvent ev) {
		if (aOutOfMemoryErrorListener == null) {
			return;
		}
			
		int count = aOutOfMemoryErrorListener.size();
		OutOfMemoryErrorListener listener = null;
			
		for (int i = 0; i < count; i++) {
			listener = (OutOfMemoryErrorListener) aOutOfMemoryErrorListener.elementAt(i);
			if (listener != null) {
				listener.onOutOfMemoryError(ev);
			}
		}
	}

//----------------------------------------------------------
	protected void fireOnReceivingData(NetworkingEvent ev) {
		if (aNetworkingListener == null) {
			return;
		}
			
		int count = aNetworkingListener.size();
		NetworkingListener listener = null;
			
		for (int i = 0; i < count; i++) {
			listener = (NetworkingListener) aNetworkingListener.elementAt(i);
			if (listener != null) {
				listener.onReceivingData(ev);
			}
		}
	}

//----------------------------------------------------------
	protected void fireOnRequestingData(NetworkingEvent ev) {
		if (aNetworkingListener == null) {
			return;
		}
			
		int count = aNetworkingListener.size();
		NetworkingListener listener = null;
			
		for (int i = 0; i < count; i++) {
			listener = (NetworkingListener) aNetworkingListener.elementAt(i);
			if (listener != null) {
				listener.onRequestingData(ev);
			}
		}
	}

//----------------------------------------------------------
	protected void fireOnUnknownHost(IOErrorEvent ev) {
		if (aIOErrorListener == null) {
			return;
		}
			
		int count = aIOErrorListener.size();
		IOErrorListener listener = null;
			
		for (int i = 0; i < count; i++) {
			listener = (IOErrorListener) aIOErrorListener.elementAt(i);
			if (listener != null) {
				listener.onUnknownHost(ev);
			}
		}
	}

//----------------------------------------------------------
	protected void ftpInteraction(InputStream rawInput, PrintWriter out)
		throws InterruptedIOException, IOException {
	
		// Only the control connection is read through this buffered reader; the file itself
		// arrives on a separate data socket, so buffering loses no file bytes.
		BufferedReader in = new BufferedReader(new InputStreamReader(rawInput));
			
		fireOnRequestingData(new NetworkingEvent(this));
			
		parseFtpReply(in);
		// The greeting must be a 2xx reply; anything else ends this attempt with an I/O error
		// event, and retries stay allowed.
		if (respCode.charAt(0) != '2') {
				// Error - service not available
				fireOnIOError(
						new IOErrorEvent(this,
						new IOException(respCode + " " + respPar)));
				return;
		}

		// Without a user name, the anonymous login is used.
		out.println("USER ".concat(user.length() != 0? user: "anonymous"));
		out.flush();
		parseFtpReply(in);
		// Only a 3xx reply, asking for a password, lets the login continue; any other reply fires
		// the authorization-required event.
		if (respCode.charAt(0) != '3') {
				// Error - authorization is required
				fireOnAuthorizationIsRequired(
						new IOErrorEvent(this,
						new IOException(respCode + " " + respPar)));
				return;
		}

		// Without a password, a fixed built-in string is sent.
		out.println(
				"PASS "
				.concat(pass.length() != 0? pass: "default@default.com"));
		out.flush();
		parseFtpReply(in);
		// The password must be accepted with a 2xx reply, otherwise the authorization-failed event
		// fires.
		if (respCode.charAt(0) != '2') {
				// Error - authorization failed
				fireOnAuthorizationFailed(
						new IOErrorEvent(this,
						new IOException(respCode + " " + respPar)));
				return;
		}

		out.println("PWD");
		out.flush();
		parseFtpReply(in);

		// The PWD reply text starts with the quoted directory, for example "/pub" followed by more
		// text. Searching for the closing quote from index 2 yields 5 there, so substring(1, 5) is
		// /pub.
		int closingQuote = respPar.indexOf('\"', 2);
		// CWD is sent only when the directory cannot be read from the reply or differs from the
		// target path, ignoring case. The PWD reply code itself is not checked.
		if(closingQuote < 0 || !respPar.substring(1, closingQuote).equalsIgnoreCase(path)) {
		  out.println("CWD ".concat(path));
			out.flush();
			parseFtpReply(in);
			if (respCode.charAt(0) != '2') {
					// Error - No such file
				if(respCode.equalsIgnoreCase("550")) {
					fireOnFileNotFound(
							new IOErrorEvent(this,
							new IOException(respCode + " " + respPar)));
					retriesForbidden = true;
				} else
					// Error
					fireOnIOError(
							new IOErrorEvent(this,
							new IOException(respCode + " " + respPar)));
				return;
			} //changing directory failed
		} //directories differ

		// Probes restart support: a 3xx reply to REST 100 means the server accepts offsets, and
		// REST 0 then clears that offset again.
		serverSupportResuming = false;
		out.println("REST 100");
		out.flush();
		parseFtpReply(in);
		if (respCode.charAt(0) == '3') { //You can resume
			serverSupportResuming = true;
			out.println("REST 0");
			out.flush();
			parseFtpReply(in);
		} //reset to 0

		// The SIZE reply gives the file's total length in bytes, which later decides whether the
		// transfer is complete.
		out.println("SIZE ".concat(fileName));
		out.flush();
		parseFtpReply(in);
		if (respCode.charAt(0) != '2') {
			// Error - No such file
			if(respCode.equalsIgnoreCase("550")) {
				fireOnFileNotFound(
					new IOErrorEvent(this,
					new IOException(respCode + " " + respPar)));
				retriesForbidden = true;
			} else
				// Error
				fireOnIOError(
					new IOErrorEvent(
							this,
							new IOException(respCode + " " + respPar)));
			return;
		}

		int fileSize;
		try {
			// A non-numeric size throws, and run() counts that as an I/O error and retries.
			fileSize = Integer.parseInt(respPar.trim());
		} catch (NumberFormatException nfe) {
			throw new IOException("Invalid SIZE reply: " + respCode + " " + respPar);
		}

		// Resuming only makes sense while the file is larger than what is already held; with 3000
		// bytes held and a 5000-byte file it stays on, and with 5000 held it goes off.
		doingResume = doingResume && fileSize > fieldCurrentBytesTransferred;

		// A fresh download empties the buffer and zeroes both counters.
		if (!doingResume) {
			clearRetrievedData();
		} else if (!serverSupportResuming) {
			if (!this.fieldNonStopDownloading) {
					return;
			}

			// Only the buffer and the current count are reset here; the total is set just below.
			resultData.reset();

			int oldCurrentBytesTransferred = fieldCurrentBytesTransferred;
			fieldCurrentBytesTransferred = 0;
			firePropertyChange("currentBytesTransferred",
							new Integer(oldCurrentBytesTransferred), new Integer(0));
		} //server doesn't support resuming

		int oldResultBytesToTransfer = fieldResultBytesToTransfer;

		// From here on the total is the server's file size, and completion is judged against it.
		fieldResultBytesToTransfer = fileSize;
		firePropertyChange("resultBytesToTransfer",
						new Integer(oldResultBytesToTransfer), new Integer(fileSize));

		fireOnDataRequested(new NetworkingEvent(this));

		// Port 0 lets the system choose a free local port for the active-mode data connection; the
		// accept below waits at most 60 seconds for the server.
		ServerSocket socketForDataConnection = new ServerSocket(0);
		socketForDataConnection.setSoTimeout(60000);
		Socket socketForData = null;
		try {
			// PORT takes six comma-separated numbers: the four parts of the IP address, then the
			// port's high byte and low byte.
			String hostAndPort = localAddress.replace('.', ',');
			// For example, port 50000 gives low byte 80 and high byte (50000 - 80) / 256 = 195, so
			// the command ends in ",195,80".
			int lowOfPort = socketForDataConnection.getLocalPort() % 256;
			String lowOfPortAsString = String.valueOf(lowOfPort);
			String hiOfPortAsString =
							String.valueOf((socketForDataConnection.getLocalPort()
							- lowOfPort) / 256);
			hostAndPort = hostAndPort + ',' + hiOfPortAsString + ',' + lowOfPortAsString;
			out.println("PORT ".concat(hostAndPort));
			out.flush();
			parseFtpReply(in);
			if (respCode.charAt(0) != '2') {
				// Error
				fireOnIOError(
					new IOErrorEvent(
							this,
							new IOException(respCode + " " + respPar)));
				return;
			}		
			out.println("TYPE I");
			out.flush();
			parseFtpReply(in);
			if (respCode.charAt(0) != '2') {
				// Error
				fireOnIOError(
					new IOErrorEvent(
							this,
							new IOException(respCode + " " + respPar)));
				return;
			}		
			// When resuming, the offset is the number of bytes already held; the server must
			// answer with a 3xx reply.
			if (doingResume) {
				out.println("REST ".concat(String.valueOf(resultData.size())));
				out.flush();
				parseFtpReply(in);
				if (respCode.charAt(0) != '3') {
					// Error
					fireOnIOError(
						new IOErrorEvent(
								this,
								new IOException(respCode + " " + respPar)));
					return;
				}		
			} //reset to resultData.size()
			// RETR must get a 1xx preliminary reply that the transfer is starting; a 550 reply
			// means the file is missing, and retries are then forbidden.
			out.println("RETR ".concat(fileName));
			out.flush();
			parseFtpReply(in);
			if (respCode.charAt(0) != '1') {
				// Error - No such file
				if(respCode.equalsIgnoreCase("550")) {
					fireOnFileNotFound(
						new IOErrorEvent(this,
						new IOException(respCode + " " + respPar)));
					retriesForbidden = true;
				} else {
					// Error
					fireOnIOError(
						new IOErrorEvent(this,
						new IOException(respCode + " " + respPar)));
				}
				return;
			}		
			// Blocks until the server connects for the data, 60 s at most.
			socketForData = socketForDataConnection.accept();
			// Each read on the data socket may also block for at most 60 seconds; a timeout
			// throws, and run() retries.
			socketForData.setSoTimeout(60000);
			InputStream aisForData = socketForData.getInputStream();

			fireOnReceivingData(new NetworkingEvent(this));

			int bytesRead = 0;
			//Truth is that we must compare both names to differ from intended transfer.
			resultFileName = fileName;
			byte[] inputBlock = new byte[BLOCK_SIZE];

			// Reads until the server closes the data connection, adding each block to the buffer
			// and raising the current count. The final reply on the control connection is not
			// read.
			while ((bytesRead = aisForData.read(inputBlock, 0, BLOCK_SIZE)) != -1) {
				try {
					resultData.write(inputBlock, 0, bytesRead);
				} catch (OutOfMemoryError oomerr) {
					fireOnOutOfMemoryError(new OutOfMemoryErrorEvent(this));
					retriesForbidden = true;
					return;
				}

				int oldCurrentBytesTransferred = fieldCurrentBytesTransferred;

				fieldCurrentBytesTransferred += bytesRead;

				firePropertyChange("currentBytesTransferred",
								new Integer(oldCurrentBytesTransferred),
								new Integer(fieldCurrentBytesTransferred));
			}

			aisForData.close();
			// A size of 0 means no size was known, and then any byte count counts as success;
			// otherwise the counts must match exactly.
			downloadingSucceed =
					fieldResultBytesToTransfer == 0
					|| fieldResultBytesToTransfer == fieldCurrentBytesTransferred;
		} finally {
			// Both sockets are closed whatever happened, including the early returns above.
			if (socketForData != null) {
				socketForData.close();
			}
			socketForDataConnection.close();
		}
	}

//-------------------------------------------------------------------------------------------------
//----------------------------------------------------------
  public String getAboutThisBean() {
    // Returns one caret-separated string: the runtime class name followed by fixed descriptor
    // fields and resource names.
    return new String(
        this.getClass().getName()+
        "^EasyNetworking^1.0"+
        "^EasyNetworking_About_bean.gif"+
        "^EasyNetworking_Features.gif"+
        "^EasyNetworking_Expert_features.gif"+
        "^EasyNetworking_Wiring_example.gif"+
        "^/webaccessor/docs/index.html");
  }

//-------------------------------------------------------------------------------------------------
//----------------------------------------------------------
  public int getCurrentBytesTransferred() {
    return fieldCurrentBytesTransferred;
  } //getCurrentBytesTransferred

// variables, setting up and getting methods
// of Functional variable inputPassword
//-------------------------------------------------------------------------------------------------
//----------------------------------------------------------
  public String getInputPassword() {
    return fieldInputPassword;
  } //getInputPassword

//----------------------------------------------------------
  public String getInputURL() {
    return fieldInputURL;
  } //getInputURL

//----------------------------------------------------------
  public String getInputUserID() {
    return fieldInputUserID;
  } //getInputUserID

//----------------------------------------------------------
  public boolean getNonStopDownloading() {
    return fieldNonStopDownloading;
  } //getNonStopDownloading

//----------------------------------------------------------
  public int getNumberOfRetries() {
    return fieldNumberOfRetries;
  } //getNumberOfRetries

//----------------------------------------------------------
  public int getResultBytesToTransfer() {
    return fieldResultBytesToTransfer;
  } //getResultBytesToTransfer

//----------------------------------------------------------
  public byte[] getResultDataAsBytes() {
    // toByteArray returns a new array each time, so callers cannot change the buffer through it.
    return this.resultData.toByteArray();
  } //getResultDataAsBytes

//----------------------------------------------------------
  public String getResultDataAsString() {
    // Converts the buffer with the platform default charset.
    return this.resultData.toString();
  } //getResultDataAsString

//----------------------------------------------------------
	protected void httpInteraction(InputStream rawInput, PrintWriter out)
			throws InterruptedIOException, IOException {
	
		// The request goes out as an HTTP/1.0 GET on the command socket, and the reply is read
		// back from the same socket.
		fireOnRequestingData(new NetworkingEvent(this));
			
		// The request target is the path followed directly by the file name, so the path is
		// expected to end with a slash; the query is added only when present.
		out.println(
				"GET "
				.concat(path)
				.concat(fileName)
				.concat(query.length() == 0? "": "?" + query)
				.concat(" HTTP/1.0"));
		// Basic authentication is sent only when both user and password are set; the value is
		// Base64 of "user:pass".
		if (user.length() != 0 && pass.length() != 0) {
			out.println(
					"Authorization: Basic "
					.concat(
							base64encode(
							new StringBuffer(user).append(":").append(pass).toString())));
		}
		out.println("Accept: */*");
		// A Range header is always sent; on a fresh download the buffer is empty, so it asks for
		// everything from byte 0, and when resuming it asks from the held size.
		out.println("Range: bytes=".concat(String.valueOf(resultData.size()).concat("-")));
		out.println("Host: ".concat(host));
			
		// The empty line ends the request headers.
		out.println();
		out.flush();

		fireOnDataRequested(new NetworkingEvent(this));

		// The header is read byte by byte from the raw stream so that no body bytes are consumed;
		// the body is read from the same stream afterwards.
		String[] parsedHeader = readHeader(rawInput);

		// A status line needs at least 12 characters, as in "HTTP/1.1 200", to hold the version, a
		// space and a three-digit code.
		if (parsedHeader.length == 0 || parsedHeader[0].length() < 12) {
			throw new IOException("Malformed status line: "
					+ (parsedHeader.length == 0 ? "" : parsedHeader[0]));
		}

		// Fixed positions: the version is at 0 to 7, the code at 9 to 11, and the reason phrase
		// starts at 13.
		String respVer = parsedHeader[0].substring(0, 8);
		respCode = parsedHeader[0].substring(9, 12);
		respPar = parsedHeader[0].length() > 13
				? parsedHeader[0].substring(13, parsedHeader[0].length())
				: "";

		if(respCode.charAt(0) == '2') {
			String fileSizeAsString = new String();
			int fileSizeLength = 0;
				
			// Only the first Content-Length with a non-zero value is taken. The value is cut at
			// index 16, which assumes exactly one space after the colon.
			for (int i = 0; i < parsedHeader.length; i++) {
					// test line for Content-length
					if (fileSizeLength == 0
							&& parsedHeader[i].length() > 15
							&& parsedHeader[i].substring(0, 14).equalsIgnoreCase("content-length")) {
						// For example, "Content-Length: 2000" gives the text "2000"; a value that
						// is not a number throws, and run() retries.
						fileSizeAsString = parsedHeader[i].substring(16, parsedHeader[i].length());
						try {
							fileSizeLength = Integer.parseInt(fileSizeAsString.trim());
						} catch (NumberFormatException nfe) {
							throw new IOException("Invalid Content-Length: " + fileSizeAsString);
						}
					}
			}

			// Resuming is kept only when the server sent a length and its reply is neither a plain
			// HTTP/1.0 200 nor an HTTP/1.1 reply other than 206 to a resumed request.
			serverSupportResuming = false;

			if (fileSizeLength == 0) {
					serverSupportResuming = false;
			} else if ((respVer.equalsIgnoreCase("HTTP/1.0")) &&
			        (respCode.equalsIgnoreCase("200"))) {
					serverSupportResuming = false;
			} else if ((respVer.equalsIgnoreCase("HTTP/1.1")) &&
			        (!respCode.equalsIgnoreCase("206")) &&
			        (doingResume)) {
					serverSupportResuming = false;
			} else {
					serverSupportResuming = true;
			}
      // A 206 answer's length counts only the rest; the file's total adds the bytes already held.
      if (respCode.equalsIgnoreCase("206")) {
        fileSizeLength += resultData.size();
      }
      //nothing to do if the known size has not changed
      if ((fileSizeLength == fieldResultBytesToTransfer) && (fileSizeLength != 0))
        return;

      // Resuming applies only while the file's total exceeds what has already been transferred.
      doingResume = doingResume && (fileSizeLength > fieldCurrentBytesTransferred);
      // Same handling as in the FTP path: a fresh start clears the buffer and counters, and a
      // resume the server cannot honour either stops or restarts from zero.
      if (!doingResume) {
          clearRetrievedData();
      } else {
          // A 200 reply to a ranged request carries the whole file, so the held bytes would be
          // duplicated if kept.
          if (!serverSupportResuming) {
              if (!fieldNonStopDownloading) {
                  return;
              }

              resultData.reset();

              int oldCurrentBytesTransferred = fieldCurrentBytesTransferred;
              fieldCurrentBytesTransferred = 0;
              firePropertyChange("currentBytesTransferred",
                      new Integer(oldCurrentBytesTransferred), new Integer(0));
          } //doingResume && !serverSupportResuming
      }

			int oldResultBytesToTransfer = fieldResultBytesToTransfer;

			// For example, with 3000 bytes held, a 206 reply with Content-Length 2000 records a
			// total of 5000.
			fieldResultBytesToTransfer = fileSizeLength;
			firePropertyChange("resultBytesToTransfer",
							new Integer(oldResultBytesToTransfer), new Integer(fileSizeLength));

      int bytesRead = 0;

			// Records which file the buffer now holds, so the next run can decide whether to
			// resume.
			resultFileName = fileName;

			fireOnReceivingData(new NetworkingEvent(this));

      byte[] inputBlock = new byte[BLOCK_SIZE];

      // Reads the body until the server closes the connection; the HTTP/1.0 request makes the
      // server close it after the body.
      while ((bytesRead = rawInput.read(inputBlock, 0, BLOCK_SIZE)) != -1) {
        try {
          resultData.write(inputBlock, 0, bytesRead);
        } catch (OutOfMemoryError oomerr) {
          fireOnOutOfMemoryError(new OutOfMemoryErrorEvent(this));
          retriesForbidden = true;
          return;
        }
        int oldCurrentBytesTransferred = fieldCurrentBytesTransferred;
        
        fieldCurrentBytesTransferred+=bytesRead;
        
				firePropertyChange("currentBytesTransferred",
								new Integer(oldCurrentBytesTransferred),
								new Integer(fieldCurrentBytesTransferred));
      } //while there is something to receive

			// As in FTP: an unknown size, 0, always counts as success; otherwise every expected
			// byte must have arrived.
			downloadingSucceed =
					fieldResultBytesToTransfer == 0
					|| fieldResultBytesToTransfer == fieldCurrentBytesTransferred;
		} else {
			// 404 and both kinds of 401 forbid retries; any other status, including redirects and
			// server errors, fires a generic I/O error and leaves retries allowed.
			if (respCode.equalsIgnoreCase("404")) {
					fireOnFileNotFound(
							new IOErrorEvent(this,
							new IOException(respCode + " " + respPar)));
					retriesForbidden = true;
			} else if (respCode.equalsIgnoreCase("401")
					&& user.length() == 0 && pass.length() == 0) {
					fireOnAuthorizationIsRequired(
							new IOErrorEvent(this,
							new IOException(respCode + " " + respPar)));
					retriesForbidden = true;
			} else if (respCode.equalsIgnoreCase("401")
					&& user.length() != 0 && pass.length() != 0) {
					fireOnAuthorizationFailed(
							new IOErrorEvent(this,
							new IOException(respCode + " " + respPar)));
					retriesForbidden = true;
			} else {
					fireOnIOError(
							new IOErrorEvent(this,
							new IOException(respCode + " " + respPar)));
			}
		} //respCode.charAt(0) != '2'
	} //httpInteraction(InputStream, PrintWriter)

//-------------------------------------------------------------------------------------------------
//----------------------------------------------------------
  protected boolean isAlive() {
    // True only while the download thread exists and has not finished.
    if (networkingThread != null && networkingThread.isAlive()) {
      return true;
    }
    return false;
  }

//----------------------------------------------------------
  protected String parseFtpReply(BufferedReader in) throws IOException {
	  StringBuffer fullFtpReply = new StringBuffer();
	  // Reads one reply from the control connection and stores its code and text in respCode and
	  // respPar. The callers here rely on those fields, not on the returned text.
	  String ftpReply = in.readLine();

	  // A missing reply or one shorter than the three-digit code throws, which run() treats as an
	  // I/O error.
	  if (ftpReply == null || ftpReply.length() < 3) {
			throw new IOException("Malformed FTP reply: " + ftpReply);
	  }

	  respCode = ftpReply.substring(0, 3);
	  // A fourth character other than '-' marks a single-line reply. A reply of exactly three
	  // characters has no fourth character, so it is read as the start of a multi-line reply.
	  if (ftpReply.length() >= 4 && ftpReply.charAt(3) != '-') {
			respPar = ftpReply.substring(4, ftpReply.length());
			
			return ftpReply;
	  } 
	  
	  // multi-line reply: read until the closing "<code> " line
	  ftpReply = in.readLine();
	  // Lines shorter than four characters cannot be the closing line and are skipped.
	  while (
			  ftpReply != null
			  && (ftpReply.length() <= 3
			  || ! ftpReply.substring(0, 4).equals(respCode + " "))) {
			ftpReply = in.readLine();
			if (ftpReply != null) {
				fullFtpReply.append(ftpReply);
			}
	  }
	  // The connection closed before the closing line arrived.
	  if (ftpReply == null) {
			throw new IOException("Incomplete FTP reply: " + respCode);
	  }
	
	  respPar = ftpReply.substring(4, ftpReply.length());

	  // Holds only the lines read inside the loop, ending with the closing line.
	  return fullFtpReply.toString();
  }

//----------------------------------------------------------
  protected ActionErrorEvent postCondition() {
    // No check is done after the download.
    return null;
  }

//----------------------------------------------------------
  protected ActionErrorEvent preCondition() {
    ActionErrorEvent returnValue = null;

    // Both checks run, so both error events can fire; the returned event is the last one created.
    if (getInputURL().length() == 0) {
        returnValue = new IOErrorEvent(this);
        fireErrorInputURL((IOErrorEvent)returnValue);
    }
    // setNumberOfRetries already rejects negative values, so this check only catches a value
    // stored some other way.
    if (getNumberOfRetries() < 0) {
        returnValue = new IOErrorEvent(this);
        fireErrorNumberOfRetries((IOErrorEvent)returnValue);
    }
    return returnValue;
  }

//----------------------------------------------------------
	protected String[] readHeader(InputStream inputStream)
			throws IOException {
			// Returns the status line followed by each header line, without line endings; reading
			// stops at the first empty line.
			Vector v = new Vector();
			ByteArrayOutputStream line = new ByteArrayOutputStream();
			int receivedByte;
			int breaks = 0;
			boolean redundantReturn = false;

			// The first line also decides the line-ending style: a lone LF or CR sets breaks to 1,
			// and CR followed by LF sets it to 2.
			while ((receivedByte = inputStream.read()) != -1) {
					if (receivedByte == '\n') {
							breaks++;
							break;
					} else if (receivedByte == '\r') {
							breaks++;
							receivedByte = inputStream.read();
							if (receivedByte != -1) {
									if (receivedByte == '\n') {
											breaks++;
									} else {
											// A CR followed by another byte means lone CRs end
											// lines; that byte already belongs to the next line
											// and is kept below.
											redundantReturn = true;
									}
							}
							break;
					} else {
							line.write(receivedByte);
					}
			}
			// The status line is always added, even if empty when the stream is empty, so callers
			// get at least one element.
			v.addElement(line.toString());
			line.reset();

			if (redundantReturn) {
					line.write(receivedByte);
			}

			// Reads header lines until an empty line or the end of the stream; a line cut off by
			// the end of the stream is dropped.
			while ((receivedByte = inputStream.read()) != -1) {
					boolean isBreak = false;

					if (receivedByte == '\n') {
							isBreak = true;
					} else if (receivedByte == '\r') {
							isBreak = true;
							// With CRLF endings the byte after each CR is read and dropped as its
							// LF, so the empty CRLF line ends the header without consuming a body
							// byte.
							if (breaks == 2) {
									if ((receivedByte = inputStream.read()) == -1) {
											break;
									}
							}
					}

					if (!isBreak) {
							line.write(receivedByte);
					} else {
							// An empty line marks the end of the header, and the body starts right
							// after it.
							if (line.size() == 0) {
									break;
							}
							v.addElement(line.toString());
							line.reset();
					}
			}

			String[] out = new String[v.size()];

			v.copyInto(out);

			return out;
	} //readHeader(InputStream)

//----------------------------------------------------------
  public void removeIOErrorListener(IOErrorListener l) {
    if (aIOErrorListener != null) {
      // Removes only the first matching entry; removing a listener that is not registered has no
      // effect.
      aIOErrorListener.removeElement(l);
    }
  }

//----------------------------------------------------------
  public void removeNetworkingListener(NetworkingListener l) {
    if (aNetworkingListener != null) {
      aNetworkingListener.removeElement(l);
    }
  }

//----------------------------------------------------------
  public void removeOutOfMemoryErrorListener(OutOfMemoryErrorListener l) {
    if (aOutOfMemoryErrorListener != null) {
      aOutOfMemoryErrorListener.removeElement(l);
    }
  }

//----------------------------------------------------------
    public void run() {
      // attempt counts finished tries. A numberOfRetries of 0 means unlimited tries; for example,
      // 3 allows attempts 0, 1 and 2, with a retry event before the second and third.
      int attempt = 0;

      for(;;) {
        // The retry limit is read again on every pass, so setNumberOfRetries affects a running
        // download.
        if ((attempt < fieldNumberOfRetries) ||
            (fieldNumberOfRetries == 0)) {
          try {
            if (attempt > 0) {
                fireOnDoingRetry(new NetworkingEvent(this));
            }
            // The previous total is kept because the resume test below compares it with the held
            // data.
            int oldResultBytesToTransfer = fieldResultBytesToTransfer;

            fieldResultBytesToTransfer = 0;
            firePropertyChange("resultBytesToTransfer",
                new Integer(oldResultBytesToTransfer),
                new Integer(0));

            // Resume only when the buffer holds the same file and did not end at the last known
            // total. For example, 3000 bytes held of an expected 5000 resumes; after a full
            // download the total was set equal to the count, so a fresh download starts.
            doingResume = fileName.equalsIgnoreCase(resultFileName) &&
                (resultData.size() != oldResultBytesToTransfer);

            // A fresh attempt drops any held bytes before connecting, so the Range header or REST
            // offset becomes 0.
            if (!doingResume) {
              resultData.reset();

              int oldCurrentBytesTransferred = fieldCurrentBytesTransferred;
              fieldCurrentBytesTransferred = 0;
              firePropertyChange("currentBytesTransferred",
                new Integer(oldCurrentBytesTransferred),
                new Integer(0));
            }

            // Both flags are reset here because only the interaction methods set them for this
            // attempt.
            downloadingSucceed = false;
            retriesForbidden = false;

            fireOnConnecting(new NetworkingEvent(this));

            // Connection failures throw specific exceptions that the catches below turn into
            // events: an unknown host or no route ends the loop, and a refused connection retries.
            Socket socketForCommandConnection = new Socket(host, this.port);

            fireOnConnectionEstablished(new NetworkingEvent(this));

            // Reads on the command connection time out after 60 seconds, which raises an
            // IOException and leads to a retry.
            socketForCommandConnection.setSoTimeout(60000);

            PrintWriter aos = new PrintWriter(socketForCommandConnection.getOutputStream());
            InputStream ais = socketForCommandConnection.getInputStream();
            // Taken from the connected socket so that the PORT command names the local interface
            // actually in use.
            localAddress = socketForCommandConnection.getLocalAddress().getHostAddress();

            try {
              // Any protocol other than http is handled as FTP.
              if (protocol.equalsIgnoreCase("http")) {
                this.httpInteraction(ais, aos);
              } else {
                this.ftpInteraction(ais, aos);
              }
            } finally {
              // The command socket is closed even when the interaction throws, before the catches
              // below decide whether to retry.
              socketForCommandConnection.close();
            }
            if (downloadingSucceed) {
              // On success the total is set to the count; the next run then sees that the buffer
              // matches the total and starts fresh instead of resuming.
              this.fieldResultBytesToTransfer = this.fieldCurrentBytesTransferred;
              break;
            }

            // A forbidden retry ends the loop without success, so the data events below are
            // skipped but the trigger still fires.
            if (retriesForbidden) {
              break;
            }
            // Waits 5 seconds between attempts; an interruption only shortens the wait.
            try{
              Thread.currentThread().sleep(5000); //wait and ...
            }catch(InterruptedException e){
              //swallow	
            }
            attempt++; //...retry
            continue;
          } catch (UnknownHostException uhe) {
            // A host that cannot be resolved will not resolve on retry, so the loop ends.
            fireOnUnknownHost(new IOErrorEvent(this, uhe));
            break;
          } catch (ConnectException ce) {
            // A refused connection may be temporary, so it waits and retries like other I/O
            // errors.
            fireOnConnectionRefused(new IOErrorEvent(this, ce));
            try{
              Thread.currentThread().sleep(5000); //wait and ...
            }catch(InterruptedException e){
              //swallow	
            }
            attempt++; //...retry
            continue;
          } catch (NoRouteToHostException nre) {
            fireOnNoRouteToHost(new IOErrorEvent(this, nre));
            break;
          } catch (IOException ie) {
            // An IOException whose message reads "connection refused" is reported as a refusal
            // instead of a generic I/O error.
            if ("connection refused".equalsIgnoreCase(ie.getMessage())) {
              fireOnConnectionRefused(new IOErrorEvent(this, ie));
            } else {
              fireOnIOError(new IOErrorEvent(this, ie));
            }
            try{
              Thread.currentThread().sleep(5000); //wait and ...
            }catch(InterruptedException e){
              //swallow	
            }
            attempt++; //...retry
            continue;
          } catch (ThreadDeath tde) {
              // Raised by breakAction: whatever was buffered is published, and the next action is
              // triggered before the thread exits.
              firePropertyChange("resultDataAsString", null, this.resultData.toString());
              firePropertyChange("resultDataAsBytes", null, this.resultData.toByteArray());
              fireTriggerNextActionEvent(new TriggerNextActionEvent(this));
              networkingThread = null;
              return;
          }
        } else break;
      }
      // Result properties use null as the old value, so the change is always sent, and the
      // data-received event follows only on success.
      if (downloadingSucceed) {
          firePropertyChange("resultDataAsString",
                            null, this.resultData.toString());
          firePropertyChange("resultDataAsBytes",
                            null, this.resultData.toByteArray());
          fireOnDataReceived(new NetworkingEvent(this));
      }
      // Fires whether or not the download succeeded, so following actions always run once the loop
      // ends.
      fireTriggerNextActionEvent(new TriggerNextActionEvent(this));
      networkingThread = null;
    }

//----------------------------------------------------------
  public void setAboutThisBean(String aboutThisBean) {
  }

//----------------------------------------------------------
  public void setInputPassword(String inputPassword) {
    // Input setters are ignored while a download runs, so the running thread keeps using the
    // values it started with.
    if (isAlive()) {
      return;
    }
    // Null is rejected because later code calls length() on these values.
    if (inputPassword == null) {
      throw new IllegalArgumentException("inputPassword cannot be null!");
    }

    this.fieldInputPassword = inputPassword;
  } //setInputPassword

//----------------------------------------------------------
  public void setInputURL(String inputURL) {
    if (isAlive()) {
      return;
    }
    if (inputURL == null) {
      throw new IllegalArgumentException("inputURL cannot be null!");
    }

    this.fieldInputURL = inputURL;
  }

//----------------------------------------------------------
  public void setInputUserID(String inputUserID) {
    if (isAlive()) {
      return;
    }
    if (inputUserID == null) {
      throw new IllegalArgumentException("inputUserID cannot be null!");
    }

    this.fieldInputUserID = inputUserID;
  }

//----------------------------------------------------------
  public void setNonStopDownloading(boolean nonStopDownloading) {
    if (isAlive()) {
       return;
    }
    // The old value is kept for the property change event, which fires even when the value is
    // unchanged.
    boolean oldNonStopDownloading = this.fieldNonStopDownloading;

    this.fieldNonStopDownloading = nonStopDownloading;
    firePropertyChange("nonStopDownloading",
                    new Boolean(oldNonStopDownloading),
                    new Boolean(nonStopDownloading));
  } //setNonStopDownloading

//----------------------------------------------------------
  public void setNumberOfRetries(int numberOfRetries) {
    // A negative count is refused with an error event, and the previous value stays.
    if (numberOfRetries < 0) {
            fireErrorNumberOfRetries(new IOErrorEvent(this));
            return;
    }
    // This setter does not check isAlive, so the new limit is picked up by a running download on
    // its next pass.
    this.fieldNumberOfRetries = numberOfRetries;
  } //setNumberOfRetries

} //class EasyNetworking
