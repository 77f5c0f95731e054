/*
 * Builds a Gson that reads and writes int, long and double values, primitive and boxed, through
 * lenient adapters. Reading never throws: JSON null yields -1, a string is parsed as a number
 * after its quote characters are removed, a boolean yields 1 or 0, other tokens are read as
 * numbers, and any failure yields -1. Writing turns a null value into 0. Every method first passes
 * its arguments to PatchProxy.proxy and, when the returned result is supported, returns that
 * result instead of running its own body.
 */
package com.baidu.media;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;

public class GsonFactory2 {

    /**
     * Static hook passed to each PatchProxy.proxy call in createGson; each inner adapter class
     * keeps its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public Gson createGson() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 34139,
                new Class[0], Gson.class);
        if (result.isSupported) {
            return (Gson) result.result;
        }
        // Primitive types share one adapter instance while each boxed type gets a new one; the
        // adapters hold no instance state, so both read and write alike.
        GsonBuilder gsonBuilder = new GsonBuilder();
        IntegerAdapter integerAdapter = new IntegerAdapter();
        // The adapter is registered directly, so it sees JSON null itself, and a null for an int
        // field becomes -1.
        gsonBuilder.registerTypeAdapter(Integer.TYPE, integerAdapter);
        gsonBuilder.registerTypeAdapter(Integer.class, new IntegerAdapter());
        LongAdapter longAdapter = new LongAdapter();
        gsonBuilder.registerTypeAdapter(Long.TYPE, longAdapter);
        gsonBuilder.registerTypeAdapter(Long.class, new LongAdapter());
        DoubleAdapter doubleAdapter = new DoubleAdapter();
        gsonBuilder.registerTypeAdapter(Double.TYPE, doubleAdapter);
        gsonBuilder.registerTypeAdapter(Double.class, new DoubleAdapter());
        return gsonBuilder.create();
    }

    /**
     * Inner class, so an instance needs an enclosing GsonFactory2, which createGson supplies. It
     * extends the raw TypeAdapter, so read returns Object and write casts its argument to Integer.
     */
    public class IntegerAdapter extends TypeAdapter {

        public static ChangeQuickRedirect changeQuickRedirect;

        IntegerAdapter() {
        }

        /**
         * Maps each token kind to an Integer, e.g. null gives -1, "12" gives 12, true gives 1, 7
         * gives 7, and 3.5 gives -1 because nextInt rejects a fraction and the catch takes over.
         */
        public Integer readInteger(JsonReader jsonReader) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonReader}, this, changeQuickRedirect,
                    false, 34145, new Class[]{JsonReader.class},
                    Integer.class);
            if (result.isSupported) {
                return (Integer) result.result;
            }
            try {
                if (jsonReader.peek() == JsonToken.NULL) {
                    // nextNull consumes the null token so the reader moves past it before -1 is
                    // returned.
                    jsonReader.nextNull();
                    return -1;
                } else if (jsonReader.peek() == JsonToken.STRING) {
                    // Double-quote characters inside the string's content are removed before
                    // parsing, so text holding 5 wrapped in quotes still gives 5; non-numeric text
                    // throws and ends in the catch.
                    return Integer.parseInt(jsonReader.nextString().replace("\"", ""));
                } else {
                    if (jsonReader.peek() == JsonToken.BOOLEAN) {
                        return jsonReader.nextBoolean() ? 1 : 0;
                    }
                    // Reached for numbers and any other token; nextInt throws on a fraction, an
                    // out-of-range value or a non-number token, and all of these are caught below.
                    return Integer.valueOf(jsonReader.nextInt());
                }
            } catch (Throwable th) {
                // Catching Throwable keeps one malformed value from aborting the whole parse; the
                // trace is printed and -1 stands in for the value.
                th.printStackTrace();
                return -1;
            }
        }

        /**
         * Null is written as 0, so a value that was null reads back as 0; write errors are printed
         * and not rethrown.
         */
        public void writeInteger(JsonWriter jsonWriter,
                                 Integer num) {
            if (PatchProxy.proxy(new Object[]{jsonWriter, num}, this, changeQuickRedirect,
                    false, 34144, new Class[]{JsonWriter.class, Integer.class}, Void.TYPE).isSupported) {
                return;
            }
            try {
                if (num == null) {
                    num = 0;
                }
                jsonWriter.value(num);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public Object read(JsonReader jsonReader) throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonReader}, this, changeQuickRedirect,
                    false, 34146, new Class[]{JsonReader.class}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            return readInteger(jsonReader);
        }

        @Override
        public void write(JsonWriter jsonWriter,
                          Object obj) throws IOException {
            if (PatchProxy.proxy(new Object[]{jsonWriter, obj}, this, changeQuickRedirect,
                    false, 34147, new Class[]{JsonWriter.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            // The cast happens before writeInteger's try, so a non-Integer value throws
            // ClassCastException to the caller.
            writeInteger(jsonWriter, (Integer) obj);
        }
    }

    /**
     * Same token rules as IntegerAdapter, over long values with -1L as the fallback.
     */
    public class LongAdapter extends TypeAdapter {

        public static ChangeQuickRedirect changeQuickRedirect;

        LongAdapter() {
        }

        public Long readLong(JsonReader jsonReader) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonReader}, this, changeQuickRedirect,
                    false, 34149, new Class[]{JsonReader.class},
                    Long.class);
            if (result.isSupported) {
                return (Long) result.result;
            }
            try {
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                    return -1L;
                } else if (jsonReader.peek() == JsonToken.STRING) {
                    // e.g. "9000000000" parses to 9000000000L, a value the int adapter would turn
                    // into -1.
                    return Long.parseLong(jsonReader.nextString().replace("\"", ""));
                } else {
                    if (jsonReader.peek() == JsonToken.BOOLEAN) {
                        return jsonReader.nextBoolean() ? 1L : 0L;
                    }
                    // nextLong throws on a fraction or an out-of-range number, which the catch
                    // turns into -1L.
                    return Long.valueOf(jsonReader.nextLong());
                }
            } catch (Throwable th) {
                th.printStackTrace();
                return -1L;
            }
        }

        /**
         * Null is written as 0L; write errors are printed and swallowed.
         */
        public void writeLong(JsonWriter jsonWriter, Long l) {
            if (PatchProxy.proxy(new Object[]{jsonWriter, l}, this, changeQuickRedirect,
                    false, 34148, new Class[]{JsonWriter.class, Long.class}, Void.TYPE).isSupported) {
                return;
            }
            try {
                if (l == null) {
                    l = 0L;
                }
                jsonWriter.value(l);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public Object read(JsonReader jsonReader) throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonReader}, this, changeQuickRedirect,
                    false, 34150, new Class[]{JsonReader.class}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            return readLong(jsonReader);
        }

        @Override
        public void write(JsonWriter jsonWriter,
                          Object obj) throws IOException {
            if (PatchProxy.proxy(new Object[]{jsonWriter, obj}, this, changeQuickRedirect,
                    false, 34151, new Class[]{JsonWriter.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            writeLong(jsonWriter, (Long) obj);
        }
    }

    /**
     * Same token rules as IntegerAdapter, over double values with -1.0 as the fallback.
     */
    public class DoubleAdapter extends TypeAdapter {

        public static ChangeQuickRedirect changeQuickRedirect;

        DoubleAdapter() {
        }

        /**
         * e.g. null gives -1.0, "2.5" gives 2.5, false gives 0.0, 4 gives 4.0, and a string such
         * as "abc" ends in the catch with -1.0.
         */
        public Double readDouble(JsonReader jsonReader) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonReader}, this, changeQuickRedirect,
                    false, 34141, new Class[]{JsonReader.class},
                    Double.class);
            if (result.isSupported) {
                return (Double) result.result;
            }
            try {
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                    return Double.valueOf(-1.0d);
                } else if (jsonReader.peek() == JsonToken.STRING) {
                    return Double.valueOf(Double.parseDouble(jsonReader.nextString().replace("\"",
                            "")));
                } else {
                    if (jsonReader.peek() == JsonToken.BOOLEAN) {
                        return jsonReader.nextBoolean() ? Double.valueOf(1.0d) : Double.valueOf(0.0d);
                    }
                    return Double.valueOf(jsonReader.nextDouble());
                }
            } catch (Throwable th) {
                th.printStackTrace();
                return -1.0d;
            }
        }

        /**
         * Overload taking Double; null is written as 0.0 and write errors are printed and
         * swallowed.
         */
        public void write(JsonWriter jsonWriter,
                          Double d) {
            if (PatchProxy.proxy(new Object[]{jsonWriter, d}, this, changeQuickRedirect,
                    false, 34140, new Class[]{JsonWriter.class, Double.class}, Void.TYPE).isSupported) {
                return;
            }
            try {
                if (d == null) {
                    d = Double.valueOf(0.0d);
                }
                jsonWriter.value(d);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public Object read(JsonReader jsonReader) throws IOException {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonReader}, this, changeQuickRedirect,
                    false, 34142, new Class[]{JsonReader.class}, Object.class);
            if (result.isSupported) {
                return result.result;
            }
            return readDouble(jsonReader);
        }

        @Override
        public void write(JsonWriter jsonWriter,
                          Object obj) throws IOException {
            if (PatchProxy.proxy(new Object[]{jsonWriter, obj}, this, changeQuickRedirect,
                    false, 34143, new Class[]{JsonWriter.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            // The cast makes the compiler pick write(JsonWriter, Double), the more specific
            // overload, so this call does not recurse into itself.
            write(jsonWriter, (Double) obj);
        }
    }
}
