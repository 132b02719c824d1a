package com.vr9.cv62.tvl.bean;

/**
 * Answer of the Face++ human body segment service; an error answer has only error_message set.
 */
public class TestBean {
    public String image_id;
    public String request_id;
    public String result;
    public String body_image;
    public int time_used;
    public String error_message;

    public String getBody_image() {
        return body_image;
    }
}
