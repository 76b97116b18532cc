/*
 * Builds a Swing UI from a KUIL XML stream: KBMLDeserializer reads the document, the root bean
 * must be a FrameDef, and its Frame is returned. When the FrameDef carries an ID not already in
 * use, the deserializer's beans cache is stored under that ID in a static table. A FramePurger
 * attached to the frame removes that entry on close, so getBeansCache(id) works only while that
 * frame is open. The String and Color editors registered at class load resolve values that start
 * with "@" through a static dictionary and palette. Those must be set (setDictionary, setPalette
 * or main's system properties) before parsing.
 */
package fr.fenlevo.koala.xml.kuil;

import fr.fenlevo.koala.xml.kbml.KBMLDeserializer;
import fr.fenlevo.koala.xml.kbml.KBMLException;
import fr.fenlevo.koala.xml.kuil.widgets.Frame;
import fr.fenlevo.koala.xml.kuil.widgets.IconEditor;

import java.awt.Color;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyEditorManager;
import java.beans.PropertyEditorSupport;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Properties;

import javax.swing.Icon;

public class KuilInterpreter {
    /**
     * FrameID to beans-cache Hashtable; static, so it is shared by every interpreter instance and
     * by FramePurger.
     */
    private static Hashtable defs = new Hashtable();
    /**
     * Free key/value store reached only through put, get and remove.
     */
    private static Hashtable ctx = new Hashtable();
    /**
     * Source for "@" keys in string values; setDictionary replaces the whole object.
     */
    private static Properties dictionnary = new Properties();
    private static Properties palette = new Properties();

    static {
        // After class init, PropertyEditorManager returns these editor classes for String, Color
        // and Icon, JVM-wide.
        PropertyEditorManager.registerEditor(String.class, IStringEditor.class);
        PropertyEditorManager.registerEditor(Color.class, IColorEditor.class);
        PropertyEditorManager.registerEditor(Icon.class, IconEditor.class);
    }

    /**
     * Parse a .xml kuil file
     * @param is the xml InputStream
     */
    public Frame getFrame(InputStream is) throws KBMLException {
        KBMLDeserializer deserializer = new KBMLDeserializer(is);
        // Throws ClassCastException if the document's root bean is not a FrameDef.
        FrameDef frameDef = (FrameDef) deserializer.readBean();
        Frame frame = frameDef.getFrame();
        String id = frameDef.getFrameID();
        // Without an ID the frame is still returned, but its beans are never registered, so
        // getBeansCache cannot reach them.
        if (id == null) {
            System.err.println("Warning: the property FrameID is not defined in your FrameDef tag");
        } else {
            // For a duplicate ID the first frame's cache is kept and the new frame gets no purger,
            // so its beans stay unreachable by ID.
            if (!defs.containsKey(id)) {
                defs.put(id, deserializer.getBeansCache());
                // Remove the id entry when this frame is closing
                frame.addWindowListener(new FramePurger(this, id));
            } else {
                System.err.println("Warning: the property FrameID is already in use by a visible frame");
            }
        }
        return frame;
    }

    public static void put(String k, Object v) {
        ctx.put(k, v);
    }

    public static Object get(String k) {
        return ctx.get(k);
    }

    public static void remove(String k) {
        ctx.remove(k);
    }

    /**
     * Throws IllegalArgumentException for a null ID and for an unknown ID, which includes the ID
     * of a frame that has already closed.
     */
    public static Hashtable getBeansCache(String id) {
        if (id != null) {
            if (defs.containsKey(id)) {
                return (Hashtable) defs.get(id);
            } else {
                throw new IllegalArgumentException("Can't find the components from the FrameDef ID:" + id);
            }
        } else {
            throw new IllegalArgumentException("the ID can't be null");
        }
    }

    /**
     * Only parses that run after this call see the new dictionary.
     */
    public static void setDictionary(Properties prop) {
        dictionnary = prop;
    }

    public static void setPalette(Properties prop) {
        palette = prop;
    }

    public static void main(String[] args) throws IOException {
        // Only when no security manager is installed are the dictionary and palette loaded, from
        // file paths given as system properties; load adds to the existing entries.
        if (System.getSecurityManager() == null) {
            String dictProp = System.getProperty("fr.fenlevo.koala.xml.kuil.KuilInterpreter.dictionary");
            String paletteProp = System.getProperty("fr.fenlevo.koala.xml.kuil.KuilInterpreter.palette");
            if (dictProp != null) {
                try (InputStream in = new FileInputStream(dictProp)) {
                    dictionnary.load(in);
                }
            }
            if (paletteProp != null) {
                try (InputStream in = new FileInputStream(paletteProp)) {
                    palette.load(in);
                }
            }
        }
        // args[0] is the KUIL file path. pack runs before centerFrame so that getSize returns the
        // laid-out size.
        try (InputStream stream = new FileInputStream(args[0])) {
            KuilInterpreter interpreter = new KuilInterpreter();
            Frame frame = interpreter.getFrame(stream);
            frame.pack();
            Util.centerFrame(frame);
            frame.show();
        } catch (KBMLException e) {
            // Prints the nested exception's trace when the KBMLException wraps one.
            if(e.getException() != null)
                e.getException().printStackTrace();
            else
                e.printStackTrace();
        }
    }

    public static class IStringEditor extends PropertyEditorSupport {
        public IStringEditor() {
        }

        public void setAsText(String text) throws IllegalArgumentException {
            if (text.startsWith("@")) {
                String value = dictionnary.getProperty(text);
                if (value == null) {
                    throw new IllegalArgumentException("Can't find the key: " + text + " in dictionary");
                }
                text = value;
            }
            setValue(text);
        }

        public String getAsTest() {
            return (String) getValue();
        }
    }

    public static class IColorEditor extends PropertyEditorSupport {
        public IColorEditor() {
        }

        /**
         * Example: "255,128,0" gives first=3, second=7, so r=255, g=128, b=0. An "@" name is first
         * replaced by its palette value.
         */
        public void setAsText(String text) throws IllegalArgumentException {
            if (text.startsWith("@")) {
                String value = palette.getProperty(text);
                if (value == null) {
                    throw new IllegalArgumentException("Invalid symbolic color: " + text);
                }
                text = value;
            }
            int r, g, b;
            int first = text.indexOf(',');
            int second = text.indexOf(',', first + 1);
            // Fewer than two commas is rejected before any parsing.
            if (first < 0 || second < 0) {
                throw new IllegalArgumentException("Invalid color definition: " + text);
            }
            try {
                r = Integer.parseInt(text.substring(0, first));
                g = Integer.parseInt(text.substring(first + 1, second));
                // Everything after the second comma must parse as one int, so "1,2,3,4" fails
                // here.
                b = Integer.parseInt(text.substring(second + 1));
                setValue(new Color(r, g, b));
            } catch (Exception e) {
                throw new IllegalArgumentException("Invalid color definition: " + text);
            }
        }

        public String getAsTest() {
            return (String) getValue();
        }
    }

    /**
     * Purges this frame's ID entry on close, which frees the ID for reuse.
     */
    private static class FramePurger extends WindowAdapter {
        String id;
        private KuilInterpreter interpreter;

        public FramePurger(KuilInterpreter i, String id) {
            interpreter = i;
            this.id = id;
        }

        public void windowClosed(WindowEvent e) {
            // windowClosed and windowClosing run the same purge; a second run finds no entry, and
            // remove is then a no-op.
            windowClosing(e);
        }

        public void windowClosing(WindowEvent e) {
            Hashtable hash = (Hashtable) defs.get(id);
            if (hash != null) {
                // Clears the table itself, so a caller that still holds it from getBeansCache sees
                // it empty.
                hash.clear();
            }
            defs.remove(id);
        }
    }
}
