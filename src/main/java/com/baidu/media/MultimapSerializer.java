/*
 * Writes a MultiValueMap to an object stream and reads it back, and sets fields reflectively. The
 * format is an int count of distinct keys, then for each key the key, an int value count and the
 * values. A reader calls readSize first and passes its result to readMultimap, matching the
 * leading int that writeMultimap writes. For example, {a=[1,2], b=[3]} is written as 2, a, 2, 1,
 * 2, b, 1, 3.
 */
package com.baidu.media;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;

/**
 * Provides methods for serializing multimap fields.
 */
public final class MultimapSerializer
{
    /**
     * Looks only at fields declared on messageClass itself, not inherited ones; a missing name
     * becomes an AssertionError.
     */
    static <T> FieldSetter<T> fieldOf(Class<T> messageClass, String fieldName)
    {
        try {
            Field field = messageClass.getDeclaredField(fieldName);
            return new FieldSetter<T>(field);
        }
        catch (NoSuchFieldException e) {
            throw new AssertionError(e);
        }
    }

    static int readSize(ObjectInputStream stream)
            throws IOException
    {
        return stream.readInt();
    }

    static <K, V> void readMultimap(MultiValueMap<K, V> multimap, ObjectInputStream stream, int distinctKeys)
            throws IOException, ClassNotFoundException
    {
        for (int i = 0; i < distinctKeys; i++) {
            @SuppressWarnings("unchecked") // reading data stored by writeMultimap
            K key = (K)stream.readObject();
            // Values are added to whatever collection multimap.get returns for the key; a key with
            // zero values only triggers that lookup.
            Collection<V> values = multimap.get(key);
            int valueCount = stream.readInt();
            for (int j = 0; j < valueCount; j++) {
                @SuppressWarnings("unchecked") // reading data stored by writeMultimap
                V value = (V)stream.readObject();
                values.add(value);
            }
        }
    }

    static <K, V> void writeMultimap(MultiValueMap<K, V> multimap, ObjectOutputStream stream)
            throws IOException
    {
        stream.writeInt(multimap.asMap().size());
        for (Map.Entry<K, Collection<V>> entry : multimap.asMap().entrySet()) {
            stream.writeObject(entry.getKey());
            stream.writeInt(entry.getValue().size());
            for (V value : entry.getValue()) {
                stream.writeObject(value);
            }
        }
    }

    public static final class FieldSetter<T>
    {
        private final Field field;

        void setInt(T target, int value)
        {
            try {
                field.set(target, value);
            }
            catch (IllegalAccessException impossible) {
                throw new AssertionError(impossible);
            }
        }

        void setValue(T target, Object value)
        {
            try {
                field.set(target, value);
            }
            catch (IllegalAccessException impossible) {
                throw new AssertionError(impossible);
            }
        }

        private FieldSetter(Field field)
        {
            this.field = field;
            // Making the field accessible once here lets setInt and setValue write private fields,
            // so IllegalAccessException is not expected there.
            field.setAccessible(true);
        }
    }
}
