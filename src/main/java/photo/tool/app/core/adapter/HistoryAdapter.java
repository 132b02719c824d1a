/*
 * Shows a list of HistoryInfo records in RecyclerView rows inflated from item_history. Each bind
 * decodes the record's photo file and fills the title, the pixel size and the time. The list is
 * held by reference and replaced whole by updateData, and a row tap reports the row's current
 * position to the listener.
 */
package photo.tool.app.core.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.bean.HistoryInfo;

import java.util.List;

import photo.tool.app.core.listener.OnItemClickListener;

/**
 * History rows: the saved photo, its title, pixel size and time. A row tap is onItemClick.
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.Holder> {
    public Context context;
    public List<HistoryInfo> data;
    public OnItemClickListener listener;

    public HistoryAdapter(Context context, List<HistoryInfo> data, OnItemClickListener listener) {
        this.context = context;
        this.data = data;
        this.listener = listener;
    }

    /**
     * Swaps the list reference and rebinds every row, with no per-item change notices.
     */
    public void updateData(List<HistoryInfo> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_history, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        HistoryInfo info = data.get(position);
        // A null path sets a null bitmap, so a recycled row doesn't keep the previous record's
        // photo; the file is decoded at full size on each bind.
        holder.iv_history_photo.setImageBitmap(info.getFilePath() == null ? null : BitmapFactory.decodeFile(info.getFilePath()));
        holder.tv_history_title.setText(info.getTitle());
        // id_pixel_size gets the width, then the height, as its two format arguments.
        holder.tv_history_size.setText(context.getString(R.string.id_pixel_size, info.getPixelWidth(), info.getPixelHeight()));
        holder.tv_history_time.setText(info.getTime());
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time rather than captured at bind time, so a row that
            // moved since binding reports its new place. NO_POSITION, for a row being removed, is
            // ignored.
            int p = holder.getAdapterPosition();
            if (p != RecyclerView.NO_POSITION) listener.onItemClick(p);
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return data == null ? 0 : data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        ImageView iv_history_photo;
        TextView tv_history_title, tv_history_size, tv_history_time;

        Holder(View itemView) {
            super(itemView);
            iv_history_photo = itemView.findViewById(R.id.iv_history_photo);
            tv_history_title = itemView.findViewById(R.id.tv_history_title);
            tv_history_size = itemView.findViewById(R.id.tv_history_size);
            tv_history_time = itemView.findViewById(R.id.tv_history_time);
        }
    }
}
