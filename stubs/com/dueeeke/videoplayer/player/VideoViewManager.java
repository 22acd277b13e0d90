/*
 * Stand-in for DKPlayer's VideoViewManager (com.dueeeke.videoplayer), which no registry serves.
 * It keeps the one global player config that the app sets at start.
 */
package com.dueeeke.videoplayer.player;

public class VideoViewManager {

    private static VideoViewConfig sConfig;

    public static void setConfig(VideoViewConfig config) {
        sConfig = config;
    }

    /**
     * Gives null until setConfig has run, unlike DKPlayer, which builds a default config here.
     */
    public static VideoViewConfig getConfig() {
        return sConfig;
    }
}
