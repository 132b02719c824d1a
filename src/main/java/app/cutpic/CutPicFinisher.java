/*
 * Closes the given CutPicActivity by calling finish on it when the ad dialog's close listener
 * fires.
 */
package app.cutpic;

import com.vr9.cv62.tvl.aijigsaw.CutPicActivity;

import app.ads.filter.AdDialogHelper;

public class CutPicFinisher implements AdDialogHelper.OnCloseListener {
    private final CutPicActivity activity;
    
    public CutPicFinisher(CutPicActivity activity){
        this.activity = activity;
    }
    
    @Override
    public void onClose() {
        activity.finish();
    }
}
