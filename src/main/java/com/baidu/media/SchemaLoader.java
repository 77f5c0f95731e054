/*
 * Supplies a lite extension schema built eagerly and a full one created by reflection during class
 * initialization. getSchema fails fast with IllegalStateException when the full one could not be
 * loaded.
 */
package com.baidu.media;

public final class SchemaLoader {

    private static final ExtensionSchema<?> LITE_SCHEMA = new LiteSchema();
    private static final ExtensionSchema<?> FULL_SCHEMA = loadFullSchema();

    static ExtensionSchema<?> getSchema() {
        if (FULL_SCHEMA == null) {
            throw new IllegalStateException("Protobuf runtime is not correctly loaded.");
        }
        return FULL_SCHEMA;
    }

    private static ExtensionSchema<?> loadFullSchema() {
        try {
            Class<?> clazz =
                    Class.forName("com.google.crypto.tink.shaded.protobuf.ExtensionSchemaFull");
            return (ExtensionSchema<?>) clazz.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            return null;
        }
    }

    static ExtensionSchema<?> getLiteSchema() {
        return LITE_SCHEMA;
    }
}
