/*
 * Turns a value into an OkHttp JSON request body by writing it with a Gson TypeAdapter into an
 * in-memory okio Buffer as UTF-8, then wrapping the resulting bytes.
 */
package com.baidu.media;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

public final class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {

    /**
     * Content type sent with every body, matching the UTF-8 charset the writer encodes with.
     */
    private static final MediaType mediaType = MediaType.get("application/json; charset=UTF-8");
    private static final Charset utf8 = Charset.forName("UTF-8");

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        Buffer buffer = new Buffer();
        OutputStreamWriter writer = new OutputStreamWriter(buffer.outputStream(), utf8);
        JsonWriter jsonWriter = gson.newJsonWriter(writer);
        adapter.write(jsonWriter, value);
        // Closing flushes the writer chain into the buffer; reading the bytes before this step
        // could miss characters still held by the writer.
        jsonWriter.close();
        return RequestBody.create(mediaType, buffer.readByteString());
    }
}
