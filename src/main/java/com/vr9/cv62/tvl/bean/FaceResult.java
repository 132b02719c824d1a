package com.vr9.cv62.tvl.bean;

/**
 * Gson model of the Baidu face v3 detect answer: error_code, and result.face_num.
 */
public class FaceResult {
    private int error_code;
    private Result result;

    public int getError_code() {
        return error_code;
    }

    public Result getResult() {
        return result;
    }

    public static class Result {
        private int face_num;

        public int getFace_num() {
            return face_num;
        }
    }
}
