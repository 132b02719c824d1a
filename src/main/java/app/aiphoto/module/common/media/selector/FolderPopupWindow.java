/*
 * Shows a folder list in a popup around a RecyclerView, one row per folder with its name, picture
 * count and Glide-loaded cover. A tap on a row first closes the popup and then reports the row's
 * position to the listener set through setOnFolderClickListener. The adapter indexes the list
 * passed to the constructor, so the caller maps that position back into the same list. show places
 * the popup below an anchor view, and dismiss closes it.
 */
package app.aiphoto.module.common.media.selector;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.aiface.mediaUtil.MediaSelectorFolder;

import java.util.List;

/**
 * Drop-down list of picture folders under the picker's title.
 */
public class FolderPopupWindow {

    public interface OnFolderClickListener {
        void onItemClick(@NonNull View view, int position);
    }

    private final PopupWindow popupWindow;
    private OnFolderClickListener listener;

    public FolderPopupWindow(Context context, List<MediaSelectorFolder> folders) {
        // With a null parent the layout's root layout params are not applied; the width and height
        // given to the PopupWindow below size the popup instead.
        RecyclerView list = (RecyclerView) LayoutInflater.from(context).inflate(R.layout.popup_folder, null);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View item = LayoutInflater.from(context).inflate(R.layout.item_folder, parent, false);
                // An empty anonymous holder is enough because each bind looks up its views again
                // with findViewById.
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                MediaSelectorFolder folder = folders.get(position);
                ((TextView) holder.itemView.findViewById(R.id.tv_folder_name)).setText(folder.name);
                ((TextView) holder.itemView.findViewById(R.id.tv_folder_count)).setText(String.valueOf(folder.images.size()));
                Glide.with(context).load(folder.cover).into((ImageView) holder.itemView.findViewById(R.id.iv_folder_cover));
                // The listener is read at tap time, so one set after construction still gets the
                // tap, and getAdapterPosition gives the row's position at that moment.
                holder.itemView.setOnClickListener(v -> {
                    dismiss();
                    if (listener != null) listener.onItemClick(v, holder.getAdapterPosition());
                });
            }

            @Override
            public int getItemCount() {
                return folders.size();
            }
        });
        // Passing true makes the popup focusable, so it takes key focus and the back key can close
        // it.
        popupWindow = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    public void setOnFolderClickListener(OnFolderClickListener listener) {
        this.listener = listener;
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public void show(View anchor) {
        popupWindow.showAsDropDown(anchor);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
