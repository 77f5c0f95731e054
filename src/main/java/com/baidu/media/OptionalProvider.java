package com.baidu.media;

public interface OptionalProvider {
    ProvidedItem getProvider();

    /**
     * Null-object provider: a shared singleton whose getProvider always returns null.
     */
    final class EmptyProvider implements OptionalProvider {
        public static final EmptyProvider INSTANCE = new EmptyProvider();

        private EmptyProvider() {
        }

        @Override
        public ProvidedItem getProvider() {
            return null;
        }
    }
}
