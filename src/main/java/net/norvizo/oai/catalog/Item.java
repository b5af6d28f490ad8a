/*
 * Base for catalog items that turn a record object into metadata text for a given metadata prefix.
 * It carries the content type, document type and encoding that go with that text.
 */
package net.norvizo.oai.catalog;

import net.norvizo.oai.Exception.CannotDisseminateFormatException;
import net.norvizo.oai.Exception.InternalServerErrorException;

public abstract class Item {
	private String contentType;
	private String docType;
	private String encoding;

	/**
	 * Shorter constructors chain down, passing null for each omitted argument.
	 */
	public Item(){
		this(null);
	}
	public Item(String contentType){
		this(contentType, null);
	}
	public Item(String contentType, String docType){
		this(contentType, docType, null);
	}
	public Item(String contentType, String docType, String encoding){
		// Only contentType gets a default; docType and encoding may stay null.
		if(contentType == null){ //default value
			contentType = "text/xml; charset=UTF-8";
		}
		this.contentType = contentType;
		this.docType = docType;
		this.encoding = encoding;
	}
	public String getContentType(){
		return contentType;
	}
	public String getDocType(){
		return docType;
	}
	public String getEncoding(){
		return encoding;
	}
	abstract public String createMetadata(Object obj, String metadataPrefix) throws CannotDisseminateFormatException, InternalServerErrorException;
}
