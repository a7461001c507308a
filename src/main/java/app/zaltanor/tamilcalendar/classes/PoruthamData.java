/*
 * Holds one porutham result as three strings; onezero and points stay text and are never parsed
 * here, and because all fields are Strings the object can pass through Java serialization.
 */
package app.zaltanor.tamilcalendar.classes;

import java.io.Serializable;

public class PoruthamData implements Serializable {

    String porutham;
    String onezero;
    String points;

    public String getOnezero() {
        return onezero;
    }

    public void setOnezero(String onezero) {
        this.onezero = onezero;
    }

    public String getPorutham() {
        return porutham;
    }

    public void setPorutham(String porutham) {
        this.porutham = porutham;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }


}
