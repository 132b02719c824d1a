/*
 * Shows the template picker's items in a RecyclerView, with two view types chosen by each item's
 * path. Slot items get a plain full-width FrameLayout that receives the anchor view on each bind.
 * Photo items load their path with Glide and, on tap, call usePicture on the hosting
 * AllPhotoActivity, so the context must be that activity.
 */
package app.photo.editor.core.feature.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.template.AllPhotoActivity;

import app.aiphoto.module.common.media.bean.PhotoItem;

import java.util.ArrayList;

/**
 * The template picker's grid. An item with an empty path is the full-width slot, which holds the
 * view given to bindAnchor (if any); a tap on a photo hands its path to usePicture.
 */
public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_PHOTO = 0;
    private static final int TYPE_SLOT = 1;
    public Context context;
    public ArrayList<PhotoItem> items;
    public View anchor;

    public PhotoAdapter(Context context, ArrayList<PhotoItem> items) {
        this.context = context;
        this.items = items;
    }

    public void bindAnchor(View anchor) {
        this.anchor = anchor;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only an exactly empty path makes a slot; a null path is a photo item.
        return "".equals(items.get(position).getPath()) ? TYPE_SLOT : TYPE_PHOTO;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_SLOT) {
            view = new FrameLayout(context);
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_template_photo, parent, false);
        }
        // An empty anonymous subclass, since RecyclerView.ViewHolder is abstract and no views are
        // held.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_SLOT) {
            FrameLayout slot = (FrameLayout) holder.itemView;
            // Clears whatever a reused slot held before the anchor is added.
            slot.removeAllViews();
            if (anchor != null) {
                // A view can have only one parent, so the anchor is taken out of its current one
                // first; addView would otherwise throw.
                if (anchor.getParent() != null) {
                    ((ViewGroup) anchor.getParent()).removeView(anchor);
                }
                slot.addView(anchor);
            }
            return;
        }
        String path = items.get(position).getPath();
        Glide.with(context).load(path).into((ImageView) holder.itemView);
        // The path is captured on each bind, so a recycled view always opens the item now bound to
        // it.
        holder.itemView.setOnClickListener(v -> ((AllPhotoActivity) context).usePicture(path));
    }
}
