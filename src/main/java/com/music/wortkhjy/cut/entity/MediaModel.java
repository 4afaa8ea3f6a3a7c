/*
 * Describes one media file and passes between components as a Parcelable. Equality and hash use
 * only the path, so two models of the same file match in lists and sets even when name, duration
 * or flag differ. Two null paths are also equal. The parcel constructor reads the fields in
 * exactly the order writeToParcel writes them.
 */
package com.music.wortkhjy.cut.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * A picked or listed file. flag: 0 picture, 1 audio, 2 video. Equal when the paths are equal.
 */
public class MediaModel implements Parcelable {

    private String path;
    private String name;
    private String duration;
    private int flag;

    public MediaModel() {
    }

    /**
     * Reads path, name, duration and then flag; changing the order on one side alone would mix up
     * the fields.
     */
    protected MediaModel(Parcel in) {
        path = in.readString();
        name = in.readString();
        duration = in.readString();
        flag = in.readInt();
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MediaModel && Objects.equals(path, ((MediaModel) o).path);
    }

    @Override
    public int hashCode() {
        // Objects.hashCode gives 0 for a null path, which keeps it consistent with equals.
        return Objects.hashCode(path);
    }

    @Override
    public int describeContents() {
        // 0: the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(name);
        dest.writeString(duration);
        dest.writeInt(flag);
    }

    /**
     * Parcelable needs this field; the platform uses CREATOR to rebuild single instances and
     * arrays.
     */
    public static final Creator<MediaModel> CREATOR = new Creator<MediaModel>() {
        @Override
        public MediaModel createFromParcel(Parcel in) {
            return new MediaModel(in);
        }

        @Override
        public MediaModel[] newArray(int size) {
            return new MediaModel[size];
        }
    };
}
