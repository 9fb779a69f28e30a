/* Stand-in for Qiniu's UploadManager (cloud storage upload). The served SDK can be aimed at another host, but
   it refuses the app's token before sending anything, as the token is a placeholder. This one posts the file
   as a multipart form (token, key, file) to http://<host>/, the host coming from the system property
   "qiniu.upload.host" (the stand-in server's file store; "localhost" when unset). The handler learns, on the
   main thread, the key (the one the server answers, else the one asked for) and the outcome. */
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class UploadManager {

    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public void put(String filePath, final String key, String token, final UpCompletionHandler handler,
            UploadOptions options) {
        File file = new File(filePath);
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", token)
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file));
        if (key != null) {
            form.addFormDataPart("key", key);
        }
        Request request = new Request.Builder()
                .url("http://" + System.getProperty("qiniu.upload.host", "localhost") + "/")
                .post(form.build())
                .build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                complete(handler, key, new ResponseInfo(ResponseInfo.NETWORK_ERROR), null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() != null ? response.body().string() : "";
                JSONObject json = null;
                try {
                    json = new JSONObject(body);
                } catch (JSONException e) {
                    // not a JSON answer: the status tells the outcome
                }
                String answeredKey = json != null ? json.optString("key", key) : key;
                complete(handler, answeredKey, new ResponseInfo(response.code()), json);
            }
        });
    }

    private static void complete(final UpCompletionHandler handler, final String key, final ResponseInfo info,
            final JSONObject response) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                handler.complete(key, info, response);
            }
        });
    }
}
