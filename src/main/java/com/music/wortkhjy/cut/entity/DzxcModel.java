package com.music.wortkhjy.cut.entity;

import org.litepal.crud.LitePalSupport;

/**
 * A saved music album: path is the video file, image1 its first photo (the cover).
 */
public class DzxcModel extends LitePalSupport {
    public String path;
    public String image1;
}
