package com.baidu.android.db.core;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Builds a table from a TableSchema class: one column per public instance field, named like the field
 * (integers and booleans INTEGER, float and double REAL, String TEXT, anything else BLOB), with the
 * constraints its annotations give. The table is named after the class's simple name.
 */
public final class DatabaseCreator {

    /** Schema version of the table; raising it makes DatabaseManager upgrade the table. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface Version {
        int value();
    }

    /** The column is the primary key. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface PrimaryKey {
        boolean autoIncrement() default true;
    }

    /** The column may not hold NULL. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface NotNull {
    }

    /** The column is indexed under this index name. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface Index {
        String value();
    }

    /** Default value of the column; the element matching the field's type is used. */
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.FIELD)
    public @interface Default {
        int intValue() default 0;

        long longValue() default 0L;

        boolean booleanValue() default false;
    }

    private DatabaseCreator() {
    }

    /** Creates the table of schemaClass (named tableName, or the class's simple name when null) and its indexes. */
    public static void createTable(SQLiteDatabase db, Class<?> schemaClass, String tableName) {
        String table = tableName != null ? tableName : schemaClass.getSimpleName();
        List<String> columns = new ArrayList<>();
        for (Field field : columnFields(schemaClass)) {
            columns.add(columnDefinition(field));
        }
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (" + join(columns) + ")");
        createIndexes(db, schemaClass, table);
    }

    /** Adds the columns (and indexes) of schemaClass that its existing table lacks; existing columns stay as they are. */
    public static void upgradeTable(SQLiteDatabase db, Class<?> schemaClass) {
        String table = schemaClass.getSimpleName();
        Set<String> existing = new HashSet<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
        try {
            int nameIndex = cursor.getColumnIndex("name");
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(nameIndex));
            }
        } finally {
            cursor.close();
        }
        if (existing.isEmpty()) {
            createTable(db, schemaClass, table);
            return;
        }
        for (Field field : columnFields(schemaClass)) {
            if (!existing.contains(field.getName()) && field.getAnnotation(PrimaryKey.class) == null) {
                // SQLite cannot add a NOT NULL column without a default, so added columns keep only their default.
                db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + field.getName() + " " + sqlType(field.getType())
                        + defaultClause(field));
            }
        }
        createIndexes(db, schemaClass, table);
    }

    private static List<Field> columnFields(Class<?> schemaClass) {
        List<Field> fields = new ArrayList<>();
        for (Field field : schemaClass.getFields()) {
            int mod = field.getModifiers();
            if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod)) {
                fields.add(field);
            }
        }
        return fields;
    }

    private static String columnDefinition(Field field) {
        StringBuilder sb = new StringBuilder(field.getName()).append(' ').append(sqlType(field.getType()));
        PrimaryKey primaryKey = field.getAnnotation(PrimaryKey.class);
        if (primaryKey != null) {
            sb.append(" PRIMARY KEY");
            if (primaryKey.autoIncrement()) {
                sb.append(" AUTOINCREMENT");
            }
        }
        if (field.getAnnotation(NotNull.class) != null) {
            sb.append(" NOT NULL");
        }
        sb.append(defaultClause(field));
        return sb.toString();
    }

    private static String defaultClause(Field field) {
        Default def = field.getAnnotation(Default.class);
        if (def == null) {
            return "";
        }
        Class<?> type = field.getType();
        if (type == long.class || type == Long.class) {
            return " DEFAULT " + def.longValue();
        }
        if (type == boolean.class || type == Boolean.class) {
            return " DEFAULT " + (def.booleanValue() ? 1 : 0);
        }
        return " DEFAULT " + def.intValue();
    }

    private static void createIndexes(SQLiteDatabase db, Class<?> schemaClass, String table) {
        for (Field field : columnFields(schemaClass)) {
            Index index = field.getAnnotation(Index.class);
            if (index != null) {
                db.execSQL("CREATE INDEX IF NOT EXISTS " + index.value() + " ON " + table + " (" + field.getName() + ")");
            }
        }
    }

    private static String sqlType(Class<?> type) {
        if (type == int.class || type == long.class || type == short.class || type == byte.class
                || type == boolean.class || type == Integer.class || type == Long.class || type == Short.class
                || type == Byte.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == double.class || type == Float.class || type == Double.class) {
            return "REAL";
        }
        if (type == String.class) {
            return "TEXT";
        }
        return "BLOB";
    }

    private static String join(List<String> parts) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parts.size(); i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append(parts.get(i));
        }
        return sb.toString();
    }
}
