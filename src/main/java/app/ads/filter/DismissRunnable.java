package app.ads.filter;

public class DismissRunnable implements Runnable {
    public final RewardClickListener outer;

    public DismissRunnable(RewardClickListener outer) {
        this.outer = outer;
    }


    @Override
    public void run() {
        // If the spinner was already closed, no video plays and no reward callback follows.
        if (AdDialogHelper.rotateLayer != null && AdDialogHelper.rotateLayer.isShow()) {
            AdDialogHelper.rotateLayer.dismiss();
            AdDialogHelper.showUnlockPrompt(outer.adContext, outer.type, outer.listener);
        }
    }
}
