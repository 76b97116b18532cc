/*
 * Describes a radio button bean by merging JRadioButton's bean info with explicit descriptors,
 * which the Introspector prefers over same-named JRadioButton properties.
 */
package fr.fenlevo.koala.xml.kuil.widgets;

import fr.fenlevo.koala.xml.kuil.Util;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

import javax.swing.AbstractButton;
import javax.swing.JRadioButton;

/**
 * A bean info for radio buttons.
 *  
 */

public class RadioButtonBeanInfo extends SimpleBeanInfo {
	
	public BeanInfo[] getAdditionalBeanInfo() {
		try {
			return new BeanInfo[]{
				Introspector.getBeanInfo(JRadioButton.class)};
		}
		catch (IntrospectionException ex) {
			ex.printStackTrace();
			return null;
		}
	}

	public PropertyDescriptor[] getPropertyDescriptors() {
		try {
			// Alignment and text-position properties are looked up on AbstractButton and use
			// AlignmentEditor. The group property and the three listener properties are resolved
			// on RadioButton and get no editor class.
			return new PropertyDescriptor[]{
				Util.getPropertyDescriptor("verticalAlignment", AbstractButton.class, AlignmentEditor.class),
				Util.getPropertyDescriptor("horizontalAlignment", AbstractButton.class, AlignmentEditor.class),
				Util.getPropertyDescriptor("verticalTextPosition", AbstractButton.class, AlignmentEditor.class),
				Util.getPropertyDescriptor("horizontalTextPosition", AbstractButton.class, AlignmentEditor.class),
				Util.getPropertyDescriptor("group", RadioButton.class, null),
				Util.getPropertyDescriptor("changeListener", RadioButton.class, null),
				Util.getPropertyDescriptor("itemListener", RadioButton.class, null),
				Util.getPropertyDescriptor("actionListener", RadioButton.class, null)};
		}
		catch (IntrospectionException ex) {
			// If any descriptor cannot be built, the whole array is dropped: the trace is printed
			// and null is returned, so reflection supplies the properties instead.
			ex.printStackTrace();
			return null;
		}
	}

}
