/*
 * Lists dates in a RecyclerView. Each row shows a Tamil month date, the weekday and month text,
 * plus moon-phase and direction icons decoded from the item's tithi images data. Binding stores
 * the item's N_date string as the row's tag. The row's click listener splits that tag on hyphens,
 * fetches the full record through the static CalIconDataAdapter dba, and starts
 * DailyCalendatActivity with it. An empty list still yields one row, bound as a "NORecord"
 * placeholder whose tap only shows a toast.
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

public class AdapterListMonthlyMarriageDate extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This field is static, so all instances of this adapter share it, and it is replaced each
     * time any of them creates a view holder.
     */
    public static CalIconDataAdapter dba;
    private List<DataBeans> items = new ArrayList<>();
    private Context ctx;
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, DataBeans ID, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public AdapterListMonthlyMarriageDate(Context context, List<DataBeans> items) {
        this.items = items;
        ctx = context;
    }

    public void invokeDailyCalendarActivity(DataBeans dbItems) {
        // The record goes into the bundle as a Serializable under the
        // "dataBeansFromMonthlyCalendar" key. AdapterListViratham uses the same key, so the opened
        // activity receives the record the same way from both lists.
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
        public TextView name;
        public TextView ausplus;
        public View lyt_parent;
        ImageView moon;
        ImageView arrow;

        public OriginalViewHolder(View v) {
            super(v);
            name = v.findViewById(R.id.name);
            lyt_parent = v.findViewById(R.id.lyt_parent);
            moon = v.findViewById(R.id.moon);
            arrow = v.findViewById(R.id.arrow);
            ausplus = v.findViewById(R.id.ausplus);

            lyt_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag is either the placeholder marker or the item's N_date, both set in
                    // onBindViewHolder.
                    String N_date = (String) view.getTag();
                    if (N_date.equals("NORecord")) {
                        Toast.makeText(ctx, Util.getStringResourceByName("norecord", ctx), Toast.LENGTH_LONG).show();
                        return;
                    }
                    // The first three hyphen-separated parts are passed to getdata in order. A tag
                    // with fewer than three parts makes the indexing throw
                    // ArrayIndexOutOfBoundsException.
                    String splitSet[] = N_date.split("-");
                    DataBeans dbItems = dba.getdata(splitSet[0], splitSet[1], splitSet[2]);

                    invokeDailyCalendarActivity(dbItems);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A new instance is created for every view holder. Click listeners read the static field
        // only at tap time, so they use whichever instance was created last.
        dba = new CalIconDataAdapter(ctx.getApplicationContext());
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.marriage_monthly_list, parent, false);
        return new OriginalViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof OriginalViewHolder) {
            OriginalViewHolder view = (OriginalViewHolder) holder;


            // With no items, getItemCount reports one row, so position 0 lands here. The icons and
            // subtitle are hidden, leaving only the message.
            if (items.size() == 0) {
                view.lyt_parent.setTag("NORecord");
                view.name.setText(Util.getStringResourceByName("norecord", ctx));
                view.ausplus.setVisibility(View.GONE);
                view.moon.setVisibility(View.GONE);
                view.arrow.setVisibility(View.GONE);


            } else {
                DataBeans p = items.get(position);
                // The text has the form "<Tamil date> - <weekday>, <month> <month text>", built
                // from four fields of the item.
                view.name.setText(p.getTamilmonthFullDate() + " - " + p.getLangday() + ", " + p.getLangmonth() + " " + p.getEngmonthtamil());
                view.lyt_parent.setTag(p.getN_date());

                // setAuspiciousDay indexes the decoded array at 0 and 1, so the helper's result
                // needs at least two entries.
                setAuspiciousDay(Util.getTithiimagesJson(p.getRahu_tithiimages()), view.moon, view.arrow, view.ausplus);
            }

        }
    }

    /**
     * Sets the moon icon and starts the subtitle from entry 0, then picks the arrow icon and
     * appends its label from entry 1. For example, {"valarpirai", "downarrow"} shows the
     * valarpirai and down drawables, with subtitle moonraiselang + ", " + moonKeelnoku. Any entry
     * 0 other than "valarpirai" falls to theipirai, and any entry 1 other than the two matched
     * values shows the up arrow.
     */
    void setAuspiciousDay(String[] moonarrow, ImageView moon, ImageView arrow, TextView ausplus) {
        // Setting Moon Valarpirai or Theipirai based on Images
        if (moonarrow[0].equals("valarpirai")) {
            moon.setImageResource(R.drawable.valarpirai);
            // setText replaces the old text, so the appends below never stack onto a recycled
            // row's previous subtitle.
            ausplus.setText(R.string.moonraiselang);
        } else {
            moon.setImageResource(R.drawable.theipirai);
            ausplus.setText(R.string.moondownlang);
        }

        // Setting Rahu Keelnoku or Meelnoku based on Images
        if (moonarrow[1].equals("bothside_arrow")) {
            arrow.setImageResource(R.drawable.samanokunaal);
            ausplus.append(", " + ctx.getResources().getString(R.string.moonSamanoku));
        } else if (moonarrow[1].equals("downarrow")) {
            arrow.setImageResource(R.drawable.down);
            ausplus.append(", " + ctx.getResources().getString(R.string.moonKeelnoku));
        } else {
            arrow.setImageResource(R.drawable.up);
            ausplus.append(", " + ctx.getResources().getString(R.string.moonMeelnoku));
        }
    }

    @Override
    public int getItemCount() {
        // One placeholder row is shown when there are no items
        if (items.size() == 0) {
            return 1;
        } else {
            return items.size();
        }
    }
}
