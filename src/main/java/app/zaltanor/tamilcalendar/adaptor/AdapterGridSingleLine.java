/*
 * Supplies a RecyclerView grid of single-line image cells built from a list of integer resource
 * ids. onCreateViewHolder inflates each cell. When the parent's context is any class other than
 * MainActivity, it also forces the cell's inner LinearLayout to a fixed height. onBindViewHolder
 * then fills the image and its content description from the id at that position. A tap stores the
 * position in MyCustomApplication's static field and then calls the registered listener, so that
 * field holds the last tapped cell. The cell count is the size of the id list.
 */
package app.zaltanor.tamilcalendar.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.zaltanor.tamilcalendar.MainActivity;
import app.zaltanor.tamilcalendar.MyCustomApplication;
import app.zaltanor.tamilcalendar.R;
import app.zaltanor.tamilcalendar.Tools;

import java.util.ArrayList;
import java.util.List;

public class AdapterGridSingleLine extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Each id here is looked up in onBindViewHolder both as a drawable and as a string resource,
     * so each entry must resolve for both lookups.
     */
    private List<Integer> itemsImg = new ArrayList<>();
    private CharSequence[] textList = null;

    private Context ctx;
    private OnItemClickListener mOnItemClickListener;
    private OnLoadMoreListener onLoadMoreListener;

    public interface OnItemClickListener {
        void onItemClick(View view, Integer obj, int position);
    }

    public interface OnLoadMoreListener {
        void onLoadMore(int current_page);
    }

    public void setOnItemClickListener(final OnItemClickListener mItemClickListener) {
        this.mOnItemClickListener = mItemClickListener;
    }

    public AdapterGridSingleLine(Context context, List<Integer> items) {
        itemsImg = items;
        ctx = context;
    }

    public AdapterGridSingleLine(Context context, List<Integer> items, CharSequence[] texts) {
        itemsImg = items;
        textList = texts;
        ctx = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_image_single_line, parent, false);
        Context context = parent.getContext();

        //Outside MainActivity the grid cells get a fixed height
        if (!context.getClass().equals(MainActivity.class)) {
            // equals compares exact runtime classes, so this branch is also taken for a subclass
            // of MainActivity.
            LinearLayout gridical = v.findViewById(R.id.linearLayout);

            ViewGroup.LayoutParams layoutParams = gridical.getLayoutParams();

            // LayoutParams heights are in raw pixels, so 350 gives a different physical size on
            // screens of different density. Setting the params back makes the view request a new
            // layout with the new height.
            layoutParams.height = 350;
            gridical.setLayoutParams(layoutParams);
        }

        return new OriginalViewHolder(v);
    }

    public class OriginalViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public TextView name;
        public View lyt_parent;

        public OriginalViewHolder(View v) {
            super(v);
            image = v.findViewById(R.id.image);
            name = v.findViewById(R.id.name);
            lyt_parent = v.findViewById(R.id.lyt_parent);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof OriginalViewHolder) {
            OriginalViewHolder originalViewHolder = (OriginalViewHolder) holder;
            Tools.displayImageOriginal(ctx, originalViewHolder.image, itemsImg.get(position));
            originalViewHolder.image.setImageResource(itemsImg.get(position));
            originalViewHolder.image.setContentDescription(ctx.getResources().getString(itemsImg.get(position)));
            originalViewHolder.lyt_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps do nothing until setOnItemClickListener has been called.
                    if (mOnItemClickListener != null) {
                        // This is stored before the callback runs, so code reached from the
                        // listener already sees the tapped position in the shared static field.
                        // The value is the position captured when this row was bound.
                        MyCustomApplication.applicationHomeScreenCurrentPosition = position;
                        mOnItemClickListener.onItemClick(view, itemsImg.get(position), position);

                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return itemsImg.size();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }
}
