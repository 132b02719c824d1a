/*
 * Applies colour lookup-table filters to bitmaps through one shared GPUImage and one shared
 * GPUImageLookupFilter. init creates both objects. applyFilter then sets the source image, loads
 * the lookup table from assets through loadAssetBitmap, sets the intensity and returns the
 * filtered bitmap, which copyBitmap sometimes copies. filterName maps positions 1 to 14 to filter
 * names, and every other position falls to one default name.
 */
package app.ads.filter;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.vr9.cv62.tvl.aiface.MattingActivity;

import java.io.IOException;
import java.io.InputStream;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;

/**
 * Static filter helpers sharing one GPUImage and one lookupFilter. init must run before
 * applyFilter, or both fields are still null.
 */
public class ImageFilter {
    
    @SuppressLint("StaticFieldLeak")
    public static GPUImage gpuImage;
    public static GPUImageLookupFilter lookupFilter;
    
    /**
     * Loads the asset filterName + ".png" into lookupFilter and scales filterValue by 100, so 75
     * becomes 0.75. The five names below always get the direct result. Other names get a pixel
     * copy, but only when called from MattingActivity.
     */
    public static Bitmap applyFilter(Context context, Bitmap bitmap, String filterName, int filterValue){
        // Logs only whether the input bitmap is null, and the method continues either way.
        Log.e("asfz", "z="+(bitmap == null) );
        
        // Each call replaces the shared image, lookup bitmap and intensity, so the result reflects
        // only the settings of the latest call.
        gpuImage.setImage(bitmap);
        // If the asset cannot be opened, loadAssetBitmap returns null and that null is set as the
        // lookup bitmap.
        Bitmap assetBitmap = loadAssetBitmap(context, filterName);
        lookupFilter.setBitmap(assetBitmap);
        // Dividing by 100f keeps the fraction; integer division would give 0 for every value below
        // 100.
        float value = filterValue / 100f;
        lookupFilter.setIntensity(value);
        gpuImage.setFilter(lookupFilter);
        if(filterName.equals("粉夏")
        || filterName.equals("清新")
        || filterName.equals("奶杏")
        || filterName.equals("日杂")
        || filterName.equals("暖暖")){
            return gpuImage.getBitmapWithFilterApplied();
        }else{
            // The copy is a new ARGB_8888 bitmap built from the pixels of the filtered result.
            return context instanceof MattingActivity ? copyBitmap(gpuImage.getBitmapWithFilterApplied()) : gpuImage.getBitmapWithFilterApplied();
        }
        
    }
    
    
    /**
     * 该方法是从assets目录下的文件加载为bitmao
     *
     * @param filePath assets文件下的路径
     * @return 图片Bitmap
     */
    public static Bitmap loadAssetBitmap(Context context, String filePath) {
        InputStream inputStream;
        Bitmap bitmap = null;
        // The extension is appended here, so callers pass the bare name.
        filePath = filePath+".png";
        AssetManager am = context.getAssets();
        try {
            inputStream = am.open(filePath);
            // decodeStream returns null for data it cannot decode, and the method then returns
            // null as well.
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (IOException e) {
            // On IOException the error is only printed and null is returned.
            e.printStackTrace();
        }
        return bitmap;
    }
    
    /**
     * Builds a new ARGB_8888 bitmap of the same size from the source's pixels; a 100×50 source
     * needs a 5000-int array.
     */
    public static Bitmap copyBitmap(Bitmap source){
        Log.e("asdfafs", "waa==  1");
        int[] pixels = new int[source.getWidth() * source.getHeight()];
        // A stride equal to the width packs the rows back to back, so row y starts at index
        // y*width.
        source.getPixels(pixels, 0, source.getWidth(), 0, 0, source.getWidth(), source.getHeight());
        Log.e("asdfafs", "waa==  2");
        Bitmap copy = Bitmap.createBitmap(pixels, source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Log.e("asdfafs", "waa==  3");
        return copy;
    }
    
    
    /**
     * Position 0, negative positions and anything above 14 all return the default name;
     * FilterAdapter shows that name for position 0.
     */
    public static String filterName(int pos){
        switch (pos){
            case 1:     return "粉夏";
            case 2:     return "假日";
            case 3:     return "济州";
            case 4:     return "1990";
            case 5:     return "清新";
            case 6:     return "物语";
            case 7:     return "甜橙";
            case 8:     return "白茶";
            case 9:     return "奶杏";
            case 10:    return "柯达";
            case 11:    return "慕斯";
            case 12:    return "日杂";
            case 13:    return "暖暖";
            case 14:    return "葡萄";
            default:    return "原图";
        }
    }
    
    /**
     * Must run before applyFilter, and calling it again replaces both shared objects.
     */
    public static void init(Application app) {
        lookupFilter = new GPUImageLookupFilter();
        gpuImage = new GPUImage(app);
    }
}
