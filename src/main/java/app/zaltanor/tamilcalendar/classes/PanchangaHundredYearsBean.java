/*
 * Groups fourteen LinkedHashMaps into seven pairs, each a value map for one panchanga element and
 * a matching Time map. The elements are today, yoga, nakshatra, tithi, karana, paksha and rashi.
 * Callers can fill the starting empty maps in place through the getters or swap in whole maps
 * through the setters. LinkedHashMap keeps entries in insertion order, so readers see them in the
 * order they were put. toString prints all fourteen maps.
 */
package app.zaltanor.tamilcalendar.classes;

import java.util.LinkedHashMap;

public class PanchangaHundredYearsBean {
    /**
     * The maps are raw types, so nothing checks key or value types; a reader casting entries must
     * know what the writer put in.
     */
    private LinkedHashMap dtoday = new LinkedHashMap();
    private LinkedHashMap dtodayTime = new LinkedHashMap();
    private LinkedHashMap dyoga = new LinkedHashMap();
    private LinkedHashMap dyogaTime = new LinkedHashMap();
    private LinkedHashMap dnakshatra = new LinkedHashMap();
    private LinkedHashMap dnakshatraTime = new LinkedHashMap();
    private LinkedHashMap dtithi = new LinkedHashMap();
    private LinkedHashMap dtithiTime = new LinkedHashMap();
    private LinkedHashMap dkarana = new LinkedHashMap();
    private LinkedHashMap dkaranaTime = new LinkedHashMap();
    private LinkedHashMap dpaksha = new LinkedHashMap();
    private LinkedHashMap dpakshaTime = new LinkedHashMap();
    private LinkedHashMap drashi = new LinkedHashMap();
    private LinkedHashMap drashiTime = new LinkedHashMap();

    /**
     * Getters return the live map, not a copy, so a caller's changes show up in this bean and in
     * its toString.
     */
    public LinkedHashMap getDtodayTime() {
        return dtodayTime;
    }

    /**
     * Setters replace the map reference with no copy or null check; after setting null, the getter
     * returns null and toString prints "null" for that field.
     */
    public void setDtodayTime(LinkedHashMap dtodayTime) {
        this.dtodayTime = dtodayTime;
    }

    public LinkedHashMap getDyogaTime() {
        return dyogaTime;
    }

    public void setDyogaTime(LinkedHashMap dyogaTime) {
        this.dyogaTime = dyogaTime;
    }



    public LinkedHashMap getDtithiTime() {
        return dtithiTime;
    }

    public void setDtithiTime(LinkedHashMap dtithiTime) {
        this.dtithiTime = dtithiTime;
    }

    public LinkedHashMap getDkaranaTime() {
        return dkaranaTime;
    }

    public void setDkaranaTime(LinkedHashMap dkaranaTime) {
        this.dkaranaTime = dkaranaTime;
    }

    public LinkedHashMap getDpakshaTime() {
        return dpakshaTime;
    }

    public void setDpakshaTime(LinkedHashMap dpakshaTime) {
        this.dpakshaTime = dpakshaTime;
    }

    public LinkedHashMap getDrashiTime() {
        return drashiTime;
    }

    public void setDrashiTime(LinkedHashMap drashiTime) {
        this.drashiTime = drashiTime;
    }


    public LinkedHashMap getDtoday() {
        return dtoday;
    }

    public void setDtoday(LinkedHashMap dtoday) {
        this.dtoday = dtoday;
    }

    public LinkedHashMap getDyoga() {
        return dyoga;
    }

    public void setDyoga(LinkedHashMap dyoga) {
        this.dyoga = dyoga;
    }

    public LinkedHashMap getDnakshatra() {
        return dnakshatra;
    }

    public void setDnakshatra(LinkedHashMap dnakshatra) {
        this.dnakshatra = dnakshatra;
    }

    public LinkedHashMap getDtithi() {
        return dtithi;
    }

    public void setDtithi(LinkedHashMap dtithi) {
        this.dtithi = dtithi;
    }

    public LinkedHashMap getDkarana() {
        return dkarana;
    }

    public void setDkarana(LinkedHashMap dkarana) {
        this.dkarana = dkarana;
    }

    public LinkedHashMap getDpaksha() {
        return dpaksha;
    }

    public void setDpaksha(LinkedHashMap dpaksha) {
        this.dpaksha = dpaksha;
    }

    public LinkedHashMap getDrashi() {
        return drashi;
    }

    public void setDrashi(LinkedHashMap drashi) {
        this.drashi = drashi;
    }

    @Override
    public String toString() {
        // Maps appear in declaration order, each value map followed by its Time map, and each
        // prints in its own {key=value, ...} form.
        return "PanchangaHundredYearsBean{" +
                "dtoday=" + dtoday +
                ", dtodayTime=" + dtodayTime +
                ", dyoga=" + dyoga +
                ", dyogaTime=" + dyogaTime +
                ", dnakshatra=" + dnakshatra +
                ", dnakshatraTime=" + dnakshatraTime +
                ", dtithi=" + dtithi +
                ", dtithiTime=" + dtithiTime +
                ", dkarana=" + dkarana +
                ", dkaranaTime=" + dkaranaTime +
                ", dpaksha=" + dpaksha +
                ", dpakshaTime=" + dpakshaTime +
                ", drashi=" + drashi +
                ", drashiTime=" + drashiTime +
                '}';
    }

    /**
     * The nakshatra Time accessors sit after toString but work like the other pairs, and toString
     * already includes this map.
     */
    public LinkedHashMap getDnakshatraTime() {
        return dnakshatraTime;
    }

    public void setDnakshatraTime(LinkedHashMap dnakshatraTime) {
        this.dnakshatraTime = dnakshatraTime;
    }
}
