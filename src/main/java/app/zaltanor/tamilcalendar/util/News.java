/*
 * Carries one news story as five String fields with plain getters and setters. The time is stored
 * as text and never parsed, and any field left unset reads as null.
 */
package app.zaltanor.tamilcalendar.util;

/**
 * One story of the news feed, as Fragment2 reads it from the feed's JSON.
 */
public class News {

    String title;
    String desc;
    String time;
    String source;
    /**
     * The link is stored as given and is not checked as an address.
     */
    String link;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
