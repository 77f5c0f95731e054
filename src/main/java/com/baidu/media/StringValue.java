/*
 * Wraps a string value whose target type is the container's string type, and prints it in double
 * quotes.
 */
package com.baidu.media;

public final class StringValue extends ValueWrapper2<String> {
    public StringValue(String value) {
        super(value);
    }

    @Override
    public AnnotatedType createTarget(DeclarationNode module) {
        AnnotatedType stringType = module.getContainer().getStringType();
        return stringType;
    }

    @Override
    public String toString() {
        // Nothing is escaped, so the value a"b prints as "a"b".
        return "\"" + ((String) getValue()) + "\"";
    }
}
