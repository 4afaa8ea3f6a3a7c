/*
 * Lists the album filters as icon-and-title pairs and maps a chosen icon back to a MovieFilter by
 * name. Three parallel arrays share one index. ICONS, TITLES and NAMES must keep the same length
 * and order, because getAlbumModel walks ICONS to read TITLES and initFilter reads NAMES at the
 * matching icon's position.
 */
package com.music.wortkhjy.cut.entity;

import com.dydeao.qdnunsw.zrpjzzu.R;
import com.hw.photomovie.filter.MovieFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * An album filter; its icon also identifies it for initFilter.
 */
public class FilterModel {
    /**
     * The icons double as keys, so each resource must appear only once.
     */
    private static final int[] ICONS = {R.mipmap.ic_filter_none, R.mipmap.ic_filter_gray, R.mipmap.ic_filter_sepia,
            R.mipmap.ic_filter_invert, R.mipmap.ic_filter_vignette, R.mipmap.ic_filter_blur};
    private static final String[] TITLES = {"原图", "黑白", "怀旧", "反色", "暗角", "模糊"};
    private static final String[] NAMES = {"none", "gray", "sepia", "invert", "vignette", "blur"};

    private final int icon;
    private final String title;

    private FilterModel(int icon, String title) {
        this.icon = icon;
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public static List<FilterModel> getAlbumModel() {
        List<FilterModel> list = new ArrayList<>();
        for (int i = 0; i < ICONS.length; i++) {
            list.add(new FilterModel(ICONS[i], TITLES[i]));
        }
        return list;
    }

    /**
     * An unknown icon gives the "none" filter.
     */
    public static MovieFilter initFilter(int icon) {
        // A linear search; the first matching icon wins.
        for (int i = 0; i < ICONS.length; i++) {
            if (ICONS[i] == icon) {
                return new MovieFilter(NAMES[i]);
            }
        }
        return new MovieFilter(NAMES[0]);
    }
}
