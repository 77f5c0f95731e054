/*
 * Adapters that mostly return their argument retyped as another interface, plus two factories for
 * class references and a name helper for function objects.
 */
package com.baidu.media;

public class TypeAdapters {
    public String getTypeName(LambdaBase reference) {
        return getInterfaceName(reference);
    }

    public ReadableProperty asReadableProperty(DecoderInput property) {
        return property;
    }

    public Marker11 createMarker(Class c, String s) {
        return new ClassNameReference(c, s);
    }

    public Callback6 asCallback(ReaderInput fun) {
        return fun;
    }

    public PropertyAccessor2 asPropertyAccessor(BaseProperty property) {
        return property;
    }

    public JsonBuilder asJsonBuilder(ReflectiveProperty property) {
        return property;
    }

    public ClassType createClassType(Class c) {
        return new JavaClassReference(c);
    }

    public String getInterfaceName(FunctionWithArity reference) {
        // Takes the first generic interface that the object's class directly implements and strips
        // the 21-character "kotlin.jvm.functions." prefix, so
        // "kotlin.jvm.functions.Function1<...>" becomes "Function1<...>". A class with no direct
        // interfaces throws ArrayIndexOutOfBoundsException.
        String name = reference.getClass().getGenericInterfaces()[0].toString();
        return name.startsWith("kotlin.jvm.functions.") ? name.substring(21) : name;
    }
}
