package app.zaltanor.tamilcalendar.adaptor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.zaltanor.tamilcalendar.R;
import app.zaltanor.tamilcalendar.activity.DailyCalendatActivity;
import app.zaltanor.tamilcalendar.classes.DataBeans;
import app.zaltanor.tamilcalendar.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists a month's festival days: the festival text stored by setProcessedAuspicious and the date.
 * An empty list still shows one placeholder row, which carries the "NORecord" tag.
 */
public class AdapterListBasic extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private CalIconDataAdapter dba;
    private List<DataBeans> items = new ArrayList<>();
    private Context ctx;

    public AdapterListBasic(Context context, List<DataBeans> items) {
        this.items = items;
        ctx = context;
    }

    public void invokeDailyCalendarActivity(DataBeans dbItems) {
        Intent i = new Intent(ctx, DailyCalendatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("dataBeansFromMonthlyCalendar", dbItems);
        i.putExtras(bundle);
        ctx.startActivity(i);
    }

    public class OriginalViewHolder extends RecyclerView.ViewHolder {
        public TextView day;
        public TextView day_event;
        public ImageView virathamImg;
        public TextView num_events_per_day;
        public View lyt_parent;

        public OriginalViewHolder(View v) {
            super(v);
            virathamImg = v.findViewById(R.id.virathamImg);
            day_event = v.findViewById(R.id.day_event);
            day = v.findViewById(R.id.day);
            num_events_per_day = v.findViewById(R.id.num_events_per_day);
            lyt_parent = v.findViewById(R.id.lyt_parent);

            lyt_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag is "NORecord" in the empty case, else the row's N_date (dd-MM-yyyy).
                    String N_date = (String) view.getTag();
                    if ((N_date != null) && N_date.equals("NORecord")) {
                        Toast.makeText(ctx, Util.getStringResourceByName("norecord", ctx), Toast.LENGTH_LONG).show();
                    } else {
                        String splitSet[] = N_date.split("-");
                        DataBeans dbItems = dba.getdata(splitSet[0], splitSet[1], splitSet[2]);
                        invokeDailyCalendarActivity(dbItems);
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        dba = new CalIconDataAdapter(ctx);
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.calicon_viratham_gridcell, parent, false);
        return new OriginalViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof OriginalViewHolder) {
            OriginalViewHolder view = (OriginalViewHolder) holder;
            // The row layout is shared with the viratham list; festivals show no icon.
            view.virathamImg.setVisibility(View.GONE);

            if (items.size() == 0) {
                view.lyt_parent.setTag("NORecord");
                view.num_events_per_day.setText(Util.getStringResourceByName("norecord", ctx));
                view.day_event.setVisibility(View.GONE);
                view.day.setVisibility(View.GONE);
            } else {
                DataBeans p = items.get(position);
                view.num_events_per_day.setText(p.getProcessedAuspicious());
                view.day_event.setText(p.getTamilmonthFullDate());
                view.day.setText(p.getLangday());
                view.lyt_parent.setTag(p.getN_date());
            }
        }
    }

    @Override
    public int getItemCount() {
        // An empty list reports one row so the placeholder can be bound.
        if (items.size() == 0) {
            return 1;
        } else {
            return items.size();
        }
    }
}
