/*
 * Lookup tables that map an annotation argument ValueType, indexed by the enum's ordinal, to a
 * small dense case number for switch-style dispatch. VALUE_TYPE numbers the thirteen listed kinds
 * from 1 to 13, while VALUE_TYPE_NESTED numbers only CLASS as 1 and ARRAY as 2. Any constant not
 * assigned in the static block reads as 0.
 */
package com.baidu.media;

public final class SwitchMaps
{
    /**
     * Sized from values().length so every ordinal has a slot; constants not listed below keep the
     * default 0.
     */
    public static final int[] VALUE_TYPE = new int[MetadataProto.Annotation.Argument.ValueType.values().length];
    public static final int[] VALUE_TYPE_NESTED;

    static
    {
        VALUE_TYPE[MetadataProto.Annotation.Argument.ValueType.BYTE.ordinal()] = 1;
        VALUE_TYPE[MetadataProto.Annotation.Argument.ValueType.CHAR.ordinal()] = 2;
        VALUE_TYPE[MetadataProto.Annotation.Argument.ValueType.SHORT.ordinal()] = 3;
        VALUE_TYPE[MetadataProto.Annotation.Argument.ValueType.INT.ordinal()] = 4;
        VALUE_TYPE[MetadataProto.Annotation.Argument.ValueType.LONG.ordinal()] = 5;
        VALUE_TYPE[MetadataProto.Annotation.Argument.ValueType.FLOAT.ordinal()] = 6;
        VALUE_TYPE[MetadataProto.Annotation.Argument.ValueType.DOUBLE.ordinal()] = 7;
        VALUE_TYPE[MetadataProto.Annotation.Argument.ValueType.BOOLEAN.ordinal()] = 8;
        VALUE_TYPE[MetadataProto.Annotation.Argument.ValueType.STRING.ordinal()] = 9;
        // CLASS and ARRAY are held in locals because both tables need their ordinals.
        MetadataProto.Annotation.Argument.ValueType classType = MetadataProto.Annotation.Argument.ValueType.CLASS;
        VALUE_TYPE[classType.ordinal()] = 10;
        VALUE_TYPE[MetadataProto.Annotation.Argument.ValueType.ENUM.ordinal()] = 11;
        VALUE_TYPE[MetadataProto.Annotation.Argument.ValueType.ANNOTATION.ordinal()] = 12;
        MetadataProto.Annotation.Argument.ValueType arrayType = MetadataProto.Annotation.Argument.ValueType.ARRAY;
        VALUE_TYPE[arrayType.ordinal()] = 13;
        // Declared without an initializer, so this final field is set exactly once here in the
        // static block.
        VALUE_TYPE_NESTED = new int[MetadataProto.Annotation.Argument.ValueType.values().length];
        VALUE_TYPE_NESTED[classType.ordinal()] = 1;
        VALUE_TYPE_NESTED[arrayType.ordinal()] = 2;
    }
}
