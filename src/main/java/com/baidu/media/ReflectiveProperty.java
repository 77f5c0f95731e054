/*
 * Property whose builder behaviour is taken from a reflected object. computeReflected builds that
 * object with Reflection.newBuilder, and getDelegate and getGetter pass through to it. invoke is
 * treated as a plain get on the input.
 */
package com.baidu.media;

public abstract class ReflectiveProperty extends PropertyBase implements JsonBuilder {
  public ReflectiveProperty() {}

  public ReflectiveProperty(Object key) {
    super(key);
  }

  public ReflectiveProperty(Object key, Class<?> clazz, String name, String sig, int modifier) {
    super(key, clazz, name, sig, modifier);
  }

  @Override
  protected ReflectCallable computeReflected() {
    // Builds the reflected object from this property; the two methods below cast getReflected's
    // result to JsonBuilder.
    return Reflection.newBuilder(this);
  }

  @Override
  public Object getDelegate(Object key) {
    return ((JsonBuilder) getReflected()).getDelegate(key);
  }

  @Override
  public JsonBuilder.Getter getGetter() {
    return ((JsonBuilder) getReflected()).getGetter();
  }

  @Override
  public Object invoke(Object input) {
    // Makes invoking the property the same as reading its value from the input.
    return get(input);
  }
}
