/*
 * Persists models as fastjson text in one private SharedPreferences file named "model", keyed by
 * the concrete class name, so each subclass has exactly one stored slot. read, save and clear all
 * go through prefs() and that key. read and save both pass through fillNulls, which copies
 * defaults from a freshly built instance into null public reference fields. newDefault reflects on
 * the no-arg constructor, which is why subclasses need one.
 */
package com.fs.ulearning.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * A model kept as fastjson text in SharedPreferences, under its class name. Subclasses hold
 * public fields with defaults and no getters, and need a public no-arg constructor.
 */
public abstract class BaseModel<T extends BaseModel<T>> {

    /**
     * Returns the stored copy, or a fresh default instance when nothing is stored. The receiver
     * itself is not changed.
     */
    @SuppressWarnings("unchecked")
    public T read(Context context) {
        String text = prefs(context).getString(getClass().getName(), "");
        // An empty string is getString's fallback above and means nothing is stored, so parsing is
        // skipped. A parse that yields null also falls back to the default instance.
        BaseModel<?> model = text.isEmpty() ? null : JSON.parseObject(text, getClass());
        if (model == null) {
            model = newDefault();
        }
        // A parsed copy also goes through fillNulls, so a field stored as null comes back with the
        // subclass default; for example ModelUserInfo.token reads as "" rather than null.
        model.fillNulls();
        return (T) model;
    }

    /**
     * Stores every field. Nulls (e.g. JSON nulls from the server) are first put back to the
     * defaults, on this object too.
     */
    public void save(Context context) {
        fillNulls();
        // commit() writes synchronously on the calling thread and returns only after the write,
        // unlike apply().
        prefs(context).edit().putString(getClass().getName(), JSON.toJSONString(this)).commit();
    }

    public void clear(Context context) {
        prefs(context).edit().remove(getClass().getName()).commit();
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("model", Context.MODE_PRIVATE);
    }

    private BaseModel<?> newDefault() {
        try {
            return getClass().getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // Null public fields take the value a new instance has ("" / new Major() / empty list).
    private void fillNulls() {
        BaseModel<?> def = null;
        try {
            for (Field f : getClass().getFields()) {
                // Static fields are not instance state and primitives cannot be null, so only null
                // reference fields are replaced.
                if (Modifier.isStatic(f.getModifiers()) || f.getType().isPrimitive() || f.get(this) != null) {
                    continue;
                }
                // The default instance is built lazily, at most once per call, and only if some
                // field is actually null.
                if (def == null) {
                    def = newDefault();
                }
                // def is fresh and discarded afterwards, so the copied objects (a new Major, an
                // empty list) are not shared with any other model.
                f.set(this, f.get(def));
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
