package fr.fenlevo.koala.xml.kuil.widgets;

import fr.fenlevo.koala.xml.kuil.Util;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * BeanInfo for Menu, layered over the introspected JMenu properties.
 */
public class MenuBeanInfo extends SimpleBeanInfo
{
	public BeanInfo[] getAdditionalBeanInfo()
	{
		try
		{
			// The JMenu introspection supplies every property not listed in
			// getPropertyDescriptors.
			return new BeanInfo[] { Introspector.getBeanInfo( jMenuClass != null ? jMenuClass
					: (jMenuClass = loadClass( "javax.swing.JMenu" )) ) };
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
			// The alignment properties are resolved on AbstractButton with AlignmentEditor. The
			// listener properties and menuItem must be bean properties of Menu and have no custom
			// editor. A single IntrospectionException discards the whole array.
			return new PropertyDescriptor[] {
					Util.getPropertyDescriptor( "verticalAlignment", abstractButtonClass != null ? abstractButtonClass
							: (abstractButtonClass = loadClass( "javax.swing.AbstractButton" )), alignmentEditorClass != null ? alignmentEditorClass
							: (alignmentEditorClass = loadClass( "fr.fenlevo.koala.xml.kuil.widgets.AlignmentEditor" )) ),
					Util.getPropertyDescriptor( "horizontalAlignment", abstractButtonClass != null ? abstractButtonClass
							: (abstractButtonClass = loadClass( "javax.swing.AbstractButton" )), alignmentEditorClass != null ? alignmentEditorClass
							: (alignmentEditorClass = loadClass( "fr.fenlevo.koala.xml.kuil.widgets.AlignmentEditor" )) ),
					Util.getPropertyDescriptor( "verticalTextPosition", abstractButtonClass != null ? abstractButtonClass
							: (abstractButtonClass = loadClass( "javax.swing.AbstractButton" )), alignmentEditorClass != null ? alignmentEditorClass
							: (alignmentEditorClass = loadClass( "fr.fenlevo.koala.xml.kuil.widgets.AlignmentEditor" )) ),
					Util.getPropertyDescriptor( "horizontalTextPosition", abstractButtonClass != null ? abstractButtonClass
							: (abstractButtonClass = loadClass( "javax.swing.AbstractButton" )), alignmentEditorClass != null ? alignmentEditorClass
							: (alignmentEditorClass = loadClass( "fr.fenlevo.koala.xml.kuil.widgets.AlignmentEditor" )) ),
					Util.getPropertyDescriptor( "changeListener", menuClass != null ? menuClass
							: (menuClass = loadClass( "fr.fenlevo.koala.xml.kuil.widgets.Menu" )), null ),
					Util.getPropertyDescriptor( "itemListener", menuClass != null ? menuClass
							: (menuClass = loadClass( "fr.fenlevo.koala.xml.kuil.widgets.Menu" )), null ),
					Util.getPropertyDescriptor( "actionListener", menuClass != null ? menuClass
							: (menuClass = loadClass( "fr.fenlevo.koala.xml.kuil.widgets.Menu" )), null ),
					Util.getPropertyDescriptor( "menuListener", menuClass != null ? menuClass
							: (menuClass = loadClass( "fr.fenlevo.koala.xml.kuil.widgets.Menu" )), null ),
					Util.getPropertyDescriptor( "menuItem", menuClass != null ? menuClass
							: (menuClass = loadClass( "fr.fenlevo.koala.xml.kuil.widgets.Menu" )), null ) };
		}
		catch (IntrospectionException e)
		{
			e.printStackTrace();
		}

		// Null makes the Introspector fall back to reflection for all properties.
		return null;
	}

	/**
	 * Turns a missing class into an Error, so callers only handle IntrospectionException.
	 */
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
	 * Filled lazily by the ternaries. Concurrent first calls may each load the class but store the
	 * same Class object.
	 */
	static Class jMenuClass;

	static Class abstractButtonClass;

	static Class alignmentEditorClass;

	static Class menuClass;

}
