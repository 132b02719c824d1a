/*
 * Shows a grid of PhotoItem entries and lets the user pick one at a time. Paths "a0" to "a2" are
 * drawn from bundled sample mipmaps, and any other path string is handed to Glide. The selected
 * item shows its tips text. A tap, accepted at most once per 800 ms, clears every selection, marks
 * the tapped item, redraws, and hands the path to AllPhotoActivity, choosing the callback from the
 * isJigsaw and isSky flags read from SpUtil at tap time. The list is kept by reference, and its
 * selected flags are changed in place.
 */
package app.background;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.aiface.AllPhotoActivity;

import app.dialog.SpUtil;
import app.aiphoto.module.common.media.bean.PhotoItem;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class PhotoAdapter extends RecyclerView.Adapter {
    /**
     * Epoch milliseconds of the last accepted tap; starting at 0 means the first tap always passes
     * the 800 ms check.
     */
    public long lastClickTime = 0;
    public Context context;
    public ArrayList<PhotoItem> items;

    public PhotoAdapter(Context context, ArrayList<PhotoItem> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Called before marking the tapped item, so at most one item is left selected.
     */
    public final void clearSelections() {
        for (int i = 0; i < this.items.size(); i++) {
            this.items.get(i).setSelected(false);
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // "a0".."a2" are placeholder entries showing the bundled sample images
        if (this.items.get(position).getPath().equals("a0")) {
            // When isSky is true, no image load is issued for this sample entry.
            if (!SpUtil.getBoolean("isSky", false)) {
                Glide.with(this.context).load(R.mipmap.icon_sample_1).into(((PhotoViewHolder) holder).photoView);
            }
        } else if (this.items.get(position).getPath().equals("a1")) {
            if (!SpUtil.getBoolean("isSky", false)) {
                Glide.with(this.context).load(R.mipmap.icon_sample_2).into(((PhotoViewHolder) holder).photoView);
            }
        } else if (this.items.get(position).getPath().equals("a2")) {
            if (!SpUtil.getBoolean("isSky", false)) {
                Glide.with(this.context).load(R.mipmap.icon_sample_3).into(((PhotoViewHolder) holder).photoView);
            }
        } else {
            // Real entries pass their path string straight to Glide to load.
            Glide.with(this.context).load(this.items.get(position).getPath()).into(((PhotoViewHolder) holder).photoView);
        }
        // The tips text doubles as the selection marker; selectView is looked up but not used in
        // binding.
        if (this.items.get(position).isSelected()) {
            ((PhotoViewHolder) holder).tipsText.setVisibility(View.VISIBLE);
        } else {
            ((PhotoViewHolder) holder).tipsText.setVisibility(View.INVISIBLE);
        }
        ((PhotoViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps within 800 ms of the last accepted one are dropped; e.g. last 10 000 and
                // now 10 500 gives 500 < 800, so the tap does nothing.
                if (System.currentTimeMillis() - PhotoAdapter.this.lastClickTime < 800) {
                    return;
                }
                PhotoAdapter.this.lastClickTime = System.currentTimeMillis();
                // Clearing first and then marking keeps a single selection, even when the same
                // item is tapped twice.
                PhotoAdapter.this.clearSelections();
                PhotoAdapter.this.items.get(position).setSelected(true);
                PhotoAdapter.this.notifyDataSetChanged();
                // Logs every accepted path at error level under the "asdpa" tag.
                Log.e("asdpa", "path = " + PhotoAdapter.this.items.get(position).getPath());
                // Routing: isJigsaw true goes to onJigsawPhotoSelected; otherwise isSky false goes
                // to onPhotoSelected, and isSky true only updates the selection without calling
                // the activity.
                if (!SpUtil.getBoolean("isJigsaw", false)) {
                    if (!SpUtil.getBoolean("isSky", false)) {
                        ((AllPhotoActivity) PhotoAdapter.this.context).onPhotoSelected(PhotoAdapter.this.items.get(position).getPath());
                        return;
                    }
                    return;
                }
                ((AllPhotoActivity) PhotoAdapter.this.context).onJigsawPhotoSelected(PhotoAdapter.this.items.get(position).getPath());
            }
        });
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's context rather than the parent's; item_photo must hold
        // iv_item_photo, iv_photo_select and tv_test_tips.
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_photo, parent, false);
        return new PhotoViewHolder(view);
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        public ImageView photoView;
        public ImageView selectView;
        public TextView tipsText;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            this.photoView = itemView.findViewById(R.id.iv_item_photo);
            this.selectView = itemView.findViewById(R.id.iv_photo_select);
            this.tipsText = itemView.findViewById(R.id.tv_test_tips);
        }
    }
}
