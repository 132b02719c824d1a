/*
 * A LitePal-persisted record holding a photo's size in pixels and print units, a print standard, a
 * background colour and the saved file path. It is also Serializable, so a whole record can travel
 * as one extra. The accessors only read and write fields. LitePal maps each field to a column by
 * name, so renaming a field changes the stored table.
 */
package com.vr9.cv62.tvl.bean;

import org.litepal.crud.LitePalSupport;

import java.io.Serializable;

/**
 * One made ID photo: its spec, chosen background and the saved composite. currentTime is the key
 * the portrait (IDPhoto) and the history list look it up by.
 */
public class HistoryInfo extends LitePalSupport implements Serializable {
    /**
     * Fixed so serialized records stay compatible when fields are added; the subclass declares its
     * own.
     */
    private static final long serialVersionUID = 1L;

    private String time;
    private String currentTime;
    private String title;
    private String backgroundColor;
    /**
     * Output size in pixels, kept apart from the print size below.
     */
    private int pixelWidth;
    private int pixelHeight;
    private int printWidth;
    private int printHeight;
    private int printStandard;
    private String filePath;
    private boolean singleBuy;

    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public String getCurrentTime() { return currentTime; }
    public void setCurrentTime(String currentTime) { this.currentTime = currentTime; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getBackgroundColor() { return backgroundColor; }
    public void setBackgroundColor(String backgroundColor) { this.backgroundColor = backgroundColor; }
    public int getPixelWidth() { return pixelWidth; }
    public void setPixelWidth(int pixelWidth) { this.pixelWidth = pixelWidth; }
    public int getPixelHeight() { return pixelHeight; }
    public void setPixelHeight(int pixelHeight) { this.pixelHeight = pixelHeight; }
    public int getPrintWidth() { return printWidth; }
    public void setPrintWidth(int printWidth) { this.printWidth = printWidth; }
    public int getPrintHeight() { return printHeight; }
    public void setPrintHeight(int printHeight) { this.printHeight = printHeight; }
    public int getPrintStandard() { return printStandard; }
    public void setPrintStandard(int printStandard) { this.printStandard = printStandard; }
    public String getFilePath() { return filePath; }
    public void setFilePath(String filePath) { this.filePath = filePath; }
    public boolean isSingleBuy() { return singleBuy; }
    public void setSingleBuy(boolean singleBuy) { this.singleBuy = singleBuy; }
}
