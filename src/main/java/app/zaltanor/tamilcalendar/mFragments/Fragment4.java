/*
 * Shows the static activity_fragment4 layout with no data loading or state; onCreateView only
 * inflates it without attaching it to the container, and toString returns a fixed label.
 */
package app.zaltanor.tamilcalendar.mFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.zaltanor.tamilcalendar.R;

public class Fragment4 extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.activity_fragment4, container, false);
        return v;
    }
    @Override
    public String toString() {
        return "Fragment:4";
    }
}
