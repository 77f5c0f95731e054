package com.baidu.media;

/**
 * One renderer's track selection as the player reports it with onTracksChanged: {@link ItemArray}
 * holds one per renderer (null where the renderer has no selected track). The listeners of this
 * app only pass the selections on and compare them, so the type declares no members of its own.
 */
public interface Item {
}
