/*
 * Reads JSON arrays into Java arrays whose component type is known only at runtime, and writes
 * them back. Each element goes through the adapter that JsonMoshi supplies for the component type.
 */
package com.baidu.media;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Array;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 将 JSON 数组读写为 Java 数组的适配器。
 */
public final class ObjectArrayAdapter extends JsonAdapter2<Object> {
  /**
   * Returns null for non-array types and for annotated types, so other factories can claim them.
   * nullSafe makes a JSON null map to a null array and back.
   */
  public static final JsonAdapter2.Factory FACTORY = new JsonAdapter2.Factory() {
    @Override
    public JsonAdapter2<?> create(Type type, Set<? extends Annotation> annotations, JsonMoshi moshi) {
      Type elementType = TypeUtils.arrayComponentType(type);
      if (elementType == null) return null;
      if (!annotations.isEmpty()) return null;
      Class<?> e = TypeUtils.rawType(elementType);
      JsonAdapter2<Object> elementAdapter = moshi.adapter(elementType);
      return new ObjectArrayAdapter(e, elementAdapter).nullSafe();
    }
  };

  private final Class<?> elementType;
  private final JsonAdapter2<Object> elementAdapter;

  ObjectArrayAdapter(Class<?> elementType, JsonAdapter2<Object> elementAdapter) {
    this.elementType = elementType;
    this.elementAdapter = elementAdapter;
  }

  /**
   * Elements are buffered in a list because the length is only known at endArray. Array.set
   * unboxes into primitive arrays, so [1,2] read as int[] yields a two-element int[].
   */
  @Override
  public Object fromJson(JsonReader2 reader) throws IOException {
    List<Object> list = new ArrayList<>();
    reader.beginArray();
    while (reader.hasNext()) {
      Object element = elementAdapter.fromJson(reader);
      list.add(element);
    }
    reader.endArray();

    Object array = Array.newInstance(elementType, list.size());
    for (int i = 0; i < list.size(); i++) {
      Array.set(array, i, list.get(i));
    }
    return array;
  }

  /**
   * Array.get boxes primitive elements before they reach the element adapter.
   */
  @Override
  public void toJson(JsonWriter2 writer, Object value) throws IOException {
    writer.beginArray();
    for (int i = 0, size = Array.getLength(value); i < size; i++) {
      elementAdapter.toJson(writer, Array.get(value, i));
    }
    writer.endArray();
  }

  @Override public String toString() {
    return elementAdapter + ".array()";
  }
}
