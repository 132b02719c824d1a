/*
 * Supplies the rows of a picker that has two modes chosen by styleType: 20 rounded colour swatches
 * when it is 0, and 14 image tiles loaded from assets otherwise. Both modes share one
 * selectedIndex, where swatches use their position and tiles use position plus 100, so one value
 * tells which kind is chosen. Tapping an unselected row stores its value, posts it on the default
 * EventBus as an event of type 2, and redraws every row. update switches the mode and also
 * redraws.
 */
package com.vr9.cv62.tvl.aijigsaw.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.R;

import app.cutpic.image.AssetBitmaps;
import app.cutpic.style.StyleResources;
import app.dialog.EventMessage;
import com.blankj.utilcode.util.SizeUtils;

import org.greenrobot.eventbus.EventBus;

public class CutPicToolForBorderColorAdapter extends RecyclerView.Adapter<CutPicToolForBorderColorAdapter.BorderColorViewHolder> {

    public Context context;
    /**
     * Starts on swatch 4, so a colour shows as chosen before any tap; values of 100 and above
     * refer to tiles.
     */
    public int selectedIndex = 4;
    public int styleType = 0;


    public CutPicToolForBorderColorAdapter(Context context) {
        this.context = context;
    }


    /**
     * selectedIndex is left as it is, so a value belonging to the other mode leaves no row marked
     * in the new one.
     */
    public void update(int styleType) {
        this.styleType = styleType;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BorderColorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View mainView = LayoutInflater.from(context).inflate(R.layout.item_cut_pic_border_color, parent, false);
        return new BorderColorViewHolder(mainView);
    }

    @Override
    public void onBindViewHolder(@NonNull BorderColorViewHolder holder, int position) {
        // Both layouts exist in every item view, so each bind shows one and hides the other, since
        // a recycled view may come from either mode.
        if (styleType == 0) {
            holder.type1Layout.setVisibility(View.VISIBLE);
            holder.type2Layout.setVisibility(View.GONE);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.width = SizeUtils.dp2px(24.0F);
            layoutParams.height = SizeUtils.dp2px(48.0F);
            // Margins are reset first because a recycled holder may carry edge margins from
            // another position. The first swatch gets a 20dp leading gap, the last (position 19,
            // the 20th) a 20dp trailing gap, and the rest a 3dp gap after them.
            layoutParams.setMarginStart(0);
            layoutParams.setMarginEnd(0);
            if (position == 0) {
                layoutParams.setMarginStart(SizeUtils.dp2px(20.0F));
                layoutParams.setMarginEnd(SizeUtils.dp2px(3.0F));
            } else if (position == 19) {
                layoutParams.setMarginEnd(SizeUtils.dp2px(20.0F));
            } else {
                layoutParams.setMarginEnd(SizeUtils.dp2px(3.0F));
            }
            GradientDrawable gd = new GradientDrawable();
            gd.setShape(GradientDrawable.RECTANGLE);
            gd.setCornerRadius(SizeUtils.dp2px(4.0F));
            // The swatch colour comes from StyleResources by position and is drawn as a rectangle
            // with 4dp corners.
            int color = StyleResources.color(position);
            gd.setColor(color);
            holder.colorImage.setImageDrawable(gd);
            holder.selectImage.setVisibility(position == selectedIndex ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(v -> {
                // The listener captures the bound position, and tapping the row already chosen
                // posts nothing.
                if (selectedIndex == position) {
                    return;
                }
                selectedIndex = position;
                EventBus.getDefault().post(new EventMessage(2, selectedIndex));
                notifyDataSetChanged();
            });
        } else {
            holder.type1Layout.setVisibility(View.GONE);
            holder.type2Layout.setVisibility(View.VISIBLE);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.width = SizeUtils.dp2px(56.0F);
            layoutParams.height = SizeUtils.dp2px(56.0F);
            layoutParams.setMarginStart(0);
            layoutParams.setMarginEnd(SizeUtils.dp2px(12.0F));
            if (position == 0) {
                layoutParams.setMarginStart(SizeUtils.dp2px(16.0F));
            }
            holder.itemView.setLayoutParams(layoutParams);
            // Tile assets are numbered from 1, so position 0 loads puzzle_material_1.jpg and
            // position 13 loads puzzle_material_14.jpg.
            Bitmap bitmap = AssetBitmaps.loadPuzzleBitmap(context, "puzzle_material_" + (position + 1) + ".jpg");
            holder.iconImage.setImageBitmap(bitmap);
            // With selectedIndex 103, only the tile at position 3 shows its mark.
            holder.selectPuzzleImage.setVisibility(selectedIndex == position + 100 ? View.VISIBLE : View.INVISIBLE);


            // Puzzle materials are identified by position offset by 100
            holder.itemView.setTag(position + 100);
            holder.itemView.setOnClickListener(v -> {
                // The tag holds position plus 100, so the value stored and posted for tile 3 is
                // 103.
                if (selectedIndex == (int) v.getTag()) {
                    return;
                }
                selectedIndex = (int) v.getTag();
                EventBus.getDefault().post(new EventMessage(2, selectedIndex));
                notifyDataSetChanged();
            });


        }
    }


    @Override
    public int getItemCount() {
        // The counts match the ranges used above: 20 swatches at positions 0 to 19, and 14 tiles.
        if (styleType == 0) {
            return 20;
        } else {
            return 14;
        }
    }


    /**
     * Holds views for both modes from one item layout, and onBindViewHolder decides which set is
     * shown.
     */
    public static class BorderColorViewHolder extends RecyclerView.ViewHolder {

        public ImageView colorImage;
        public ImageView selectImage;


        public ConstraintLayout type1Layout;


        public ConstraintLayout type2Layout;
        public ImageView selectPuzzleImage;
        public ImageView iconImage;

        public BorderColorViewHolder(@NonNull View itemView) {
            super(itemView);
            colorImage = itemView.findViewById(R.id.iv_color);
            selectImage = itemView.findViewById(R.id.iv_select);


            type1Layout = itemView.findViewById(R.id.cl_type1);
            type2Layout = itemView.findViewById(R.id.cl_type2);
            selectPuzzleImage = itemView.findViewById(R.id.iv_select_puzzle);
            iconImage = itemView.findViewById(R.id.iv_icon);
        }
    }
}
