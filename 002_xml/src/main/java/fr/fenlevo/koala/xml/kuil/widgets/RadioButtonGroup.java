package fr.fenlevo.koala.xml.kuil.widgets;

import javax.swing.ButtonGroup;

/**
 * A group of radio buttons.
 * 
 * @see javax.swing.ButtonGroup
 */

public class RadioButtonGroup extends ButtonGroup {
	
}
