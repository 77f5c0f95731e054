package com.baidu.media;

import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import org.json.alipay.a;

/**
 * Json adapter for collections: writes each element through JsonConverter2 into a list, and reads a
 * JSON array back into a collection of the requested type, each element converted to the
 * collection's element type.
 */
public class CollectionTypeAdapter implements JsonAdapter3, Converter3 {

    @Override
    public Object apply(Object o) {
        List<Object> list = new ArrayList<>();
        for (Object item : (Collection<?>) o) {
            list.add(JsonConverter2.convertToJsonCompatible(item));
        }
        return list;
    }

    @Override
    public boolean supports(Class<?> cls) {
        return Collection.class.isAssignableFrom(cls);
    }

    /** The JSON-adapter side of {@link #supports}: the same types. */
    @Override
    public boolean canHandle(Class<?> clz) {
        return supports(clz);
    }

    /**
     * Only a JSON array is accepted; anything else yields null. Without a type argument the
     * elements are kept as read.
     */
    @Override
    public Object deserialize(Object json, Type type) {
        if (!(json instanceof a)) {
            return null;
        }
        a array = (a) json;
        Type elementType = Object.class;
        if (type instanceof ParameterizedType) {
            elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
        }
        Collection<Object> values = newCollection(TypeUtils2.getRawClass(type));
        int length = array.a();
        for (int index = 0; index < length; index++) {
            Object item = array.a(index);
            values.add(elementType == Object.class ? item : JsonConverters.convert(item, elementType));
        }
        return values;
    }

    @SuppressWarnings("unchecked")
    private static Collection<Object> newCollection(Class<?> rawClass) {
        if (!rawClass.isInterface() && !Modifier.isAbstract(rawClass.getModifiers())) {
            try {
                return (Collection<Object>) rawClass.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("Cannot create collection " + rawClass, e);
            }
        }
        if (SortedSet.class.isAssignableFrom(rawClass)) {
            return new TreeSet<>();
        }
        if (Set.class.isAssignableFrom(rawClass)) {
            return new HashSet<>();
        }
        if (Queue.class.isAssignableFrom(rawClass)) {
            return new LinkedList<>();
        }
        return new ArrayList<>();
    }
}
