package com.music.wortkhjy.cut.entity;

import java.util.List;

/**
 * Song-recognition reply, parsed by Gson: code "0" with the songs found in data, any other code an error.
 */
public class TgsqModel {
    private String code;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String song;

        public String getSong() {
            return song;
        }
    }
}
