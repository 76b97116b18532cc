/*
 * Beans metadata for a list: JList's introspected info is added, and three properties are
 * described explicitly, with selectionMode edited through SelectionModeEditor. An
 * IntrospectionException is printed and turns into a null result.
 */
package fr.fenlevo.koala.xml.kuil.widgets;

import fr.fenlevo.koala.xml.kuil.Util;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

import javax.swing.JList;

public class ListBeanInfo extends SimpleBeanInfo
{
	public BeanInfo[] getAdditionalBeanInfo()
	{
		try
		{
			return new BeanInfo[] { Introspector.getBeanInfo( JList.class ) };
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
					Util.getPropertyDescriptor( "selectionMode", JList.class, SelectionModeEditor.class ),
					Util.getPropertyDescriptor( "items", List.class, null ),
					Util.getPropertyDescriptor( "listSelectionListener", List.class, null ) };
		}
		catch (IntrospectionException e)
		{
			e.printStackTrace();
		}

		return null;
	}
}
