package fr.fenlevo.koala.xml.kuil.widgets;

import fr.fenlevo.koala.xml.kuil.Util;

import java.awt.event.ActionListener;
import java.awt.event.ItemListener;

import javax.swing.JMenuItem;
import javax.swing.event.ChangeListener;
import javax.swing.event.MenuDragMouseListener;
import javax.swing.event.MenuKeyListener;

/**
 * JMenuItem whose listeners are bean properties; MenuItemBeanInfo is matched to it by name.
 */
public class MenuItem extends JMenuItem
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

	public MenuDragMouseListener[] getMenuDragMouseListener()
	{
		return (MenuDragMouseListener[]) Util.getListener( listenerList, MenuDragMouseListener.class );
	}

	/**
	 * Appends to the listeners already registered.
	 */
	public void setMenuDragMouseListener( MenuDragMouseListener[] l )
	{
		for (int i = 0; i < l.length; i++)
			addMenuDragMouseListener( l[i] );
	}

	public MenuKeyListener[] getMenuKeyListener()
	{
		return (MenuKeyListener[]) Util.getListener( listenerList, MenuKeyListener.class );
	}

	/**
	 * Appends to the listeners already registered.
	 */
	public void setMenuKeyListener( MenuKeyListener[] l )
	{
		for (int i = 0; i < l.length; i++)
			addMenuKeyListener( l[i] );
	}
}
