/*
 * An OkHttp interceptor that re-sends a request that threw or got a non-2xx response, for up to
 * retryCount extra attempts. When both hosts are set, each retry swaps whichever of firstIP or
 * secondIP the URL contains for the other, so attempts alternate between them. Otherwise the same
 * request is repeated. The final response is returned even if unsuccessful, and an IOException
 * wrapping the last error is thrown only when no response exists.
 */
package com.cyverio.dfcxdriver.beta.commonlib.retrofit;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 说明:请求重试拦截器<br>
 */
public class RetryAndChangeIpInterceptor implements Interceptor {
    private static final String TAG = RetryAndChangeIpInterceptor.class.getSimpleName();
    int retryCount;
    String firstIP;
    String secondIP;

    public RetryAndChangeIpInterceptor(String firstIP, String secondIP, int retryCount) {
        this.firstIP = firstIP;
        this.secondIP = secondIP;
        this.retryCount = retryCount;
    }

    public RetryAndChangeIpInterceptor(String firstIP, String secondIP) {
        this.firstIP = firstIP;
        this.secondIP = secondIP;
        // Defaults to three retries, so at most four attempts in total.
        this.retryCount = 3;
    }

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        boolean responseOK;
        Response r = null;
        Exception lastException = null;

        Log.d(TAG, "first request URL: " + request.url().toString());
        try {
            r = chain.proceed(request);
            responseOK = true;
        } catch (Exception e) {
            responseOK = false;
            lastException = e;
        }
        int retryNum = 0;
        //如果请求不成功并且没有达到最高重试次数
        while ((!responseOK || (!r.isSuccessful())) && retryNum < retryCount) {
            String oldURL = request.url().toString();
            String newURL = oldURL;
            try {
                // The previous response is closed first: okhttp refuses a new request while it is open.
                if (r != null) {
                    r.close();
                    r = null;
                }
                if (!TextUtils.isEmpty(firstIP) && !TextUtils.isEmpty(secondIP)) {
                    // Plain text replacement over the whole URL. If the first attempt on firstIP
                    // fails, retry one goes to secondIP and retry two goes back to firstIP. A URL
                    // holding neither value is retried unchanged.
                    if (oldURL.contains(firstIP)) {
                        newURL = oldURL.replace(firstIP, secondIP);
                    } else if (oldURL.contains(secondIP)) {
                        newURL = oldURL.replace(secondIP, firstIP);
                    }
                    request = request.newBuilder().url(newURL).build();
                    Log.d(TAG, "Request is not successful - " + retryNum + "  url: " + newURL);
                    // The counter rises before proceed, so a retry that throws still counts toward
                    // the limit.
                    retryNum++;
                    //再次执行请求
                    r = chain.proceed(request);
                    responseOK = true;
                } else {
                    retryNum++;
                    r = chain.proceed(request);
                    responseOK = true;
                }

            } catch (Exception e) {
                responseOK = false;
                lastException = e;
            }
        }
        // r is null only when the last attempt threw, since a successful proceed always sets it.
        // lastException then holds that error.
        if(r==null){
            throw new IOException(lastException);
        }
        return r;
    }
}
