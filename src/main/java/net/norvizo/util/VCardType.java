/*
 * Defines the fixed set of vCard field kinds, each a constant carrying the line prefix that VCard
 * uses both to find a field when parsing and to write it when formatting. Instances can only be
 * made here, and two types are equal when their prefixes are equal.
 */
package net.norvizo.util;

public class VCardType {
    public static final VCardType NAME          = new VCardType("N:");
    public static final VCardType EN_NAME        = new VCardType("EN:");
    public static final VCardType FULL_NAME     = new VCardType("FN:");
    public static final VCardType ORGANIZATION  = new VCardType("ORG:");
    public static final VCardType VERSION       = new VCardType("VERSION:");
    public static final VCardType EMAIL         = new VCardType("EMAIL:");
    public static final VCardType TEL           = new VCardType("TEL:");
    public static final VCardType URL           = new VCardType("URL:");
    
    private String prefix;
    
    private VCardType(String prefix) {
        this.prefix = prefix;
    }
    
    
    public String getPrefix() {
        return prefix;
    }
    
    @Override
    public boolean equals(Object o) {
        if(o == null || !(o instanceof VCardType))
            return false;
        
        VCardType t = (VCardType)o;
        
        return t.getPrefix().equals(getPrefix());
    }
}
