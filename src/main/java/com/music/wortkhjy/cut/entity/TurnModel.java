/*
 * Catalogue of album transitions, each an icon, a display title and the PhotoMovieType that builds
 * the movie. getTurnModel returns a new list on every call, so a caller can change its copy
 * without affecting others. The six entries always come in the same order, so list positions stay
 * stable.
 */
package com.music.wortkhjy.cut.entity;

import com.dydeao.qdnunsw.zrpjzzu.R;
import com.hw.photomovie.PhotoMovieFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * An album transition; the first one is MakeAlbumActivity's starting transition.
 */
public class TurnModel {
    private final int icon;
    private final String title;
    private final PhotoMovieFactory.PhotoMovieType type;

    private TurnModel(int icon, String title, PhotoMovieFactory.PhotoMovieType type) {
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

    public PhotoMovieFactory.PhotoMovieType getType() {
        return type;
    }

    /**
     * Order matters: index 0, the left-right pan, is the first entry.
     */
    public static List<TurnModel> getTurnModel() {
        List<TurnModel> list = new ArrayList<>();
        // The titles name the motions in order: left-right pan, up-down pan, zoom, zoom with pan,
        // fade and blinds.
        list.add(new TurnModel(R.mipmap.ic_turn_horizontal, "左右平移", PhotoMovieFactory.PhotoMovieType.HORIZONTAL_TRANS));
        list.add(new TurnModel(R.mipmap.ic_turn_vertical, "上下平移", PhotoMovieFactory.PhotoMovieType.VERTICAL_TRANS));
        list.add(new TurnModel(R.mipmap.ic_turn_scale, "缩放", PhotoMovieFactory.PhotoMovieType.SCALE));
        list.add(new TurnModel(R.mipmap.ic_turn_scale_trans, "缩放平移", PhotoMovieFactory.PhotoMovieType.SCALE_TRANS));
        list.add(new TurnModel(R.mipmap.ic_turn_gradient, "渐变", PhotoMovieFactory.PhotoMovieType.GRADIENT));
        list.add(new TurnModel(R.mipmap.ic_turn_window, "百叶窗", PhotoMovieFactory.PhotoMovieType.WINDOW));
        return list;
    }
}
