package fr.fenlevo.koala.xml.kbml;

/**
 * A failure while reading a kbml document; the message names the element and getException gives
 * the underlying cause.
 */
public class KBMLException extends Exception
{
	private Exception exception;

	public KBMLException( String message, Exception exception )
	{
		super( message, exception );
		this.exception = exception;
	}

	public Exception getException()
	{
		return exception;
	}
}
