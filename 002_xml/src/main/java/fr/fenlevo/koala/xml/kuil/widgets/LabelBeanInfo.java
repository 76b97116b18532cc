package fr.fenlevo.koala.xml.kuil.widgets;

import fr.fenlevo.koala.xml.kuil.Util;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * BeanInfo for Label, which overrides only the alignment properties of JLabel.
 */
public class LabelBeanInfo extends SimpleBeanInfo
{
	public BeanInfo[] getAdditionalBeanInfo()
	{
		try
		{
			// The full JLabel introspection supplies every property not listed in
			// getPropertyDescriptors.
			return new BeanInfo[] { Introspector.getBeanInfo( jLabelClass != null ? jLabelClass
					: (jLabelClass = loadClass( "javax.swing.JLabel" )) ) };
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
			// All four alignment properties are resolved on JLabel and edited with
			// AlignmentEditor. No listener properties are declared here.
			return new PropertyDescriptor[] {
					Util.getPropertyDescriptor( "verticalAlignment", jLabelClass != null ? jLabelClass
							: (jLabelClass = loadClass( "javax.swing.JLabel" )), alignmentEditorClass != null ? alignmentEditorClass
							: (alignmentEditorClass = loadClass( "fr.fenlevo.koala.xml.kuil.widgets.AlignmentEditor" )) ),
					Util.getPropertyDescriptor( "horizontalAlignment", jLabelClass != null ? jLabelClass
							: (jLabelClass = loadClass( "javax.swing.JLabel" )), alignmentEditorClass != null ? alignmentEditorClass
							: (alignmentEditorClass = loadClass( "fr.fenlevo.koala.xml.kuil.widgets.AlignmentEditor" )) ),
					Util.getPropertyDescriptor( "verticalTextPosition", jLabelClass != null ? jLabelClass
							: (jLabelClass = loadClass( "javax.swing.JLabel" )), alignmentEditorClass != null ? alignmentEditorClass
							: (alignmentEditorClass = loadClass( "fr.fenlevo.koala.xml.kuil.widgets.AlignmentEditor" )) ),
					Util.getPropertyDescriptor( "horizontalTextPosition", jLabelClass != null ? jLabelClass
							: (jLabelClass = loadClass( "javax.swing.JLabel" )), alignmentEditorClass != null ? alignmentEditorClass
							: (alignmentEditorClass = loadClass( "fr.fenlevo.koala.xml.kuil.widgets.AlignmentEditor" )) ) };
		}
		catch (IntrospectionException e)
		{
			e.printStackTrace();
		}

		// Null makes the Introspector fall back to reflection for all properties.
		return null;
	}

	static Class loadClass( String name )
	{
		try
		{
			return Class.forName( name );
		}
		catch (ClassNotFoundException e)
		{
			throw new NoClassDefFoundError( e.getMessage() );
		}
	}

	/**
	 * Filled lazily by the ternaries. An unsynchronized double load stores the same Class object.
	 */
	static Class jLabelClass;

	static Class alignmentEditorClass;

}
