/*
 * Beans metadata for a label: JLabel's introspected info is returned as additional info, and the
 * four alignment and text-position properties are described explicitly with AlignmentEditor. On
 * IntrospectionException each method prints the trace and returns null.
 */
package fr.fenlevo.koala.xml.kuil.widgets;

import fr.fenlevo.koala.xml.kuil.Util;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

import javax.swing.JLabel;

public class LabelBeanInfo extends SimpleBeanInfo
{
	public BeanInfo[] getAdditionalBeanInfo()
	{
		try
		{
			return new BeanInfo[] { Introspector.getBeanInfo( JLabel.class ) };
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
			// Every descriptor is resolved against JLabel itself, so a failure in any one of the
			// four yields null for all of them.
			return new PropertyDescriptor[] {
					Util.getPropertyDescriptor( "verticalAlignment", JLabel.class, AlignmentEditor.class ),
					Util.getPropertyDescriptor( "horizontalAlignment", JLabel.class, AlignmentEditor.class ),
					Util.getPropertyDescriptor( "verticalTextPosition", JLabel.class, AlignmentEditor.class ),
					Util.getPropertyDescriptor( "horizontalTextPosition", JLabel.class, AlignmentEditor.class ) };
		}
		catch (IntrospectionException e)
		{
			e.printStackTrace();
		}

		return null;
	}
}
