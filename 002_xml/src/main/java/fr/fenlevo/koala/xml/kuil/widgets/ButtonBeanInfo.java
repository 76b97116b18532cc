/*
 * BeanInfo that merges JButton's introspected info with its own descriptor list. The four
 * alignment and text-position properties are edited as SwingConstants names through
 * AlignmentEditor. The three listener properties are described on Button with default editor
 * lookup.
 */
package fr.fenlevo.koala.xml.kuil.widgets;

import fr.fenlevo.koala.xml.kuil.Util;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

import javax.swing.AbstractButton;
import javax.swing.JButton;

public class ButtonBeanInfo extends SimpleBeanInfo
{
    public BeanInfo[] getAdditionalBeanInfo()
    {
        try {
            return new BeanInfo[] { Introspector.getBeanInfo(JButton.class) };
        } catch (IntrospectionException e) {
            // Returning null leaves no additional BeanInfo, so JButton's properties are not merged
            // in.
            e.printStackTrace();
            return null;
        }
    }

    public PropertyDescriptor[] getPropertyDescriptors()
    {
        try {
            // One IntrospectionException from any entry, such as a missing accessor, loses the
            // whole list.
            return new PropertyDescriptor[] { 
                Util.getPropertyDescriptor("verticalAlignment", AbstractButton.class, AlignmentEditor.class),
                Util.getPropertyDescriptor("horizontalAlignment", AbstractButton.class, AlignmentEditor.class),
                Util.getPropertyDescriptor("verticalTextPosition", AbstractButton.class, AlignmentEditor.class),
                Util.getPropertyDescriptor("horizontalTextPosition", AbstractButton.class, AlignmentEditor.class),
                Util.getPropertyDescriptor("changeListener", Button.class, null),
                Util.getPropertyDescriptor("itemListener", Button.class, null),
                Util.getPropertyDescriptor("actionListener", Button.class, null)
            };
        } catch (IntrospectionException e) {
            e.printStackTrace();
            // A null result makes the Introspector fall back to reflection for this class's
            // properties.
            return null;
        }
    }
}
