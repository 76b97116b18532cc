package fr.fenlevo.koala.xml.kbml;

import fr.fenlevo.koala.xml.parser.DefaultErrorHandler;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads one bean from a kbml document:
 * <pre>
 * &lt;bean class="C" id="I"&gt;                  made with C's public no-arg constructor, kept under I
 *   &lt;property name="P" value="T"/&gt;         T converted by the property's editor
 *   &lt;property name="P"&gt; &lt;bean .../&gt; | &lt;ref id="I"/&gt; | &lt;value&gt;T&lt;/value&gt; ... &lt;/property&gt;
 * &lt;/bean&gt;
 * </pre>
 * The children of a property make an array when its type is one, otherwise the one child is the
 * value. Properties are set in document order.
 */
public class KBMLDeserializer
{
	private InputStream in;

	/**
	 * The beans that carry an id, by id.
	 */
	private Hashtable beansCache = new Hashtable();

	public KBMLDeserializer( InputStream in )
	{
		this.in = in;
	}

	public Hashtable getBeansCache()
	{
		return beansCache;
	}

	public Object readBean() throws KBMLException
	{
		Element root;
		try
		{
			DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
			builder.setErrorHandler( new DefaultErrorHandler() );
			root = builder.parse( in ).getDocumentElement();
		}
		catch (Exception e)
		{
			throw new KBMLException( "Can't parse the document: " + e.getMessage(), e );
		}
		return readValue( root, Object.class, null, null );
	}

	/**
	 * Reads a bean, ref or value element as a value of type; a value's text goes through the
	 * editor of property pd of bean when it names one, otherwise through the editor of type.
	 */
	Object readValue( Element element, Class type, PropertyDescriptor pd, Object bean ) throws KBMLException
	{
		try
		{
			String tag = element.getTagName();
			if (tag.equals( "bean" ))
			{
				Object value = Class.forName( element.getAttribute( "class" ) ).getConstructor().newInstance();
				if (element.hasAttribute( "id" ))
				{
					beansCache.put( element.getAttribute( "id" ), value );
				}
				PropertyDescriptor[] pds = Introspector.getBeanInfo( value.getClass() ).getPropertyDescriptors();
				Vector properties = children( element );
				for (int i = 0; i < properties.size(); i++)
				{
					setProperty( value, pds, (Element) properties.elementAt( i ) );
				}
				return value;
			}
			if (tag.equals( "ref" ))
			{
				Object value = beansCache.get( element.getAttribute( "id" ) );
				if (value == null)
				{
					throw new IllegalArgumentException( "Unknown id: " + element.getAttribute( "id" ) );
				}
				return value;
			}
			if (tag.equals( "value" ))
			{
				return convert( element.getTextContent(), type, pd, bean );
			}
			throw new IllegalArgumentException( "Unknown element: " + tag );
		}
		catch (KBMLException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			throw error( element, e );
		}
	}

	void setProperty( Object bean, PropertyDescriptor[] pds, Element property ) throws KBMLException
	{
		String name = property.getAttribute( "name" );
		try
		{
			PropertyDescriptor pd = null;
			for (int i = 0; i < pds.length && pd == null; i++)
			{
				pd = pds[i].getName().equals( name ) && pds[i].getWriteMethod() != null ? pds[i] : null;
			}
			if (!property.getTagName().equals( "property" ))
			{
				throw new IllegalArgumentException( "Unknown element: " + property.getTagName() );
			}
			if (pd == null)
			{
				throw new IllegalArgumentException( "Unknown property: " + name + " of " + bean.getClass().getName() );
			}
			Class type = pd.getPropertyType();
			Object value;
			Vector values = children( property );
			if (property.hasAttribute( "value" ))
			{
				value = convert( property.getAttribute( "value" ), type, pd, bean );
			}
			else if (type.isArray())
			{
				value = Array.newInstance( type.getComponentType(), values.size() );
				for (int i = 0; i < values.size(); i++)
				{
					Array.set( value, i, readValue( (Element) values.elementAt( i ), type.getComponentType(), null, null ) );
				}
			}
			else if (values.size() == 1)
			{
				value = readValue( (Element) values.elementAt( 0 ), type, pd, bean );
			}
			else
			{
				throw new IllegalArgumentException( "One value expected for the property: " + name );
			}
			pd.getWriteMethod().invoke( bean, new Object[] { value } );
		}
		catch (KBMLException e)
		{
			throw e;
		}
		catch (InvocationTargetException e)
		{
			throw error( property, e.getTargetException() instanceof Exception ? (Exception) e.getTargetException() : e );
		}
		catch (Exception e)
		{
			throw error( property, e );
		}
	}

	/**
	 * The property's own editor when its descriptor names one, otherwise the one registered for
	 * type.
	 */
	static Object convert( String text, Class type, PropertyDescriptor pd, Object bean )
	{
		PropertyEditor editor = pd != null ? pd.createPropertyEditor( bean ) : null;
		if (editor == null)
		{
			editor = PropertyEditorManager.findEditor( type );
		}
		if (editor == null)
		{
			throw new IllegalArgumentException( "No property editor for " + type.getName() );
		}
		editor.setAsText( text );
		return editor.getValue();
	}

	static Vector children( Element element )
	{
		Vector elements = new Vector();
		for (Node node = element.getFirstChild(); node != null; node = node.getNextSibling())
		{
			if (node instanceof Element)
			{
				elements.addElement( node );
			}
		}
		return elements;
	}

	static KBMLException error( Element element, Exception cause )
	{
		String attribute = element.hasAttribute( "class" ) ? " class=\"" + element.getAttribute( "class" ) + "\""
				: element.hasAttribute( "name" ) ? " name=\"" + element.getAttribute( "name" ) + "\""
				: element.hasAttribute( "id" ) ? " id=\"" + element.getAttribute( "id" ) + "\"" : "";
		return new KBMLException( "Error in <" + element.getTagName() + attribute + ">: " + cause, cause );
	}
}
