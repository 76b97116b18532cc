/*
 * Property editor that converts between SwingConstants alignment ints and their names through the
 * alignmentDefs table. Tags come from the same table, so a tool's choice list matches exactly the
 * names setAsText accepts.
 */
package fr.fenlevo.koala.xml.kuil.widgets;

import java.beans.PropertyEditorSupport;

import javax.swing.SwingConstants;

public class AlignmentEditor extends PropertyEditorSupport
{
    public String getJavaInitializationString()
    {
        // Yields code text such as "javax.swing.SwingConstants.LEFT"; throws if the current value
        // is not in the table.
        return "javax.swing.SwingConstants" + "." + getAsText();
    }

    public void setAsText(String str) throws IllegalArgumentException
    {
        // Names match regardless of case: "left" is uppercased to "LEFT" and maps to
        // SwingConstants.LEFT. An unknown name throws with the uppercased name.
        setValue(new Integer(getAlignment(str)));
    }

    public String getAsText() throws IllegalArgumentException
    {
        return getAlignment(((Integer)getValue()).intValue());
    }

    public String[] getTags()
    {
        return tags;
    }

    public static class AlignmentDef
    {
        public String name;
        public int val;

        public AlignmentDef (String name, int val)
        {
            this.name = name;
            this.val = val;
        }
    }
    /**
     * Table order sets the tag order, and in both lookups the first match wins.
     */
    static AlignmentDef[] alignmentDefs = {
        new AlignmentDef("CENTER", SwingConstants.CENTER),
        new AlignmentDef("TOP", SwingConstants.TOP),
        new AlignmentDef("LEFT", SwingConstants.LEFT),
        new AlignmentDef("BOTTOM", SwingConstants.BOTTOM),
        new AlignmentDef("RIGHT", SwingConstants.RIGHT),
        new AlignmentDef("LEADING", SwingConstants.LEADING),
        new AlignmentDef("TRAILING", SwingConstants.TRAILING)
    };

    static String[] tags;
    /**
     * Runs after the alignmentDefs initializer because static initializers run in textual order,
     * so the table is already filled.
     */
    static
    {
        tags = new String[alignmentDefs.length];
        for (int i = 0; i < tags.length; i++)
        {
            tags[i] = alignmentDefs[i].name;
        }
    }

    static int getAlignment(String name)
    {
        name = name.toUpperCase();
        for (int i = 0; i < alignmentDefs.length; i++)
        {
            if (name.equals(alignmentDefs[i].name))
                return alignmentDefs[i].val;
        }
        throw new IllegalArgumentException(name);
    }

    /**
     * Reverse lookup; a value not in the table throws with the number as the message.
     */
    static String getAlignment(int val)
    {
        for (int i = 0; i < alignmentDefs.length; i++)
        {
            if (val == alignmentDefs[i].val)
                return alignmentDefs[i].name;
        }
        throw new IllegalArgumentException(String.valueOf(val));
    }
}
