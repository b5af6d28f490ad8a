/*
 * Builds the Item implementation named by the config key "item" (default
 * net.norvizo.oai.catalog.KemItem) through its public no-argument constructor. Any failure is
 * printed to standard error and leaves item null, which getItem then returns.
 */
package net.norvizo.oai.catalog;

import java.lang.reflect.Constructor;

import net.norvizo.oai.Configuration;

/**
 * 플러그인 인터페이스를 갖는 아이템 객체를 리턴한다.    
 *
 */
public class RecordWalks {
	public static String ITEM="ITEM";
	private Item item;
	/**
	 * 생성자 아이템 인스턴스를 생성한다.
	 */
	public RecordWalks() {
		String itemClassName=(String)Configuration.getConfig("item","net.norvizo.oai.catalog.KemItem");		
		try{
			Class itemClass=Class.forName(itemClassName);
			Constructor itemConstructor=itemClass.getConstructor();
			item=(Item)itemConstructor.newInstance();
		}catch(Exception e){
			System.err.println("RecordWalks: couldn't construct: "+itemClassName);
			e.printStackTrace();
		}
		if(item==null)System.err.println("RecordWalks construct failed");
	}
	/**
	 * @return Item
	 */
	public Item getItem(){
			return item;
	}
}
