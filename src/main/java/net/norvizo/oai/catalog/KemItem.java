/*
 * Produces OAI metadata for a Kem record. It takes the metadata XML stored in the record's OAI
 * header and, when a LOM prefix is asked for, runs it through TransformHandler before returning
 * it. Other prefixes get the stored XML unchanged.
 */
package net.norvizo.oai.catalog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.xml.transform.TransformerException;

import net.norvizo.core.metadata.kem.Kem;
import net.norvizo.core.util.DomUtil;
import net.norvizo.oai.Exception.CannotDisseminateFormatException;
import net.norvizo.oai.Exception.InternalServerErrorException;
import net.norvizo.tools.transform.TransformHandler;

import org.apache.commons.lang.StringUtils;
import org.dom4j.Document;
import org.dom4j.DocumentException;

public class KemItem extends Item{

	private static String key = "CDATA_CONTROL_SPACE";
	
	public KemItem() {
		super();
	}

	@Override
	public String createMetadata(Object obj,String metadataPrefix) throws CannotDisseminateFormatException,
			InternalServerErrorException {
		
		// obj must be a Kem; any other type fails here with ClassCastException.
		Kem kem = (Kem) obj;
		String xml = kem.getOaiHeader().getMetadataXml();
		
		// The prefix check is a case-insensitive substring match, so lom, oai_lom and LOMv1 all
		// transform, while a null prefix skips the transform. Any failure during the transform is
		// wrapped in InternalServerErrorException.
		if(xml == null) throw new InternalServerErrorException("KemItem.createMetadata failed");
		else if(metadataPrefix !=null && StringUtils.indexOf(metadataPrefix.toUpperCase(),"LOM") >= 0 ){
			try {
				xml = transform(xml,metadataPrefix);
				// Removes only this exact declaration text; a declaration with other quoting or
				// another encoding is kept.
				xml=StringUtils.replace(xml,"<?xml version=\"1.0\" encoding=\"UTF-8\"?>","");
			} catch (Exception e) {
				e.printStackTrace();
				throw new InternalServerErrorException("KemItem.createMetadata failed");
			}
		}
		
		return xml;
	}
	
	public boolean isAvailableFor(Object obj){
		return false;
	}
	
	private String transform(String xml,String metadataPrefix) throws TransformerException, DocumentException{
		Document doc = null;
		Map cdata = new HashMap();
		
		// Parses the stored XML and transforms it for the prefix; a null result is treated as
		// failure.
		doc = DomUtil.parse(xml);
		String lom = TransformHandler.transform(metadataPrefix, doc);
		
		if (lom == null) throw new TransformerException("KemItem.transform failed");
		lom = decodeCdata(lom,cdata);
		return lom;
	}
	
	private String encodeCdata(String xml,Map cdata){
		int start = xml.indexOf("<![CDATA[");
		int i = 0;
		String data;
		while (start != -1) {
			data = StringUtils.substring(xml,start,xml.indexOf("]]>")+3);
			cdata.put(key+i,data);
			xml = StringUtils.replace(xml,data,key+i);
			start = xml.indexOf("<![CDATA[");
			i++;
		}
		return xml;
	}
	
	/**
	 * Puts each stored text back wherever its key occurs in xml; an empty map returns xml
	 * unchanged.
	 */
	private String decodeCdata(String xml,Map cdata){
		Iterator keys = cdata.keySet().iterator();
		String key;
		while (keys.hasNext()) {
			key = (String) keys.next();
			xml = StringUtils.replace(xml,key,(String)cdata.get(key));
		}
		return xml;
	}
}
