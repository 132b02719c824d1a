/*
 * Runs after the wait delay: if the last rotating dialog is still showing, it closes that dialog
 * and requests the rewarded video with the clicked listener's context, type and callback.
 */
package app.ads.filter;

public class DismissRunnable implements Runnable {
    public final RewardClickListener clickListener;

    public DismissRunnable(RewardClickListener clickListener) {
        this.clickListener = clickListener;
    }


    @Override
    public void run() {
        if (AdDialogHelper.rotateLayer != null && AdDialogHelper.rotateLayer.isShow()) {
            AdDialogHelper.rotateLayer.dismiss();
            AdDialogHelper.showUnlockPrompt(clickListener.adContext, clickListener.type, clickListener.listener);
        }
    }
}
