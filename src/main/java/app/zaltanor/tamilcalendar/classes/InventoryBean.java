/*
 * Carries one inventory entry as five String fields with plain getters and setters. Nothing is
 * parsed, so price and order stay text, and any arithmetic or numeric comparison on them is left
 * to the caller.
 */
package app.zaltanor.tamilcalendar.classes;

/**
 * One paid service of the inventory; the price is kept as the server sends it.
 */
public class InventoryBean {

    String summary;
    String detail;
    String id;
    String price;
    /**
     * The order field is a String, so comparing it as text puts "10" before "9".
     */
    String order;

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }
}
