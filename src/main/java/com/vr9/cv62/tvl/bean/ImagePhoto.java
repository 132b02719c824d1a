package com.vr9.cv62.tvl.bean;

/**
 * The cut-out portrait of a "形象照" record, kept in its own table.
 */
public class ImagePhoto extends IDPhoto {
}
