package com.welvilio.gson;

import com.google.gson.FieldNamingStrategy;
import com.google.gson.GsonBuilder;
import com.welvilio.gson.annotations.SerializedName;

import java.lang.reflect.Field;

/**
 * The agent's JSON binding: Gson (com.google.code.gson) does the work, naming each field by the
 * agent's own SerializedName annotation where it has one.
 */
public final class Gson {
    private static final FieldNamingStrategy AGENT_NAMES = new FieldNamingStrategy() {
        @Override
        public String translateName(Field f) {
            SerializedName name = f.getAnnotation(SerializedName.class);
            return name != null ? name.value() : f.getName();
        }
    };

    private final com.google.gson.Gson gson = new GsonBuilder().setFieldNamingStrategy(AGENT_NAMES).create();

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    public String toJson(Object src) {
        return gson.toJson(src);
    }
}
