/*
 * Builds Gson instances whose adapters accept loosely typed JSON. Booleans may arrive as numbers
 * or strings, primitive doubles as strings, a null string reads as empty, and enums are read and
 * written as indexes into their constant array. create(boolean) puts the shared stateless adapters
 * on a GsonBuilder and, when asked, a List deserializer. GlobalHolder and InternalHolder each
 * build one shared instance the first time getGlobal or getInternal reads their field. Every
 * method and adapter body first goes through PatchProxy, and a supported result replaces the body.
 */
package com.dradenor.gson;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;
import java.util.List;

public class GsonFactory {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared boolean adapter registered for both Boolean and boolean. It reads JSON booleans,
     * numbers, strings and null, but writes only true, false or null.
     */
    private static final TypeAdapter<Boolean> booleanAsIntAdapter = new TypeAdapter() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Object read(JsonReader jsonReader) throws IOException {
            // The raw TypeAdapter's read forwards to readBoolean unless a patch redirect has
            // already produced a result.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jsonReader}, this, changeQuickRedirect, false, 51304, new Class[]{JsonReader.class}, Object.class);
            return proxy.isSupported ? proxy.result : readBoolean(jsonReader);
        }

        @Override
        public void write(JsonWriter jsonWriter, Object obj) throws IOException {
            if (PatchProxy.proxy(new Object[]{jsonWriter, obj}, this, changeQuickRedirect, false, 51305, new Class[]{JsonWriter.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            // The cast selects the Boolean overload below, so this call does not recurse into
            // itself.
            write(jsonWriter, (Boolean) obj);
        }

        public Boolean readBoolean(JsonReader reader) throws IOException {
            // z starts true, so every nonzero number, such as 2 or -1, reads as true and only 0
            // makes it false.
            boolean z = true;
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 51303, new Class[]{JsonReader.class}, Boolean.class);
            if (proxy.isSupported) {
                return (Boolean) proxy.result;
            }
            JsonToken token = reader.peek();
            switch (token) {
                case BOOLEAN:
                    return Boolean.valueOf(reader.nextBoolean());
                case NUMBER:
                    // nextInt throws when the number is not an integer, so 1.5 fails here instead
                    // of becoming true.
                    if (reader.nextInt() == 0) {
                        z = false;
                    }
                    return Boolean.valueOf(z);
                case STRING:
                    // parseBoolean ignores case and gives true only for "true", so "TRUE" reads as
                    // true while "1" or "yes" reads as false.
                    return Boolean.valueOf(Boolean.parseBoolean(reader.nextString()));
                case NULL:
                    reader.nextNull();
                    return null;
                default:
                    // Arrays, objects and any other token fail the read.
                    throw new IllegalStateException("Expected BOOLEAN or NUMBER but was " + token);
            }
        }

        public void write(JsonWriter writer, Boolean value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 51302, new Class[]{JsonWriter.class, Boolean.class}, Void.TYPE).isSupported) {
                return;
            }
            if (value == null) {
                writer.nullValue();
            } else {
                writer.value(value);
            }
        }
    };
    /**
     * Registered only for primitive double, so boxed Double fields keep Gson's default handling;
     * this adapter also accepts numbers sent as strings.
     */
    private static final TypeAdapter<Double> doubleAdapter = new TypeAdapter() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Object read(JsonReader jsonReader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jsonReader}, this, changeQuickRedirect, false, 51300, new Class[]{JsonReader.class}, Object.class);
            return proxy.isSupported ? proxy.result : readDouble(jsonReader);
        }

        @Override
        public void write(JsonWriter jsonWriter, Object obj) throws IOException {
            if (PatchProxy.proxy(new Object[]{jsonWriter, obj}, this, changeQuickRedirect, false, 51301, new Class[]{JsonWriter.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            write(jsonWriter, (Double) obj);
        }

        public Double readDouble(JsonReader reader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 51299, new Class[]{JsonReader.class}, Double.class);
            if (proxy.isSupported) {
                return (Double) proxy.result;
            }
            JsonToken peek = reader.peek();
            switch (peek) {
                case NUMBER:
                    return Double.valueOf(reader.nextDouble());
                case STRING:
                    try {
                        // A numeric string such as "3.5" parses to 3.5, while an unparseable one
                        // such as "abc" becomes 0.0 instead of failing the whole read.
                        return Double.valueOf(Double.parseDouble(reader.nextString()));
                    } catch (NumberFormatException e) {
                        return Double.valueOf(0.0);
                    }
                // Any other token, JSON null included, ends the read with an exception.
                default:
                    throw new IllegalStateException("Expected DOUBLE or STRING but was " + peek);
            }
        }

        public void write(JsonWriter writer, Double value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 51298, new Class[]{JsonWriter.class, Double.class}, Void.TYPE).isSupported) {
                return;
            }
            writer.value(value);
        }
    };
    /**
     * String adapter that reads JSON null as an empty string, so fields it fills never come back
     * null. It still writes null for a null value, so a null written out reads back as an empty
     * string.
     */
    private static final TypeAdapter<String> stringAdapter = new TypeAdapter() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Object read(JsonReader jsonReader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{jsonReader}, this, changeQuickRedirect, false, 51308, new Class[]{JsonReader.class}, Object.class);
            return proxy.isSupported ? proxy.result : readString(jsonReader);
        }

        @Override
        public void write(JsonWriter jsonWriter, Object obj) throws IOException {
            if (PatchProxy.proxy(new Object[]{jsonWriter, obj}, this, changeQuickRedirect, false, 51309, new Class[]{JsonWriter.class, Object.class}, Void.TYPE).isSupported) {
                return;
            }
            write(jsonWriter, (String) obj);
        }

        public String readString(JsonReader reader) throws IOException {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 51307, new Class[]{JsonReader.class}, String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            // The null token has to be consumed with nextNull before returning, or the reader
            // would still sit on it for the next value.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return "";
            }
            return reader.nextString();
        }

        public void write(JsonWriter writer, String value) throws IOException {
            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 51306, new Class[]{JsonWriter.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            if (value == null) {
                writer.nullValue();
            } else {
                writer.value(value);
            }
        }
    };

    /**
     * Deprecated alias for create(true); unlike getGlobal, it builds a new Gson on every call.
     */
    @Deprecated
    @NonNull
    public static Gson create() {
        return create(true);
    }

    @NonNull
    public static Gson getGlobal() {
        // Returns the shared instance that has the List deserializer; its holder class, and
        // therefore the Gson, is initialized only when this method first reads the field.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 51292, new Class[0], Gson.class);
        return proxy.isSupported ? (Gson) proxy.result : GlobalHolder.gson;
    }

    @NonNull
    static Gson getInternal() {
        // Works like getGlobal, except that its shared instance is built without the List
        // deserializer.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 51293, new Class[0], Gson.class);
        return proxy.isSupported ? (Gson) proxy.result : InternalHolder.gson;
    }

    /**
     * The JVM runs this holder's static initializer once, under class-initialization locking, on
     * first use, which gives a lazy single instance without explicit synchronization.
     */
    public static class GlobalHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final Gson gson = GsonFactory.create(true);

        private GlobalHolder() {
        }
    }

    /**
     * Kept separate from GlobalHolder so that building one shared instance never forces the other
     * to be built.
     */
    public static class InternalHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static final Gson gson = GsonFactory.create(false);

        private InternalHolder() {
        }
    }

    /**
     * Deprecated alias identical to create(); each call returns a fresh instance.
     */
    @Deprecated
    @NonNull
    public static Gson createGlobal() {
        return create(true);
    }

    @NonNull
    public static Gson create(boolean deserializeNull2EmptyCollection) {
        // The boolean argument is boxed as a Byte of 1 or 0 for the proxy call.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Byte(deserializeNull2EmptyCollection ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 51294, new Class[]{Boolean.TYPE}, Gson.class);
        if (proxy.isSupported) {
            return (Gson) proxy.result;
        }
        GsonBuilder builder = new GsonBuilder();
        // Both the boxed and the primitive boolean types are mapped, so fields of either kind
        // accept numbers and strings.
        builder.registerTypeAdapter(Boolean.class, booleanAsIntAdapter);
        builder.registerTypeAdapter(Boolean.TYPE, booleanAsIntAdapter);
        builder.registerTypeAdapter(Double.TYPE, doubleAdapter);
        // getGlobal's instance passes true and getInternal's passes false, so only the global one
        // reads Lists through ListNullElementFilterDeserializer.
        if (deserializeNull2EmptyCollection) {
            builder.registerTypeAdapter(List.class, new ListNullElementFilterDeserializer());
        }
        // Replaces Gson's default String handling so that JSON null becomes an empty string.
        builder.registerTypeAdapter(String.class, stringAdapter);
        // Enums are read and written by their ordinal
        builder.registerTypeAdapterFactory(new TypeAdapterFactory() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
                PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{gson, type}, this, changeQuickRedirect, false, 51295, new Class[]{Gson.class, TypeToken.class}, TypeAdapter.class);
                if (proxy2.isSupported) {
                    return (TypeAdapter) proxy2.result;
                }
                // getEnumConstants returns null for a class that is not an enum, but objs is read
                // only inside the enum branch.
                Class rawType = type.getRawType();
                final Object[] objs = rawType.getEnumConstants();
                if (rawType.isEnum()) {
                    return new TypeAdapter<T>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public T read(JsonReader reader) throws IOException {
                            PatchProxyResult proxy3 = PatchProxy.proxy(new Object[]{reader}, this, changeQuickRedirect, false, 51297, new Class[]{JsonReader.class}, Object.class);
                            if (proxy3.isSupported) {
                                return (T) proxy3.result;
                            }
                            if (reader.peek() == JsonToken.NULL) {
                                reader.nextNull();
                                return null;
                            }
                            try {
                                // The integer indexes the constants in declaration order. For A,
                                // B, C the value 1 reads as B, while 7 or -1 falls through the
                                // catch to A.
                                return (T) objs[reader.nextInt()];
                            } catch (ArrayIndexOutOfBoundsException e) {
                                return (T) objs[0];
                            }
                        }

                        @Override
                        public void write(JsonWriter writer, T value) throws IOException {
                            if (PatchProxy.proxy(new Object[]{writer, value}, this, changeQuickRedirect, false, 51296, new Class[]{JsonWriter.class, Object.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            if (value == null) {
                                writer.nullValue();
                                return;
                            }
                            // ordinal starts at 0, so a value whose toString matches no constant
                            // is written as the first index.
                            int ordinal = 0;
                            int i = 0;
                            while (true) {
                                if (i >= objs.length) {
                                    break;
                                } else if (objs[i].toString().equals(value.toString())) {
                                    ordinal = i;
                                    break;
                                } else {
                                    i++;
                                }
                            }
                            writer.value(ordinal);
                        }
                    };
                }
                // Returning null tells Gson that this factory does not handle the type, so it
                // moves on to the next registered factory or to its defaults.
                return null;
            }
        });
        return builder.create();
    }
}
