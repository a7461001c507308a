/*
 * Holds the data for one calendar day, in two separate groups of fields. The first group (n_id
 * through monthFullDate) is filled only through its setters. The second group (day, details, sat,
 * fest, current, sun, month, year, databeans) is filled by the nine-argument constructor, and
 * event only by setEvent. Nothing ties the groups together: for example, n_day and n_month are
 * ints, while day and month are padded strings, and neither pair updates the other. Because the
 * class is Serializable, serializing an instance also serializes the DataBeans object it holds, so
 * that object must be serializable too.
 */
package app.zaltanor.tamilcalendar.classes;

import java.io.Serializable;

public class mDetails implements Serializable {
    /**
     * These ints are package-private and have no initialiser, so each stays 0 until its setter
     * runs.
     */
    int n_id, n_date, n_month, n_day, n_year;
    /**
     * Every string here starts as null and the setters store whatever they are given, so readers
     * must expect null for any field the producer did not set.
     */
    String langmonth, langyear, engmonthtamil, langday, festival, n_event, day_auspicious, inauspicioustime, rahu_tithiimages, gneram, nneram, rasipalan, muthrtham, pirai, panchagam, panchagam_katamkey, n_rutu, n_desi_year, n_fest, tamilmonthFullDate, monthFullDate;

    public int getN_id() {
        return n_id;
    }

    public void setN_id(int n_id) {
        this.n_id = n_id;
    }

    public String getTamilmonthFullDate() {
        return tamilmonthFullDate;
    }

    public void setTamilmonthFullDate(String tamilmonthFullDate) {
        this.tamilmonthFullDate = tamilmonthFullDate;
    }

    public int getN_date() {
        return n_date;
    }

    public void setN_date(int n_date) {
        this.n_date = n_date;
    }

    public String getMonthFullDate() {
        return monthFullDate;
    }

    public void setMonthFullDate(String monthFullDate) {
        this.monthFullDate = monthFullDate;
    }

    public int getN_month() {
        return n_month;
    }

    public void setN_month(int n_month) {
        this.n_month = n_month;
    }

    public int getN_day() {
        return n_day;
    }

    public void setN_day(int n_day) {
        this.n_day = n_day;
    }

    public int getN_year() {
        return n_year;
    }

    public void setN_year(int n_year) {
        this.n_year = n_year;
    }

    public String getLangmonth() {
        return langmonth;
    }

    public void setLangmonth(String langmonth) {
        this.langmonth = langmonth;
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

    public String getFestival() {
        return festival;
    }

    public void setFestival(String festival) {
        this.festival = festival;
    }


    public String getN_event() {
        return n_event;
    }

    public void setN_event(String n_event) {
        this.n_event = n_event;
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

    public String getNneram() {
        return nneram;
    }

    public void setNneram(String nneram) {
        this.nneram = nneram;
    }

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

    public String getMuthrtham() {
        return muthrtham;
    }

    public void setMuthrtham(String muthrtham) {
        this.muthrtham = muthrtham;
    }

    public String getPirai() {
        return pirai;
    }

    public void setPirai(String pirai) {
        this.pirai = pirai;
    }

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

    public String getN_rutu() {
        return n_rutu;
    }

    public void setN_rutu(String n_rutu) {
        this.n_rutu = n_rutu;
    }

    public String getN_desi_year() {
        return n_desi_year;
    }

    public void setN_desi_year(String n_desi_year) {
        this.n_desi_year = n_desi_year;
    }

    public String getN_fest() {
        return n_fest;
    }

    public void setN_fest(String n_fest) {
        this.n_fest = n_fest;
    }


    /**
     * This is the per-cell group that the nine-argument constructor fills. Its sat, sun, current
     * and int fest fields match the flags and code that utility.setFest takes, and month is a
     * string here, unlike n_month.
     */
    private String day;
    private String details;
    private boolean sat;
    private int fest;
    private boolean current;
    private boolean sun;
    private String month;
    private int year;
    private String event;


    /**
     * Leaves every field at its default, so getDay() and getMonth() return null, the booleans are
     * false and getFest() is 0 until setters run.
     */
    public mDetails() {

    }

    public mDetails(int day, DataBeans databeans, String details, boolean sat, int fest, boolean current, boolean sun, int month, int year) {
        // "%02d" pads to at least two digits without cutting anything off: 5 becomes "05", 12
        // stays "12" and 123 stays "123". A negative value such as -1 becomes "-1".
        this.day = String.format("%02d", day);
        this.details = details;
        this.sat = sat;
        this.fest = fest;
        this.current = current;
        // The reference is stored as passed, so the holder and whoever passed it share the same
        // DataBeans object.
        this.databeans = databeans;
        this.sun = sun;
        // The month gets the same zero padding as the day, so 3 is stored as "03". Only this
        // constructor pads; setMonth does not.
        this.month = String.format("%02d", month);
        // Unlike day and month, the year stays an int and is not formatted.
        this.year = year;
    }


    public String getDay() {
        return day;
    }

    public DataBeans getDatabeans() {
        return databeans;
    }

    public void setDatabeans(DataBeans databeans) {
        this.databeans = databeans;
    }

    /**
     * The value is stored as given, with no padding, so setDay("5") leaves "5" where the
     * constructor would have produced "05".
     */
    public void setDay(String day) {
        this.day = day;
    }

    /**
     * This field is package-private and sits among the methods. It is set by the constructor or
     * setDatabeans and is null after the no-argument constructor.
     */
    DataBeans databeans;

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public boolean isSat() {
        return sat;
    }

    public void setSat(boolean sat) {
        this.sat = sat;
    }

    public int getFest() {
        return fest;
    }

    public void setFest(int fest) {
        this.fest = fest;
    }

    public boolean isCurrent() {
        return current;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }

    public boolean isSun() {
        return sun;
    }

    public void setSun(boolean sun) {
        this.sun = sun;
    }

    public String getMonth() {
        return month;
    }

    /**
     * No formatting is applied, so callers that expect the two-digit form from the constructor
     * must pass it already padded.
     */
    public void setMonth(String month) {
        this.month = month;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }


}
