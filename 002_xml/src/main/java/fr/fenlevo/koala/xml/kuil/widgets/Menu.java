package fr.fenlevo.koala.xml.kuil.widgets;

import fr.fenlevo.koala.xml.kuil.Util;

import java.awt.event.ActionListener;
import java.awt.event.ItemListener;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.event.ChangeListener;
import javax.swing.event.MenuListener;

/**
 * JMenu whose listeners are bean properties; MenuBeanInfo is matched to it by name.
 */
public class Menu extends JMenu
{
	/**
	 * The separators stand as null entries.
	 */
	public JMenuItem[] getMenuItem()
	{
		JMenuItem[] items = new JMenuItem[getItemCount()];
		for (int i = 0; i < items.length; i++)
		{
			items[i] = getItem( i );
		}
		return items;
	}

	/**
	 * Appends to the items already present; a sub-menu is a JMenuItem too.
	 */
	public void setMenuItem( JMenuItem[] items )
	{
		for (int i = 0; i < items.length; i++)
		{
			add( items[i] );
		}
	}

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

	public MenuListener[] getMenuListener()
	{
		return (MenuListener[]) Util.getListener( listenerList, MenuListener.class );
	}

	/**
	 * Appends to the listeners already registered.
	 */
	public void setMenuListener( MenuListener[] l )
	{
		for (int i = 0; i < l.length; i++)
			addMenuListener( l[i] );
	}
}
