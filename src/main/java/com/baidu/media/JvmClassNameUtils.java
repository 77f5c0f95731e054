/*
 * Builds a JVM-style class name from a request's package and relative class name, with
 * nested-class separators written as '$'.
 */
package com.baidu.media;

public final class JvmClassNameUtils {

    public static final String toJvmName(ActionRequest request) {
        return buildJavaName(request);
    }

    private static final String buildJavaName(ActionRequest request) {
        String relativeName = request.getRelativeClassName().asString();
        Intrinsics.checkNotNullExpressionValue(relativeName, "relativeClassName.asString()");
        // The call is given '.' and '$', so Outer.Inner becomes Outer$Inner.
        String java = StringUtils3.replaceChar(relativeName, '.', '$', false, 4, (Object) null);
        ClassIdentifier packageName = request.getPackageFqName();
        Intrinsics.checkNotNullExpressionValue(packageName, "packageFqName");
        // A root package adds no prefix; package a.b gives a.b.Outer$Inner.
        return packageName.isRoot() ? java : request.getPackageFqName().asString() + '.' + java;
    }
}
