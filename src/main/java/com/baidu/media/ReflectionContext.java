package com.baidu.media;

import java.lang.annotation.Annotation;

/**
 * Base of the annotation arguments read by reflection: holds the argument name, and its
 * {@link #elementFactory} wraps a raw argument value in the matching kind (enum entry, nested annotation,
 * array, class literal, or plain literal).
 */
public abstract class ReflectionContext implements ValueArgument {

    public static final ElementFactory elementFactory = new ElementFactory();

    private final DescriptorName name;

    public ReflectionContext(DescriptorName name) {
        this.name = name;
    }

    @Override
    public DescriptorName getName() {
        return name;
    }

    /** Wraps a raw annotation argument value by its runtime type. */
    public static final class ElementFactory {
        ElementFactory() {
        }

        public ReflectionContext create(Object value, DescriptorName name) {
            if (isEnumValue(value.getClass())) {
                return new EnumValueHolder(name, (Enum<?>) value);
            }
            if (value instanceof Annotation) {
                return new AnnotationDescriptor(name, (Annotation) value);
            }
            if (value instanceof Object[]) {
                return new ArrayValue(name, (Object[]) value);
            }
            if (value instanceof Class) {
                return new ReflectionClassDescriptor(name, (Class<?>) value);
            }
            return new Literal(name, value);
        }

        /** An enum class, or the anonymous subclass of an enum entry with a body. */
        private static boolean isEnumValue(Class<?> cls) {
            return Enum.class.isAssignableFrom(cls);
        }
    }

    /** A primitive, string or other plain value. */
    private static final class Literal extends ReflectionContext implements ValueSource2 {
        private final Object value;

        Literal(DescriptorName name, Object value) {
            super(name);
            this.value = value;
        }

        @Override
        public Object getValue() {
            return value;
        }
    }
}
