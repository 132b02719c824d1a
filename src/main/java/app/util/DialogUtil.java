package app.util;

import android.content.Context;

import com.vr9.cv62.tvl.view.WaitDialog;

public class DialogUtil {

    /**
     * A wait dialog with the given message that back and outside taps do not close.
     */
    public static WaitDialog createLoadingDialog(Context context, String msg) {
        WaitDialog dialog = new WaitDialog(context, msg);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
