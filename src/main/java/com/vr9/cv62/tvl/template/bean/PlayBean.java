package com.vr9.cv62.tvl.template.bean;

import org.litepal.crud.LitePalSupport;

/**
 * One entry of a remote play list ("古代的你", "角色扮演"), stored by ClassRegistry.registerHistory.
 */
public class PlayBean extends LitePalSupport {
    private String classes;
    private String url;

    public String getClasses() {
        return classes;
    }

    public void setClasses(String classes) {
        this.classes = classes;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
