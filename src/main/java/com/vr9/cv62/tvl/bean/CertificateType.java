package com.vr9.cv62.tvl.bean;

/**
 * A tab over one list of backgrounds.
 */
public class CertificateType {
    private String title;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
}
