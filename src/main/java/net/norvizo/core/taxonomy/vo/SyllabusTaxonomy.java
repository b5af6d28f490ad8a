/*
 * Holds up to three nested syllabus taxa, from the top division down, and reports which depth the
 * selection reaches. The depth checks read only level2Taxon and level3Taxon, so level1Taxon can be
 * set or null without changing any answer.
 */
package net.norvizo.core.taxonomy.vo;

import java.io.Serializable;

public class SyllabusTaxonomy implements Serializable {

    private static final long serialVersionUID = -3199157845721863366L;

    private SyllabusTaxon level1Taxon;  // 대분류
    
    private SyllabusTaxon level2Taxon;  // 중분류

    private SyllabusTaxon level3Taxon;  // 소분류
    
    /**
     * True whenever no second-level taxon is set; with all three fields null it still returns
     * true.
     */
    public boolean isLevel1() {
        if(this.level2Taxon == null)
            return true;
        
        return false;
    }
    
    /**
     * Example: level2 set and level3 null gives true; once level3 is also set this returns false
     * and isLevel3 returns true.
     */
    public boolean isLevel2() {
        if(this.level2Taxon != null && this.level3Taxon == null)
            return true;
        
        return false;        
    }
    
    /**
     * Looks only at level3Taxon and ignores level2Taxon.
     */
    public boolean isLevel3() {
        if(this.level3Taxon != null)
            return true;
        
        return false;         
    }
    
    /**
     * @return the level1Taxon
     */
    public SyllabusTaxon getLevel1Taxon() {
        return level1Taxon;
    }

    
    /**
     * @param level1Taxon the level1Taxon to set
     */
    public void setLevel1Taxon(SyllabusTaxon level1Taxon) {
        this.level1Taxon = level1Taxon;
    }

    
    /**
     * @return the level2Taxon
     */
    public SyllabusTaxon getLevel2Taxon() {
        return level2Taxon;
    }

    
    /**
     * @param level2Taxon the level2Taxon to set
     */
    public void setLevel2Taxon(SyllabusTaxon level2Taxon) {
        this.level2Taxon = level2Taxon;
    }

    
    /**
     * @return the level3Taxon
     */
    public SyllabusTaxon getLevel3Taxon() {
        return level3Taxon;
    }

    
    /**
     * @param level3Taxon the level3Taxon to set
     */
    public void setLevel3Taxon(SyllabusTaxon level3Taxon) {
        this.level3Taxon = level3Taxon;
    }

    
}
