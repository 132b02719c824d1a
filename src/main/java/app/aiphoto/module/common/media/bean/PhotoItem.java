/*
 * Holds one picture's path and whether it is chosen; both are plain fields with getters and
 * setters, and nothing checks the values.
 */
package app.aiphoto.module.common.media.bean;

/**
 * One picture in a picker grid.
 */
public class PhotoItem {
    private String path;
    private boolean selected;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
