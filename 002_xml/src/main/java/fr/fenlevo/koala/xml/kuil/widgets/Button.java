package fr.fenlevo.koala.xml.kuil.widgets;

import fr.fenlevo.koala.xml.kuil.Util;

import java.awt.event.ActionListener;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.event.ChangeListener;

/**
 * JButton whose listeners are bean properties; ButtonBeanInfo is matched to it by name.
 */
public class Button extends JButton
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

	public ItemListener[] getItemListener()
	{
		return (ItemListener[]) Util.getListener( listenerList, ItemListener.class );
	}

	/**
	 * Appends to the listeners already registered.
	 */
	public void setItemListener( ItemListener[] l )
	{
		for (int i = 0; i < l.length; i++)
			addItemListener( l[i] );
	}

	public ActionListener[] getActionListener()
	{
		return (ActionListener[]) Util.getListener( listenerList, ActionListener.class );
	}

	/**
	 * Appends to the listeners already registered.
	 */
	public void setActionListener( ActionListener[] l )
	{
		for (int i = 0; i < l.length; i++)
			addActionListener( l[i] );
	}
}
