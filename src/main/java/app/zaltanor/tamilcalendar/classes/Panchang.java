package app.zaltanor.tamilcalendar.classes;

/**
 * Computes the panchangam from the sun's and moon's sidereal longitudes (Lahiri ayanamsa). The
 * positions use the low-precision series of Meeus, Astronomical Algorithms (ch. 25 for the sun,
 * a truncated ch. 47 for the moon), good to well under an arc-minute.
 */
public class Panchang {

    static final String[] WEEKDAYS = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};

    static final String[] RASIS = {"Mesha", "Vrishabha", "Mithuna", "Karka", "Simha", "Kanya", "Tula",
            "Vrishchika", "Dhanu", "Makara", "Kumbha", "Meena"};

    static final String[] NAKSHATRAS = {"Ashwini", "Bharani", "Krittika", "Rohini", "Mrigashira", "Ardra",
            "Punarvasu", "Pushya", "Ashlesha", "Magha", "PurvaPhalguni", "UttaraPhalguni", "Hasta", "Chitra",
            "Swati", "Vishakha", "Anuradha", "Jyeshtha", "Mula", "PurvaAshadha", "UttaraAshadha", "Shravana",
            "Dhanishta", "Shatabhisha", "PurvaBhadrapada", "UttaraBhadrapada", "Revati"};

    // Tithi 1 to 30 at index 0 to 29; the names of the waxing half repeat in the waning half.
    static final String[] TITHIS = {"Prathama", "Dwitiya", "Tritiya", "Chaturthi", "Panchami", "Shashthi",
            "Saptami", "Ashtami", "Navami", "Dashami", "Ekadashi", "Dwadashi", "Trayodashi", "Chaturdashi",
            "Poornima", "Prathama", "Dwitiya", "Tritiya", "Chaturthi", "Panchami", "Shashthi", "Saptami",
            "Ashtami", "Navami", "Dashami", "Ekadashi", "Dwadashi", "Trayodashi", "Chaturdashi", "Amavasya"};

    static final String[] YOGAS = {"Vishkambha", "Priti", "Ayushman", "Saubhagya", "Shobhana", "Atiganda",
            "Sukarma", "Dhriti", "Shula", "Ganda", "Vriddhi", "Dhruva", "Vyaghata", "Harshana", "Vajra",
            "Siddhi", "Vyatipata", "Variyana", "Parigha", "Shiva", "Siddha", "Sadhya", "Shubha", "Shukla",
            "Brahma", "Indra", "Vaidhriti"};

    // The seven karanas that repeat eight times, and the four fixed ones.
    static final String[] KARANAS = {"Bava", "Balava", "Kaulava", "Taitila", "Gara", "Vanija", "Vishti"};
    static final String[] FIXED_KARANAS = {"Kimstughna", "Shakuni", "Chatushpada", "Naga"};

    static final double STAR = 360.0 / 27;

    // Moon longitude terms of Meeus table 47.A: multiples of D, M, M', F and the sine amplitude
    // in millionths of a degree.
    private static final int[][] MOON_TERMS = {
            {0, 0, 1, 0, 6288774}, {2, 0, -1, 0, 1274027}, {2, 0, 0, 0, 658314}, {0, 0, 2, 0, 213618},
            {0, 1, 0, 0, -185116}, {0, 0, 0, 2, -114332}, {2, 0, -2, 0, 58793}, {2, -1, -1, 0, 57066},
            {2, 0, 1, 0, 53322}, {2, -1, 0, 0, 45758}, {0, 1, -1, 0, -40923}, {1, 0, 0, 0, -34720},
            {0, 1, 1, 0, -30383}, {2, 0, 0, -2, 15327}, {0, 0, 1, 2, -12528}, {0, 0, 1, -2, 10980},
            {4, 0, -1, 0, 10675}, {0, 0, 3, 0, 10034}, {4, 0, -2, 0, 8548}, {2, 1, -1, 0, -7888},
            {2, 1, 0, 0, -6766}, {1, 0, -1, 0, -5163}, {1, 1, 0, 0, 4987}, {2, -1, 1, 0, 4036},
            {2, 0, 2, 0, 3994}, {4, 0, 0, 0, 3861}, {2, 0, -3, 0, 3665}, {0, 1, -2, 0, -2689},
            {2, 0, -1, 2, -2602}, {2, -1, -2, 0, 2390}, {1, 0, 1, 0, -2348}, {2, -2, 0, 0, 2236},
            {0, 1, 2, 0, -2120}, {0, 2, 0, 0, -2069}, {2, -2, -1, 0, 2048}, {2, 0, 1, -2, -1773},
            {2, 0, 0, 2, -1595}, {4, -1, -1, 0, 1215}, {0, 0, 2, 2, -1110}, {3, 0, -1, 0, -892},
            {2, 1, 1, 0, -810}, {4, -1, -2, 0, 759}, {0, 2, -1, 0, -713}, {2, 2, -1, 0, -700},
            {2, 1, -2, 0, 691}, {2, -1, 0, -2, 596}, {4, 0, 1, 0, 549}, {0, 0, 4, 0, 537},
            {4, -1, 0, 0, 520}, {1, 0, -2, 0, -487}, {2, 1, 0, -2, -399}, {0, 0, 2, -2, -381},
            {1, 1, 1, 0, 351}, {3, 0, -2, 0, -340}, {4, 0, -3, 0, 330}, {2, -1, 2, 0, 327},
            {0, 2, 1, 0, -323}, {1, 1, -1, 0, 299}, {2, 0, 3, 0, 294}};

    /**
     * The panchangam at a local clock time: month is 1-12, localHour the time in decimal hours
     * (14:45 is 14.75) and zoneOffset the zone's hours east of UTC (India 5.5).
     */
    public Panchanga calculatePanchanga(int day, int month, int year, double localHour, double zoneOffset) {
        double jd = julianDay(year, month, day) + (localHour - zoneOffset) / 24.0;
        double sun = sunLongitude(jd);
        double moon = moonLongitude(jd);
        int tithi = tithiIndex(sun, moon);

        Panchanga panchanga = new Panchanga();
        panchanga.drashi = RASIS[(int) (moon / 30)];
        panchanga.dnakshatra = NAKSHATRAS[(int) (moon / STAR)];
        panchanga.dtithi = TITHIS[tithi];
        panchanga.dpaksha = tithi < 15 ? "ShuklaPaksha" : "KrishnaPaksha";
        panchanga.dyoga = YOGAS[yogaIndex(sun, moon)];
        panchanga.dtoday = WEEKDAYS[weekday(year, month, day)];
        return panchanga;
    }

    // Tithi 0-29: each 12 degrees of the moon ahead of the sun.
    static int tithiIndex(double sun, double moon) {
        return (int) (normalize(moon - sun) / 12);
    }

    // Yoga 0-26: the sum of both longitudes in steps of one star.
    static int yogaIndex(double sun, double moon) {
        return (int) (normalize(moon + sun) / STAR);
    }

    // Karana 0-59: half a tithi. The first is Kimstughna, the last three Shakuni, Chatushpada, Naga.
    static String karanaName(double sun, double moon) {
        int k = (int) (normalize(moon - sun) / 6);
        if (k == 0) {
            return FIXED_KARANAS[0];
        } else if (k >= 57) {
            return FIXED_KARANAS[k - 56];
        }
        return KARANAS[(k - 1) % 7];
    }

    // 0 = Sunday for a civil date.
    static int weekday(int year, int month, int day) {
        return (int) ((long) Math.floor(julianDay(year, month, day) + 1.5) % 7);
    }

    // Julian day at 0h UT of a Gregorian date (Meeus ch. 7).
    static double julianDay(int year, int month, int day) {
        if (month <= 2) {
            year -= 1;
            month += 12;
        }
        int a = year / 100;
        int b = 2 - a + a / 4;
        return Math.floor(365.25 * (year + 4716)) + Math.floor(30.6001 * (month + 1)) + day + b - 1524.5;
    }

    // Julian centuries from J2000 in dynamical time, for a UT Julian day.
    static double centuries(double jd) {
        double y = 2000 + (jd - 2451545.0) / 365.25;
        double t;
        double deltaT;
        // Delta T in seconds (Espenak and Meeus polynomials, long-term parabola outside 1961-2050).
        if (y >= 2005 && y < 2050) {
            t = y - 2000;
            deltaT = 62.92 + 0.32217 * t + 0.005589 * t * t;
        } else if (y >= 1986 && y < 2005) {
            t = y - 2000;
            deltaT = 63.86 + 0.3345 * t - 0.060374 * t * t + 0.0017275 * t * t * t
                    + 0.000651814 * t * t * t * t + 0.00002373599 * t * t * t * t * t;
        } else if (y >= 1961 && y < 1986) {
            t = y - 1975;
            deltaT = 45.45 + 1.067 * t - t * t / 260 - t * t * t / 718;
        } else {
            t = (y - 1820) / 100;
            deltaT = -20 + 32 * t * t;
        }
        return (jd + deltaT / 86400 - 2451545.0) / 36525;
    }

    // Lahiri ayanamsa in degrees: 23.857 at J2000, growing with the general precession.
    static double ayanamsa(double t) {
        return 23.85709 + (5029.0966 * t + 1.11113 * t * t) / 3600;
    }

    // Sun's sidereal longitude: mean longitude plus the equation of centre, less aberration.
    static double sunLongitude(double jd) {
        double t = centuries(jd);
        double l0 = 280.46646 + 36000.76983 * t + 0.0003032 * t * t;
        double m = Math.toRadians(357.52911 + 35999.05029 * t - 0.0001537 * t * t);
        double c = (1.914602 - 0.004817 * t - 0.000014 * t * t) * Math.sin(m)
                + (0.019993 - 0.000101 * t) * Math.sin(2 * m) + 0.000289 * Math.sin(3 * m);
        return normalize(l0 + c - 0.00569 - ayanamsa(t));
    }

    // Moon's sidereal longitude from the main periodic terms.
    static double moonLongitude(double jd) {
        double t = centuries(jd);
        double lp = 218.3164477 + 481267.88123421 * t - 0.0015786 * t * t + t * t * t / 538841;
        double d = Math.toRadians(297.8501921 + 445267.1114034 * t - 0.0018819 * t * t + t * t * t / 545868);
        double m = Math.toRadians(357.5291092 + 35999.0502909 * t - 0.0001536 * t * t);
        double mp = Math.toRadians(134.9633964 + 477198.8675055 * t + 0.0087414 * t * t + t * t * t / 69699);
        double f = Math.toRadians(93.2720950 + 483202.0175233 * t - 0.0036539 * t * t);
        double e = 1 - 0.002516 * t - 0.0000074 * t * t;

        double sum = 0;
        for (int[] term : MOON_TERMS) {
            double amplitude = term[4];
            // Terms with the sun's anomaly shrink with the earth's orbital eccentricity.
            if (Math.abs(term[1]) == 1) {
                amplitude *= e;
            } else if (Math.abs(term[1]) == 2) {
                amplitude *= e * e;
            }
            sum += amplitude * Math.sin(term[0] * d + term[1] * m + term[2] * mp + term[3] * f);
        }
        // Venus, Jupiter and the earth's flattening.
        double a1 = Math.toRadians(119.75 + 131.849 * t);
        double a2 = Math.toRadians(53.09 + 479264.290 * t);
        sum += 3958 * Math.sin(a1) + 1962 * Math.sin(Math.toRadians(lp) - f) + 318 * Math.sin(a2);
        return normalize(lp + sum / 1000000 - ayanamsa(t));
    }

    static double normalize(double degrees) {
        degrees %= 360;
        return degrees < 0 ? degrees + 360 : degrees;
    }
}
