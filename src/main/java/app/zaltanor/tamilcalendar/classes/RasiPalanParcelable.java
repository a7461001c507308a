/*
 * Carries a module name, a rasi name and a list through a Parcel, so the three can move between
 * Android components, for example as an Intent extra.
 */
package app.zaltanor.tamilcalendar.classes;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class RasiPalanParcelable implements Parcelable {
    String module, rasiName;
    List horoscopeList;

    public RasiPalanParcelable(String module, String rasiName, List horoscopeList) {
        this.module = module;
        this.rasiName = rasiName;
        this.horoscopeList = horoscopeList;
    }

    protected RasiPalanParcelable(Parcel in) {
        module = in.readString();
        rasiName = in.readString();

        // The read order must match writeToParcel: module, rasiName, then the list. readArrayList
        // uses this class's loader to rebuild list elements and returns an ArrayList whatever List
        // type was written, or null when null was written.
        horoscopeList = in.readArrayList(RasiPalanParcelable.class.getClassLoader());

    }

    public static final Creator<RasiPalanParcelable> CREATOR = new Creator<RasiPalanParcelable>() {
        @Override
        public RasiPalanParcelable createFromParcel(Parcel in) {
            return new RasiPalanParcelable(in);
        }

        @Override
        public RasiPalanParcelable[] newArray(int size) {
            return new RasiPalanParcelable[size];
        }
    };

    public String getModule() {
        return module;
    }

    public void setModule(String module) {
        this.module = module;
    }

    public String getRasiName() {
        return rasiName;
    }

    public void setRasiName(String rasiName) {
        this.rasiName = rasiName;
    }

    public List getHoroscopeList() {
        return horoscopeList;
    }

    public void setHoroscopeList(List horoscopeList) {
        this.horoscopeList = horoscopeList;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written to the parcel
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(module);
        parcel.writeString(rasiName);
        // Every element must be a type Parcel.writeList supports, such as String, Parcelable or
        // Serializable, otherwise writing throws a RuntimeException.
        parcel.writeList(horoscopeList);
    }
}
