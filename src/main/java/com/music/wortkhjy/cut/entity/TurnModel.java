package com.music.wortkhjy.cut.entity;

import com.dydeao.qdnunsw.zrpjzzu.R;
import com.hw.photomovie.b;

import java.util.ArrayList;
import java.util.List;

/**
 * An album transition; the first one is MakeAlbumActivity's starting transition.
 */
public class TurnModel {
    private final int icon;
    private final String title;
    private final b.b_2 type;

    private TurnModel(int icon, String title, b.b_2 type) {
        this.icon = icon;
        this.title = title;
        this.type = type;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public b.b_2 getType() {
        return type;
    }

    public static List<TurnModel> getTurnModel() {
        List<TurnModel> list = new ArrayList<>();
        list.add(new TurnModel(R.mipmap.ic_turn_horizontal, "左右平移", b.b_2.HORIZONTAL_TRANS));
        list.add(new TurnModel(R.mipmap.ic_turn_vertical, "上下平移", b.b_2.VERTICAL_TRANS));
        list.add(new TurnModel(R.mipmap.ic_turn_scale, "缩放", b.b_2.SCALE));
        list.add(new TurnModel(R.mipmap.ic_turn_scale_trans, "缩放平移", b.b_2.SCALE_TRANS));
        list.add(new TurnModel(R.mipmap.ic_turn_gradient, "渐变", b.b_2.GRADIENT));
        list.add(new TurnModel(R.mipmap.ic_turn_window, "百叶窗", b.b_2.WINDOW));
        return list;
    }
}
