/*
 * Serves the OAI-PMH verbs GetRecord, ListIdentifiers, ListSets and ListRecords over Kem items.
 * Items, sets and counts come from the inherited serviceObject cast to DataProviderService, and
 * each item becomes an XML string through the record factory. Every list verb has a first-request
 * form taking request arguments and a resumption form taking a token string; both fetch one page,
 * count the full match, and add a resumptionToken element when items remain. Page size is the
 * configured max record size, and the page number travels inside the token's pageCount. Results go
 * back as a Map holding the list of XML strings under the verb name and, optionally, the token
 * element under "resumptionToken".
 */
package net.norvizo.oai.catalog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.norvizo.core.metadata.kem.Kem;
import net.norvizo.oai.Configuration;
import net.norvizo.oai.Exception.BadArgumentException;
import net.norvizo.oai.Exception.BadResumptionTokenException;
import net.norvizo.oai.Exception.CannotDisseminateFormatException;
import net.norvizo.oai.Exception.IdDoesNotExistException;
import net.norvizo.oai.Exception.InternalServerErrorException;
import net.norvizo.oai.Exception.NoRecordsMatchException;
import net.norvizo.oai.Exception.NoSetHierarchyException;
import net.norvizo.oai.OaiProtocol;
import net.norvizo.oai.ResumptionToken;
import net.norvizo.oai.Set;
import net.norvizo.oai.service.DataProviderService;
import net.norvizo.oai.util.OaiUtil;
import net.norvizo.oai.util.ResumptionTokenUtil;
import net.norvizo.oai.util.ValidationUtil;

/**
 * 각 oai표준 metadata를 지정된 format으로 변환한다.
 */
public class KocwCatalog extends Catalog {
	public KocwCatalog() {
	}

	/**
	 * identifier에 해당하는 아이템을 리턴한다.
	 */
	public Object getItem(String oaiIdentifier)throws IdDoesNotExistException {
		// The OAI identifier is first reduced to a local id by the record factory, which can
		// itself throw IdDoesNotExistException for a malformed identifier; a null lookup result is
		// reported with the same exception.
		Kem kem = ((DataProviderService)serviceObject).getKemByIdentifier(getRecordFactory().fromOAIIdentifier(oaiIdentifier));
		if(kem==null) throw new IdDoesNotExistException(oaiIdentifier);
		return kem;
	}
	/**
	 * GetRecord Verb를 수행하기 위한 Method.
	 * @param identifier
	 * @param metadataPrefix
	 * @return String getRecord
	 */
	public String getRecord(String identifier, String metadataPrefix) throws IdDoesNotExistException, CannotDisseminateFormatException,InternalServerErrorException{
		// The item is looked up before the prefix is checked, so an unknown identifier is reported
		// as IdDoesNotExistException even when the prefix is also bad.
		Kem kem = (Kem)getItem(identifier);
		Iterator setSpecs=getSetSpecs(kem);
		Iterator abouts=getAbouts(kem);
		// A prefix that ValidationUtil rejects with BadArgumentException is rethrown as
		// CannotDisseminateFormatException, so GetRecord never surfaces a bad-argument error for
		// the prefix.
		try{
			ValidationUtil.metadataPrefix(metadataPrefix);
		}catch (BadArgumentException e) {
			throw new CannotDisseminateFormatException(metadataPrefix);
		}
		return getRecordFactory().create(kem,metadataPrefix,setSpecs,abouts);
	}
	/**
	 * ListIdentifiers Verb를 수행하기 위한 Method.
	 * @param protocol
	 * @param from
	 * @param until
	 * @param set
	 * @param metadataPrefix
	 * @return Map ListIdentifiers
	 */
	public Map listIdentifiers(OaiProtocol protocol,String from, String until, String set, String metadataPrefix)throws NoRecordsMatchException,NoSetHierarchyException, InternalServerErrorException {
		List kems=null;
		boolean isWithSet=false;
		List headers=new ArrayList();
		Map listIdentifiersMap=new HashMap();
		// max is the page size and also decides whether a resumption token is issued.
		int max=Configuration.getIdentify().getMax_record_size();
		int total=0;
		// A named set must exist (at least one set with that setSpec), otherwise
		// NoSetHierarchyException; a null set means no set filter.
		if(set!=null){
			Integer count=((DataProviderService)serviceObject).getCountSetsBySetSpec(set);
			if(count.intValue()<1) throw new NoSetHierarchyException();
			isWithSet=true;
		}

		if(isWithSet){
			// The first page reads from offset 0 and asks for max+1 items, while the resumption
			// form starts at page*max+1.
			kems = ((DataProviderService)serviceObject).getKemsByDateAndSet(0,max+1,from,until,set);
		}else{
			kems = ((DataProviderService)serviceObject).getKemsByDate(0,max+1, from,until);
		}


		// An empty result stops here with NoRecordsMatchException, before the count queries run.
		if( kems.size()==0) throw new NoRecordsMatchException();
		// 총레코드수를 구한다.
		if(isWithSet){
			total = ((DataProviderService)serviceObject).countKemsByDateAndSet(from,until,set);
		}else{
			total = ((DataProviderService)serviceObject).countKemsByDate(from,until);
		}
		// Each item becomes one header string; its set specs come from the record factory and are
		// passed on unchanged.
		for(int i=0;i<kems.size();i++){
			Kem kem= (Kem)kems.get(i);
			Iterator setSpecs=getSetSpecs(kem);
			String header=getRecordFactory().createHeader(kem,setSpecs);
			headers.add(header);
		}
		listIdentifiersMap.put("ListIdentifiers",headers);

		// A token is issued only when the full match exceeds one page; page 1 makes the cursor 0,
		// e.g. max 100 and total 250 gives completeListSize="250" cursor="0".
		if (max < total) {
			String resumptionToken = ResumptionTokenUtil.createToken(protocol);
			listIdentifiersMap.put("resumptionToken",getResumptionTokenElement(resumptionToken,new Integer(total),new Integer(1)));
		}


		return listIdentifiersMap;
	}
	/**
     * resumptionToken을 수행하기 위한  Method
     * @param resumptionToken
     * @return Map ListIdentifiers
     */
	public Map listIdentifiers(String resumptionToken)throws BadResumptionTokenException, InternalServerErrorException,NumberFormatException,IOException,CannotDisseminateFormatException {
		ResumptionToken resumptionTokenObject=null;
		Map listIdentifiersMap=null;
		boolean isWithSet=false;
		String from=null;
		String until=null;
		List kems=null;
		List headers=null;
		int max=0;
		int page=0;
		int total=0;
		try{
			listIdentifiersMap=new HashMap();
			headers=new ArrayList();
			// The token string is decoded into its saved request arguments; a token that cannot be
			// decoded yields null and is rejected.
			resumptionTokenObject=ResumptionTokenUtil.convertToken(resumptionToken);
			if(resumptionTokenObject==null) throw new BadResumptionTokenException();
			// The set filter is on only for a non-empty set in the token, so an empty set string
			// means all items.
			if(resumptionTokenObject.getSet()!=null && resumptionTokenObject.getSet().length()>0) isWithSet=true;
			// Dates saved in the token are validated again and widened by toFinestFrom and
			// toFinestUntil; any BadArgumentException here or from the prefix check becomes
			// BadResumptionTokenException in the catch below.
			from=ValidationUtil.from(resumptionTokenObject.getFrom());
			until=ValidationUtil.until(resumptionTokenObject.getUntil());
			from=toFinestFrom(from);
			until=toFinestUntil(until);
			
			max = Configuration.getIdentify().getMax_record_size();
			// pageCount is the number of pages already served; non-numeric text throws
			// NumberFormatException, which is declared and not converted.
			page=Integer.parseInt(resumptionTokenObject.getPageCount());
			ValidationUtil.metadataPrefix(resumptionTokenObject.getMetadataPrefix());
			if(isWithSet){
				// Offset is page*max+1, e.g. page 1 and max 100 reads up to 100 items starting at
				// offset 101.
				kems=((DataProviderService)serviceObject).getKemsByDateAndSet(page*max+1,max,from,until,resumptionTokenObject.getSet());
			}else{
				kems=((DataProviderService)serviceObject).getKemsByDate(page*max+1,max, from,until);
			}
			for(int i=0;i<kems.size();i++){
				Kem kem=(Kem)kems.get(i);
				Iterator setSpecs=getSetSpecs(kem);
				String header=getRecordFactory().createHeader(kem,setSpecs);
				headers.add(header);
			}
			listIdentifiersMap.put("ListIdentifiers",headers);
			if(isWithSet){
				total=((DataProviderService)serviceObject).countKemsByDateAndSet(from,until,resumptionTokenObject.getSet());
			}else{
				total=((DataProviderService)serviceObject).countKemsByDate(from,until);
			}
			
			// More remain when items served so far plus this page is below total: page 1, max 100,
			// 100 items and total 250 gives 200 < 250, so a next token with page 2 (cursor 100) is
			// added; at page 2 with 50 items, 250 is not below 250 and no token is added.
			if( (max*page+kems.size()) < total){
				String newResumptionToken=ResumptionTokenUtil.nextToken(resumptionToken);
				listIdentifiersMap.put("resumptionToken",getResumptionTokenElement(newResumptionToken,new Integer(total),new Integer(page+1)));
			}
		}catch(BadArgumentException e) {
			throw new BadResumptionTokenException();
		}
		return listIdentifiersMap;
	}
	/**
	 * ListSet 요청을 처리한다.
	 * @param protocol
	 * @return Map listSets
	 * @throws NoSetHierarchyException, InternalServerErrorException
	 */
	public Map listSets(OaiProtocol protocol)throws NoSetHierarchyException, InternalServerErrorException {
		Map listSetsMap=null;
		List listSetsString=null;
		Set[] set=null;
		Integer total=null;
		Integer max=Configuration.getIdentify().getMax_record_size();
		// Set pages are numbered from 1, unlike item offsets; the first request fetches page 1
		// with up to max sets for the configured data provider id.
		List listsets=((DataProviderService)serviceObject).getSetsByPageCount(Configuration.getIdentify().getId(),new Integer(1),max);
		// No sets at all means the repository has no set hierarchy.
		if(listsets.size()==0) throw new NoSetHierarchyException();
		listSetsMap=new HashMap();
		listSetsString=new ArrayList();
		// toArray2 turns the list into a Set array so each element can be rendered by
		// getSetElement.
		set=(Set[])OaiUtil.toArray2(listsets);
		for(int i=0; i<set.length; i++){
			listSetsString.add(getSetElement(set[i]));
		}
		listSetsMap.put("ListSets",listSetsString);

		total = ((DataProviderService)serviceObject).getCountSetsByDpId(Configuration.getIdentify().getId());

		// The Integers are compared by value: the token is added only when the provider has more
		// sets than one page holds.
		if (max.compareTo(total) < 0) {
			String resumptionToken = ResumptionTokenUtil.createToken(protocol);
			listSetsMap.put("resumptionToken",getResumptionTokenElement(resumptionToken,total,new Integer(1)));
		}
		return listSetsMap;
	}
	/**
     * resumptionToken to ListSet 요청을 처리한다.
     * @param resumptionToken
     * @return Map listSets
     * @throws BadResumptionTokenException, InternalServerErrorException
     */
	public Map listSets(String resumptionToken)throws BadResumptionTokenException, InternalServerErrorException,IOException {
		// The token is decoded before the null check, and a null result is rejected as
		// BadResumptionTokenException; dates are not revalidated here, so no BadArgumentException
		// handling is needed.
		ResumptionToken resumptionTokenObject = ResumptionTokenUtil.convertToken(resumptionToken);
		Map listSetsMap=new HashMap();
		int max=0;
		int page=0;
		Integer total=null;
		if(resumptionTokenObject==null) throw new BadResumptionTokenException();
		max=Configuration.getIdentify().getMax_record_size();
		page=Integer.parseInt(resumptionTokenObject.getPageCount());
		//이페이지 next
		List listsets=((DataProviderService)serviceObject).getSetsByPageCount(Configuration.getIdentify().getId(),new Integer(page+1),new Integer(max));
		List listSetsString=new ArrayList();
		Set[] set=(Set[])OaiUtil.toArray2(listsets);

		for(int i=0; i<set.length; i++){
			listSetsString.add(getSetElement(set[i]));
		}
		listSetsMap.put("ListSets",listSetsString);

		//total -> compare
		total = ((DataProviderService)serviceObject).getCountSetsByDpId(Configuration.getIdentify().getId());
		// With max 50, page 1, 50 sets returned and total 120, 100 < 120, so a token for page 2 is
		// added; the token's pageCount is parsed again to build it.
		if ((max*page+set.length) < total.intValue()) {
			String newResumptionToken = ResumptionTokenUtil.nextToken(resumptionToken);
			listSetsMap.put("resumptionToken",getResumptionTokenElement(newResumptionToken,total,new Integer(Integer.parseInt(resumptionTokenObject.getPageCount())+1)));
		}
		return listSetsMap;
	}
	/**
	 * ListRecords Verb를 수행하기 위한 Method.
	 * @param protocol
	 * @param from
	 * @param until
	 * @param set
	 * @param metadataPrefix
	 * @return Map ListRecords
	 * @throws BadArgumentException, CannotDisseminateFormatException, NoRecordsMatchException, NoSetHierarchyException, InternalServerErrorException
	 */
	public Map listRecords(OaiProtocol protocol, String from, String until, String set, String metadataPrefix)throws BadArgumentException, CannotDisseminateFormatException,NoRecordsMatchException, NoSetHierarchyException, InternalServerErrorException {
		boolean isWithSet=false;
		// Same set check as ListIdentifiers: an unknown setSpec raises NoSetHierarchyException.
		if(set!=null){
			Integer count=((DataProviderService)serviceObject).getCountSetsBySetSpec(set);
			if(count.intValue()<1) throw new NoSetHierarchyException();
			isWithSet=true;
		}
		List kems=null;
		if(isWithSet){
			 // The first page uses offset 0 and limit max+1, as in ListIdentifiers.
			 kems=((DataProviderService)serviceObject).getKemsByDateAndSet(0,Configuration.getIdentify().getMax_record_size().intValue()+1,from,until,set);
		}else{
			 kems=((DataProviderService)serviceObject).getKemsByDate(0,Configuration.getIdentify().getMax_record_size().intValue()+1, from,until);
		}
		// The total is only counted once at least one item matched.
		if( kems.size()==0) throw new NoRecordsMatchException();
		Map listRecordsMap=new HashMap();
		int total=0;

		if(isWithSet){
			total=((DataProviderService)serviceObject).countKemsByDateAndSet(from,until,set);
		}else{
			total=((DataProviderService)serviceObject).countKemsByDate(from,until);
		}
		List records=new ArrayList();
		for(int i=0;i<kems.size();i++){
			Kem kem=(Kem)kems.get(i);//record
			Iterator setSpecs=getSetSpecs(kem);
			Iterator abouts=getAbouts(kem);
			// Each record is built with the request's metadataPrefix and the item's set specs and
			// abouts.
			String data=getRecordFactory().create(kem,metadataPrefix,setSpecs,abouts);
			records.add(data);
		}
		listRecordsMap.put("ListRecords",records);
		// getMax_record_size() is unboxed for the comparison; as in ListIdentifiers, the first
		// token carries page 1 and so cursor 0.
		if (Configuration.getIdentify().getMax_record_size() < total) {
			String resumptionToken = ResumptionTokenUtil.createToken(protocol);
			listRecordsMap.put("resumptionToken",getResumptionTokenElement(resumptionToken,new Integer(total),new Integer(1)));
		}
		return listRecordsMap;
	}
	/**
     * resumptionToken to ListRecords Verb를 수행하기 위한 Method.
     * @param resumptionToken
     * @return Map ListRecords
     * @throws BadResumptionTokenException, InternalServerErrorException, IllegalArgumentException, CannotDisseminateFormatException, IOException
     */
	public Map listRecords(String resumptionToken)throws BadResumptionTokenException, InternalServerErrorException, IllegalArgumentException,  CannotDisseminateFormatException,IOException {
		ResumptionToken resumptionTokenObject=null;
		Map listRecordsMap=new HashMap();
		boolean isWithSet=false;
		String from=null;
		String until=null;
		List kems=null;
		List records=null;
		int max=0;
		int page=0;
		int total=0;
		try{
			// Decoding and validation mirror the ListIdentifiers resumption form;
			// BadArgumentException from the date or prefix checks becomes
			// BadResumptionTokenException.
			resumptionTokenObject=ResumptionTokenUtil.convertToken(resumptionToken);
			if(resumptionTokenObject==null) throw new BadResumptionTokenException();
			if(resumptionTokenObject.getSet()!=null && resumptionTokenObject.getSet().length()>0) isWithSet=true;
			from=ValidationUtil.from(resumptionTokenObject.getFrom());
			until=ValidationUtil.until(resumptionTokenObject.getUntil());
			from=toFinestFrom(from);
			until=toFinestUntil(until);
			
			max = Configuration.getIdentify().getMax_record_size();
			page=Integer.parseInt(resumptionTokenObject.getPageCount());
			ValidationUtil.metadataPrefix(resumptionTokenObject.getMetadataPrefix());
			if(isWithSet){
				kems=((DataProviderService)serviceObject).getKemsByDateAndSet(page*max+1,max,from,until,resumptionTokenObject.getSet());
			}else{
				kems=((DataProviderService)serviceObject).getKemsByDate(page*max+1,max, from,until);
			}
			records=new ArrayList();
			for(int i=0;i<kems.size();i++){
				Kem kem=(Kem)kems.get(i);//record
				Iterator setSpecs=getSetSpecs(kem);
				Iterator abouts=getAbouts(kem);
				// Records are built with the prefix saved in the token, so every page keeps the
				// format of the first request.
				String data=getRecordFactory().create(kem,resumptionTokenObject.getMetadataPrefix(),setSpecs,abouts);
				records.add(data);
				System.out.println("end = "+i);
			}
			listRecordsMap.put("ListRecords",records);

			if(isWithSet){
				total=((DataProviderService)serviceObject).countKemsByDateAndSet(from,until,resumptionTokenObject.getSet());
			}else{
				total=((DataProviderService)serviceObject).countKemsByDate(from,until);
			}
			// Same continuation rule as ListIdentifiers: a next token with page+1 is added while
			// max*page plus this page's size is below total.
			if( (max*page+kems.size()) < total){
				String newResumptionToken=ResumptionTokenUtil.nextToken(resumptionToken);
				listRecordsMap.put("resumptionToken",getResumptionTokenElement(newResumptionToken,new Integer(total),new Integer(page+1)));
			}
		}catch(BadArgumentException e) {
			throw new BadResumptionTokenException();
		}
		return listRecordsMap;
	}
	
	/**
	 * Nothing is held open, so there is nothing to release.
	 */
	public void close() {
	}
	//get,encoding utility method
	/**
	 * set값을 encoding한다.
	 * @param set
	 * @return String listSetElement
	 */
	public String getSetElement(Set set){
		String setSpec=set.getSetSpec();
		String setName=set.getSetName();
		String setDescription=set.getDescription();
		StringBuffer sb=new StringBuffer();
		sb.append("<set>");
		sb.append("<setSpec>").append(OaiUtil.xmlEncode(setSpec)).append("</setSpec>");
		sb.append("<setName>").append(OaiUtil.xmlEncode(setName)).append("</setName>");
		// setDescription is optional: a null or empty value leaves the element out, while setSpec
		// and setName are always written, escaped by OaiUtil.xmlEncode.
		if(setDescription!=null && setDescription.length()>0){
			sb.append("<setDescription>").append(OaiUtil.xmlEncode(setDescription)).append("</setDescription>");
		}
		sb.append("</set>");
		return sb.toString();
	}

	/**
	 * Each attribute is written only when its value is non-null. page counts the responses from 1,
	 * and the cursor counts the records before this response from 0, so page 2 with max 100 gives
	 * cursor="100". The token text is appended as given.
	 */
	public String getResumptionTokenElement(String resumptionToken,Integer total, Integer page){
		StringBuffer sb=new StringBuffer();
		sb.append("<resumptionToken");
		if(total!=null) sb.append(" completeListSize=\"").append(total).append("\"");
		if(page!=null) sb.append(" cursor=\"").append((page.intValue()-1)*Configuration.getIdentify().getMax_record_size()).append("\"");
		sb.append(">").append(resumptionToken).append("</resumptionToken>");
		return sb.toString();
	}
	/**
	 * Both helpers delegate to the record factory; their iterators can be null and are handed on
	 * unchanged to create and createHeader.
	 */
	private Iterator getSetSpecs(Kem kem) throws InternalServerErrorException{
		return getRecordFactory().getSetSpecs(kem);
	}
	private Iterator getAbouts(Kem kem)throws InternalServerErrorException {
		return getRecordFactory().getAbouts(kem);
	}
}
