package com.music.wortkhjy.cut.entity;

import com.dydeao.qdnunsw.zrpjzzu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A song list of the guessing game; img is a drawable resource id.
 */
public class Tab4Model {
    public int img;
    public String title, miaoshu;

    private Tab4Model(int img, String title, String miaoshu) {
        this.img = img;
        this.title = title;
        this.miaoshu = miaoshu;
    }

    /**
     * The positions are GuessLyricsActivity's mType: 0 love songs, 1 red songs, 2 inspirational songs.
     */
    public static List<Tab4Model> getTab3() {
        List<Tab4Model> list = new ArrayList<>();
        list.add(new Tab4Model(R.mipmap.ic_tab4_1, "情歌", "甜蜜情歌，猜猜下一句"));
        list.add(new Tab4Model(R.mipmap.ic_tab4_2, "红歌", "经典红歌，传唱不衰"));
        list.add(new Tab4Model(R.mipmap.ic_tab4_3, "正能量", "励志金曲，充满力量"));
        return list;
    }
}
