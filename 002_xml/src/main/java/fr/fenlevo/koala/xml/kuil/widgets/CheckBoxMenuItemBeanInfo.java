package fr.fenlevo.koala.xml.kuil.widgets;

import fr.fenlevo.koala.xml.kuil.Util;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * BeanInfo for CheckBoxMenuItem. It gives the alignment properties AlignmentEditor and exposes the
 * listener properties. Everything else comes from introspecting JCheckBoxMenuItem.
 */
public class CheckBoxMenuItemBeanInfo extends SimpleBeanInfo
{
	public BeanInfo[] getAdditionalBeanInfo()
	{
		try
		{
			// The nested introspection of JCheckBoxMenuItem supplies every property not listed in
			// getPropertyDescriptors.
			return new BeanInfo[] { Introspector.getBeanInfo( jCheckBoxMenuItemClass != null ? jCheckBoxMenuItemClass
					: (jCheckBoxMenuItemClass = loadClass( "javax.swing.JCheckBoxMenuItem" )) ) };
		}
		catch (IntrospectionException e)
		{
			e.printStackTrace();
		}

		// Reached only when introspection fails. Null means no additional BeanInfo.
		return null;
	}

	public PropertyDescriptor[] getPropertyDescriptors()
	{
		try
		{
			// The alignment properties are resolved on AbstractButton and share AlignmentEditor.
			// The listener properties are resolved on CheckBoxMenuItem with a null editor. A
			// single IntrospectionException discards the whole array.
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
					Util.getPropertyDescriptor( "changeListener", checkBoxMenuItemClass != null ? checkBoxMenuItemClass
							: (checkBoxMenuItemClass = loadClass( "fr.fenlevo.koala.xml.kuil.widgets.CheckBoxMenuItem" )), null ),
					Util.getPropertyDescriptor( "itemListener", checkBoxMenuItemClass != null ? checkBoxMenuItemClass
							: (checkBoxMenuItemClass = loadClass( "fr.fenlevo.koala.xml.kuil.widgets.CheckBoxMenuItem" )), null ),
					Util.getPropertyDescriptor( "actionListener", checkBoxMenuItemClass != null ? checkBoxMenuItemClass
							: (checkBoxMenuItemClass = loadClass( "fr.fenlevo.koala.xml.kuil.widgets.CheckBoxMenuItem" )), null ),
					Util.getPropertyDescriptor( "menuDragMouseListener", checkBoxMenuItemClass != null ? checkBoxMenuItemClass
							: (checkBoxMenuItemClass = loadClass( "fr.fenlevo.koala.xml.kuil.widgets.CheckBoxMenuItem" )), null ),
					Util.getPropertyDescriptor( "menuKeyListener", checkBoxMenuItemClass != null ? checkBoxMenuItemClass
							: (checkBoxMenuItemClass = loadClass( "fr.fenlevo.koala.xml.kuil.widgets.CheckBoxMenuItem" )), null ) };
		}
		catch (IntrospectionException e)
		{
			e.printStackTrace();
		}

		// Returning null makes the Introspector fall back to reflection for all properties.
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
	 * These fields are filled lazily by the ternaries and are not synchronized. Concurrent first
	 * calls may each load the class, but both store the same Class object.
	 */
	static Class jCheckBoxMenuItemClass;

	static Class abstractButtonClass;

	static Class alignmentEditorClass;

	static Class checkBoxMenuItemClass;
}
