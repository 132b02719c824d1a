package app.dialog;

import android.content.Context;

import com.vr9.cv62.tvl.application.App;

public class AppUtil {

    /**
     * Records that the user's first reward video was shown: the conversion type is reported with
     * the user's day channel.
     */
    public static void handleFirstVideo(Context context, int type) {
        AppUtils.reportCountEvent(context, "first_video", App.channel, String.valueOf(type));
    }
}
