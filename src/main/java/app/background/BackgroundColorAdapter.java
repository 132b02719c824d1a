/*
 * Shows a fixed set of 20 colour swatches and tracks which one is picked. Each bind builds a
 * rounded swatch in the palette colour for that position and shows the selection mark only on
 * selectedPosition. A tap stores the new position, redraws every row, and reports the choice to
 * the hosting MattingActivity, so the context passed in must be that activity.
 */
package app.background;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.aiface.MattingActivity;

import app.util.ColorPalette;
import com.blankj.utilcode.util.SizeUtils;

public class BackgroundColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public int selectedPosition;

    public BackgroundColorAdapter(Context context, int selectedPosition) {
        this.context = context;
        this.selectedPosition = selectedPosition;
    }

    /**
     * Redraws only when the position actually changes, so setting the current selection again
     * costs no rebind.
     */
    public void setSelectedPosition(int position) {
        if (this.selectedPosition != position) {
            this.selectedPosition = position;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        // Fixed count, so ColorPalette.getColor must answer for every position from 0 to 19.
        return 20;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // A new drawable per bind so no two swatches share colour state.
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setCornerRadius(SizeUtils.dp2px(4.0f));
        background.setColor(ColorPalette.getColor(position));
        ColorViewHolder viewHolder = (ColorViewHolder) holder;
        viewHolder.colorView.setImageDrawable(background);
        // Exactly one row shows the mark, because every row compares itself with the single shared
        // selectedPosition.
        viewHolder.selectView.setVisibility(position == this.selectedPosition ? View.VISIBLE : View.INVISIBLE);
        viewHolder.colorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity receives position + 1, not the position itself; e.g. tapping the
                // first swatch (0) stores 0 here but passes 1 to selectBackground.
                BackgroundColorAdapter.this.selectedPosition = position;
                // Rebinding all rows is what hides the old mark and shows the new one.
                BackgroundColorAdapter.this.notifyDataSetChanged();
                ((MattingActivity) BackgroundColorAdapter.this.context).selectBackground(position + 1);
            }
        });
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The item_background_left layout must contain iv_background_color and
        // iv_background_select, which the holder looks up.
        return new ColorViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_background_left, parent, false));
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder {
        public ImageView colorView;
        public ImageView selectView;

        public ColorViewHolder(View itemView) {
            super(itemView);
            this.colorView = itemView.findViewById(R.id.iv_background_color);
            this.selectView = itemView.findViewById(R.id.iv_background_select);
        }
    }
}
