/*
 * RecyclerView adapter for a fixed row of 15 filter tiles, each with an icon from iconIds, a title
 * from ImageFilter.filterName and a lock marker. Tapping an unlocked tile stores selectedPos,
 * notifies the listener and rebinds all rows to move the highlight. Tapping a locked tile asks
 * CutPicActivity to unlock that position with an ad. selectItem changes the selection from code.
 * Binding marks each bound position as unlocked, so its lock marker is hidden.
 */
package app.cutpic.filter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.aijigsaw.CutPicActivity;

import app.ads.filter.ImageFilter;
import com.blankj.utilcode.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder>{
	public Context context;
	public OnFilterSelectedListener listener;
	/**
	 * Position 0 is selected at start and shows the default title, because filterName maps 0 to
	 * it.
	 */
	public int selectedPos = 0;
	/**
	 * Indexed by position, so it needs one entry per item; the 15 entries cover positions 0 to 14.
	 */
	public int[] iconIds = new int[]{
		R.mipmap.icon_beauty_filter_0,
		R.mipmap.icon_beauty_filter_1,
		R.mipmap.icon_beauty_filter_2,
		R.mipmap.icon_beauty_filter_3,
		R.mipmap.icon_beauty_filter_4,
		R.mipmap.icon_beauty_filter_5,
		R.mipmap.icon_beauty_filter_6,
		R.mipmap.icon_beauty_filter_7,
		R.mipmap.icon_beauty_filter_8,
		R.mipmap.icon_beauty_filter_9,
		R.mipmap.icon_beauty_filter_10,
		R.mipmap.icon_beauty_filter_11,
		R.mipmap.icon_beauty_filter_12,
		R.mipmap.icon_beauty_filter_13,
		R.mipmap.icon_beauty_filter_14
	};
    /**
     * Unlocked flag for each position: false shows the lock and sends taps to the ad unlock.
     */
    public List<Boolean> selected = new ArrayList<Boolean>() {{
        //红包锁效果
        add(true);
        add(true);
        add(false);
        add(true);
        add(false);
        add(true);
        add(true);
        add(false);
        add(true);
        add(false);
        add(true);
        add(true);
        add(false);
        add(true);
        add(false);
    }};
	
	public FilterAdapter(Context context, OnFilterSelectedListener listener){
		this.context = context;
		this.listener = listener;
	}
	
	@NonNull
	@Override
	public FilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_filter_jiu, parent, false);
		return new FilterViewHolder(view);
	}
	
	@Override
	public void onBindViewHolder(@NonNull FilterViewHolder holder, int position) {
		//红包锁 ba_lock
        selected.set(position, true);
        // Binding has just set this position to true, so this branch hides the lock for every
        // bound row.
        if (selected.get(position)){
            holder.lockView.setVisibility(View.INVISIBLE);
        }else {
            holder.lockView.setVisibility(View.VISIBLE);
        }

		// The tag carries the position for the click handler, which compares it with selectedPos.
		holder.itemView.setTag(position);
		holder.titleView.setText(ImageFilter.filterName(position));
		holder.backgroundView.setImageResource(iconIds[position]);
		if(position == selectedPos){
			holder.selectView1.setVisibility(View.VISIBLE);
			holder.selectView2.setVisibility(View.VISIBLE);
			holder.titleView.setTextColor(0xFFFEC168);
		}else{
			holder.selectView1.setVisibility(View.INVISIBLE);
			holder.selectView2.setVisibility(View.INVISIBLE);
			holder.titleView.setTextColor(0xFF756A62);
		}
		// Margins are reset to 8dp on each bind because recycled views keep the previous row's
		// params; only the first and last rows get 12dp on their outer side.
		ViewGroup.MarginLayoutParams params = ((RecyclerView.LayoutParams)holder.itemView.getLayoutParams());
		params.setMarginStart(SizeUtils.dp2px(8.0f));
		params.setMarginEnd(SizeUtils.dp2px(8.0f));
		if(position == 0){
			params.setMarginStart(SizeUtils.dp2px(12.0f));
		}else if(position == 14){
			params.setMarginEnd(SizeUtils.dp2px(12.0f));
		}

		holder.itemView.setLayoutParams(params);
		
		holder.itemView.setOnClickListener(v -> {
			// Tapping the tile that is already selected does nothing, so the listener fires only
			// when the selection changes.
			if (selectedPos == (int) v.getTag()) return;
			//红包锁 ba_lock
            if (selected.get(position)) {
                selectedPos = (int) v.getTag();
                if (listener != null) {
                    listener.onSelect(selectedPos);
                }
                // The full rebind clears the old highlight and draws the new one.
                notifyDataSetChanged();
            }else {
                //观看激励视频
                ((CutPicActivity)context).unlockSecondPresetWithAd(position);
            }
		});
	}
	
	@Override
	public int getItemCount() {
		// Fixed at 15, matching iconIds, the selected flags and the margin case for position 14.
		return 15;
	}
	
	/**
	 * Unlike a tap, this notifies the listener even when index equals selectedPos, and it skips
	 * the lock check.
	 */
	public void selectItem(int index){
		selectedPos = index;
		if(listener != null) listener.onSelect(selectedPos);
		notifyDataSetChanged();
	}

	public interface OnFilterSelectedListener{
		void onSelect(int index);
	}
	
	public static class FilterViewHolder extends RecyclerView.ViewHolder{
		public TextView titleView;
		public ImageView backgroundView;
		
		public ImageView lockView;
		public ImageView selectView1;
		public ImageView selectView2;

		/**
		 * Views are looked up once per holder and reused on each bind.
		 */
		public FilterViewHolder(View itemView) {
			super(itemView);
			titleView = itemView.findViewById(R.id.tv_title);
			backgroundView = itemView.findViewById(R.id.iv_background_color);
			lockView = itemView.findViewById(R.id.iv_suo);
			selectView1 = itemView.findViewById(R.id.iv_background_color_select_1);
			selectView2 = itemView.findViewById(R.id.iv_background_color_select_2);
		}
	}
}
