/*
 * JTextField subclass with only a no-argument constructor, adding no behaviour.
 */
package fr.fenlevo.koala.xml.kuil.widgets;

import javax.swing.JTextField;

public class TextField extends JTextField
{
	public TextField()
	{
		super();
	}
}
