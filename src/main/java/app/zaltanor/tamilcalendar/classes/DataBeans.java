/*
 * Carries the data for one calendar day as a serializable bean. Nine n_-prefixed fields are set
 * together through the full constructor. Many display strings, such as month dates, festival,
 * auspicious and inauspicious times, sunrise and sunset, rasipalan and panchagam, are set one at a
 * time through setters. Implementing Serializable lets a whole day be put into an Intent extra or
 * Bundle in one piece, which works because every field is an int or a String.
 */
package app.zaltanor.tamilcalendar.classes;

import java.io.Serializable;

/**
 * Nothing here checks or converts values; each getter returns exactly what was last set, null for
 * a string never set and 0 for an int never set.
 */
public class DataBeans implements Serializable {
    /**
     * Date, day and month are held as strings while fest, id, year and desi year are ints, so
     * callers must convert when comparing or sorting them together.
     */
    private int n_fest;
    private int n_id;
    private String n_date;
    private String n_day;
    private String n_month;
    private int n_year;
    private String n_event;
    private String n_rutu;
    private int n_desi_year;
    /**
     * The fields from here on are package-private, so classes in this package can read and write
     * them directly without going through the setters.
     */
    String tamilmonthFullDate;
    String monthFullDate;
    String langyear;
    String langday;
    String processedAuspicious,processedAuspiciousAddon,yogam;
    /**
     * sunRiseSet is declared after its accessors; field order inside a Java class does not affect
     * their use.
     */
    public String getSunRiseSet() {
        return sunRiseSet;
    }

    public void setSunRiseSet(String sunRiseSet) {
        this.sunRiseSet = sunRiseSet;
    }

    String sunRiseSet;
    public String getProcessedAuspicious() {
        return processedAuspicious;
    }

    public void setProcessedAuspicious(String processedAuspicious) {
        this.processedAuspicious = processedAuspicious;
    }

    public String getMonthFullDate() {
        return monthFullDate;
    }

    public void setMonthFullDate(String monthFullDate) {
        this.monthFullDate = monthFullDate;
    }

    String langmonth;

    public String getLangmonth() {
        return langmonth;
    }

    public void setLangmonth(String langmonth) {
        this.langmonth = langmonth;
    }

    public String getTamilmonthFullDate() {
        return tamilmonthFullDate;
    }

    public void setTamilmonthFullDate(String tamilmonthFullDate) {
        this.tamilmonthFullDate = tamilmonthFullDate;
    }

    public String getLangyear() {
        return langyear;
    }

    public void setLangyear(String langyear) {
        this.langyear = langyear;
    }

    public String getLangday() {
        return langday;
    }

    public void setLangday(String langday) {
        this.langday = langday;
    }

    public String getEngmonthtamil() {
        return engmonthtamil;
    }

    public void setEngmonthtamil(String engmonthtamil) {
        this.engmonthtamil = engmonthtamil;
    }

    String engmonthtamil;
    String festival;


    public String getFestival() {
        return festival;
    }

    public void setFestival(String festival) {
        this.festival = festival;
    }

    public String getDay_auspicious() {
        return day_auspicious;
    }

    public void setDay_auspicious(String day_auspicious) {
        this.day_auspicious = day_auspicious;
    }

    public String getInauspicioustime() {
        return inauspicioustime;
    }

    public void setInauspicioustime(String inauspicioustime) {
        this.inauspicioustime = inauspicioustime;
    }

    public String getRahu_tithiimages() {
        return rahu_tithiimages;
    }

    public void setRahu_tithiimages(String rahu_tithiimages) {
        this.rahu_tithiimages = rahu_tithiimages;
    }

    String day_auspicious;
    String inauspicioustime;
    String rahu_tithiimages;
    String nneram;

    public String getNneram() {
        return nneram;
    }

    public void setNneram(String nneram) {
        this.nneram = nneram;
    }

    String gneram;

    public String getGneram() {
        return gneram;
    }

    public void setGneram(String gneram) {
        this.gneram = gneram;
    }

    public String getRasipalan() {
        return rasipalan;
    }

    public void setRasipalan(String rasipalan) {
        this.rasipalan = rasipalan;
    }

    String rasipalan;

    public String getMuthrtham() {
        return muthrtham;
    }

    public void setMuthrtham(String muthrtham) {
        this.muthrtham = muthrtham;
    }

    String muthrtham;



    public String getPirai() {
        return pirai;
    }

    public void setPirai(String pirai) {
        this.pirai = pirai;
    }

    String pirai;

    public String getPanchagam() {
        return panchagam;
    }

    public void setPanchagam(String panchagam) {
        this.panchagam = panchagam;
    }

    public String getPanchagam_katamkey() {
        return panchagam_katamkey;
    }

    public void setPanchagam_katamkey(String panchagam_katamkey) {
        this.panchagam_katamkey = panchagam_katamkey;
    }

    String panchagam;
    String panchagam_katamkey;



    /**
     * Leaves every field at its default, null strings and zero ints, so a day can be built up
     * through setters alone.
     */
    public DataBeans() {
    }

    /**
     * Fills only the nine n_ fields, in the order fest, id, date, day, month, year, event, rutu,
     * desi year; every display string stays null until its setter runs. Neighbouring parameters
     * share types, so swapping two ints or two Strings compiles without any error.
     */
    public DataBeans(int n_fest, int n_id, String n_date, String n_day, String n_month, int n_year, String n_event, String n_rutu, int n_desi_year) {
        this.n_fest = n_fest;
        this.n_id = n_id;
        this.n_date = n_date;
        this.n_day = n_day;
        this.n_month = n_month;
        this.n_year = n_year;
        this.n_event = n_event;
        this.n_rutu = n_rutu;
        this.n_desi_year = n_desi_year;
    }


    public int getN_fest() {
        return n_fest;
    }

    public void setN_fest(int n_fest) {
        this.n_fest = n_fest;
    }

    public int getN_id() {
        return n_id;
    }

    public void setN_id(int n_id) {
        this.n_id = n_id;
    }

    public String getN_date() {
        return n_date;
    }

    public void setN_date(String n_date) {
        this.n_date = n_date;
    }

    public String getN_day() {
        return n_day;
    }

    public void setN_day(String n_day) {
        this.n_day = n_day;
    }

    public String getN_month() {
        return n_month;
    }

    public void setN_month(String n_month) {
        this.n_month = n_month;
    }

    public int getN_year() {
        return n_year;
    }

    public void setN_year(int n_year) {
        this.n_year = n_year;
    }

    public String getN_event() {
        return n_event;
    }

    public void setN_event(String n_event) {
        this.n_event = n_event;
    }

    public String getN_rutu() {
        return n_rutu;
    }

    public void setN_rutu(String n_rutu) {
        this.n_rutu = n_rutu;
    }

    public int getN_desi_year() {
        return n_desi_year;
    }

    public void setN_desi_year(int n_desi_year) {
        this.n_desi_year = n_desi_year;
    }

    /**
     * yogam is declared near the top beside processedAuspicious, but its accessors sit here at the
     * end.
     */
    public String getYogam() {
        return yogam;
    }

    public void setYogam(String yogam) {
        this.yogam = yogam;
    }


}
