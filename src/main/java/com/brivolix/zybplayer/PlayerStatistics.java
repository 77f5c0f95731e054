package com.brivolix.zybplayer;

/**
 * Holder the native engine fills with a player's playback statistics
 * (ZybPlayer.getPlayerStatistics).
 */
public class PlayerStatistics {
}
