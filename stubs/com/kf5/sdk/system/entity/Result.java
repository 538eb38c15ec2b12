package com.kf5.sdk.system.entity;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Stands in for the KF5 support SDK's reply envelope (com.kf5.sdk.system.entity.Result), not
 * served by any registry: {"error": 0, "message": "...", "data": {...}}. code is "error";
 * 0 means success.
 */
public class Result<T> {

    private int code;
    private String message;
    private T data;

    public int getCode() { return code; }

    public String getMessage() { return message; }

    public T getData() { return data; }

    /** The parsed envelope with data read as dataClass, or null when json is not an envelope. */
    public static <T> Result<T> fromJson(String json, Class<T> dataClass) {
        try {
            JsonObject o = JsonParser.parseString(json).getAsJsonObject();
            if (!o.has("error")) return null;
            Result<T> r = new Result<>();
            r.code = o.get("error").getAsInt();
            r.message = o.has("message") && !o.get("message").isJsonNull() ? o.get("message").getAsString() : "";
            JsonElement d = o.get("data");
            if (d != null && !d.isJsonNull()) r.data = new Gson().fromJson(d, dataClass);
            return r;
        } catch (Exception e) {
            return null;
        }
    }
}
