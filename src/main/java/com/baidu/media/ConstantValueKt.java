/*
 * Turns a string into a typed constant value for the type described by the receiver. Enum types
 * resolve the string as an entry name. Any other type is made non-nullable, then parsed by its
 * primitive kind, or kept as is for strings. A parse failure, an unknown name or an unsupported
 * type gives null instead of a result.
 */
package com.baidu.media;

public final class ConstantValueKt {
    public static final AbstractHelper createConstantValue(ConstantExpression receiver, String value) {
        Object parsed;
        Object entryCandidate;
        NullChecks.checkParameterNotNull(receiver, "$this$lexicalCastFrom");
        NullChecks.checkParameterNotNull(value, "value");
        TypeDeclaration descriptor = receiver.getTypeConstructor().getDescriptor();
        boolean isClassDescriptor = descriptor instanceof CallableDescriptor2;
        SuccessResult emptyResult = null;
        // Enum types return from inside this branch, so an enum type never reaches the numeric
        // parsing below, even when no entry matches.
        if (isClassDescriptor && ((CallableDescriptor2) descriptor).getKind() == DeclarationKind.ENUM_CLASS) {
            ContributedDescriptors defaultType = ((CallableDescriptor2) descriptor).getDefaultType();
            DescriptorName name = DescriptorName.identifier(value);
            NullChecks.checkExpressionNotNull(name, "Name.identifier(value)");
            TypeDeclaration contributedClassDescriptor = defaultType.getContributedClassDescriptor(name, LookupOrigin.FROM_BACKEND);
            // Only a classifier whose kind is ENUM_ENTRY counts, so any other classifier found
            // under the same name gives null.
            if ((contributedClassDescriptor instanceof CallableDescriptor2) && ((CallableDescriptor2) contributedClassDescriptor).getKind() == DeclarationKind.ENUM_ENTRY) {
                entryCandidate = contributedClassDescriptor;
            } else {
                entryCandidate = null;
            }
            CallableDescriptor2 classifierDescriptor = (CallableDescriptor2) entryCandidate;
            if (classifierDescriptor != null) {
                return new EnumEntryConstant(classifierDescriptor);
            }
            return null;
        }
        // The kind checks below run on the non-nullable form of the receiver, not on the receiver
        // itself.
        ConstantExpression findPrimitiveClassDescriptor = NullabilityTypes.makeNotNullable(receiver);
        // Digits and radix are computed once, before the type is known, but only the byte, short,
        // int and long branches use them.
        ParsedNumber parseNumber = NumberParsingKt.parseNumber(value);
        String digits = parseNumber.getDigits();
        int radix = parseNumber.getRadix();
        // NumberFormatException extends IllegalArgumentException, so a parser that throws gives a
        // null value here rather than escaping the method.
        try {
            if (PrimitiveTypeChecks.isBoolean(findPrimitiveClassDescriptor)) {
                // parseBoolean never throws and returns true only for a case-insensitive "true",
                // so "yes" becomes false, not null.
                parsed = Boolean.parseBoolean(value);
            } else if (PrimitiveTypeChecks.isChar(findPrimitiveClassDescriptor)) {
                parsed = BuilderUtil.singleCharOrNull(value);
            } else if (PrimitiveTypeChecks.isByte(findPrimitiveClassDescriptor)) {
                parsed = RadixNumberParsing.toByteOrNull(digits, radix);
            } else if (PrimitiveTypeChecks.isShort(findPrimitiveClassDescriptor)) {
                parsed = RadixNumberParsing.toShortOrNull(digits, radix);
            } else if (PrimitiveTypeChecks.isInt(findPrimitiveClassDescriptor)) {
                parsed = RadixNumberParsing.toIntOrNull(digits, radix);
            } else if (PrimitiveTypeChecks.isLong(findPrimitiveClassDescriptor)) {
                parsed = RadixNumberParsing.toLongOrNull(digits, radix);
            } else if (PrimitiveTypeChecks.isFloat(findPrimitiveClassDescriptor)) {
                parsed = NumberParsingKt2.parseFloatOrNull(value);
            } else if (PrimitiveTypeChecks.isDouble(findPrimitiveClassDescriptor)) {
                parsed = NumberParsingKt2.parseDoubleOrNull(value);
            } else if (PrimitiveTypeChecks.isString(findPrimitiveClassDescriptor)) {
                parsed = value;
            } else {
                parsed = null;
            }
        } catch (IllegalArgumentException e) {
            parsed = null;
        }
        // emptyResult is never reassigned, so a null parse always returns null.
        return parsed != null ? new SuccessResult(parsed) : emptyResult;
    }
}
