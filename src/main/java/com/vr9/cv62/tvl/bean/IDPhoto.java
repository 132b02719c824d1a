package com.vr9.cv62.tvl.bean;

import org.litepal.crud.LitePalSupport;

/**
 * The cut-out portrait of an ID photo record, found by the record's currentTime.
 */
public class IDPhoto extends LitePalSupport {
    private String time;
    private String currentTime;
    private String filePath;

    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public String getCurrentTime() { return currentTime; }
    public void setCurrentTime(String currentTime) { this.currentTime = currentTime; }
    public String getFilePath() { return filePath; }
    public void setFilePath(String filePath) { this.filePath = filePath; }
}
