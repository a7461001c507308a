/*
 * Shows a RecyclerView list of day cells for the sub-task name passed to the constructor. Each
 * cell has an icon, a Tamil date, a weekday and an event or auspicious-day line. For "karinaal" or
 * "vaastunaal", the line and icon come from the item's event data run through
 * Util.getSubFestivalJson. For any other task, including null, they come from getDay_auspicious.
 * Each cell is tagged with the item's N_date; a tap splits that tag, fetches the full record
 * through the static CalIconDataAdapter dba and opens DailyCalendatActivity with it, while an
 * empty list gives a single "NORecord" placeholder cell.
 */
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

public class AdapterListViratham extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This field is shared by all instances and replaced whenever any instance creates a view
     * holder. Tap handlers read it only at tap time.
     */
    public static CalIconDataAdapter dba;
    /**
     * Chooses the binding branch in onBindViewHolder. It is compared with equals, so case and
     * exact spelling matter.
     */
    String subTask;
    private List<DataBeans> items = new ArrayList<>();
    private Context ctx;
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public AdapterListViratham(Context context, List<DataBeans> items, String task) {
        this.items = items;
        ctx = context;
        subTask = task;
    }

    public void invokeDailyCalendarActivity(DataBeans dbItems) {
        Intent i = new Intent(ctx, DailyCalendatActivity.class);
        //Create the bundle
        Bundle bundle = new Bundle();

        //Add your data to bundle
        bundle.putSerializable("dataBeansFromMonthlyCalendar", dbItems);

        //Add the bundle to the intent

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
                    String N_date = (String) view.getTag();
                    if ((N_date != null) && N_date.equals("NORecord")) {
                        Toast.makeText(ctx, Util.getStringResourceByName("norecord", ctx), Toast.LENGTH_LONG).show();
                    } else {
                        // Splits the tag into its first three hyphen-separated parts and passes
                        // them to getdata in order.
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
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.calicon_viratham_gridcell, parent, false);
        OriginalViewHolder vh = new OriginalViewHolder(v);
        // dba is assigned after the holder is built. That order still works because the holder's
        // listener reads dba only when tapped.
        dba = new CalIconDataAdapter(ctx.getApplicationContext());
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof OriginalViewHolder) {
            OriginalViewHolder view = (OriginalViewHolder) holder;

            // In the placeholder, the message is shown in num_events_per_day, and the day and date
            // views are hidden.
            if (items.size() == 0) {
                view.lyt_parent.setTag("NORecord");
                view.num_events_per_day.setText(Util.getStringResourceByName("norecord", ctx));
                view.day_event.setVisibility(View.GONE);
                view.day.setVisibility(View.GONE);

            } else {

                // This stays null when the item has no event. setText(null) then shows an empty
                // line, and null is also what Util.setAuspiciousDay receives.
                String dayEventsJson = null;

                DataBeans p = items.get(position);

                // subTask is checked for null first, so an adapter built without a task takes the
                // auspicious-day branch.
                if (subTask != null && (subTask.equals("karinaal") || subTask.equals("vaastunaal"))) {
                    if (p.getN_event() != null) {
                        dayEventsJson = Util.getSubFestivalJson(p.getN_event());
                    }

                    view.num_events_per_day.setText(dayEventsJson);
                    view.day_event.setText(p.getTamilmonthFullDate());
                    view.day.setText(p.getLangday());
                    view.lyt_parent.setTag(p.getN_date());
                    // The icon is chosen from the same string that was just shown as text, so a
                    // cell's text and icon come from one value.
                    Util.setAuspiciousDay(view.virathamImg, dayEventsJson);
                } else {
                    view.num_events_per_day.setText(p.getDay_auspicious());
                    view.day_event.setText(p.getTamilmonthFullDate());
                    view.day.setText(p.getLangday());
                    view.lyt_parent.setTag(p.getN_date());
                    Util.setAuspiciousDay(view.virathamImg, p.getDay_auspicious());
                }
            }

        }
    }

    @Override
    public int getItemCount() {
        // Returning 1 for an empty list gives onBindViewHolder a position 0 at which to bind the
        // placeholder cell.
        if (items.size() == 0) {
            return 1;
        } else {
            return items.size();
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, DataBeans ID, int position);
    }
}
