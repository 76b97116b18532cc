/*
 * Static helpers: they build PropertyDescriptors with an optional editor and description for
 * BeanInfo classes, gather the listeners of one class from an EventListenerList into a typed
 * array, and center a frame on the screen.
 */
package fr.fenlevo.koala.xml.kuil;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Array;

import javax.swing.event.EventListenerList;

public class Util
{

    /**
     * Describes the standard getter/setter pair of aName on beanClass. A null editor leaves the
     * default editor lookup in place.
     */
    public static PropertyDescriptor getPropertyDescriptor(String aName, Class beanClass, Class editor) throws IntrospectionException
    {
        // Throws IntrospectionException when beanClass has no matching read and write accessors
        // for aName.
        PropertyDescriptor pd = new PropertyDescriptor(aName, beanClass);
        if (editor != null)
        {
            pd.setPropertyEditorClass(editor);
        }
        return pd;
    }

    public static PropertyDescriptor getPropertyDescriptor(String aName, Class beanClass, Class editor, String description)
        throws IntrospectionException
    {
        // Adds a short description on top of the three-argument form.
        PropertyDescriptor pd = getPropertyDescriptor(aName, beanClass, editor);
        pd.setShortDescription(description);
        return pd;
    }

    /**
     * The array's runtime type is adapterClass[], so callers can cast it, for example to
     * ActionListener[]. Only exact class matches count. Example: pairs [AL, a, IL, b, AL, c] with
     * AL give count 2 and result [a, c].
     */
    public static Object[] getListener(EventListenerList listenerList, Class adapterClass)
    {
        int count = listenerList.getListenerCount(adapterClass);
        // The listener list holds (class, listener) pairs
        Object[] listeners = listenerList.getListenerList();
        Object target = Array.newInstance(adapterClass, count);
        for (int i = 0, j = 0; i < listeners.length; i += 2)
        {
            if (listeners[i] == adapterClass)
                Array.set(target, j++, listeners[i + 1]);
        }
        return (Object[])target;
    }
    /**
     * Read once at class load, so later screen changes are not seen.
     */
    static Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

    public static void centerFrame(Frame w)
    {
        Dimension aDimension = w.getSize();
        // Example: a 1920x1080 screen and a 400x300 frame give (760, 390); a frame larger than the
        // screen gets negative coordinates.
        w.setLocation((screenSize.width - aDimension.width) / 2, (screenSize.height - aDimension.height) / 2);
    }
}
