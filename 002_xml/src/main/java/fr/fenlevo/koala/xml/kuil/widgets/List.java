package fr.fenlevo.koala.xml.kuil.widgets;

import fr.fenlevo.koala.xml.kuil.Util;

import javax.swing.JList;
import javax.swing.event.ListSelectionListener;

/**
 * JList whose listeners are bean properties; ListBeanInfo is matched to it by name.
 */
public class List extends JList
{
	public String[] getItems()
	{
		String[] items = new String[getModel().getSize()];
		for (int i = 0; i < items.length; i++)
		{
			items[i] = (String) getModel().getElementAt( i );
		}
		return items;
	}

	/**
	 * Replaces the items shown.
	 */
	public void setItems( String[] items )
	{
		setListData( items );
	}

	public ListSelectionListener[] getListSelectionListener()
	{
		return (ListSelectionListener[]) Util.getListener( listenerList, ListSelectionListener.class );
	}

	/**
	 * Appends to the listeners already registered.
	 */
	public void setListSelectionListener( ListSelectionListener[] l )
	{
		for (int i = 0; i < l.length; i++)
			addListSelectionListener( l[i] );
	}
}
