/*
 * Binds news entries to cards showing title, time, description and source, and lets the user share
 * an item or open its source link. onBindViewHolder stores each item's link, and on the share icon
 * also its description, as keyed view tags. The click listeners are set once per holder and read
 * those tags from the tapped view, so they act on whatever item the holder currently shows.
 * Sharing sends the description plus a fixed download message through a chooser; tapping the
 * source opens the link in a Custom Tab, with a plain view intent as fallback.
 */
package app.zaltanor.tamilcalendar.adaptor;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.recyclerview.widget.RecyclerView;

import app.zaltanor.tamilcalendar.R;
import app.zaltanor.tamilcalendar.classes.DataBeans;
import app.zaltanor.tamilcalendar.util.News;

import java.util.ArrayList;
import java.util.List;

/**
 * This is the AdapterNews class implementation.
 * <p>
 * This class allows us to adapt to the list view and to set up the list of news data.
 */
public class AdapterNews extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor may replace this with null. getItemCount then reports zero, so
     * onBindViewHolder is never asked for a position.
     */
    private List<News> newsClassVar = new ArrayList<>();

    private Context ctx;
    OnItemClickListener mOnItemClickListener;

    /**
     * Constructor of the AdapterNews class.
     * This constructor initializes the global variable of the class.
     */
    public AdapterNews(Context context, List<News> items) {
        newsClassVar = items;
        ctx = context;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, DataBeans obj, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_list_layout, parent, false);
        return new OriginalViewHolder(v);
    }

    public class OriginalViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView desc;
        public TextView source;
        public TextView time;
        public TextView day;
        public ImageView share;
        public View lyt_parent;

        public OriginalViewHolder(View v) {
            super(v);
            name = (TextView) v.findViewById(R.id.name);
            desc = (TextView) v.findViewById(R.id.description);
            source = (TextView) v.findViewById(R.id.source);
            time = (TextView) v.findViewById(R.id.time);
            day = (TextView) v.findViewById(R.id.day);
            share = (ImageView) v.findViewById(R.id.share);
            lyt_parent = (View) v.findViewById(R.id.lyt_parent);
            // Both listeners are attached once per holder rather than on each bind. They stay
            // correct only because onBindViewHolder refreshes the tags they read.
            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    share(v);
                }
            });
            source.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openChromeTab(v);
                }
            });
        }
    }

    /**
     * This method is it to set the data in to text.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof OriginalViewHolder) {
            final OriginalViewHolder vItem = (OriginalViewHolder) holder;
            News p = newsClassVar.get(position);
            vItem.name.setText(p.getTitle());
            vItem.time.setText(p.getTime());
            vItem.desc.setText(p.getDesc());
            vItem.source.setText(p.getSource());
            // setTag(int, Object) requires keys that are application resource ids; R.string ids
            // meet that. The same key on different views keeps each view's value separate.
            vItem.share.setTag(R.string.sourceURl, p.getLink());
            vItem.share.setTag(R.string.desc, p.getDesc());
            vItem.lyt_parent.setTag(R.string.sourceURl, p.getLink());
            vItem.name.setTag(R.string.sourceURl, p.getLink());
            vItem.desc.setTag(R.string.sourceURl, p.getLink());
            vItem.source.setTag(R.string.sourceURl, p.getLink());
        }
    }

    /**
     * This method is used to get item count.
     *
     * @return The integer value of news.
     */
    @Override
    public int getItemCount() {
        return newsClassVar != null ? newsClassVar.size() : 0;
    }

    /**
     * This method is used for news sharing.
     */
    public void share(View view) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
	    // The description is read from the share icon itself, which is the only view bound with
	    // the R.string.desc tag.
	    sendIntent.putExtra(Intent.EXTRA_TEXT, view.getTag(R.string.desc) + "\n\n Downsload Free Tamil Astrology App \nhttps://play.google.com/store/apps/details?id=app.zaltanor.tamilcalendar");
	    view.getContext().startActivity(Intent.createChooser(sendIntent, "Share"));
    }

    /**
     * This method is used to open a news website in chrome tab.
     */
    public void openChromeTab(View view) {
        // Concatenating with "" converts the Object tag to a String for Uri.parse.
        String url = view.getTag(R.string.sourceURl) + "";
        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder().build();
        try {
            // launchUrl throws, for example, when no app can handle the Custom Tab intent. The
            // fallback then starts a plain ACTION_VIEW intent from ctx, and that call is not
            // wrapped, so any failure there propagates to the click handler.
            customTabsIntent.launchUrl(view.getContext(), Uri.parse(url));
        } catch (Exception e) {
            ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }
}
