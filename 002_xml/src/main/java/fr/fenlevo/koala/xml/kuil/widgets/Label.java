/*
 * Subclass of JLabel adding no members; LabelBeanInfo describes its properties.
 */
package fr.fenlevo.koala.xml.kuil.widgets;

import javax.swing.JLabel;

public class Label extends JLabel
{
}
