package app.zaltanor.tamilcalendar.adaptor;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.zaltanor.tamilcalendar.classes.DataBeans;

import java.util.List;

/**
 * Lists a month's festival days: the festival text stored by setProcessedAuspicious and the date.
 * Rows, the empty-list placeholder and the tap that opens the day are those of AdapterListViratham.
 */
public class AdapterListBasic extends AdapterListViratham {
    private final List<DataBeans> items;

    public AdapterListBasic(Context context, List<DataBeans> items) {
        super(context, items, null);
        this.items = items;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        if (items.size() > 0) {
            OriginalViewHolder view = (OriginalViewHolder) holder;
            view.num_events_per_day.setText(items.get(position).getProcessedAuspicious());
            view.virathamImg.setVisibility(View.GONE);
        }
    }
}
