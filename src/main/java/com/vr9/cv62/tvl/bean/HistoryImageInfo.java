package com.vr9.cv62.tvl.bean;

/**
 * The same record for a "形象照" (type 8) photo, kept in its own table.
 */
public class HistoryImageInfo extends HistoryInfo {
    private static final long serialVersionUID = 1L;
}
