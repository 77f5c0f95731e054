/*
 * Static facade that forwards each call to one TypeAdapters delegate, chosen once when the class
 * loads; each method passes its argument to the matching delegate method and returns its result.
 */
package com.baidu.media;

public class Reflection {

    private static final TypeAdapters delegate;

    static {
        // A DefaultProvider instance is created by reflection and used when it is a TypeAdapters.
        // Cast and construction errors are swallowed and a plain TypeAdapters is used instead, so
        // delegate is never null.
        TypeAdapters delegate_f = null;
        try {
            delegate_f = (TypeAdapters) DefaultProvider.class.newInstance();
        } catch (ClassCastException | InstantiationException | IllegalAccessException f) {
        }

        if (delegate_f == null) {
            delegate_f = new TypeAdapters();
        }
        delegate = delegate_f;
    }

    public static PropertyAccessor2 toWriter(BaseProperty f) {
        return delegate.adaptPropertyAccessor(f);
    }

    public static Callback6 toReader(ReaderInput cd) {
        return delegate.adaptCallback(cd);
    }

    public static Marker11 getAdapter(Class c) {
        return delegate.createMarker(c, "");
    }

    public static JsonBuilder newBuilder(ReflectiveProperty k) {
        return delegate.adaptJsonBuilder(k);
    }

    public static KClass getAdapterFor(Class c) {
        return delegate.createKClass(c);
    }

    public static String toJson(LambdaBase nv) {
        return delegate.getTypeName(nv);
    }

    public static ReadableProperty newDecoder(DecoderInput i) {
        return delegate.adaptReadableProperty(i);
    }

    public static Marker11 getAdapterNamed(Class c, String s) {
        return delegate.createMarker(c, s);
    }

    public static String toText(FunctionWithArity tc) {
        return delegate.getInterfaceName(tc);
    }

    private static final KClass[] EMPTY_ARRAY = new KClass[0];
}
