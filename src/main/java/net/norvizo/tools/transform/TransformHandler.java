package net.norvizo.tools.transform;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

import org.dom4j.Document;
import org.dom4j.io.DocumentSource;

/**
 * Static, process-wide cache of XSLT transformers keyed by name, shared by every caller.
 */
public class TransformHandler {
	protected static Map transformers = new HashMap();

	/**
	 * allows the system to load transformers at runtime or when the
	 * JVM starts.
	 * 
	 * @param key
	 *            for looking up an XSLT transform
	 * @param xslLocation URI to the file
	 */
	public static void loadTransformer(String key, String xslLocation) {

		TransformerFactory f = TransformerFactory.newInstance();
		try {
			
			File file = new File(xslLocation);
			// A missing, non-file or unreadable path returns silently and leaves any transformer
			// already stored under the key in place.
			if(!(file.exists() && file.isFile() && file.canRead())) 
				return;
			
			// The stylesheet is read through FileReader with the platform default charset. Compile
			// errors are only printed, and the key keeps its old value or stays absent.
			FileReader reader = new FileReader(file);
			Transformer tf;
			try {
				tf = f.newTransformer(new StreamSource(reader));
			} finally {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// These output properties override any xsl:output settings in the stylesheet.
			tf.setOutputProperty(OutputKeys.INDENT, "yes");
			tf.setOutputProperty(OutputKeys.METHOD, "xml");
			// Loading an existing key replaces its transformer.
			setTransformer(key, tf);

		} catch (TransformerConfigurationException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

	}

	/**
	 * performs the transformation of the passed in document object using the
	 * specified cached XSLT transformation
	 * 
	 * @param key
	 *            of the specific transformer
	 * @param doc
	 *            dom4j document
	 * @return the transformed text if the system was able to perform the
	 *         transform. Otherwise null
	 * @throws TransformerException
	 *             javax.xml.transform.TransformerException
	 */
	public static String transform(String key, Document doc)
			throws TransformerException {
		Source s = new DocumentSource(doc);
		Writer w = new StringWriter();
		Result r = new StreamResult(w);

		Transformer tf = getTransformer(key);
		// An unknown key gives null rather than an exception, so callers must check the result.
		if (tf != null) {
			synchronized (tf) {
				tf.transform(s, r);
			}
			return w.toString();
		}
		// couldn't find the specific transformer
		return null;
	}

	/**
	 * returns the keys of the cached transformers
	 */
	public static List getKeys() {
		// Returns a copy of the keys. Changing the list does not change the cache.
		List list = new ArrayList();
		Set set = transformers.keySet();
		Iterator keys = set.iterator();
		while (keys.hasNext()) {
			list.add((String)keys.next());
		}
		return list;
	}
	/**
	 * clear all the transformers from the internal cache
	 */
	public static void clear() {
		transformers.clear();
	}

	/**
	 * returns true if the system is able to find the key in the in memory
	 * cache.
	 */
	public static boolean contains(String key) {
		// A key mapped to null counts as absent.
		if (transformers.containsKey(key) && transformers.get(key) != null)
			return true;
		else
			return false;
	}

	protected static Transformer getTransformer(String key) {
		return (Transformer) transformers.get(key);
	}

	/**
	 * Accepts any Object, but getTransformer casts to Transformer, so anything else stored here
	 * fails with ClassCastException on lookup.
	 */
	protected static void setTransformer(String key, Object transformer) {
		transformers.put(key, transformer);
	}

}
