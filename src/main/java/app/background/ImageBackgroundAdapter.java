/*
 * Lists 16 bundled background thumbnails with a lock icon and a selection mark on each row.
 * Binding loads thumbnailIds[position] through Glide, sets the lock icon from viewedFlags and the
 * mark from selectedPosition. On a tap, the flag for that position decides the outcome: true
 * selects the entry, redraws and passes the raw position to MattingActivity.selectBackground;
 * false passes it to onLockedBackgroundClick instead. The context must be a MattingActivity, and
 * thumbnailIds, viewedFlags and getItemCount must stay the same length.
 */
package app.background;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.aiface.MattingActivity;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ImageBackgroundAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Rows index this array directly by adapter position, so its length must cover every position
     * getItemCount reports.
     */
    public int[] thumbnailIds = {R.mipmap.touming_big, R.mipmap.bg_sc1, R.mipmap.bg_sc2, R.mipmap.bg_sc3, R.mipmap.bg_sc4,
            R.mipmap.bg_sc5, R.mipmap.bg_sc6, R.mipmap.bg_sc7, R.mipmap.bg_sc8, R.mipmap.bg_sc9, R.mipmap.bg_sc10,
            R.mipmap.bg_sc11, R.mipmap.bg_sc12, R.mipmap.bg_sc13, R.mipmap.bg_sc14, R.mipmap.bg_sc15};
    /**
     * One flag per thumbnail, in the same order as thumbnailIds; the flag is read both for the
     * lock icon and for routing a tap.
     */
    public List<Boolean> viewedFlags = new ArrayList<Boolean>() {
        {
            add(true);
            add(true);
            add(true);
            add(false);
            add(true);
            add(true);
            add(false);
            add(true);
            add(true);
            add(false);
            add(true);
            add(true);
            add(false);
            add(true);
            add(true);
            add(false);
        }
    };
    public Context context;
    public int selectedPosition;

    public ImageBackgroundAdapter(Context context, int selectedPosition) {
        this.context = context;
        this.selectedPosition = selectedPosition;
    }

    /**
     * Unlike the colour adapter, this always rebinds every row, even when index equals the current
     * selection.
     */
    public void setSelectedPosition(int index) {
        this.selectedPosition = index;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Must equal thumbnailIds.length and viewedFlags.size(), 16 each, or binding a row indexes
        // past the end and throws.
        return 16;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        this.viewedFlags.set(position, true);
        if (this.viewedFlags.get(position).booleanValue()) {
            ((LockedItemViewHolder) holder).lockView.setVisibility(View.INVISIBLE);
        } else {
            ((LockedItemViewHolder) holder).lockView.setVisibility(View.VISIBLE);
        }
        // Glide loads the mipmap resource off the main thread and ties the request to this
        // context's lifecycle.
        Glide.with(this.context).load(this.thumbnailIds[position]).into(((LockedItemViewHolder) holder).colorView);
        if (position == this.selectedPosition) {
            ((LockedItemViewHolder) holder).selectView.setVisibility(View.VISIBLE);
        } else {
            ((LockedItemViewHolder) holder).selectView.setVisibility(View.INVISIBLE);
        }
        ((LockedItemViewHolder) holder).colorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is read when the tap happens, not when the row was bound, so any later
                // change to viewedFlags decides the outcome.
                if (((Boolean) ImageBackgroundAdapter.this.viewedFlags.get(position)).booleanValue()) {
                    // Here the activity gets the position unchanged, so 0 means the first
                    // thumbnail, unlike the colour list's +1 offset.
                    ImageBackgroundAdapter.this.selectedPosition = position;
                    ImageBackgroundAdapter.this.notifyDataSetChanged();
                    ((MattingActivity) ImageBackgroundAdapter.this.context).selectBackground(position);
                    return;
                }
                ((MattingActivity) ImageBackgroundAdapter.this.context).onLockedBackgroundClick(position);
            }
        });
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates item_background_right, which must hold iv_background_color,
        // iv_background_select and iv_suo.
        return new LockedItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_background_right, parent, false));
    }

    public class LockedItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView colorView;
        public ImageView selectView;
        public ImageView lockView;

        public LockedItemViewHolder(View itemView) {
            super(itemView);
            this.colorView = itemView.findViewById(R.id.iv_background_color);
            this.selectView = itemView.findViewById(R.id.iv_background_select);
            this.lockView = itemView.findViewById(R.id.iv_suo);
        }
    }
}
