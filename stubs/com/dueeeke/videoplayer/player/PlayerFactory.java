/*
 * Stand-in for DKPlayer's PlayerFactory (com.dueeeke.videoplayer), which no registry serves.
 * The base type of the decoder factories the player config holds. It creates and decodes nothing.
 */
package com.dueeeke.videoplayer.player;

public abstract class PlayerFactory {
}
