/*
 * Builds the picture folder list on a new background thread and hands it to FoldersCallback on the
 * activity's UI thread. query walks the media store newest first. It adds every image that has a
 * path both to the all-pictures folder and to a folder for its bucket name. The same Image object
 * sits in both folders.
 */
package app.aiphoto.module.common.media.selector;

import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.aiface.mediaUtil.MediaSelectorFolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's pictures from the media store off the UI thread. Folder 0 holds all of
 * them; with a camera entry its first image is that entry (no path), which the pickers skip.
 */
public class MediaLoader {

    private final Activity activity;

    public MediaLoader(Activity activity) {
        this.activity = activity;
    }

    public void scanFolders(boolean withCamera, boolean withVideo, FoldersCallback callback) {
        new Thread(() -> {
            // Only the callback is posted back to the UI thread; the content resolver query itself
            // runs on this worker thread.
            List<MediaSelectorFolder> folders = query(withCamera);
            activity.runOnUiThread(() -> callback.onFoldersLoaded(folders));
        }).start();
    }

    private List<MediaSelectorFolder> query(boolean withCamera) {
        MediaSelectorFolder all = new MediaSelectorFolder();
        all.name = activity.getString(R.string.all_photos);
        if (withCamera) {
            all.images.add(new MediaSelectorFolder.Image(null));
        }
        // LinkedHashMap keeps buckets in first-seen order. With the newest-first sort, this orders
        // folders by their newest picture, and that picture becomes the folder's cover.
        Map<String, MediaSelectorFolder> byBucket = new LinkedHashMap<>();
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        try (Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                String bucket = cursor.getString(1);
                // A row without a path is left out of every folder, including folder 0.
                if (path == null) continue;
                MediaSelectorFolder.Image image = new MediaSelectorFolder.Image(path);
                all.images.add(image);
                MediaSelectorFolder folder = byBucket.get(bucket);
                if (folder == null) {
                    folder = new MediaSelectorFolder();
                    // A null bucket is kept as its own map key, so such pictures share one folder
                    // whose name is the empty string.
                    folder.name = bucket == null ? "" : bucket;
                    folder.cover = path;
                    byBucket.put(bucket, folder);
                }
                folder.images.add(image);
            }
        }
        // The cover skips the camera entry. With the camera entry and three pictures, size 4 > 1
        // and the cover is images[1], the newest real picture. With only the camera entry, size 1
        // is not > 1, so the cover is "".
        all.cover = all.images.size() > (withCamera ? 1 : 0) ? all.images.get(withCamera ? 1 : 0).path : "";
        List<MediaSelectorFolder> folders = new ArrayList<>();
        // Folder 0 always comes first, and the bucket folders follow in map order.
        folders.add(all);
        folders.addAll(byBucket.values());
        return folders;
    }
}
