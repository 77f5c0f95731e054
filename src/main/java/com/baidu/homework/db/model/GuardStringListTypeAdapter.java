/*
 * Gson adapter that reads a string list leniently from three JSON shapes but always writes a JSON
 * array. A value that was read from a single string is therefore written back as a one-element
 * array.
 */
package com.baidu.homework.db.model;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;

/**
 * ArrayList<String> 特殊定制化序列化和反序列化方式：接口返回数组时逐项读取，返回非空字符串时包装为单元素列表，返回null时得到空列表。
 */

public class GuardStringListTypeAdapter extends TypeAdapter<ArrayList<String>> {
        public GuardStringListTypeAdapter() {
        }

        public void write(JsonWriter out, ArrayList<String> value) throws IOException {
            out.beginArray();
            for (String v : value) {
                out.value(v);
            }
            out.endArray();
        }

        public ArrayList<String> read(JsonReader in) throws IOException {
            ArrayList<String> arrays = new ArrayList<String>();
            JsonToken token = in.peek();
            if (token == JsonToken.BEGIN_ARRAY) {
                in.beginArray();
                while (in.hasNext()) {
                    // JsonReader.nextString also accepts number tokens, so ["a", 1] reads as ["a",
                    // "1"].
                    arrays.add(in.nextString());
                }
                in.endArray();
            } else if (token == JsonToken.STRING) {
                String string = in.nextString();
                // An empty string yields an empty list rather than a list holding one empty
                // element.
                if (string != null && !string.isEmpty()) {
                    arrays.add(string);
                }
            } else if (token == JsonToken.NULL) {
                // nextNull consumes the null token so the reader moves past it.
                in.nextNull();
            }
            return arrays;
        }
    }
