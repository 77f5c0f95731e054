/*
 * Holds two stateless singleton filters. AllFunctionsFilter includes every function, while
 * AnnotationExclusionFilter includes a function only when its annotations lack the name given by
 * ExcludedAnnotation.fqName(); both null-check their arguments first.
 */
package com.baidu.media;

/**
 * 决定是否处理类的条件。
 */
public interface FunctionFilter {
  /**
   * 是否处理提供函数。
   */
  boolean include(CallableDescriptor2 classDescriptor, BuilderSource functionDescriptor);

  /**
   * 函数全处理。
   */
  public static final class AllFunctionsFilter implements FunctionFilter {

    public static final AllFunctionsFilter INSTANCE = new AllFunctionsFilter();

    /**
     * The private constructor keeps INSTANCE as the only instance.
     */
    private AllFunctionsFilter() {
    }

    @Override
    public boolean include(CallableDescriptor2 classDescriptor, BuilderSource functionDescriptor) {
      NullChecks.checkParameterIsNotNull(classDescriptor, "classDescriptor");
      NullChecks.checkParameterIsNotNull(functionDescriptor, "functionDescriptor");
      return true;
    }
  }

  /**
   * 排除带有指定注解的函数。
   */
  public static final class AnnotationExclusionFilter implements FunctionFilter {

    public static final AnnotationExclusionFilter INSTANCE = new AnnotationExclusionFilter();

    private AnnotationExclusionFilter() {
    }

    @Override
    public boolean include(CallableDescriptor2 classDescriptor, BuilderSource functionDescriptor) {
      NullChecks.checkParameterIsNotNull(classDescriptor, "classDescriptor");
      NullChecks.checkParameterIsNotNull(functionDescriptor, "functionDescriptor");
      // The class descriptor is only null-checked; the decision depends on the function alone.
      return !functionDescriptor.getAnnotations().hasAnnotation(ExcludedAnnotation.fqName());
    }
  }
}
