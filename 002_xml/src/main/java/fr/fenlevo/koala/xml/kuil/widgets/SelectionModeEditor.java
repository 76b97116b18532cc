/*
 * Converts a list selection mode between the int constants of ListSelectionModel and their names,
 * so a bean file can write a mode as text. setAsText parses a name into an Integer value,
 * getAsText maps the stored Integer back to its name, and getJavaInitializationString prefixes
 * that name with the interface. getTags offers the same three names that both getSelectionMode
 * methods accept.
 */
package fr.fenlevo.koala.xml.kuil.widgets;

import java.beans.PropertyEditorSupport;

import javax.swing.ListSelectionModel;

/**
 * A property editor to edit a list's selection mode.
 * 
 */

public class SelectionModeEditor extends PropertyEditorSupport {
	
	/**
	 * Yields a constant reference such as javax.swing.ListSelectionModel.SINGLE_SELECTION.
	 */
	public String getJavaInitializationString() {
		return "javax.swing.ListSelectionModel." + getAsText();
	}

	public void setAsText(String text) throws IllegalArgumentException {
		setValue(new Integer(getSelectionMode(text)));
	}

	public String getAsText() throws IllegalArgumentException {
		return getSelectionMode(((Integer)getValue()).intValue());
	}

	public String[] getTags() {
		return tags;
	}
	
	/**
	 * The text is upper-cased before matching, so "single_selection" gives SINGLE_SELECTION. Any
	 * other text throws IllegalArgumentException carrying the upper-cased text, and null text
	 * throws NullPointerException from toUpperCase.
	 */
	static int getSelectionMode(String text) {
		// Matching ignores case, as in OrientationEditor.
		String t = text.toUpperCase();
		if (t.equals("SINGLE_SELECTION"))
			return ListSelectionModel.SINGLE_SELECTION;
		if (t.equals("SINGLE_INTERVAL_SELECTION"))
			return ListSelectionModel.SINGLE_INTERVAL_SELECTION;
		if (t.equals("MULTIPLE_INTERVAL_SELECTION"))
			return ListSelectionModel.MULTIPLE_INTERVAL_SELECTION;
		throw new IllegalArgumentException(t);
	}
	
	/**
	 * This is the reverse of the string form. An int other than the three constants throws
	 * IllegalArgumentException with the number as its message.
	 */
	static String getSelectionMode(int m) {
		switch (m) {
			case ListSelectionModel.SINGLE_SELECTION :
				return "SINGLE_SELECTION";
			case ListSelectionModel.SINGLE_INTERVAL_SELECTION :
				return "SINGLE_INTERVAL_SELECTION";
			case ListSelectionModel.MULTIPLE_INTERVAL_SELECTION :
				return "MULTIPLE_INTERVAL_SELECTION";
			default :
				throw new IllegalArgumentException(String.valueOf(m));
		}
	}
	
	static String[] tags = { "SINGLE_SELECTION", "SINGLE_INTERVAL_SELECTION", "MULTIPLE_INTERVAL_SELECTION" };
	
}
