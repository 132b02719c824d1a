package com.vr9.cv62.tvl.bean;

/**
 * One detail page. type 0: the saved composite in bytes; 1: the portrait bytes over background;
 * 2: an extra page whose bytes are the whole picture.
 */
public class ImageBean {
    private int type;
    private byte[] bytes;
    private int background;
    private String title;

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public byte[] getBytes() { return bytes; }
    public void setBytes(byte[] bytes) { this.bytes = bytes; }
    public int getBackground() { return background; }
    public void setBackground(int background) { this.background = background; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
}
