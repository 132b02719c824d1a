/*
 * Draws a row of title tabs and highlights the one at the adapter's own selected index. The index
 * lives in the adapter, not in the data. A tap moves the index, redraws all tabs and then tells
 * the listener the new position. data must not be null, because getItemCount reads its size
 * directly.
 */
package com.vr9.cv62.tvl.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.bean.CertificateType;
import com.vr9.cv62.tvl.listener.OnItemClickListener;

import java.util.List;

/**
 * The tab strip over the background lists; the selected tab is drawn bold in the theme colour.
 */
public class CertificateTypeAdapter extends RecyclerView.Adapter<CertificateTypeAdapter.Holder> {
    public Context context;
    public List<CertificateType> data;
    /**
     * Index of the highlighted tab. A value outside the list, such as -1 passed to the
     * constructor, highlights no tab.
     */
    public int selected;
    public OnItemClickListener listener;

    public CertificateTypeAdapter(Context context, List<CertificateType> data, int selected, OnItemClickListener listener) {
        this.context = context;
        this.data = data;
        this.selected = selected;
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The item layout's root must itself be a TextView, otherwise this cast throws.
        return new Holder((TextView) LayoutInflater.from(context).inflate(R.layout.item_certificate_type, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        boolean on = position == selected;
        holder.tv_type_title.setText(data.get(position).getTitle());
        // Colour and typeface are set in both branches because holders are reused; setting them
        // only for the selected tab would leave a recycled row bold.
        holder.tv_type_title.setTextColor(context.getResources().getColor(on ? R.color.theme_blue : R.color.text_light));
        holder.tv_type_title.setTypeface(on ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        holder.itemView.setOnClickListener(v -> {
            int p = holder.getAdapterPosition();
            if (p == RecyclerView.NO_POSITION) return;
            // notifyDataSetChanged redraws both the old and the new tab, so only one stays
            // highlighted.
            selected = p;
            notifyDataSetChanged();
            listener.onItemClick(p);
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView tv_type_title;

        Holder(TextView itemView) {
            super(itemView);
            tv_type_title = itemView;
        }
    }
}
