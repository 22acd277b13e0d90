/*
 * Reads the video player library's global config; AppTest expects the factory there to be an
 * IjkPlayerFactory.
 */
package com.obsanix.android.hgm3u8down.util;

import com.dueeeke.videoplayer.player.PlayerFactory;
import com.dueeeke.videoplayer.player.VideoViewManager;

public class Util {

    /**
     * The decoder factory of the global player config that App sets at start.
     */
    public static PlayerFactory getCurrentPlayerFactory() {
        return VideoViewManager.getConfig().mPlayerFactory;
    }
}
