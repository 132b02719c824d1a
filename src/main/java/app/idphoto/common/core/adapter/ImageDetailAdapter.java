/*
 * Builds one detail page per ImageBean for a ViewPager, and each page view also serves as its own
 * key. A page's frame takes the spec's width:height ratio and gets a background for type 1. The
 * page then shows the decoded bytes and shows or hides the watermark.
 */
package app.idphoto.common.core.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.bean.ImageBean;

import java.util.List;

import app.dialog.AppUtils;

/**
 * Detail pages. Photo pages (types 0 and 1) take the spec's pixel ratio and carry the watermark
 * unless the record was bought (singleBuy) or the user is VIP; type 1 lays the portrait over its
 * background, type 2 shows its picture as it is.
 */
public class ImageDetailAdapter extends PagerAdapter {
    public Context context;
    public List<ImageBean> imageBeans;
    public boolean singleBuy;
    public int pixelWidth;
    public int pixelHeight;

    public ImageDetailAdapter(Context context, List<ImageBean> imageBeans, boolean singleBuy, int pixelWidth, int pixelHeight) {
        this.context = context;
        this.imageBeans = imageBeans;
        this.singleBuy = singleBuy;
        this.pixelWidth = pixelWidth;
        this.pixelHeight = pixelHeight;
    }

    @Override
    public int getCount() {
        return imageBeans.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageBean bean = imageBeans.get(position);
        View page = LayoutInflater.from(context).inflate(R.layout.item_image_detail, container, false);
        View frame = page.findViewById(R.id.csl_detail_frame);
        ImageView photo = page.findViewById(R.id.iv_detail_photo);
        // Any type other than 2 counts as a photo page, so unknown types get the ratio and
        // watermark rules too.
        boolean photoPage = bean.getType() != 2;
        // With both sizes positive the frame is sized by ratio, so 295 and 413 give "295:413"; a
        // zero or negative size keeps the layout's own ratio.
        if (photoPage && pixelWidth > 0 && pixelHeight > 0) {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) frame.getLayoutParams();
            lp.dimensionRatio = pixelWidth + ":" + pixelHeight;
            frame.setLayoutParams(lp);
        }
        // A zero background means none, and the frame keeps the layout's background.
        if (bean.getType() == 1 && bean.getBackground() != 0) {
            frame.setBackgroundResource(bean.getBackground());
        }
        byte[] bytes = bean.getBytes();
        // Null bytes leave the photo empty; bytes that BitmapFactory cannot decode give a null
        // bitmap, which also leaves it empty.
        if (bytes != null) {
            photo.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
        }
        page.findViewById(R.id.iv_detail_water).setVisibility(
                photoPage && !singleBuy && !AppUtils.isProUnlocked() ? View.VISIBLE : View.GONE);
        // The page is added to the container here, as PagerAdapter requires, and destroyItem
        // removes the same view.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
