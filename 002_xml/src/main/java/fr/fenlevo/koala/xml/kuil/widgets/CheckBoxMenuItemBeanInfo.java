/*
 * Supplies beans metadata for a check-box menu item. The introspected JCheckBoxMenuItem info is
 * offered as additional info, and nine explicit descriptors cover four alignment and text-position
 * properties and five listener properties. Both methods print the stack trace of any
 * IntrospectionException and return null instead of throwing.
 */
package fr.fenlevo.koala.xml.kuil.widgets;

import fr.fenlevo.koala.xml.kuil.Util;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

import javax.swing.AbstractButton;
import javax.swing.JCheckBoxMenuItem;

public class CheckBoxMenuItemBeanInfo extends SimpleBeanInfo
{
	public BeanInfo[] getAdditionalBeanInfo()
	{
		try
		{
			return new BeanInfo[] { Introspector.getBeanInfo( JCheckBoxMenuItem.class ) };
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
			// The descriptors are built in one array expression, so a single failing lookup
			// discards all nine and the method returns null.
			return new PropertyDescriptor[] {
					Util.getPropertyDescriptor( "verticalAlignment", AbstractButton.class, AlignmentEditor.class ),
					Util.getPropertyDescriptor( "horizontalAlignment", AbstractButton.class, AlignmentEditor.class ),
					Util.getPropertyDescriptor( "verticalTextPosition", AbstractButton.class, AlignmentEditor.class ),
					Util.getPropertyDescriptor( "horizontalTextPosition", AbstractButton.class, AlignmentEditor.class ),
					Util.getPropertyDescriptor( "changeListener", CheckBoxMenuItem.class, null ),
					Util.getPropertyDescriptor( "itemListener", CheckBoxMenuItem.class, null ),
					Util.getPropertyDescriptor( "actionListener", CheckBoxMenuItem.class, null ),
					Util.getPropertyDescriptor( "menuDragMouseListener", CheckBoxMenuItem.class, null ),
					Util.getPropertyDescriptor( "menuKeyListener", CheckBoxMenuItem.class, null ) };
		}
		catch (IntrospectionException e)
		{
			e.printStackTrace();
		}

		return null;
	}
}
