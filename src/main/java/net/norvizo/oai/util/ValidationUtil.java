/*
 * Static checks and defaults for OAI request arguments, called by the list verbs before they query
 * the catalog. The check methods return nothing and report failure by throwing the protocol
 * exception that fits the fault. The set, from and until methods normalize a raw value and return
 * it. Callers run date on the raw bounds before from and until fill in defaults, and run
 * dateCompareTo only after both bounds are filled.
 */
package net.norvizo.oai.util;

import net.norvizo.oai.Configuration;
import net.norvizo.oai.Exception.BadArgumentException;
import net.norvizo.oai.Exception.CannotDisseminateFormatException;
import net.norvizo.oai.Exception.InternalServerErrorException;
import net.norvizo.oai.MetadataFormat;

public class ValidationUtil {

	
	public static void verb (String verb)
	{
	}
	
	/**
	 * Passes only when the prefix equals the prefix of a configured format whose use flag is
	 * exactly "Y". A prefix that is known but disabled is reported as cannot-disseminate, not as a
	 * bad argument.
	 */
	public static void metadataPrefix (String metadataPrefix) throws BadArgumentException, InternalServerErrorException, CannotDisseminateFormatException
	{		
		if(metadataPrefix == null || metadataPrefix.length()==0)
		{
			throw new BadArgumentException();
		}
		
		MetadataFormat[] mafry = Configuration.getMetadataFormats();
		if(mafry==null)
		{
			throw new InternalServerErrorException("MetadataFormats is null");
		}
		
		boolean check = false;
		
		for(int i=0;i<mafry.length;i++)
		{
			if(mafry[i].getMetadata_prefix().equals(metadataPrefix) && mafry[i].getUse_yn().equals("Y"))
			{
				check = true;
			}
			
		}
		
		if(!check)
		{
			throw new CannotDisseminateFormatException(metadataPrefix);
		}
		
	}
	
	/**
	 * A non-empty bound shorter than 10 characters, such as "2020-01", fails. Bounds of different
	 * lengths also fail, such as "2020-01-01" against "2020-01-01T00:00:00Z", and so does an empty
	 * from paired with a 10-character until.
	 */
	public static void date (String from, String until) throws BadArgumentException
	{
		if(from !=null && from.length()>0 && from.length()<10)
		{					
			throw new BadArgumentException();
		}	
		
		if(until!=null && until.length()>0 && until.length()<10)
		{
			throw new BadArgumentException();
		}
		
		if(from !=null && until !=null && from.length() != until.length() )
		{
			throw new BadArgumentException();
		}		
		
	}
	
	/**
	 * Compares the bounds as plain strings, which orders dates correctly only because both are in
	 * one format: "2020-02-01" against "2020-01-31" gives a positive result and throws.
	 */
	public static void dateCompareTo (String from, String until) throws BadArgumentException
	{

		if( from.compareTo(until) > 0)
		{
			throw new BadArgumentException();
		}

	}
	
	public static void identifier (String identifier) throws BadArgumentException
	{
		if(identifier==null || identifier.length()==0)
		{
			throw new BadArgumentException();
		}
		
	}
	
	public static void resumptionToken ()
	{
	}

	/**
	 * Turns an empty string into null so that an empty set parameter counts the same as an absent
	 * one.
	 */
	public static String set (String set)
	{
		if(set!=null && set.length()==0)
		{
			set = null;
		}
		return set;
	}
	
	/**
	 * A missing bound becomes the earliest four-digit-year date here and the latest one in until,
	 * leaving that side of the range open.
	 */
	public static String from (String from)
	{
		if(from==null||from.length()==0)
		{
			from = "0001-01-01";
		}
		
		return from;
	}
	
	public static String until (String until)
	{
		if(until==null||until.length()==0)
		{
			until= "9999-12-31";
		}
		return until;
	}	
}
