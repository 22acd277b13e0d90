/*
 * Stand-in for DKPlayer's AndroidMediaPlayerFactory (com.dueeeke.videoplayer), which no registry
 * serves. It marks the MediaPlayer backend in the player config; it decodes nothing.
 */
package com.dueeeke.videoplayer.player;

public class AndroidMediaPlayerFactory extends PlayerFactory {
}
