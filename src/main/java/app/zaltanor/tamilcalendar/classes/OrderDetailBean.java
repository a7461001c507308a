/*
 * Holds one order as seven String fields with getters and setters that store the values unchanged.
 * Status flags and the date are kept as text, not as booleans or dates, so callers compare and
 * format them themselves.
 */
package app.zaltanor.tamilcalendar.classes;

/**
 * One order of the saved phone number, as the order list shows it.
 */
public class OrderDetailBean {

    /**
     * This is a String rather than a boolean, so readers test its text. A field that was never set
     * reads as null.
     */
    String isReportReady;
    String phoneNumber;
    String transactionStatus;
    String horoscopeType;
    String link;
    /**
     * The date is kept exactly as received and never parsed, so any sorting or reformatting of
     * orders by date happens in the code that reads it.
     */
    String transactionDate;
    String transactionId;

    public String getIsReportReady() {
        return isReportReady;
    }

    public void setIsReportReady(String isReportReady) {
        this.isReportReady = isReportReady;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getTransactionStatus() {
        return transactionStatus;
    }

    public void setTransactionStatus(String transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    public String getHoroscopeType() {
        return horoscopeType;
    }

    public void setHoroscopeType(String horoscopeType) {
        this.horoscopeType = horoscopeType;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTransactionDate() {
        return transactionDate;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}
