/*
 * Stand-in for DKPlayer's VideoViewConfig (com.dueeeke.videoplayer), which no registry serves.
 * It holds the settings the app gives its builder: the player factory and the log switch.
 */
package com.dueeeke.videoplayer.player;

public class VideoViewConfig {

    public final PlayerFactory mPlayerFactory;
    public final boolean mIsEnableLog;

    private VideoViewConfig(Builder builder) {
        // An unset factory stays null here, whereas DKPlayer falls back to an
        // AndroidMediaPlayerFactory.
        mPlayerFactory = builder.mPlayerFactory;
        mIsEnableLog = builder.mIsEnableLog;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private PlayerFactory mPlayerFactory;
        private boolean mIsEnableLog;

        public Builder setPlayerFactory(PlayerFactory playerFactory) {
            mPlayerFactory = playerFactory;
            return this;
        }

        public Builder setLogEnabled(boolean enableLog) {
            mIsEnableLog = enableLog;
            return this;
        }

        public VideoViewConfig build() {
            return new VideoViewConfig(this);
        }
    }
}
