package app.zaltanor.tamilcalendar.classes;

/**
 * The panchangam of one moment, as filled by Panchang.calculatePanchanga. Every value is a plain
 * ASCII name, which is also a string resource name (its Tamil text) and a file name on the server.
 */
public class Panchanga {
    String drashi;
    String dnakshatra;
    String dtithi;
    String dpaksha;
    String dyoga;
    String dtoday;

    // Moon sign, e.g. "Mesha".
    public String getDrashi() {
        return drashi;
    }

    // Moon's star, e.g. "Ashwini".
    public String getDnakshatra() {
        return dnakshatra;
    }

    // Lunar day, e.g. "Ashtami", "Poornima" or "Amavasya".
    public String getDtithi() {
        return dtithi;
    }

    // "ShuklaPaksha" or "KrishnaPaksha".
    public String getDpaksha() {
        return dpaksha;
    }

    public String getDyoga() {
        return dyoga;
    }

    // Weekday key, "Sunday" to "Saturday".
    public String getDtoday() {
        return dtoday;
    }
}
