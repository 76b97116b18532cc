/*
 * Converts a Swing orientation int to and from the text VERTICAL or HORIZONTAL, for property
 * sheets and for generated Java code. setAsText and getAsText share the two static getOrientation
 * lookups, and tags offers the same two words as choices.
 */
package fr.fenlevo.koala.xml.kuil.widgets;

import java.beans.PropertyEditorSupport;

import javax.swing.SwingConstants;

/**
 * A property editor to edit orientation.
 * 
 */

public class OrientationEditor extends PropertyEditorSupport {
	
	/**
	 * For a VERTICAL value this yields javax.swing.SwingConstants.VERTICAL.
	 */
	public String getJavaInitializationString() {
		return "javax.swing.SwingConstants." + getAsText();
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
		// Matching ignores case, so "vertical" gives SwingConstants.VERTICAL; any other text,
		// including an empty string, throws IllegalArgumentException carrying the upper-cased
		// text.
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
