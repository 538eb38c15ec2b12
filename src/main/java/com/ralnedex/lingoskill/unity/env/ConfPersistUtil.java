/*
 * Keeps an Env-style object's public fields in step with the "conf" preferences of
 * BaseApplication.appContext. readEntries copies stored values into the object. The updateEntry
 * and updateEntries overloads store either a field's current value or a value passed in under the
 * field's name. Every writer goes through write(), which picks the put method from the value's
 * runtime type, and calls apply() in a finally block, so edits queued before an exception are
 * still saved.
 */
package com.ralnedex.lingoskill.unity.env;

import android.content.Context;
import android.content.SharedPreferences;

import app.base.BaseApplication;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Mirrors public fields onto the "conf" SharedPreferences file, keyed by field name.
 */
public class ConfPersistUtil {
    /**
     * getFields() returns public fields, including inherited ones, so private fields are never
     * loaded.
     */
    public static void readEntries(Env entries) {
        Context context = BaseApplication.appContext;
        SharedPreferences config = context.getSharedPreferences("conf", Context.MODE_PRIVATE);
        for (Field f : entries.getClass().getFields()) {
            int modifiers = f.getModifiers();
            // Constants and static fields are skipped, so only per-instance settings are loaded.
            if (Modifier.isFinal(modifiers) || Modifier.isStatic(modifiers)) {
                continue;
            }

            // A key that was never stored is skipped, so the field keeps its initial value rather
            // than a zero or false default.
            if (!config.contains(f.getName())) {
                continue;
            }

            // Only boolean, String, int, long and float fields, boxed or primitive, are loaded; a
            // field of any other type is left as it is.
            if (f.getType().equals(Boolean.class) || f.getType().equals(boolean.class)) {
                try {
                    f.set(entries, config.getBoolean(f.getName(), false));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            } else if (f.getType().equals(String.class)) {
                try {
                    f.set(entries, config.getString(f.getName(), null));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            } else if (f.getType().equals(Integer.class) || f.getType().equals(int.class)) {
                try {
                    // getInt throws if the key was saved as a long, so the fallback reads it as a
                    // long and narrows it: 4294967297L becomes 1.
                    f.set(entries, config.getInt(f.getName(), 0));
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        f.set(entries, (int) config.getLong(f.getName(), 0));
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            } else if (f.getType().equals(Long.class) || f.getType().equals(long.class)) {
                try {
                    // The reverse case: a value saved as an int is read again and widened to long.
                    f.set(entries, config.getLong(f.getName(), 0));
                } catch (Exception e) {
                    e.printStackTrace();
                    try {
                        f.set(entries, (long) config.getInt(f.getName(), 0));
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }

            } else if (f.getType().equals(Float.class) || f.getType().equals(float.class)) {
                try {
                    f.set(entries, config.getFloat(f.getName(), 0f));
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Stores the field's current value. It returns silently when there is no context, or when the
     * field is not a public field of entries.
     */
    public static void updateEntry(Env entries, String field) {
        Context context = BaseApplication.appContext;
        if (context == null) {
            return;
        }
        SharedPreferences config = context.getSharedPreferences("conf", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = config.edit();
        Object value;
        try {
            Field f = entries.getClass().getField(field);
            value = f.get(entries);
        } catch (Exception e) {
            return;
        }
        try {
            write(field, value, editor);
        } finally {
            editor.apply();
        }
    }

    /**
     * The name is only checked to exist as a public field, not matched against the value's type,
     * so an Integer can be stored for a String field. An unknown name throws
     * IllegalArgumentException before anything is written.
     */
    public static void updateEntry(Class entriesClass, String fieldName, Object value) {
        Context context = BaseApplication.appContext;
        SharedPreferences config = context.getSharedPreferences("conf", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = config.edit();

        try {
            entriesClass.getField(fieldName);
        } catch (NoSuchFieldException e) {
            throw new IllegalArgumentException();
        }

        try {
            write(fieldName, value, editor);
        } finally {
            editor.apply();
        }
    }

    /**
     * Names are processed in order. With {"a", "bad", "c"}, "a" is written, "bad" throws
     * IllegalArgumentException, and the finally block still applies "a" while "c" is never
     * written.
     */
    public static void updateEntries(String[] fieldNames, Object entries) {
        Context context = BaseApplication.appContext;
        SharedPreferences config = context.getSharedPreferences("conf", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = config.edit();

        Class clazz = entries.getClass();

        try {
            for (String field : fieldNames) {
                try {
                    Field f = clazz.getField(field);
                    Object value = f.get(entries);
                    write(field, value, editor);
                } catch (NoSuchFieldException e) {
                    throw new IllegalArgumentException();
                } catch (IllegalAccessException e) {
                    throw new IllegalArgumentException();
                }
            }
        } finally {
            editor.apply();
        }
    }

    /**
     * values is read in step with fieldNames, so it must be at least as long. An unknown name or a
     * short array stops the loop, but earlier pairs are still applied.
     */
    public static void updateEntries(Class entriesClass, String[] fieldNames, Object[] values) {
        Context context = BaseApplication.appContext;
        SharedPreferences config = context.getSharedPreferences("conf", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = config.edit();

        try {
            for (int i = 0; i < fieldNames.length; ++i) {
                String field = fieldNames[i];
                Object value = values[i];
                try {
                    entriesClass.getField(field);
                } catch (NoSuchFieldException e) {
                    throw new IllegalArgumentException();
                }
                write(field, value, editor);
            }
        } finally {
            editor.apply();
        }
    }

    private static void write(String field, Object value, SharedPreferences.Editor editor) {
        // putString with null removes the key, so readEntries later leaves that field at its
        // initial value.
        if (value == null) {
            editor.putString(field, null);
        } else if (value instanceof Boolean) {
            editor.putBoolean(field, (Boolean) value);
        } else if (value instanceof String) {
            editor.putString(field, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(field, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(field, (Long) value);
        } else if (value instanceof Float) {
            // A value of any other type, such as Double, is dropped without error.
            editor.putFloat(field, (Float) value);
        }
    }
}
