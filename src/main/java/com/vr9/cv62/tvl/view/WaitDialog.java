/*
 * Builds a dialog with no title from dialog_wait, with a transparent window background and the
 * given message in tv_wait_message.
 */
package com.vr9.cv62.tvl.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import com.vr9.cv62.tvl.R;

/**
 * A spinner with a message, shown while a reward video loads.
 */
public class WaitDialog extends Dialog {

    public WaitDialog(Context context, String msg) {
        super(context);
        // The title feature must be requested before setContentView, because the platform rejects
        // it afterwards.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_wait);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        ((TextView) findViewById(R.id.tv_wait_message)).setText(msg);
    }
}
