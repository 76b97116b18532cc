/*
 * Menu bar exposing its menus as an array property; setMenu appends, and getMenu casts every entry
 * to Menu.
 */
package fr.fenlevo.koala.xml.kuil.widgets;

import javax.swing.JMenuBar;

public class MenuBar extends JMenuBar
{
	public Menu[] getMenu()
	{
		Menu[] menus = new Menu[getMenuCount()];
		for (int i = 0; i < getMenuCount(); i++)
		{
			menus[i] = (Menu) getMenu( i );
		}
		return menus;
	}

	public void setMenu( Menu[] menu )
	{
		for (int i = 0; i < menu.length; i++)
		{
			add( menu[i] );
		}
	}

}
