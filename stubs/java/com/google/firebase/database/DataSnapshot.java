package com.google.firebase.database;

import org.json.JSONObject;

import java.lang.reflect.Field;

/**
 * Part of the Firebase Realtime Database stand-in (see FirebaseDatabase): one child's value.
 */
public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** Maps the child's keys onto the fields of the same names of a new valueType. */
    public <T> T getValue(Class<T> valueType) {
        JSONObject json = (JSONObject) value;
        try {
            T result = valueType.getDeclaredConstructor().newInstance();
            for (Field field : valueType.getDeclaredFields()) {
                if (json.has(field.getName())) {
                    field.setAccessible(true);
                    field.set(result, json.get(field.getName()));
                }
            }
            return result;
        } catch (ReflectiveOperationException | org.json.JSONException e) {
            throw new IllegalStateException("Cannot map the value to " + valueType.getName(), e);
        }
    }
}
