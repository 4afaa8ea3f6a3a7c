package com.music.wortkhjy.cut.entity;

import java.util.List;

/**
 * Song-recognition reply, parsed by Gson: code "0" with the songs found in data, any other code an error.
 */
public class TgsqModel {
    private String code;
    private String desc;
    private String sid;
    private List<DataBean> data;

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getSid() {
        return sid;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String song;
        private String singer;

        public String getSong() {
            return song;
        }

        public String getSinger() {
            return singer;
        }
    }
}
