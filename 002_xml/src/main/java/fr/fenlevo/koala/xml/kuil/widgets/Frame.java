/*
 * A JFrame that holds one component in the centre of its content pane. It also keeps its own copy
 * of every window listener registered through it, so the listeners can be read back and set as an
 * array property.
 */
package fr.fenlevo.koala.xml.kuil.widgets;

import fr.fenlevo.koala.xml.kuil.Util;

import java.awt.Component;
import java.awt.event.WindowListener;

import javax.swing.JFrame;
import javax.swing.event.EventListenerList;

public class Frame extends JFrame
{
	Component comp;

	EventListenerList listenerCache = new EventListenerList();

	public void setComponent( Component comp )
	{
		this.comp = comp;
		this.getContentPane().add( comp, "Center" );
	}

	public Component getComponent()
	{
		return this.comp;
	}

	public void addWindowListener( WindowListener l )
	{
		super.addWindowListener( l );
		listenerCache.add( WindowListener.class, l );
	}

	public void removeWindowListener( WindowListener l )
	{
		super.removeWindowListener( l );
		listenerCache.remove( WindowListener.class, l );
	}

	public WindowListener[] getWindowListener()
	{
		return (WindowListener[]) Util.getListener( listenerCache, WindowListener.class );
	}

	public void setWindowListener( WindowListener[] l )
	{
		// Adds to the listeners already registered without removing any, so passing the same array
		// twice registers each listener twice.
		for (int i = 0; i < l.length; i++)
			this.addWindowListener( l[i] );
	}
}
