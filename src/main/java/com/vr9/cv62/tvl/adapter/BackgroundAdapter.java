/*
 * Lists BackgroundBean items in a RecyclerView, each row showing a thumbnail, a title and a
 * selection mark. The selection is stored in the beans themselves. A tap rewrites every bean's
 * flag, redraws the whole list and then reports the position to the listener. Long presses go
 * straight to the listener. setData swaps in a new list and redraws, and a null list shows no
 * rows.
 */
package com.vr9.cv62.tvl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.bean.BackgroundBean;
import com.vr9.cv62.tvl.listener.OnItemClickListener;

import java.util.ArrayList;

/**
 * Background thumbnails. A tap marks the item (and only it, in the shown list) before the
 * listener hears of it.
 */
public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.Holder> {
    public Context context;
    public ArrayList<BackgroundBean> data;
    public OnItemClickListener listener;

    public BackgroundAdapter(Context context, ArrayList<BackgroundBean> data, OnItemClickListener listener) {
        this.context = context;
        this.data = data;
        this.listener = listener;
    }

    public void setData(ArrayList<BackgroundBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_background, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        BackgroundBean bean = data.get(position);
        // getColor is passed to setImageResource, so it must hold a drawable resource id, not a
        // colour value.
        holder.iv_bg_thumb.setImageResource(bean.getColor());
        holder.tv_bg_title.setText(bean.getTitle());
        // INVISIBLE rather than GONE keeps the mark's space, so rows do not shift when the
        // selection moves.
        holder.iv_bg_select.setVisibility(bean.isSelect() ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(v -> {
            // Read at click time rather than using the bound position, because rows may have moved
            // since binding. NO_POSITION means the row is no longer in the adapter's data.
            int p = holder.getAdapterPosition();
            if (p == RecyclerView.NO_POSITION) return;
            // Tapping row 2 of 4 leaves the flags false, false, true, false, so only the tapped
            // bean stays selected.
            for (int i = 0; i < data.size(); i++) {
                data.get(i).setSelect(i == p);
            }
            notifyDataSetChanged();
            listener.onItemClick(p);
        });
        holder.itemView.setOnLongClickListener(v -> {
            listener.onItemLongClick(holder.getAdapterPosition());
            // Returning true consumes the long press, so the plain click listener does not fire as
            // well.
            return true;
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so onBindViewHolder is never reached with null data.
        return data == null ? 0 : data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView iv_bg_thumb;
        ImageView iv_bg_select;
        TextView tv_bg_title;

        Holder(View itemView) {
            super(itemView);
            iv_bg_thumb = itemView.findViewById(R.id.iv_bg_thumb);
            iv_bg_select = itemView.findViewById(R.id.iv_bg_select);
            tv_bg_title = itemView.findViewById(R.id.tv_bg_title);
        }
    }
}
