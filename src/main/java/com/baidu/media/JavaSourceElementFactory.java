/*
 * Wraps an AbstractMessageChannel as a SourceElement3, so code that asks the SourceElementFactory
 * for a source element gets one tied to that element. The factory is a stateless singleton reached
 * through INSTANCE. Its create method casts its argument and builds a new wrapper, and that
 * wrapper reports no source file.
 */
package com.baidu.media;

public final class JavaSourceElementFactory implements SourceElementFactory {
    public static final JavaSourceElementFactory INSTANCE = new JavaSourceElementFactory();

    public static final class JavaSourceElement implements SourceElement3 {
        private final AbstractMessageChannel javaElement;

        @Override
        public NamedEntity getSourceFile() {
            // The result never depends on javaElement, because each wrapper returns the shared
            // EMPTY entity.
            NamedEntity namedEntity = NamedEntity.EMPTY;
            Intrinsics.checkExpressionValueIsNotNull(namedEntity, "SourceFile.NO_SOURCE_FILE");
            return namedEntity;
        }

        public JavaSourceElement(AbstractMessageChannel abstractMessageChannel) {
            Intrinsics.checkParameterIsNotNull(abstractMessageChannel, "javaElement");
            this.javaElement = abstractMessageChannel;
        }

        @Override
        public AbstractMessageChannel getJavaElement() {
            return this.javaElement;
        }

        public String toString() {
            return JavaSourceElement.class.getName() + ": " + getJavaElement().toString();
        }
    }

    private JavaSourceElementFactory() {
    }

    @Override
    public SourceElement3 create(Annotated annotated) {
        Intrinsics.checkParameterIsNotNull(annotated, "javaElement");
        // The cast throws ClassCastException when the argument is not an AbstractMessageChannel.
        return new JavaSourceElement((AbstractMessageChannel) annotated);
    }
}
