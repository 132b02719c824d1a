/*
 * Receives the loaded folder list; MediaLoader calls it once per scan, on the UI thread.
 */
package app.aiphoto.module.common.media.selector;

import com.vr9.cv62.tvl.aiface.mediaUtil.MediaSelectorFolder;

import java.util.List;

public interface FoldersCallback {
    void onFoldersLoaded(List<MediaSelectorFolder> folders);
}
