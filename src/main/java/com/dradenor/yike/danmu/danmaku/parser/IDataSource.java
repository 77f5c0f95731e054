package com.dradenor.yike.danmu.danmaku.parser;

/** Danmaku data handed from a loader to a parser. */
public interface IDataSource<T> {
    /** The loaded data. */
    T data();

    /** Frees what the source holds (open streams). */
    void release();
}
