/*
 * Stand-in for DKPlayer's IjkPlayerFactory (com.dueeeke.videoplayer), which no registry serves.
 * It marks the IjkPlayer backend in the player config; it decodes nothing.
 */
package com.dueeeke.videoplayer.ijk;

import com.dueeeke.videoplayer.player.PlayerFactory;

public class IjkPlayerFactory extends PlayerFactory {

    public static IjkPlayerFactory create() {
        return new IjkPlayerFactory();
    }
}
