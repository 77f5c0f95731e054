/*
 * Declares a check on a Block with a description; DefaultImpls.getFailureDescription returns that
 * description when accepts rejects the block and null when it passes.
 */
package com.baidu.media;

public interface FunctionChecker {
    boolean accepts(Block functionDescriptor);

    String getDescription();

    String describeFailure(Block functionDescriptor);

    final class DefaultImpls {
        public static String getFailureDescription(FunctionChecker checker, Block functionDescriptor) {
            Intrinsics.checkParameterIsNotNull(functionDescriptor, "functionDescriptor");
            if (!checker.accepts(functionDescriptor)) {
                return checker.getDescription();
            }
            return null;
        }
    }
}
