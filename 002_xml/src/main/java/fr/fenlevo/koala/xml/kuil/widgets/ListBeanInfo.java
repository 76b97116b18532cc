package fr.fenlevo.koala.xml.kuil.widgets;

import fr.fenlevo.koala.xml.kuil.Util;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * BeanInfo for List, layered over the introspected JList properties.
 */
public class ListBeanInfo extends SimpleBeanInfo
{
	public BeanInfo[] getAdditionalBeanInfo()
	{
		try
		{
			return new BeanInfo[] { Introspector.getBeanInfo( jListClass != null ? jListClass
					: (jListClass = loadClass( "javax.swing.JList" )) ) };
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
			// selectionMode is resolved on JList with SelectionModeEditor. items and
			// listSelectionListener must be bean properties of List and have no custom editor.
			return new PropertyDescriptor[] {
					Util.getPropertyDescriptor( "selectionMode", jListClass != null ? jListClass
							: (jListClass = loadClass( "javax.swing.JList" )), selectionModeEditorClass != null ? selectionModeEditorClass
							: (selectionModeEditorClass = loadClass( "fr.fenlevo.koala.xml.kuil.widgets.SelectionModeEditor" )) ),
					Util.getPropertyDescriptor( "items", listClass != null ? listClass
							: (listClass = loadClass( "fr.fenlevo.koala.xml.kuil.widgets.List" )), null ),
					Util.getPropertyDescriptor( "listSelectionListener", listClass != null ? listClass
							: (listClass = loadClass( "fr.fenlevo.koala.xml.kuil.widgets.List" )), null ) };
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
	 * Filled lazily by the ternaries in the methods above.
	 */
	static Class jListClass;

	static Class selectionModeEditorClass;

	static Class listClass;

}
