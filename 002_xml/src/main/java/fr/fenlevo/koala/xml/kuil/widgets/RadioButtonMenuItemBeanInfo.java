/*
 * Describes a radio button menu item bean by merging JRadioButtonMenuItem's bean info with
 * explicit descriptors that take precedence over same-named inherited ones. It combines the radio
 * button set (the alignment properties plus group and the change, item and action listeners) with
 * the menu item's drag-mouse and key listeners.
 */
package fr.fenlevo.koala.xml.kuil.widgets;

import fr.fenlevo.koala.xml.kuil.Util;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

import javax.swing.AbstractButton;
import javax.swing.JRadioButtonMenuItem;

/**
 * A bean info for radio button menu items.
 * 
 */

public class RadioButtonMenuItemBeanInfo extends SimpleBeanInfo {
	
	/**
	 * An IntrospectionException here yields null, so no additional bean info is merged.
	 */
	public BeanInfo[] getAdditionalBeanInfo() {
		try {
			return new BeanInfo[]{
				Introspector.getBeanInfo(JRadioButtonMenuItem.class)};
		}
		catch (IntrospectionException ex) {
			ex.printStackTrace();
			return null;
		}
	}

	public PropertyDescriptor[] getPropertyDescriptors() {
		try {
			// The four alignment entries come from AbstractButton with AlignmentEditor; the six
			// remaining entries are resolved on RadioButtonMenuItem with no editor class.
			return new PropertyDescriptor[]{
				Util.getPropertyDescriptor("verticalAlignment", AbstractButton.class, AlignmentEditor.class),
				Util.getPropertyDescriptor("horizontalAlignment", AbstractButton.class, AlignmentEditor.class),
				Util.getPropertyDescriptor("verticalTextPosition", AbstractButton.class, AlignmentEditor.class),
				Util.getPropertyDescriptor("horizontalTextPosition", AbstractButton.class, AlignmentEditor.class),
				Util.getPropertyDescriptor("group", RadioButtonMenuItem.class, null),
				Util.getPropertyDescriptor("changeListener", RadioButtonMenuItem.class, null),
				Util.getPropertyDescriptor("itemListener", RadioButtonMenuItem.class, null),
				Util.getPropertyDescriptor("actionListener", RadioButtonMenuItem.class, null),
				Util.getPropertyDescriptor("menuDragMouseListener", RadioButtonMenuItem.class, null),
				Util.getPropertyDescriptor("menuKeyListener", RadioButtonMenuItem.class, null)};
		}
		catch (IntrospectionException ex) {
			ex.printStackTrace();
			return null;
		}
	}

}
