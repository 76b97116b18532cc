/*
 * Describes a progress bar bean by merging JProgressBar's bean info with two explicit descriptors:
 * orientation, edited by the nested OrientationEditor, and changeListener, resolved on ProgressBar
 * with no editor. The nested editor mirrors the package-level OrientationEditor but writes
 * initialization code against JProgressBar. Because JProgressBar implements SwingConstants, the
 * emitted constant still resolves.
 */
package fr.fenlevo.koala.xml.kuil.widgets;

import fr.fenlevo.koala.xml.kuil.Util;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditorSupport;
import java.beans.SimpleBeanInfo;

import javax.swing.JProgressBar;
import javax.swing.SwingConstants;

/**
 * A bean info for progress bars.
 * 
 */

public class ProgressBarBeanInfo extends SimpleBeanInfo {
	
	/**
	 * A property editor to edit orientation.  
	 */

	public static class OrientationEditor extends PropertyEditorSupport {
		
		public String getJavaInitializationString() {
			// A HORIZONTAL value gives javax.swing.JProgressBar.HORIZONTAL.
			return "javax.swing.JProgressBar" + "." + getAsText();
		}

		public void setAsText(String text) throws IllegalArgumentException {
			setValue(new Integer(getOrientation(text)));
		}

		public String getAsText() throws IllegalArgumentException {
			return getOrientation(((Integer)getValue()).intValue());
		}

		public String[] getTags() {
			return tags;
		}
		
		static int getOrientation(String text) {
			// Case is ignored; any text other than the two names throws IllegalArgumentException.
			String t = text.toUpperCase();
			if (t.equals("VERTICAL"))
				return SwingConstants.VERTICAL;
			if (t.equals("HORIZONTAL"))
				return SwingConstants.HORIZONTAL;
			throw new IllegalArgumentException(t);
		}
		
		static String getOrientation(int o) {
			switch (o) {
				case SwingConstants.VERTICAL :
					return "VERTICAL";
				case SwingConstants.HORIZONTAL :
					return "HORIZONTAL";
				default :
					throw new IllegalArgumentException(String.valueOf(o));
			}
		}
		
		static String[] tags = { "VERTICAL", "HORIZONTAL" };
		
	}

	public BeanInfo[] getAdditionalBeanInfo() {
		try {
			return new BeanInfo[]{
				Introspector.getBeanInfo(JProgressBar.class)};
		}
		catch (IntrospectionException ex) {
			ex.printStackTrace();
			return null;
		}
	}

	public PropertyDescriptor[] getPropertyDescriptors() {
		try {
			return new PropertyDescriptor[]{
				Util.getPropertyDescriptor("orientation", JProgressBar.class, OrientationEditor.class),
				Util.getPropertyDescriptor("changeListener", ProgressBar.class, null)};
		}
		catch (IntrospectionException ex) {
			// Returning null after a failed lookup lets the Introspector fall back to reflection
			// for properties.
			ex.printStackTrace();
			return null;
		}
	}

}
