package com.dorrivik.tcmj.http;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Request;
import okhttp3.Response;

/**
 * What a request hands back, on the main thread: onBeforeRequest first, then onResponse and
 * onSuccess for a 2xx answer (whatever its result), onError for another status or a body that
 * does not parse, onFailure when no answer comes.
 */
public abstract class BaseCallback<T> {
    /** The type the answer is parsed into, read off the anonymous subclass. */
    public final Type mType;

    public BaseCallback() {
        Type superclass = getClass().getGenericSuperclass();
        mType = superclass instanceof ParameterizedType
                ? $Gson$Types.canonicalize(((ParameterizedType) superclass).getActualTypeArguments()[0])
                : Object.class;
    }

    public abstract void onBeforeRequest(Request request);

    public abstract void onFailure(Request request, Exception e);

    public abstract void onResponse(Response response);

    public abstract void onSuccess(Response response, T t);

    public abstract void onError(Response response, int code, Exception e);
}
