/*
 * Gives every processing bean the same action sequence and the listener plumbing around it.
 * triggerAction first lets FetchArguments listeners set the inputs. It then runs the three
 * abstract steps in order, each only if the step before returned no error, and hands the first
 * error event to every action error listener. Subclasses report progress through
 * firePropertyChange and end their work with fireTriggerNextActionEvent; nothing in this class
 * calls the latter, so the subclass decides when it fires. The three listener lists are created on
 * the first add and iterated by index up to a size taken before the loop.
 */
package com.ibm.webaccessor;

import com.ibm.webaccessor.events.ActionErrorEvent;
import com.ibm.webaccessor.events.ActionErrorListener;
import com.ibm.webaccessor.events.FetchArgumentsEvent;
import com.ibm.webaccessor.events.FetchArgumentsListener;
import com.ibm.webaccessor.events.TriggerNextActionEvent;
import com.ibm.webaccessor.events.TriggerNextActionListener;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Vector;

/**
 * Base of the processing beans: one action runs as fetch arguments, precondition, function and
 * postcondition, and the first error stops it and goes to the action error listeners.
 */
public abstract class ProcessingBean {

  /**
   * Each list stays null until its first listener is added, which is why every add, remove and
   * fire checks for null. transient keeps listeners out of a serialized bean.
   */
  protected transient Vector aActionErrorListener = null;
  protected transient Vector aFetchArgumentsListener = null;
  protected transient Vector aTriggerNextActionListener = null;

  /**
   * Its fire skips the event when the old and new values are equal and not null.
   */
  protected transient PropertyChangeSupport propertyChange = new PropertyChangeSupport(this);

//----------------------------------------------------------
  protected abstract ActionErrorEvent preCondition();

  protected abstract ActionErrorEvent computeFunction();

  protected abstract ActionErrorEvent postCondition();

//----------------------------------------------------------
  public void triggerAction() {
    // The listeners may set the inputs before the precondition reads them.
    fireFetchArguments(new FetchArgumentsEvent(this));

    // Steps chain by their return value: null means go on, and a non-null event stops the
    // sequence. So computeFunction never runs after a failed precondition, and postCondition never
    // runs after a failed function.
    ActionErrorEvent error = preCondition();
    if (error == null) {
      error = computeFunction();
    }
    if (error == null) {
      error = postCondition();
    }
    // At most one error is fired per call, and a successful run fires nothing here; ending the
    // action through TriggerNextAction is left to the subclass.
    if (error != null) {
      fireErrorOccured(error);
    }
  } //triggerAction()

//----------------------------------------------------------
  public void addActionErrorListener(ActionErrorListener l) {
    if (aActionErrorListener == null) {
      aActionErrorListener = new Vector();
    }
    // Vector allows duplicates, so a listener added twice is called twice per event, and
    // removeElement drops only its first occurrence, found by equals.
    aActionErrorListener.addElement(l);
  }

  public void removeActionErrorListener(ActionErrorListener l) {
    // Removing before any add, or removing a listener that was never added, does nothing.
    if (aActionErrorListener != null) {
      aActionErrorListener.removeElement(l);
    }
  }

//----------------------------------------------------------
  public void addFetchArgumentsListener(FetchArgumentsListener l) {
    if (aFetchArgumentsListener == null) {
      aFetchArgumentsListener = new Vector();
    }
    aFetchArgumentsListener.addElement(l);
  }

  public void removeFetchArgumentsListener(FetchArgumentsListener l) {
    if (aFetchArgumentsListener != null) {
      aFetchArgumentsListener.removeElement(l);
    }
  }

//----------------------------------------------------------
  public void addTriggerNextActionListener(TriggerNextActionListener l) {
    if (aTriggerNextActionListener == null) {
      aTriggerNextActionListener = new Vector();
    }
    aTriggerNextActionListener.addElement(l);
  }

  public void removeTriggerNextActionListener(TriggerNextActionListener l) {
    if (aTriggerNextActionListener != null) {
      aTriggerNextActionListener.removeElement(l);
    }
  }

//----------------------------------------------------------
  public void addPropertyChangeListener(PropertyChangeListener l) {
    propertyChange.addPropertyChangeListener(l);
  }

  public void removePropertyChangeListener(PropertyChangeListener l) {
    propertyChange.removePropertyChangeListener(l);
  }

  protected void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
    // A null old value always fires; an equal non-null pair, such as 0 to 0, does not.
    propertyChange.firePropertyChange(propertyName, oldValue, newValue);
  }

//----------------------------------------------------------
  protected void fireErrorOccured(ActionErrorEvent ev) {
    if (aActionErrorListener == null) {
      return;
    }

    // The count is taken once, so a listener that a callback adds during this loop is not called
    // for the current event.
    int count = aActionErrorListener.size();
    ActionErrorListener listener = null;

    for (int i = 0; i < count; i++) {
      listener = (ActionErrorListener) aActionErrorListener.elementAt(i);
      // addElement accepts null, so null entries are skipped here instead of failing on the call.
      if (listener != null) {
        listener.errorOccured(ev);
      }
    }
  }

//----------------------------------------------------------
  protected void fireFetchArguments(FetchArgumentsEvent ev) {
    // With no listeners the inputs stay as the setters left them before triggerAction.
    if (aFetchArgumentsListener == null) {
      return;
    }

    int count = aFetchArgumentsListener.size();
    FetchArgumentsListener listener = null;

    for (int i = 0; i < count; i++) {
      listener = (FetchArgumentsListener) aFetchArgumentsListener.elementAt(i);
      if (listener != null) {
        listener.fetchArguments(ev);
      }
    }
  }

//----------------------------------------------------------
  protected void fireTriggerNextActionEvent(TriggerNextActionEvent ev) {
    if (aTriggerNextActionListener == null) {
      return;
    }

    int count = aTriggerNextActionListener.size();
    TriggerNextActionListener listener = null;

    for (int i = 0; i < count; i++) {
      listener = (TriggerNextActionListener) aTriggerNextActionListener.elementAt(i);
      if (listener != null) {
        listener.triggerNextAction(ev);
      }
    }
  }
}
