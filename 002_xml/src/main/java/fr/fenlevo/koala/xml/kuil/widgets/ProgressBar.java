package fr.fenlevo.koala.xml.kuil.widgets;

import fr.fenlevo.koala.xml.kuil.Util;

import javax.swing.JProgressBar;
import javax.swing.event.ChangeListener;

/**
 * JProgressBar whose listeners are bean properties; ProgressBarBeanInfo is matched to it by name.
 */
public class ProgressBar extends JProgressBar
{
	public ChangeListener[] getChangeListener()
	{
		return (ChangeListener[]) Util.getListener( listenerList, ChangeListener.class );
	}

	/**
	 * Appends to the listeners already registered.
	 */
	public void setChangeListener( ChangeListener[] l )
	{
		for (int i = 0; i < l.length; i++)
			addChangeListener( l[i] );
	}
}
