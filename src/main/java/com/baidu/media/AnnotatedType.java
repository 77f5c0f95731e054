/*
 * Abstract type whose toString renders its annotations, type constructor, type arguments and
 * nullability as one line of text. Each annotation becomes "[...] " text produced by Renderer2,
 * the arguments are joined with ", " between "<" and ">", and a trailing "?" marks a nullable
 * type, so a nullable type with arguments A and B ends in "<A, B>?".
 */
package com.baidu.media;

public abstract class AnnotatedType extends OriginType implements FlexibleKotlinType, TypeMarker {
    public AnnotatedType() {
        super(null);
    }

    public abstract AnnotatedType withNullability(boolean nullable);

    public abstract AnnotatedType replaceAnnotations(Annotations annotations);

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (KeyframeProvider keyframeProvider : getAnnotations()) {
            StringBuilderUtils.appendAll(sb, "[", Renderer2.renderAnnotation(Renderer2.annotationOptions, keyframeProvider, null, 2, null), "] ");
        }
        sb.append(getTypeConstructor());
        // A type with no arguments gets no angle brackets at all.
        if (!getArguments().isEmpty()) {
            ListUtils.joinToString(getArguments(), sb, ", ", "<", ">", 0, null, null, 112, null);
        }
        if (isMarkedNullable()) {
            sb.append("?");
        }
        String sb2 = sb.toString();
        ArgumentChecks.checkExpressionNotNull(sb2, "StringBuilder().apply(builderAction).toString()");
        return sb2;
    }
}
