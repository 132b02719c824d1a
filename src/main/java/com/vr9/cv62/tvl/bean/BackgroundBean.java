/*
 * Plain holder for one background option, with a selection flag and its resources.
 */
package com.vr9.cv62.tvl.bean;

/**
 * A background choice: its title, thumbnail (color) and full picture (originSrc).
 */
public class BackgroundBean {
    /**
     * Only a flag; nothing here clears the other beans when one is selected.
     */
    private boolean select;
    private String title;
    private int color;
    private int originSrc;

    public boolean isSelect() { return select; }
    public void setSelect(boolean select) { this.select = select; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public int getColor() { return color; }
    public void setColor(int color) { this.color = color; }
    public int getOriginSrc() { return originSrc; }
    public void setOriginSrc(int originSrc) { this.originSrc = originSrc; }
}
