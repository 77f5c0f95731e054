package com.dradenor.gson;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads a JSON array into a List, leaving out null elements (both JSON nulls and elements that
 * deserialize to null). A value that is not an array gives an empty list.
 */
public class ListNullElementFilterDeserializer implements JsonDeserializer<List<?>> {
    @Override
    public List<?> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        List<Object> result = new ArrayList<>();
        if (json == null || !json.isJsonArray()) {
            return result;
        }
        Type elementType = Object.class;
        if (typeOfT instanceof ParameterizedType) {
            Type[] args = ((ParameterizedType) typeOfT).getActualTypeArguments();
            if (args.length == 1) {
                elementType = args[0];
            }
        }
        JsonArray array = json.getAsJsonArray();
        for (JsonElement element : array) {
            if (element == null || element.isJsonNull()) {
                continue;
            }
            Object value = context.deserialize(element, elementType);
            if (value != null) {
                result.add(value);
            }
        }
        return result;
    }
}
