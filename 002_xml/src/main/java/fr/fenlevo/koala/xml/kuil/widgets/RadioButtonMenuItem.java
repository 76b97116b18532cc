package fr.fenlevo.koala.xml.kuil.widgets;

import fr.fenlevo.koala.xml.kuil.Util;

import java.awt.event.ActionListener;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.DefaultButtonModel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.event.ChangeListener;
import javax.swing.event.MenuDragMouseListener;
import javax.swing.event.MenuKeyListener;

/**
 * JRadioButtonMenuItem whose listeners are bean properties; RadioButtonMenuItemBeanInfo is matched to it by name.
 */
public class RadioButtonMenuItem extends JRadioButtonMenuItem
{
	/**
	 * Adds this button to the group; getGroup reads it back from the model.
	 */
	public void setGroup( ButtonGroup group )
	{
		group.add( this );
	}

	public ButtonGroup getGroup()
	{
		return ((DefaultButtonModel) getModel()).getGroup();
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
