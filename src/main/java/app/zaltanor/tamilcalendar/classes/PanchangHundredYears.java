package app.zaltanor.tamilcalendar.classes;

import java.util.LinkedHashMap;

/**
 * The panchangam of one civil day in Indian time (00:00 to 24:00, UTC+5:30), as the panchangam,
 * Gowri and Horai screens read it.
 */
public class PanchangHundredYears {

    private static final int RASI = 0;
    private static final int NAKSHATRA = 1;
    private static final int YOGA = 2;
    private static final int TITHI = 3;
    private static final int KARANA = 4;

    /**
     * month is 1-12. dtoday maps the date "d-m-yyyy" to the weekday key. Each element map holds
     * "1" = the element at 00:00 and, if it changes that day, "2" = the next one; its time map
     * holds "1" = "0:0" and "2" = the change time "H:M" (24-hour, minutes not padded).
     */
    public PanchangaHundredYearsBean calculatePanchangamFor100Years(int day, int month, int year) {
        PanchangaHundredYearsBean bean = new PanchangaHundredYearsBean();
        double start = Panchang.julianDay(year, month, day) - 5.5 / 24;

        bean.getDtoday().put(day + "-" + month + "-" + year, Panchang.WEEKDAYS[Panchang.weekday(year, month, day)]);
        fill(bean.getDrashi(), bean.getDrashiTime(), RASI, start);
        fill(bean.getDnakshatra(), bean.getDnakshatraTime(), NAKSHATRA, start);
        fill(bean.getDyoga(), bean.getDyogaTime(), YOGA, start);
        fill(bean.getDtithi(), bean.getDtithiTime(), TITHI, start);
        fill(bean.getDkarana(), bean.getDkaranaTime(), KARANA, start);
        return bean;
    }

    private void fill(LinkedHashMap names, LinkedHashMap times, int kind, double start) {
        String first = name(kind, start);
        names.put("1", first);
        times.put("1", "0:0");
        // Every element lasts over nine hours, so hourly steps cannot pass over one.
        for (int h = 1; h <= 24; h++) {
            double hi = start + h / 24.0;
            if (!name(kind, hi).equals(first)) {
                double lo = hi - 1 / 24.0;
                // Halve the hour down to under a second.
                while (hi - lo > 1 / 86400.0) {
                    double mid = (lo + hi) / 2;
                    if (name(kind, mid).equals(first)) {
                        lo = mid;
                    } else {
                        hi = mid;
                    }
                }
                int minutes = (int) ((hi - start) * 1440);
                if (minutes < 1440) {
                    names.put("2", name(kind, hi));
                    times.put("2", minutes / 60 + ":" + minutes % 60);
                }
                return;
            }
        }
    }

    // The element's name at a UT Julian day.
    private String name(int kind, double jd) {
        double sun = Panchang.sunLongitude(jd);
        double moon = Panchang.moonLongitude(jd);
        switch (kind) {
            case RASI:
                return Panchang.RASIS[(int) (moon / 30)];
            case NAKSHATRA:
                return Panchang.NAKSHATRAS[(int) (moon / Panchang.STAR)];
            case YOGA:
                return Panchang.YOGAS[Panchang.yogaIndex(sun, moon)];
            case TITHI:
                return Panchang.TITHIS[Panchang.tithiIndex(sun, moon)];
            default:
                return Panchang.karanaName(sun, moon);
        }
    }
}
