package com.music.wortkhjy.cut.entity;

import com.music.wortkhjy.cut.ad.AdConfig;

/** The channel id the policy request names: this build's channel. */
public class ChannelIdConfig {
    public static String getValue() {
        return AdConfig.getChannel();
    }
}
