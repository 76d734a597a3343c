/*
 * Wraps one shared OkHttpClient (10 s connect, 20 s read timeout) in a lazily created singleton.
 * It builds POST requests with either a JSON body or a multipart form and runs them
 * asynchronously. Each request first calls onBeforeRequest on the caller's thread. An OkHttp
 * worker thread then reads the body and parses it with Gson into the callback's mType, and the
 * outcome is posted through a main-looper Handler, so the callback methods run on the main thread.
 */
package com.dorrivik.tcmj.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * POSTs to the backend and hands the parsed answer to a BaseCallback on the main thread.
 */
public class OkHttpHelper {
    /**
     * Also serves as the body type of the fallback "{}" sent by a file post that has no files.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static OkHttpHelper instance;
    private final OkHttpClient client;
    private final Gson gson = new Gson();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private OkHttpHelper() {
        client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
    }

    /**
     * synchronized so that two threads calling at the same moment cannot create two clients.
     */
    public static synchronized OkHttpHelper getInstance() {
        if (instance == null) {
            instance = new OkHttpHelper();
        }
        return instance;
    }

    /** The params as one JSON object. */
    public <T> void post_json(Context context, String url, Map<String, Object> params, BaseCallback<T> callback) {
        // Gson turns the map into a single JSON object; an empty map gives {}.
        RequestBody body = RequestBody.create(JSON, gson.toJson(params));
        request(new Request.Builder().url(url).post(body).build(), callback);
    }

    /** Every file of a key as a multipart part named by the key. */
    public <T> void post_file(Context context, String url, Map<String, List<File>> files, BaseCallback<T> callback) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Parts are counted because MultipartBody.Builder.build() throws when no part has been
        // added.
        int parts = 0;
        for (Map.Entry<String, List<File>> entry : files.entrySet()) {
            for (File file : entry.getValue()) {
                builder.addFormDataPart(entry.getKey(), file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
                parts++;
            }
        }
        // Example: an empty map, or keys that have only empty lists, leaves parts at 0, so {} is
        // posted as JSON instead of a form.
        RequestBody body = parts > 0 ? builder.build() : RequestBody.create(JSON, "{}");
        request(new Request.Builder().url(url).post(body).build(), callback);
    }

    private <T> void request(final Request request, final BaseCallback<T> callback) {
        // Runs on the caller's thread before the call is queued, so a progress dialog can appear
        // right away.
        callback.onBeforeRequest(request);
        // enqueue returns at once; both overrides below run later on an OkHttp worker thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(request, e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                String text = null;
                Exception error = null;
                T bean = null;
                try {
                    // The body is read here, off the main thread, because string() blocks and the
                    // body can be read only once.
                    text = response.body().string();
                    // Only a 2xx status is parsed. For any other status the text is still read,
                    // but bean and error both stay null, so onError receives a null exception.
                    if (response.isSuccessful()) {
                        // Example: with mType set to ResultBean the result is a ResultBean. An
                        // empty body makes fromJson return null, which the check just below turns
                        // into an error.
                        bean = gson.fromJson(text, callback.mType);
                        if (bean == null) {
                            error = new JsonParseException("empty answer");
                        }
                    }
                } catch (IOException | RuntimeException e) {
                    // Read failures and Gson's runtime parse errors both end up here and go to
                    // onError, not onFailure.
                    error = e;
                }
                // Copied into final locals so the main-thread Runnable can capture them.
                final T result = bean;
                final Exception failure = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Called for every answer before success or error is handled, which lets
                        // SpotsCallBack close its dialog first.
                        callback.onResponse(response);
                        // A 2xx status alone is not enough. Example: 200 with malformed JSON has a
                        // failure set, so it goes to onError with code 200.
                        if (response.isSuccessful() && failure == null) {
                            callback.onSuccess(response, result);
                        } else {
                            callback.onError(response, response.code(), failure);
                        }
                    }
                });
            }
        });
    }
}
