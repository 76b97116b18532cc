/*
 * BeanInfo for CheckBox that adds JCheckBox's introspected info. It maps the alignment and
 * text-position properties to AlignmentEditor names, and it describes the change, item and action
 * listener properties on CheckBox with default editors.
 */
package fr.fenlevo.koala.xml.kuil.widgets;

import fr.fenlevo.koala.xml.kuil.Util;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;

public class CheckBoxBeanInfo extends SimpleBeanInfo
{
    public BeanInfo[] getAdditionalBeanInfo()
    {
        try {
            return new BeanInfo[] { Introspector.getBeanInfo(JCheckBox.class) };
        } catch (IntrospectionException e) {
            e.printStackTrace();
            // With null, JCheckBox's properties are not merged into this bean's info.
            return null;
        }
    }

    public PropertyDescriptor[] getPropertyDescriptors()
    {
        try {
            // Each descriptor must resolve: one IntrospectionException discards all seven.
            return new PropertyDescriptor[] { 
                Util.getPropertyDescriptor("verticalAlignment", AbstractButton.class, AlignmentEditor.class),
                Util.getPropertyDescriptor("horizontalAlignment", AbstractButton.class, AlignmentEditor.class),
                Util.getPropertyDescriptor("verticalTextPosition", AbstractButton.class, AlignmentEditor.class),
                Util.getPropertyDescriptor("horizontalTextPosition", AbstractButton.class, AlignmentEditor.class),
                Util.getPropertyDescriptor("changeListener", CheckBox.class, null),
                Util.getPropertyDescriptor("itemListener", CheckBox.class, null),
                Util.getPropertyDescriptor("actionListener", CheckBox.class, null)
            };
        } catch (IntrospectionException e) {
            e.printStackTrace();
            // Null tells the Introspector to derive the properties by reflection instead.
            return null;
        }
    }
}
