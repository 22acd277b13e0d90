/*
 * Stand-in for DKPlayer's ExoMediaPlayerFactory (com.dueeeke.videoplayer), which no registry
 * serves. It marks the ExoPlayer backend in the player config; it decodes nothing.
 */
package com.dueeeke.videoplayer.exo;

import com.dueeeke.videoplayer.player.PlayerFactory;

public class ExoMediaPlayerFactory extends PlayerFactory {
}
