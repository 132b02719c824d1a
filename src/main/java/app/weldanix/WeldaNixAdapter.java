/*
 * Lists the full-size watermark templates; each bound row shows the template's icon and name, and
 * a tap opens WaterPhotoActivity for that template through OpenWatermarkListener.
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

public class WeldaNixAdapter extends RecyclerView.Adapter {
    public List<WatermarkItem> items;
    /**
     * Used by OpenWatermarkListener as the context and starter of the editor intent.
     */
    public Activity activity;

    public WeldaNixAdapter(List<WatermarkItem> list, Activity activity) {
        this.items = list;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns TravelViewHolder.
        TravelViewHolder viewHolder = (TravelViewHolder) holder;
        int id = items.get(position).id;
        // The icon id is ic_mark_travel_0 plus the item id, so the template icons need consecutive
        // resource ids.
        viewHolder.icon.setImageResource(R.mipmap.ic_mark_travel_0 + id);
        // Same names as SmallWatermarkAdapter; an id outside 0 to 9 leaves the reused row's old
        // text.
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
        // The listener gets the template id, not the row position, so the opened editor does not
        // depend on list order.
        viewHolder.itemView.setOnClickListener(new OpenWatermarkListener(this, id));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows use the full-size item layout, unlike SmallWatermarkAdapter's compact one.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wechat_watermark_travel, parent, false);
        return new TravelViewHolder(view);
    }


    /**
     * Non-static, so each holder keeps a reference to its adapter.
     */
    public class TravelViewHolder extends RecyclerView.ViewHolder {

        public TextView nameView;
        public ImageView icon;

        public TravelViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_watermark);
            nameView = itemView.findViewById(R.id.tv_name);
        }
    }

}
