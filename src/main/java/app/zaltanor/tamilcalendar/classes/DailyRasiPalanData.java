/*
 * Holds one text per rasi in twelve package-private String fields, each with a getter and setter
 * that store and return the value unchanged. Nothing is checked or defaulted, so a rasi that was
 * never set reads as null.
 */
package app.zaltanor.tamilcalendar.classes;

/**
 * The day's text for each of the 12 rasis, from table rasidata.
 */
public class DailyRasiPalanData {

    /**
     * The fields run in zodiac order from mesam to meenam. Code in the same package can read or
     * write them directly, without going through the accessors.
     */
    String mesam;
    String resabam;
    String mithunam;
    String kadagam;
    String simmam;
    String kanni;
    String thulaam;
    String viruchikam;
    String dhanusu;
    String makaram;
    String kumbam;
    String meenam;

    /**
     * Each getter returns the stored reference as is, so a caller gets null rather than an empty
     * string for a rasi with no text.
     */
    public String getMesam() {
        return mesam;
    }

    /**
     * Each setter overwrites the field without any check, so passing null clears that rasi's text
     * and passing the same value twice changes nothing.
     */
    public void setMesam(String mesam) {
        this.mesam = mesam;
    }

    public String getResabam() {
        return resabam;
    }

    public void setResabam(String resabam) {
        this.resabam = resabam;
    }

    public String getMithunam() {
        return mithunam;
    }

    public void setMithunam(String mithunam) {
        this.mithunam = mithunam;
    }

    public String getKadagam() {
        return kadagam;
    }

    public void setKadagam(String kadagam) {
        this.kadagam = kadagam;
    }

    public String getSimmam() {
        return simmam;
    }

    public void setSimmam(String simmam) {
        this.simmam = simmam;
    }

    public String getKanni() {
        return kanni;
    }

    public void setKanni(String kanni) {
        this.kanni = kanni;
    }

    public String getThulaam() {
        return thulaam;
    }

    public void setThulaam(String thulaam) {
        this.thulaam = thulaam;
    }

    public String getViruchikam() {
        return viruchikam;
    }

    public void setViruchikam(String viruchikam) {
        this.viruchikam = viruchikam;
    }

    public String getDhanusu() {
        return dhanusu;
    }

    public void setDhanusu(String dhanusu) {
        this.dhanusu = dhanusu;
    }

    public String getMakaram() {
        return makaram;
    }

    public void setMakaram(String makaram) {
        this.makaram = makaram;
    }

    public String getKumbam() {
        return kumbam;
    }

    public void setKumbam(String kumbam) {
        this.kumbam = kumbam;
    }

    public String getMeenam() {
        return meenam;
    }

    public void setMeenam(String meenam) {
        this.meenam = meenam;
    }
}
