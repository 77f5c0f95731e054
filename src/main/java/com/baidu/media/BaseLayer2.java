package com.baidu.media;

/**
 * The layer of the live room that the answer pick-up overlay sits on, handed to
 * QuestionPickUpPlugin by the room; the room passes a plain instance and the plugin only keeps it.
 */
public interface BaseLayer2 {
}
