/*
 * Maps Kem items to their OAI header fields: identifiers of the form oai:<repository
 * identifier>:<srcId>, a datestamp from the created date, set specs from the OAI header's set
 * list, and no abouts and no deleted status. fromOAIIdentifier undoes getOAIIdentifier.
 */
package net.norvizo.oai.catalog;

import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import net.norvizo.core.metadata.kem.Kem;
import net.norvizo.oai.Configuration;
import net.norvizo.oai.Exception.IdDoesNotExistException;
import net.norvizo.oai.verb.Verb;

public class KocwRecordFactory extends RecordFactory{
	public KocwRecordFactory() {
	}
	public String fromOAIIdentifier(String oaiIdentifier) throws IdDoesNotExistException {
		// Tokens split on ':' with empty ones skipped; the first is ignored, the second must equal
		// the repository identifier, and the third is returned, e.g. oai:R:123 with R configured
		// gives 123. Later tokens are ignored, and too few throw IdDoesNotExistException.
		StringTokenizer tokenizer=new StringTokenizer(oaiIdentifier,":");
		if(tokenizer.hasMoreTokens()==false) throw new IdDoesNotExistException(oaiIdentifier);
		tokenizer.nextToken();
		if(tokenizer.hasMoreTokens()==false) throw new IdDoesNotExistException(oaiIdentifier);
		if(tokenizer.nextToken().equals(Configuration.getIdentify().getRepository_identifier())==false) throw new IdDoesNotExistException(oaiIdentifier);
		if(tokenizer.hasMoreTokens()==false) throw new IdDoesNotExistException(oaiIdentifier);
		return tokenizer.nextToken();
	}
	public Iterator getAbouts(Object item) {
		return null;
    }
	public String getDatestamp(Object item) {
		Kem kem=(Kem)item;
		return Verb.createResponseDate(kem.getOaiHeader().getCreatedDate());
	}

	public String getOAIIdentifier(Object item) {
		Kem kem=(Kem)item;
		StringBuffer sb=new StringBuffer();
		sb.append("oai").append(":").append(Configuration.getIdentify().getRepository_identifier()).append(":").append(getLocalIdentifier(kem));
		return sb.toString();
	}
	/**
	 * 아이템의 set 목록을 가져온다. 목록이 없으면 null을 리턴한다.
	 * @param item
	 * @return
	 */
	public Iterator getSetSpecs(Object item)throws IllegalArgumentException {
		Kem kem=(Kem)item;
		List sets=kem.getOaiHeader().getListSets();
		if(sets==null || sets.size()<=0) return null;
		return sets.iterator();
	}
	/**
	 * 항상 false를 리턴한다.
	 */
	public boolean isDeleted(Object item) {
		return false;
	}
	/**
	 * identifier값 셋팅
	 */
	public String getLocalIdentifier(Object item) {
		Kem kem=(Kem)item;
		return kem.getOaiHeader().getSrcId();
	}

	/**
	 * Matches any prefix containing LOM in any letter case, e.g. ims_lom gives true; null gives
	 * false.
	 */
	public boolean isTransfrom(String metadataPrefix)	{
    	//lom 대소문자 구분 없이 적용
		if( ( metadataPrefix != null ) && ( metadataPrefix.toUpperCase().indexOf( "LOM" ) != -1 ) )
			return true;
		return false;
	}
}
