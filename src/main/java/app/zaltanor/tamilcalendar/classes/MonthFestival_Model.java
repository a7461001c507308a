/*
 * Holds one festival entry of a month as three public strings.
 */
package app.zaltanor.tamilcalendar.classes;

public class MonthFestival_Model {

    public String event;
    public String date;
    public String day;

    public MonthFestival_Model() {
    }

    /**
     * Takes date first and event second, unlike the field order; getUtsav returns event.
     */
    public MonthFestival_Model(String date, String event, String day) {
        this.event = event;
        this.date = date;
        this.day = day;
    }

    public String getUtsav() {
        return event;
    }

    public String getDate() {
        return date;
    }

    public String getDay() {
        return day;
    }

}
