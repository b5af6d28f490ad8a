/*
 * Holds the fields of a simple vCard in a map keyed by VCardType constants, filled by the setters
 * or by parsing text in the constructor. Parsing finds each field by its prefix at the start of a
 * line and takes the rest of that line. format writes the non-empty fields back between
 * BEGIN:VCARD and END:VCARD lines, and its output can be parsed again.
 */
package net.norvizo.util;

import java.util.HashMap;
import java.util.Iterator;

public class VCard {

    /**
     * 한 element가 끝났음을 의미하는 문자
     */
    private static final String NEWLINE = "\n";
    
    /**
     * 파싱할 vCard 문자열
     */
    private String text;
    
    /**
     * VCard 항목(VCardType)별 값
     */
    private HashMap elements = new HashMap();

    /**
     * With no text every field is parsed as null, so the card starts empty and is filled by
     * setters.
     */
    public VCard() {
        this(null);
    }
    
    public VCard(String text) {
        // The text is read only by the parse calls below; a type missing from it is stored as
        // null, which format skips.
        this.text = text;
        
        // elements 초기화
        elements.put(VCardType.NAME, parse(VCardType.NAME));
        elements.put(VCardType.EN_NAME, parse(VCardType.EN_NAME));
        elements.put(VCardType.FULL_NAME, parse(VCardType.FULL_NAME));
        elements.put(VCardType.ORGANIZATION, parse(VCardType.ORGANIZATION));
        elements.put(VCardType.VERSION, parse(VCardType.VERSION));
        elements.put(VCardType.EMAIL, parse(VCardType.EMAIL));
        elements.put(VCardType.TEL, parse(VCardType.TEL));
        elements.put(VCardType.URL, parse(VCardType.URL));
    }

    /**
     * The prefix is only found right after a newline, so a field on the first line of text is
     * never found, and only the first match counts. Example: for BEGIN:VCARD\nTEL:123\nEND:VCARD
     * and TEL, the separator starts at 11 and the next newline is at 19; the value starts at 16,
     * giving 123.
     */
    public String parse(VCardType type) {
        if (text == null)
            return null;

        String separator = NEWLINE + type.getPrefix();
        
        int beginIdx = text.indexOf(separator);
        if (beginIdx >= 0) {
            // A value on a last line with no trailing newline gets -1 here and so yields null, as
            // does an empty value.
            int endIdx = text.indexOf(NEWLINE, beginIdx + 1);
            beginIdx += separator.length();
            String value = (beginIdx < endIdx) ? text.substring(beginIdx, endIdx) : null;
            
            return value;
        }
        
        return null;
    }

    /**
     * Field order follows HashMap iteration over the keys, so it is not guaranteed.
     */
    public String format() {
        StringBuffer buf = new StringBuffer();
        
        buf.append("BEGIN:VCARD");
        
        Iterator keys = elements.keySet().iterator();
        
        String englishName = null;
        String fullNameString = null;
        boolean existNamePrefix = false;
        
        while(keys.hasNext()) {
            VCardType type = (VCardType)keys.next();
            String value = (String)elements.get(type);
            
            // Unset or empty fields produce no line.
            if(value == null || value.length() < 1)
                continue;
            
            if (type.equals(VCardType.NAME)) {
                existNamePrefix = true;
            }
            
            if (type.equals(VCardType.FULL_NAME)) {
                
            	if( englishName != null && englishName.trim().length() > 0 )
                	value += "(" + englishName + ")";
                
                fullNameString = value;
            }
            
            buf.append(NEWLINE).append(type.getPrefix()).append(value);
        }
        
        // When no name was written, an N line is added from the full name, so parsing the result
        // back returns the full name from getName.
        if (!existNamePrefix && fullNameString != null) {
            buf.append(NEWLINE).append(VCardType.NAME.getPrefix()).append(fullNameString);
        }
        
        // This final newline also ends the last field line, which parse needs to read that value.
        buf.append(NEWLINE).append("END:VCARD");
        
        return buf.toString();
    }
    
    
    // Setter, Getter
    public String getName() {
        return (String)elements.get(VCardType.NAME);
    }
    
    public void setName(String name) {
        elements.put(VCardType.NAME, name);
    }
    
    public String getFullName() {
        return (String)elements.get(VCardType.FULL_NAME);
    }
    
    public void setFullName(String fullName) {
        elements.put(VCardType.FULL_NAME, fullName);
    }
    
    public String getOrganization() {
        return (String)elements.get(VCardType.ORGANIZATION);
    }
    
    public void setOrganization(String organization) {
        elements.put(VCardType.ORGANIZATION, organization);
    }
    
    public String getVersion() {
        return (String)elements.get(VCardType.VERSION);
    }
    
    public void setVersion(String version) {
        elements.put(VCardType.VERSION, version);
    }
    
    public String getEmail() {
        return (String)elements.get(VCardType.EMAIL);
    }
    
    public void setEmail(String email) {
        elements.put(VCardType.EMAIL, email);
    }
    
    public String getTel() {
        return (String)elements.get(VCardType.TEL);
    }
    
    public void setTel(String tel) {
        elements.put(VCardType.TEL, tel);
    }

    public String getUrl() {
        return (String)elements.get(VCardType.URL);
    }
    
    public void setUrl(String url) {
        elements.put(VCardType.URL, url);
    }
    
    public String getEnglishName() {
        return (String)elements.get(VCardType.EN_NAME);
    }
    
    public void setEnglishName(String englishName) {
        elements.put(VCardType.EN_NAME, englishName);
    }
    
    
    
    
    /**
     * Builds a card without a name or email, prints it, then parses the text back, so getName
     * shows the full name and getEmail shows null.
     */
    public static void main(String[] args) {
        VCard vCard = new VCard();
        vCard.setFullName("홍길동  (Hong, Gil Dong)");
        vCard.setOrganization("Example Institute");
        vCard.setTel("+82-02-0000-0000");
        vCard.setUrl("http://www.institute.example");
        vCard.setVersion("3.0");
        
        String text = vCard.format();
        System.out.println(text);
        
        System.out.println();
        
        VCard vc = new VCard(text);
        System.out.println("getName: " + vc.getName());
        System.out.println("getEnglishName: " + vc.getEnglishName());
        System.out.println("getFullName: " + vc.getFullName());
        System.out.println("getOrganization: " + vc.getOrganization());
        System.out.println("getVersion: " + vc.getVersion());
        System.out.println("getEmail: " + vc.getEmail());
        System.out.println("getTel: " + vc.getTel());
        System.out.println("getUrl: " + vc.getUrl());

    }
    
}
