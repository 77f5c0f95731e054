package com.baidu.media;

import java.io.Closeable;
import java.io.IOException;
import java.util.Arrays;

import okio.Buffer;
import okio.BufferedSource;
import okio.ByteString;
import okio.Options;

public abstract class JsonReader2 implements Closeable {

    /**
     * Returns a new instance that reads JSON from {@code source}.
     */
    public static JsonReader2 newReader(BufferedSource source) {
        return new Utf8JsonReader(source);
    }

    public static final class Options2 {
        final String[] strings;
        final Options options;

        private Options2(String[] strings, Options options) {
            this.strings = strings;
            this.options = options;
        }

        public static Options2 of(String... strings) {
            try {
                ByteString[] byteStrings = new ByteString[strings.length];
                Buffer buffer = new Buffer();
                for (int i = 0; i < strings.length; i++) {
                    Utf8JsonWriter.writeString(buffer, strings[i]);
                    buffer.readByte(); // Skip the leading quote.
                    byteStrings[i] = buffer.readByteString();
                }
                return new Options2(strings.clone(), Options.of(byteStrings));
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        }
    }

    boolean lenient;
    boolean failOnUnknown;
    int stackSize;
    int[] scopes = new int[32];
    String[] pathNames = new String[32];
    int[] pathIndices = new int[32];

    JsonReader2() {
    }

    /**
     * Sets the strictness of this reader.
     */
    public final void setLenient(boolean lenient) {
        this.lenient = lenient;
    }

    /**
     * Returns true if this parser is liberal in what it accepts.
     */
    public final boolean isLenient() {
        return lenient;
    }

    public final void setFailOnUnknown(boolean failOnUnknown) {
        this.failOnUnknown = failOnUnknown;
    }

    /**
     * Returns a JsonPath to the current location in the JSON value.
     */
    public final String getPath() {
        return JsonPathBuilder.buildJsonPath(stackSize, scopes, pathNames, pathIndices);
    }

    /**
     * Returns true once {@code failOnUnknown} has been set to true.
     */
    public final boolean isFailOnUnknown() {
        return failOnUnknown;
    }

    final InvalidJsonException syntaxError(String message) throws InvalidJsonException {
        throw new InvalidJsonException(message + " at path " + getPath());
    }

    /**
     * Pushes a new scope, doubling the stacks when they are full.
     */
    final void pushScope(int newTop) {
        if (stackSize == scopes.length) {
            if (stackSize == 256) {
                throw new JsonStateException("Nesting too deep at " + getPath());
            }
            scopes = Arrays.copyOf(scopes, scopes.length * 2);
            pathNames = Arrays.copyOf(pathNames, pathNames.length * 2);
            pathIndices = Arrays.copyOf(pathIndices, pathIndices.length * 2);
        }
        scopes[stackSize++] = newTop;
    }

    public enum Token {

        /**
         * The opening of a JSON array.
         */
        BEGIN_ARRAY,

        /**
         * The closing of a JSON array.
         */
        END_ARRAY,

        /**
         * The opening of a JSON object.
         */
        BEGIN_OBJECT,

        /**
         * The closing of a JSON object.
         */
        END_OBJECT,

        /**
         * A JSON property name.
         */
        NAME,

        /**
         * A JSON string.
         */
        STRING,

        /**
         * A JSON number.
         */
        NUMBER,

        /**
         * A JSON {@code true} or {@code false}.
         */
        BOOLEAN,

        /**
         * A JSON {@code null}.
         */
        NULL,

        /**
         * The end of the JSON stream.
         */
        END_DOCUMENT
    }

    /**
     * Consumes the next token from the JSON stream and asserts that it is the
     * beginning of a new array.
     */
    public abstract void beginArray() throws IOException;

    /**
     * Consumes the next token from the JSON stream and asserts that it is the
     * end of the current array.
     */
    public abstract void endArray() throws IOException;

    /**
     * Consumes the next token from the JSON stream and asserts that it is the
     * beginning of a new object.
     */
    public abstract void beginObject() throws IOException;

    /**
     * Consumes the next token from the JSON stream and asserts that it is the
     * end of the current object.
     */
    public abstract void endObject() throws IOException;

    /**
     * Returns true if the current array or object has another element.
     */
    public abstract boolean hasNext() throws IOException;

    /**
     * Returns the boolean value of the next token, consuming it.
     */
    public abstract boolean nextBoolean() throws IOException;

    /**
     * Returns the type of the next token without consuming it.
     */
    public abstract Token peek() throws IOException;

    /**
     * Returns the integer value of the next token, consuming it.
     */
    public abstract int nextInt() throws IOException;

    /**
     * Returns the {@code long} value of the next token, consuming it.
     */
    public abstract long nextLong() throws IOException;

    /**
     * Returns the {@code double} value of the next token, consuming it.
     */
    public abstract double nextDouble() throws IOException;

    /**
     * Consumes the next token from the JSON stream and returns its value.
     */
    public abstract String nextString() throws IOException;

    /**
     * If the next token is a name matching {@code options}, consume it and return the
     * index of the value in {@code options}. Otherwise, returns {@code -1} without consuming
     * anything.
     */
    public abstract int selectName(Options2 options) throws IOException;

    public abstract <T> T nextValue() throws IOException;

    /**
     * Skips the next value recursively.
     */
    public abstract void skipValue() throws IOException;

    /**
     * Skips the next property name.
     */
    public abstract void skipName() throws IOException;

    /**
     * If the next token is a string matching {@code options}, consume it and return the
     * index of the value in {@code options}. Otherwise, returns {@code -1} without consuming
     * anything.
     */
    public abstract int selectString(Options2 options) throws IOException;

    /**
     * Consumes the next token from the JSON stream and asserts that it is a
     * literal null.
     */
    public abstract void nextNull() throws IOException;
}
