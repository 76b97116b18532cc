package fr.fenlevo.koala.xml.kuil.widgets;

import fr.fenlevo.koala.xml.kuil.Util;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * Bean info for CheckBox: alignment properties edited by name, listener properties, and everything
 * else taken from JCheckBox's bean info.
 */
public class CheckBoxBeanInfo extends SimpleBeanInfo
{
    /**
     * Adds JCheckBox's introspected properties and events to those listed here. If introspection
     * fails, this prints the trace and returns null.
     */
    public BeanInfo[] getAdditionalBeanInfo()
    {
        try {
            return new BeanInfo[] { Introspector.getBeanInfo((jCheckBoxClass != null) ? jCheckBoxClass : (jCheckBoxClass = classForName("javax.swing.JCheckBox"))) };
        } catch (IntrospectionException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The four alignment properties are found on AbstractButton, and AlignmentEditor turns names
     * like "LEFT" into their ints. The listener properties need getter and setter methods on
     * CheckBox; otherwise introspection fails and null is returned.
     */
    public PropertyDescriptor[] getPropertyDescriptors()
    {
        try {
            return new PropertyDescriptor[] { 
                Util.getPropertyDescriptor("verticalAlignment", (abstractButtonClass != null) ? abstractButtonClass : (abstractButtonClass = classForName("javax.swing.AbstractButton")), (alignmentEditorClass != null) ? alignmentEditorClass : (alignmentEditorClass = classForName("fr.fenlevo.koala.xml.kuil.widgets.AlignmentEditor"))),
                Util.getPropertyDescriptor("horizontalAlignment", (abstractButtonClass != null) ? abstractButtonClass : (abstractButtonClass = classForName("javax.swing.AbstractButton")), (alignmentEditorClass != null) ? alignmentEditorClass : (alignmentEditorClass = classForName("fr.fenlevo.koala.xml.kuil.widgets.AlignmentEditor"))),
                Util.getPropertyDescriptor("verticalTextPosition", (abstractButtonClass != null) ? abstractButtonClass : (abstractButtonClass = classForName("javax.swing.AbstractButton")), (alignmentEditorClass != null) ? alignmentEditorClass : (alignmentEditorClass = classForName("fr.fenlevo.koala.xml.kuil.widgets.AlignmentEditor"))),
                Util.getPropertyDescriptor("horizontalTextPosition", (abstractButtonClass != null) ? abstractButtonClass : (abstractButtonClass = classForName("javax.swing.AbstractButton")), (alignmentEditorClass != null) ? alignmentEditorClass : (alignmentEditorClass = classForName("fr.fenlevo.koala.xml.kuil.widgets.AlignmentEditor"))),
                Util.getPropertyDescriptor("changeListener", (checkBoxClass != null) ? checkBoxClass : (checkBoxClass = classForName("fr.fenlevo.koala.xml.kuil.widgets.CheckBox")), null),
                Util.getPropertyDescriptor("itemListener", (checkBoxClass != null) ? checkBoxClass : (checkBoxClass = classForName("fr.fenlevo.koala.xml.kuil.widgets.CheckBox")), null),
                Util.getPropertyDescriptor("actionListener", (checkBoxClass != null) ? checkBoxClass : (checkBoxClass = classForName("fr.fenlevo.koala.xml.kuil.widgets.CheckBox")), null)
            };
        } catch (IntrospectionException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Resolved on first use and reused afterwards.
     */
    static Class jCheckBoxClass;
    static Class abstractButtonClass;
    static Class alignmentEditorClass;
    static Class checkBoxClass;

    /**
     * A missing class becomes an Error instead of a checked exception.
     */
    static Class classForName(String name)
    {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
