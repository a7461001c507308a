/*
 * Builds items for a festival list that mixes month headers and festival rows, told apart by
 * isRow. createRow stores one festival with its date and month padded to two digits, and
 * createHeader stores only a month title.
 */
package app.zaltanor.tamilcalendar.classes;

public class FestivalObject {
    public String getEvent() {
        return event;
    }

    public String getComment() {
        return comment;
    }

    String event;
    String month;
    String date;

    public String getDay() {
        return day;
    }

    String comment;

    public String getDate() {
        return date;
    }

    public String getMonth() {
        return month;
    }

    public String getYear() {
        return year;
    }

    String year;
    String day;
    String header;
    private boolean isRow;

    public static FestivalObject createRow(String date, String month, String year, String event, String comment,String day){
        FestivalObject dataObject = new FestivalObject();
        // Integer.parseInt accepts only digits with an optional sign, so "5" becomes "05" and "12"
        // stays "12". Null (turned into "null" by the concatenation), a blank string or " 5"
        // throws NumberFormatException.
        dataObject.date=String.format("%02d", Integer.parseInt(""+date));
        dataObject.month=String.format("%02d", Integer.parseInt(""+month));
        // year, event, comment and day are stored exactly as given, without checks or padding.
        dataObject.year=year;
        dataObject.comment=comment;
        dataObject.event=event;
        dataObject.day=day;
        dataObject.isRow=true;
        return dataObject;
    }
    public static FestivalObject createHeader(int month, int year){
        FestivalObject dataObject = new FestivalObject();
        // Only months 1 to 12 paired with year 2019 get a title such as "March-2019"; any other
        // pair leaves header null while isRow is still false.
        if(month==1&&year==2019)dataObject.header="January-2019";
        else if(month==2&&year==2019)dataObject.header="February-2019";
        else if(month==3&&year==2019)dataObject.header="March-2019";
        else if(month==4&&year==2019)dataObject.header="April-2019";
        else if(month==5&&year==2019)dataObject.header="May-2019";
        else if(month==6&&year==2019)dataObject.header="June-2019";
        else if(month==7&&year==2019)dataObject.header="July-2019";
        else if(month==8&&year==2019)dataObject.header="August-2019";
        else if(month==9&&year==2019)dataObject.header="September-2019";
        else if(month==10&&year==2019)dataObject.header="October-2019";
        else if(month==11&&year==2019)dataObject.header="November-2019";
        else if(month==12&&year==2019)dataObject.header="December-2019";
        dataObject.isRow=false;
        return dataObject;
    }
    public String getHeader() {
        return header;
    }
    public boolean isRow() {
        return isRow;
    }
}
