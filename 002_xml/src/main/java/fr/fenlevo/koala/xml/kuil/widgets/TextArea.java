/*
 * Plain JTextArea subclass that adds no behaviour of its own.
 */
package fr.fenlevo.koala.xml.kuil.widgets;

import javax.swing.JTextArea;

public class TextArea extends JTextArea
{
	public TextArea()
	{
		super();
	}
}
