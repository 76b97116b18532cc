/*
 * Beans metadata for a menu: JMenu's introspected info is added, and nine properties are described
 * explicitly. Four alignment ones are on AbstractButton with AlignmentEditor, and five are on Menu
 * with no editor class. Each method prints an IntrospectionException and returns null.
 */
package fr.fenlevo.koala.xml.kuil.widgets;

import fr.fenlevo.koala.xml.kuil.Util;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

import javax.swing.AbstractButton;
import javax.swing.JMenu;

public class MenuBeanInfo extends SimpleBeanInfo
{
	public BeanInfo[] getAdditionalBeanInfo()
	{
		try
		{
			return new BeanInfo[] { Introspector.getBeanInfo( JMenu.class ) };
		}
		catch (IntrospectionException e)
		{
			e.printStackTrace();
		}

		return null;
	}

	public PropertyDescriptor[] getPropertyDescriptors()
	{
		try
		{
			return new PropertyDescriptor[] {
					Util.getPropertyDescriptor( "verticalAlignment", AbstractButton.class, AlignmentEditor.class ),
					Util.getPropertyDescriptor( "horizontalAlignment", AbstractButton.class, AlignmentEditor.class ),
					Util.getPropertyDescriptor( "verticalTextPosition", AbstractButton.class, AlignmentEditor.class ),
					Util.getPropertyDescriptor( "horizontalTextPosition", AbstractButton.class, AlignmentEditor.class ),
					Util.getPropertyDescriptor( "changeListener", Menu.class, null ),
					Util.getPropertyDescriptor( "itemListener", Menu.class, null ),
					Util.getPropertyDescriptor( "actionListener", Menu.class, null ),
					Util.getPropertyDescriptor( "menuListener", Menu.class, null ),
					Util.getPropertyDescriptor( "menuItem", Menu.class, null ) };
		}
		catch (IntrospectionException e)
		{
			e.printStackTrace();
		}

		return null;
	}
}
