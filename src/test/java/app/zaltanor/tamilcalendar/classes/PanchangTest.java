package app.zaltanor.tamilcalendar.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.LinkedHashMap;

import org.junit.Test;

/**
 * Checks the panchangam against published values (Indian time).
 */
public class PanchangTest {

    private final Panchang panchang = new Panchang();

    // New moon of the 2024-04-08 total solar eclipse: Amavasya from 3:21 to 23:50.
    @Test
    public void newMoon() {
        Panchanga noon = panchang.calculatePanchanga(8, 4, 2024, 12.0, 5.5);
        assertEquals("Amavasya", noon.getDtithi());
        assertEquals("KrishnaPaksha", noon.getDpaksha());
        assertEquals("Monday", noon.getDtoday());
        assertEquals("Amavasya", panchang.calculatePanchanga(8, 4, 2024, 23 + 45 / 60.0, 5.5).getDtithi());
        assertEquals("Prathama", panchang.calculatePanchanga(8, 4, 2024, 23 + 56 / 60.0, 5.5).getDtithi());
    }

    // Full moon of 2024-03-25: Poornima until 12:29.
    @Test
    public void fullMoon() {
        Panchanga morning = panchang.calculatePanchanga(25, 3, 2024, 6.0, 5.5);
        assertEquals("Poornima", morning.getDtithi());
        assertEquals("ShuklaPaksha", morning.getDpaksha());
        assertEquals("Prathama", panchang.calculatePanchanga(25, 3, 2024, 12 + 35 / 60.0, 5.5).getDtithi());
        // The same instant seen from UTC (07:00 on the same date).
        assertEquals("KrishnaPaksha", panchang.calculatePanchanga(25, 3, 2024, 7.5, 0).getDpaksha());
    }

    // On 2024-04-08 the moon is in Meena, in Uttara Bhadrapada until 10:12, then Revati.
    @Test
    public void moonRasiAndNakshatra() {
        Panchanga morning = panchang.calculatePanchanga(8, 4, 2024, 9.0, 5.5);
        assertEquals("Meena", morning.getDrashi());
        assertEquals("UttaraBhadrapada", morning.getDnakshatra());
        assertEquals("Revati", panchang.calculatePanchanga(8, 4, 2024, 11.0, 5.5).getDnakshatra());
    }

    // Published: 2021-04-20 Punarvasu until 06:53 then Pushya; 2024-04-08 Amavasya from 03:21.
    @Test
    public void changeTimesForTheDay() {
        PanchangaHundredYearsBean bean = new PanchangHundredYears().calculatePanchangamFor100Years(20, 4, 2021);
        assertEquals("Tuesday", bean.getDtoday().values().iterator().next());
        assertChange(bean.getDnakshatra(), bean.getDnakshatraTime(), "Punarvasu", "Pushya", 6 * 60 + 53);

        bean = new PanchangHundredYears().calculatePanchangamFor100Years(8, 4, 2024);
        assertChange(bean.getDtithi(), bean.getDtithiTime(), "Chaturdashi", "Amavasya", 3 * 60 + 21);
        // The moon stays in Meena all day: one entry.
        assertEquals(1, bean.getDrashi().size());
        assertEquals(1, bean.getDrashiTime().size());
        assertEquals("Meena", bean.getDrashi().values().iterator().next());
    }

    // Two entries, the second's time "H:M" within three minutes of the published minute.
    private void assertChange(LinkedHashMap names, LinkedHashMap times, String first, String next, int minutes) {
        assertEquals(2, names.size());
        assertEquals(2, times.size());
        Object[] values = names.values().toArray();
        assertEquals(first, values[0]);
        assertEquals(next, values[1]);
        String[] hourMin = times.values().toArray()[1].toString().split(":");
        int computed = Integer.parseInt(hourMin[0]) * 60 + Integer.parseInt(hourMin[1]);
        assertTrue("change at " + computed + " min, published " + minutes, Math.abs(computed - minutes) <= 3);
    }
}
