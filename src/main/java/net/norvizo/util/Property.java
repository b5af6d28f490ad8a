/*
 * Loads kocw.properties from the classpath root once, when the class is initialised, into a static
 * table that getString reads; getInstance hands out that single instance.
 */
package net.norvizo.util;

import java.io.InputStream;
import java.util.Properties;

public class Property {

	private static  Property instance = new Property();
	private String KOCW_PROPERTIES = "/kocw.properties";
	private static Properties properties;
	
	private Property(){
		InputStream is = Property.class.getResourceAsStream(this.KOCW_PROPERTIES);
		properties = new Properties();
		try{
			// If the resource is missing, the stream is null and load throws; the trace is
			// printed, and getString then returns null for every key.
			properties.load(is);
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			try{
				if(is != null) is.close();
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void setProperties(String properties){   
		KOCW_PROPERTIES = properties; 
	}
	
	public static synchronized Property getInstance(){	
		if(instance == null){
			instance = new Property();
			return instance;
		} else{
			return instance;
		}
	}
	 
	public String getString(String name){
		return properties.getProperty(name);
	}
 
}
