package com.baidu.media;

import java.util.List;

public final class t15 {
  private final List<x87> arguments;
  private final ClassifierDescriptor2 classifierDescriptor;
  private final t15 outerType;
  
  /**
   * classifierDescriptor and arguments pass through Intrinsics.checkParameterIsNotNull with their names, but outerType does
   * not and may be null. The argument list is kept by reference.
   */
  public t15(ClassifierDescriptor2 classifierDescriptor, List<? extends x87> arguments, t15 outerType) {
    Intrinsics.checkParameterIsNotNull(classifierDescriptor, "classifierDescriptor");
    Intrinsics.checkParameterIsNotNull(arguments, "arguments");
    this.classifierDescriptor = classifierDescriptor;
    this.arguments = (List)arguments;
    this.outerType = outerType;
  }
  
  public final List<x87> getArguments() {
    return this.arguments;
  }
  
  public final t15 getOuterType() {
    return this.outerType;
  }
  
  public final ClassifierDescriptor2 getClassifier() {
    return this.classifierDescriptor;
  }
}
