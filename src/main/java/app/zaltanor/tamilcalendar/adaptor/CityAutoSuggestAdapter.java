/*
 * Feeds suggestion strings to a filterable view from its own list instead of ArrayAdapter's
 * storage. Its filter does no matching: any non-null constraint returns the whole list from
 * setData, so that list must already hold exactly the entries to show.
 */
package app.zaltanor.tamilcalendar.adaptor;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.List;

public class CityAutoSuggestAdapter extends ArrayAdapter<String> implements Filterable {
    /**
     * getCount and getItem read only this list, so ArrayAdapter's own add and clear do not change
     * what is shown.
     */
    private List<String> mlistData;

    public CityAutoSuggestAdapter(Context context, int resource) {
        super(context, resource);
        mlistData = new ArrayList<>();
    }

    /**
     * Replaces the contents in place without notifying; the view updates after the next filter
     * pass.
     */
    public void setData(List<String> list) {
        mlistData.clear();
        mlistData.addAll(list);
    }

    @Override
    public int getCount() {
        return mlistData.size();
    }

    @Override
    public String getItem(int position) {
        return mlistData.get(position);
    }

    public String getObject(int position) {
        return mlistData.get(position);
    }


    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults tempFilterResults = new FilterResults();
                // A null constraint leaves count at 0, and an empty list gives 0 as well; either
                // way publishResults invalidates the data set.
                if (constraint != null) {
                    tempFilterResults.values = mlistData;
                    tempFilterResults.count = mlistData.size();
                }
                return tempFilterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (results != null && results.count > 0) {
                    notifyDataSetChanged();
                } else {
                    notifyDataSetInvalidated();
                }
            }
        };
        return filter;
    }
}
