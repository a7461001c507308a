/*
 * Shows a list of payment orders in a RecyclerView, binding each OrderDetailBean to one inflated
 * row. onBindViewHolder fills the date, description, status and transaction id, then picks the
 * link button's text and whether it is enabled from the transaction status, report readiness and
 * link. Only the first row can keep the terms text and status message; every later row hides them.
 */
package app.zaltanor.tamilcalendar.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.zaltanor.tamilcalendar.R;
import app.zaltanor.tamilcalendar.classes.OrderDetailBean;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailAdapterListBasic extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnItemClickListener mOnItemClickListener;
    /**
     * The constructor keeps the caller's list itself, not a copy, so getItemCount and binding
     * always read that list.
     */
    private List<OrderDetailBean> items = new ArrayList<>();

    private Context ctx;

    public interface OnItemClickListener {
        void onItemClick(View view, OrderDetailBean obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public OrderDetailAdapterListBasic(Context context, List<OrderDetailBean> items) {
        this.items = items;
        ctx = context;
    }

    /**
     * Holds a row's child views, found once when the row is inflated so binding does not search
     * the layout again.
     */
    public static class OriginalViewHolder extends RecyclerView.ViewHolder {
        public TextView date;
        public TextView desc;
        public TextView terms;
        public TextView isSuccess;
        public TextView paid;
        public TextView transactionId;
        public Button link;
        public View lyt_parent;

        public OriginalViewHolder(View v) {
            super(v);
            date = v.findViewById(R.id.date);
            desc = v.findViewById(R.id.desc);
            terms = v.findViewById(R.id.terms);
            isSuccess = v.findViewById(R.id.isSuccess);
            paid = v.findViewById(R.id.paid);
            transactionId = v.findViewById(R.id.transactionId);
            link = v.findViewById(R.id.link);
            lyt_parent = v.findViewById(R.id.lyt_parent);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.order_detail_line, parent, false);
        return new OriginalViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // onCreateViewHolder always returns an OriginalViewHolder, so this check passes for every
        // row it creates.
        if (holder instanceof OriginalViewHolder) {
            final OriginalViewHolder vh = (OriginalViewHolder) holder;
            final OrderDetailBean order = items.get(position);
            vh.date.setText(order.getTransactionDate());
            vh.desc.setText(order.getHoroscopeType());
            vh.paid.setText(order.getTransactionStatus());
            vh.transactionId.setText(order.getTransactionId());

            // Shown as the layout has it, also in a row recycled from a later position; the status messages
            // and the later rows below hide it again.
            vh.terms.setVisibility(View.VISIBLE);

            // The branches are tested in order: a successful payment whose report flag is the
            // string "false", then a failed payment, then a non-empty link. A null status or flag
            // throws here.
            if(order.getTransactionStatus().equals("Success") && order.getIsReportReady().equals("false")) {
                vh.link.setText("Preparing");
                vh.link.setEnabled(false);
                vh.isSuccess.setVisibility(View.VISIBLE);
                vh.terms.setVisibility(View.GONE);
                vh.isSuccess.setText("கட்டணம் கிடைத்தது. ஜோதிட அறிக்கை 24-48 மணி நேரத்திற்குள் கிடைக்கும். எங்களைத் தொடர்பு  - WhatsApp 9000000000 or support@mail.example");
            } else if (order.getTransactionStatus().equals("Failed")) {
                vh.link.setText("Try Again or Contact us");
                vh.link.setEnabled(false);
                vh.isSuccess.setVisibility(View.VISIBLE);
                vh.isSuccess.setText("கட்டணம் தோல்வியுற்றது.  கட்டணம் செலுத்திய பிறகு. ஜோதிட அறிக்கை 24-48 மணி நேரத்திற்குள் கிடைக்கும். எங்களைத் தொடர்பு கொள்ளுங்கள் -  WhatsApp 9000000000  or support@mail.example");
                vh.terms.setVisibility(View.GONE);
            } else if (!order.getLink().isEmpty()) {
                vh.link.setText("Download Report");
                vh.link.setEnabled(true);
                vh.link.setTag(order.getLink());
            } else {
                // No report link yet: the button as the row's layout has it, whatever row it showed before.
                vh.link.setText("Download Report");
                vh.link.setEnabled(false);
                vh.link.setTag(null);
            }
            // Every row after the first hides the terms and status message, whatever its branch
            // above showed, and makes the date, description and status visible again.
            if (position != 0) {
                vh.terms.setVisibility(View.GONE);
                vh.isSuccess.setVisibility(View.GONE);
                vh.date.setVisibility(View.VISIBLE);
                vh.desc.setVisibility(View.VISIBLE);
                vh.paid.setVisibility(View.VISIBLE);
                vh.date.setText(order.getTransactionDate());
                vh.desc.setText(order.getHoroscopeType());
                vh.paid.setText(order.getTransactionStatus());
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
