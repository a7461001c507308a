/*
 * Shows a list of priced InventoryBean offers as RecyclerView rows and opens PaidHoroscopeActivity
 * when a row's buy button is tapped. onBindViewHolder fills each row and stores a "~~"-joined
 * description of the item as a view tag. The click listener is attached once per holder and reads
 * that tag back at click time, then passes it on as an extra, so a recycled holder always sends
 * the data of the row it currently shows.
 */
package app.zaltanor.tamilcalendar.adaptor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.zaltanor.tamilcalendar.R;
import app.zaltanor.tamilcalendar.activity.PaidHoroscopeActivity;
import app.zaltanor.tamilcalendar.classes.InventoryBean;

import java.util.ArrayList;
import java.util.List;

public class PaidInventoryListAdapterListBasic extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor replaces this with the caller's list and keeps that reference, so the item
     * count and binding follow whatever that list holds when RecyclerView asks.
     */
    private List<InventoryBean> items = new ArrayList<>();
    private Context ctx;

    public PaidInventoryListAdapterListBasic(Context context, List<InventoryBean> items) {
        this.items = items;
        ctx = context;
    }

    public class OriginalViewHolder extends RecyclerView.ViewHolder {
        public TextView summary;
        public TextView price;
        public TextView horosscopeInventoryPriceDummy;
        public View lyt_parent;
        public Button buyNow;
        public TextView frontHeadLine2;


        public OriginalViewHolder(View v) {
            super(v);
            summary = (TextView) v.findViewById(R.id.summary);
            price = (TextView) v.findViewById(R.id.price);
            horosscopeInventoryPriceDummy = v.findViewById(R.id.horosscopeInventoryPriceDummy);
            buyNow = v.findViewById(R.id.buyNow);
            frontHeadLine2 = v.findViewById(R.id.frontHeadLine2);
            lyt_parent = v.findViewById(R.id.lyt_parent);
            // The listener is created once per holder, not on each bind; reading view.getTag()
            // takes the value from the latest bind instead of from a captured position.
            buyNow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String selectedValue = (String) view.getTag();
                    Intent mIntent = new Intent(ctx, PaidHoroscopeActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("paid_called_from_screen", "Paid");

                    // Receives the whole tag string, for example "7~~Daily~~Full text~~199" for id
                    // 7 and price 199.
                    bundle.putString("astroDetailSelected", selectedValue);

                    mIntent.putExtras(bundle);
                    ctx.startActivity(mIntent);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself; every
        // viewType gets this same row layout.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.paid_astro_list_line, parent, false);
        return new OriginalViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof OriginalViewHolder) {
            OriginalViewHolder view = (OriginalViewHolder) holder;
            InventoryBean inventoryBean = items.get(position);
            String detail = inventoryBean.getDetail();
            String summary = inventoryBean.getSummary();
            String price = inventoryBean.getPrice();
            String id = inventoryBean.getId();

            view.summary.setText(summary);
            view.price.setText("₹" + price);
            // price must be a plain integer string or parseInt throws NumberFormatException; for
            // "199" the struck-through figure is 499, shown as "(₹499)".
            int priceDummyCal = Integer.parseInt(price) + 300;

            view.horosscopeInventoryPriceDummy.setText("(₹" + priceDummyCal + ")");
            view.horosscopeInventoryPriceDummy.setPaintFlags(view.horosscopeInventoryPriceDummy.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // Fields are joined as id, summary, detail, price with "~~" between them, so splitting
            // on "~~" gives four parts unless a field itself contains "~~".
            String ActualDetail = id + "~~" + summary + "~~" + detail + "~~" + price;
            view.buyNow.setTag(ActualDetail);
            view.summary.setTag(ActualDetail);
            view.price.setTag(ActualDetail);
            // Every row except position 0 hides frontHeadLine2. Position 0 shows it again, also when
            // its holder was recycled from a later row.
            if (position != 0) {
                view.frontHeadLine2.setVisibility(View.GONE);
            } else {
                view.frontHeadLine2.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
