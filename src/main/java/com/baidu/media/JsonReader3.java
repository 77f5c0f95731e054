package com.baidu.media;

import com.squareup.moshi.JsonReader;

import java.io.Closeable;
import java.io.IOException;

/**
 * Streaming JSON reader of the vector-animation parsers, backed by a Moshi {@link JsonReader}. Parsers
 * match property names against prepared {@link Options} (selectName / nextView give the index of the
 * matching name, or -1), read scalar values, and skip what they do not handle.
 */
public class JsonReader3 implements Closeable {

    /** A prepared set of property names to match with {@link #selectName}. */
    public static class Options {
        final String[] strings;
        final JsonReader.Options moshiOptions;

        Options(String[] strings, JsonReader.Options moshiOptions) {
            this.strings = strings;
            this.moshiOptions = moshiOptions;
        }

        public static Options of(String... strings) {
            return new Options(strings.clone(), JsonReader.Options.of(strings));
        }
    }

    /** Same as {@link Options}, under the name some parsers use. */
    public static final class JsonReaderOptions extends Options {
        private JsonReaderOptions(String[] strings, JsonReader.Options moshiOptions) {
            super(strings, moshiOptions);
        }

        public static JsonReaderOptions of(String... strings) {
            return new JsonReaderOptions(strings.clone(), JsonReader.Options.of(strings));
        }
    }

    private final JsonReader delegate;

    public JsonReader3(JsonReader delegate) {
        this.delegate = delegate;
    }

    public void beginArray() throws IOException {
        delegate.beginArray();
    }

    public void endArray() throws IOException {
        delegate.endArray();
    }

    public void beginObject() throws IOException {
        delegate.beginObject();
    }

    public void endObject() throws IOException {
        delegate.endObject();
    }

    public boolean hasNext() throws IOException {
        return delegate.hasNext();
    }

    /** Reads the next property name and returns its index in options, or -1 (the name stays unread). */
    public int selectName(Options options) throws IOException {
        return delegate.selectName(options.moshiOptions);
    }

    /** Same as {@link #selectName}. */
    public int nextView(Options options) throws IOException {
        return selectName(options);
    }

    /** Skips a property name that {@link #selectName} did not match. */
    public void skipName() throws IOException {
        delegate.skipName();
    }

    public void skipValue() throws IOException {
        delegate.skipValue();
    }

    public String nextString() throws IOException {
        return delegate.nextString();
    }

    /** Same as {@link #nextString}. */
    public String confirmClearButton() throws IOException {
        return nextString();
    }

    public boolean nextBoolean() throws IOException {
        return delegate.nextBoolean();
    }

    public double nextDouble() throws IOException {
        return delegate.nextDouble();
    }

    public int nextInt() throws IOException {
        return delegate.nextInt();
    }

    @Override
    public void close() throws IOException {
        delegate.close();
    }
}
