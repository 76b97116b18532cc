package fr.fenlevo.koala.xml.kuil.widgets;

import java.beans.PropertyEditorSupport;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ImageIcon;

public class IconEditor extends PropertyEditorSupport
{
	public String getJavaInitializationString()
	{
		if (getValue() == null)
			return "null";
		return new StringBuffer( "new javax.swing.ImageIcon(\"" ).append( getAsText() ).append(
				"\")" ).toString();
	}

	public void setAsText( String str ) throws IllegalArgumentException
	{
		try
		{
			// Text whose scheme, the word before ":", starts with "http" or "file" is parsed as a
			// URL. Anything else is treated as a path, e.g. "files/a.png" becomes "file:files/a.png".
			URL url = str.matches( "(http|file)\\w*:.*" ) ? new URL( str )
					: new URL( "file", "", str );
			setValue( new ImageIcon( url ) );
		}
		catch (MalformedURLException e)
		{
			throw new IllegalArgumentException( e.getMessage() );
		}
	}

	public String getAsText()
	{
		// ImageIcon(URL) uses the URL's external form as its description, so this text round-trips
		// through setAsText. An unset value has no text.
		return getValue() == null ? null : ((ImageIcon) getValue()).getDescription();
	}
}
