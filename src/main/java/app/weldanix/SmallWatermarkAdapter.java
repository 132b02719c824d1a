/*
 * Lists watermark templates in a compact row; binding sets each row's icon and name from the
 * item's id and attaches an ApplyWatermarkListener holding the row's position, which reads items
 * and listener back from this adapter when tapped.
 */
package app.weldanix;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.raldator.traveltimemark.ui.R;

import java.util.List;

/**
 * Same templates as WeldaNixAdapter, in a compact layout. A tap replaces the selected
 * watermark. The activity argument is not stored.
 */
public class SmallWatermarkAdapter extends RecyclerView.Adapter {
    /**
     * ApplyWatermarkListener indexes this list by the bound position, so after it changes the
     * adapter must be notified so rows rebind.
     */
    public List<WatermarkItem> items;
    public SelectionListener listener;

    public SmallWatermarkAdapter(List<WatermarkItem> list, Activity activity, SelectionListener selectionListener) {
        this.items = list;
        this.listener = selectionListener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only makes SmallViewHolder.
        SmallViewHolder viewHolder = (SmallViewHolder) holder;
        int id = items.get(position).id;
        // The icon is ic_mark_travel_0's resource id plus the item id, so ids 0 to 9 depend on the
        // template icons having consecutive ids; id 3 takes the fourth.
        viewHolder.icon.setImageResource(R.mipmap.ic_mark_travel_0 + id);
        // Ids outside 0 to 9 set no name, so a reused row keeps whatever text it showed before.
        switch (id) {
            case 0:
                viewHolder.nameView.setText("城市印象");
                break;
            case 1:
                viewHolder.nameView.setText("黑色箭头");
                break;
            case 2:
                viewHolder.nameView.setText("简约水印");
                break;
            case 3:
                viewHolder.nameView.setText("定位水印");
                break;
            case 4:
                viewHolder.nameView.setText("经纬度水印");
                break;
            case 5:
                viewHolder.nameView.setText("我在这里");
                break;
            case 6:
                viewHolder.nameView.setText("在这里");
                break;
            case 7:
                viewHolder.nameView.setText("I am here");
                break;
            case 8:
                viewHolder.nameView.setText("留下足迹");
                break;
            case 9:
                viewHolder.nameView.setText("记录美好");
                break;
        }
        // A new listener is made on each bind, capturing the position at that time.
        viewHolder.itemView.setOnClickListener(new ApplyWatermarkListener(this, position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is still
        // used for its layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wechat_watermark_small_travel, parent, false);
        return new SmallViewHolder(view);
    }


    /**
     * This interface has no methods. ApplyWatermarkListener casts it to
     * ActivityWatermarkCallback.
     */
    public interface SelectionListener {

    }

    public class SmallViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public ImageView icon;

        public SmallViewHolder(@NonNull View view) {
            super(view);
            icon = view.findViewById(R.id.iv_watermark);
            nameView = view.findViewById(R.id.tv_name);
        }
    }

}
