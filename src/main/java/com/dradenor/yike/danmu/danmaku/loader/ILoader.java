package com.dradenor.yike.danmu.danmaku.loader;

import com.dradenor.yike.danmu.danmaku.parser.IDataSource;

import java.io.InputStream;

/** Loads danmaku data (from a uri/path string or a stream) into a data source for the parser. */
public interface ILoader {
    /** The source of the last successful load; null before any. */
    IDataSource<?> getDataSource();

    void load(String uri) throws IllegalDataException;

    void load(InputStream in) throws IllegalDataException;
}
