package com.vr9.cv62.tvl.aiface.mediaUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder of pictures from the media store, newest first.
 */
public class MediaSelectorFolder {
    public String name;
    public String cover;
    public List<Image> images = new ArrayList<>();

    public static class Image {
        public String path;

        public Image(String path) {
            this.path = path;
        }
    }
}
