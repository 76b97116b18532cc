/*
 * Supplies bean metadata that keeps everything the Introspector finds for JTextField and replaces
 * only the horizontalAlignment property. The replacement property is edited through
 * AlignmentEditor, which converts between the five JLabel alignment constants and their names. If
 * introspection fails, each method prints the stack trace and returns null.
 */
package fr.fenlevo.koala.xml.kuil.widgets;

import fr.fenlevo.koala.xml.kuil.Util;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditorSupport;
import java.beans.SimpleBeanInfo;

import javax.swing.JLabel;
import javax.swing.JTextField;

public class TextFieldBeanInfo extends SimpleBeanInfo
{
	/**
	 * Chains in JTextField's own BeanInfo so its other properties stay visible alongside the one
	 * described here.
	 */
	public BeanInfo[] getAdditionalBeanInfo()
	{
		try
		{
			return new BeanInfo[] { Introspector.getBeanInfo(JTextField.class) };
		} catch (IntrospectionException e)
		{
			e.printStackTrace();
			// A null result means no extra BeanInfo, so only the descriptors below are offered.
			return null;
		}
	}

	public PropertyDescriptor[] getPropertyDescriptors()
	{
		try
		{
			// Overrides only horizontalAlignment, so it can be edited and written as LEFT, RIGHT,
			// CENTER, LEADING or TRAILING.
			PropertyDescriptor[] props = {
				Util.getPropertyDescriptor("horizontalAlignment",
					JTextField.class,
					AlignmentEditor.class)
			};
			return props;
		} catch (IntrospectionException e)
		{
			e.printStackTrace();
			return null;
		}
	}

	public static class AlignmentEditor extends PropertyEditorSupport
	{
		public String getJavaInitializationString()
		{
			// For example, JLabel.RIGHT gives javax.swing.JTextField.RIGHT; this compiles because
			// JTextField and JLabel both take these names from SwingConstants.
			return "javax.swing.JTextField." + getAsText();
		}

		/**
		 * Parsing ignores case, so "leading" stores JLabel.LEADING, and any other name throws
		 * IllegalArgumentException.
		 */
		public void setAsText(String value) throws IllegalArgumentException
		{
			setValue(new Integer(getAlignment(value)));
		}

		public String getAsText() throws IllegalArgumentException
		{
			return getAlignment(((Integer) getValue()).intValue());
		}

		public String[] getTags()
		{
			return tags;
		}

		static int getAlignment(String s)
		{
			s = s.toUpperCase();
			if (s.equals("LEFT"))
			{
				return JLabel.LEFT;
			} else if (s.equals("RIGHT"))
			{
				return JLabel.RIGHT;
			} else if (s.equals("CENTER"))
			{
				return JLabel.CENTER;
			} else if (s.equals("LEADING"))
			{
				return JLabel.LEADING;
			} else if (s.equals("TRAILING"))
			{
				return JLabel.TRAILING;
			} else
			{
				throw new IllegalArgumentException(s);
			}
		}

		/**
		 * The five alignments of a JTextField map back to names; any other value throws.
		 */
		static String getAlignment(int a)
		{
			switch (a)
			{
			case JLabel.LEFT:
				return "LEFT";

			case JLabel.RIGHT:
				return "RIGHT";

			case JLabel.CENTER:
				return "CENTER";

			case JLabel.LEADING:
				return "LEADING";

			case JLabel.TRAILING:
				return "TRAILING";

			default:
				throw new IllegalArgumentException(String.valueOf(a));
			}

		}

		static String[] tags = { "LEFT", "RIGHT", "CENTER", "LEADING", "TRAILING" };

	}
}
