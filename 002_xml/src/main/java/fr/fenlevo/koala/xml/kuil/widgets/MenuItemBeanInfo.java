/*
 * Describes a menu item bean to the JavaBeans Introspector by merging the full bean info of
 * JMenuItem with a short list of explicit property descriptors. The four alignment and
 * text-position properties are read from AbstractButton and edited with AlignmentEditor. The five
 * listener properties are resolved on MenuItem with no editor class.
 */
package fr.fenlevo.koala.xml.kuil.widgets;

import fr.fenlevo.koala.xml.kuil.Util;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;

/**
 * A bean info for menu items.
 * 
 */

public class MenuItemBeanInfo extends SimpleBeanInfo {
	
	/**
	 * The JMenuItem bean info supplies the inherited properties, events and methods, and the
	 * Introspector lets the explicit descriptors below win over same-named ones from it.
	 */
	public BeanInfo[] getAdditionalBeanInfo() {
		try {
			return new BeanInfo[]{
				Introspector.getBeanInfo(JMenuItem.class)};
		}
		catch (IntrospectionException ex) {
			ex.printStackTrace();
			return null;
		}
	}

	public PropertyDescriptor[] getPropertyDescriptors() {
		try {
			return new PropertyDescriptor[]{
				Util.getPropertyDescriptor("verticalAlignment", AbstractButton.class, AlignmentEditor.class),
				Util.getPropertyDescriptor("horizontalAlignment", AbstractButton.class, AlignmentEditor.class),
				Util.getPropertyDescriptor("verticalTextPosition", AbstractButton.class, AlignmentEditor.class),
				Util.getPropertyDescriptor("horizontalTextPosition", AbstractButton.class, AlignmentEditor.class),
				Util.getPropertyDescriptor("changeListener", MenuItem.class, null),
				Util.getPropertyDescriptor("itemListener", MenuItem.class, null),
				Util.getPropertyDescriptor("actionListener", MenuItem.class, null),
				Util.getPropertyDescriptor("menuDragMouseListener", MenuItem.class, null),
				Util.getPropertyDescriptor("menuKeyListener", MenuItem.class, null)};
		}
		catch (IntrospectionException ex) {
			// If any descriptor cannot be built, the stack trace is printed and null is returned,
			// so the Introspector falls back to plain reflection for properties.
			ex.printStackTrace();
			return null;
		}
	}

}
