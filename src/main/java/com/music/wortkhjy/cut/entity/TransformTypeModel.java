package com.music.wortkhjy.cut.entity;

/**
 * An output format or voice effect: type is its label, cmd the ffmpeg options or filter (null when none).
 */
public class TransformTypeModel {
    private final String type;
    private String cmd;

    public TransformTypeModel(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public String getCmd() {
        return cmd;
    }

    public void setCmd(String cmd) {
        this.cmd = cmd;
    }
}
