package app.zaltanor.tamilcalendar.mFragments;

import androidx.fragment.app.Fragment;

/**
 * Parent of the three home tabs. A tab's title is its toString().
 */
public class BaseFragment extends Fragment {
}
