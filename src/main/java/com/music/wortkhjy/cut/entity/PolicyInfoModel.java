/*
 * Holds the policy reply: a status code and a nested object carrying a page URL.
 */
package com.music.wortkhjy.cut.entity;

/** Reply of api/getPolicyInfo. */
public class PolicyInfoModel {
    private int code;
    private ObjBean obj;

    public int getCode() {
        return code;
    }

    public ObjBean getObj() {
        return obj;
    }

    @Override
    public String toString() {
        // Prints pageUrl=null when obj is missing instead of throwing.
        return "PolicyInfoModel{code=" + code + ", pageUrl=" + (obj == null ? null : obj.pageUrl) + "}";
    }

    public static class ObjBean {
        private String pageUrl;

        public String getPageUrl() {
            return pageUrl;
        }
    }
}
