/*
 * Notebook entry stored through LitePal, whose LitePalSupport base provides the persistence; the
 * private fields hold the row's values. Title, content, image and date have getters and setters.
 * id and weather have only getters in this class, so nothing here assigns them.
 */
package com.music.wortkhjy.cut.entity;

import org.litepal.crud.LitePalSupport;

/**
 * A lyrics notebook entry; id is the row id, date is yyyy/MM/dd, img an image path.
 */
public class LogModel extends LitePalSupport {
    private int id;
    private String title;
    private String content;
    private String img;
    private String date;
    private String weather;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWeather() {
        return weather;
    }
}
