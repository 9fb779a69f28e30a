/*
 * Builds one shared OkHttpClient and uses it to create Retrofit service interfaces for the driver,
 * position, WYC, risk, log and Qiniu APIs. The client has 20-second connect and read timeouts, a
 * dispatcher and connection pool that drop idle threads and connections after 15 seconds, a
 * network interceptor that adds JSON and encryption headers, a retry interceptor that switches
 * between the main and spare server IPs, and optional body logging. Each getter builds a new
 * Retrofit for its base address from ServerApiUrl. The isEncrypt flag decides the converter chain.
 * getQiniuApi sets no client, so it does not use this shared one.
 */
package com.cyverio.dfcxdriver.beta.commonlib.retrofit;

import android.content.Context;

import com.cyverio.dfcxdriver.aes.api.Converter.CustomConverterFactory;

import java.io.IOException;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.Util;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 描述：Retrofit接口统一管理类
 */
public class CommonRetrofit {
    /** OkHttpClient **/
    private OkHttpClient mOkHttpClient;
    /**
     * The constructor settings are stored so the getters can rebuild the client lazily with the
     * same settings.
     */
    private boolean isEncrypt;
    private Context mContext;
    private boolean openChuck;

    /**
     * 构造方法
     * @param context
     */
    public CommonRetrofit(Context context, boolean isEncrypt, boolean openChuck) {
        this.mContext = context;
        this.isEncrypt = isEncrypt;
        this.openChuck = openChuck;
        // The client is built at once, and each getter checks again for null before using it.
        initOkHttpClient(context, isEncrypt, openChuck);
    }

    /**
     * 获取Driver服务提供的Api
     * @return
     */
    public DriverApi getDriverApi() {
        if (mOkHttpClient == null) {
            initOkHttpClient(mContext, isEncrypt, openChuck);
        }
        // Each call creates a new Retrofit and service proxy, so callers that reuse the API should
        // keep the result.
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(ServerApiUrl.getDriverServerAddress())
                .client(mOkHttpClient);
        // Retrofit tries converter factories in the order they are added. Without encryption,
        // NullOnEmptyConverterFactory gets the first chance at each body before Gson; with
        // encryption, only the custom converter is added.
        if (isEncrypt) {
            builder.addConverterFactory(getConverter(isEncrypt));
        } else {
            builder.addConverterFactory(new NullOnEmptyConverterFactory())
                    .addConverterFactory(getConverter(isEncrypt));
        }
        return builder.build()
                .create(DriverApi.class);
    }

    /**
     * 获取位置服务提供的Api
     * @return
     */
    public PositionApi getPositionApi() {
        if (mOkHttpClient == null) {
            initOkHttpClient(mContext, isEncrypt, openChuck);
        }
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(ServerApiUrl.getPositionServerAddress())
                .client(mOkHttpClient);
        if (isEncrypt) {
            builder.addConverterFactory(getConverter(isEncrypt));
        } else {
            builder.addConverterFactory(new NullOnEmptyConverterFactory())
                    .addConverterFactory(getConverter(isEncrypt));
        }

        return builder.build()
                .create(PositionApi.class);
    }

    /**
     * 获取WYC服务提供的api
     * @return
     */
    public WYCApi getWYCApi() {
        if (mOkHttpClient == null) {
            initOkHttpClient(mContext, isEncrypt, openChuck);
        }
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(ServerApiUrl.getWYCServerAddress())
                .client(mOkHttpClient);
        if (isEncrypt) {
            builder.addConverterFactory(getConverter(isEncrypt));
        } else {
            builder.addConverterFactory(new NullOnEmptyConverterFactory())
                    .addConverterFactory(getConverter(isEncrypt));
        }
        return builder.build()
                .create(WYCApi.class);
    }

    /**
     * 风控
     */
    public RiskManagerApi getRiskManagerApi() {
        if (mOkHttpClient == null) {
            initOkHttpClient(mContext, isEncrypt, openChuck);
        }
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(ServerApiUrl.getRiskManagerServerAddress())
                .client(mOkHttpClient);
        if (isEncrypt) {
            builder.addConverterFactory(getConverter(isEncrypt));
        } else {
            builder.addConverterFactory(new NullOnEmptyConverterFactory())
                    .addConverterFactory(getConverter(isEncrypt));
        }
        return builder.build().create(RiskManagerApi.class);
    }

    /**
     * 获取Qiniu服务提供的Api
     * @return
     */
    public QiniuApi getQiniuApi() {
        // No client is set here, so Retrofit builds its own default OkHttpClient, without the
        // headers, retry interceptor or timeouts set in getClient.
        return new Retrofit.Builder()
                .baseUrl(ServerApiUrl.getQiniuApiNet())
                .addConverterFactory(new NullOnEmptyConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(QiniuApi.class);
    }


    /**
     * 获取日志服务Api
     * @return
     */
    public LogApi getLogApi() {
        if (mOkHttpClient == null) {
            initOkHttpClient(mContext, isEncrypt, openChuck);
        }
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(ServerApiUrl.getLogServerAddress())
                .client(mOkHttpClient);
        if (isEncrypt) {
            builder.addConverterFactory(getConverter(isEncrypt));
        } else {
            builder.addConverterFactory(new NullOnEmptyConverterFactory())
                    .addConverterFactory(getConverter(isEncrypt));
        }

        return builder.build()
                .create(LogApi.class);
    }

    public RiskApi getRiskApi() {
        if (mOkHttpClient == null) {
            initOkHttpClient(mContext, isEncrypt, openChuck);
        }
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(ServerApiUrl.getRiskServerAddress())
                .client(mOkHttpClient);
        if (isEncrypt) {
            builder.addConverterFactory(getConverter(isEncrypt));
        } else {
            builder.addConverterFactory(new NullOnEmptyConverterFactory())
                    .addConverterFactory(getConverter(isEncrypt));
        }
        return builder.build()
                .create(RiskApi.class);
    }

    /**
     * 初始化OkHttpClient
     */
    private void initOkHttpClient(Context context, boolean isEncrypt, boolean openChuck) {
        // The null check means the client is built once, and the main and spare addresses are read
        // only at that moment and handed to the retry interceptor.
        if (mOkHttpClient == null) {
            String mainApi = ServerApiUrl.getInterfaceServerIP();
            String spareApi = ServerApiUrl.getReserveInterfaceServerIP();

            Interceptor interceptor = new RetryAndChangeIpInterceptor(mainApi, spareApi);
            mOkHttpClient = getClient(context, isEncrypt, openChuck, interceptor);
        }
    }

    /**
     * 获取HttpClient
     *
     * @return
     */
    private OkHttpClient getClient(Context context, boolean isEncrypt, boolean openChuck, Interceptor interceptor) {
        // All three values are in seconds; the keep-alive value is used both for idle dispatcher
        // threads and for pooled connections.
        final long DEFAULT_KEEP_ALIVE = 15;//秒
        final long DEFAULT_CONNECT_TIMEOUT = 20;
        final long DEFAULT_READ_TIMEOUT = 20;

        // The connection pool keeps at most 5 idle connections, each for up to 15 seconds.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_READ_TIMEOUT, TimeUnit.SECONDS)
                .dispatcher(getOkHttpDispatcher(DEFAULT_KEEP_ALIVE))
                .connectionPool(new ConnectionPool(5, DEFAULT_KEEP_ALIVE, TimeUnit.SECONDS))
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // As a network interceptor, this runs on every attempt that reaches the
                        // network, after the application interceptors.
                        Request request = chain.request();
                        Request.Builder requestBuilder = request.newBuilder();

                        Headers.Builder headersBuilder = request.headers()
                                .newBuilder();
                        // Headers.Builder.add appends rather than replaces, so any Content-Type
                        // header already on the request is kept alongside this one.
                        headersBuilder.add("Content-Type", "application/json");
                        // This reads the isEncrypt parameter captured by the anonymous class, not
                        // the field.
                        if (isEncrypt) {
                            headersBuilder.add("encrypt-body", "APP");
                        }
                        requestBuilder.headers(headersBuilder.build());
                        return chain.proceed(requestBuilder.build());
                    }
                });
        if (interceptor != null) {
            // Application interceptors run in the order they are added, so the retry interceptor
            // is placed before the logger and the logger sits inside it in the chain.
            builder.addInterceptor(interceptor);
        }
        if (openChuck) {
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(loggingInterceptor);
        }
        return builder.build();
    }

    /**
     * 获取转换工厂
     * @param isEncrypt
     */
    private Converter.Factory getConverter(boolean isEncrypt) {
        // With encryption on, CustomConverterFactory handles the bodies; otherwise Gson reads and
        // writes plain JSON.
        if (isEncrypt) {
            return CustomConverterFactory.create();
        }
        return GsonConverterFactory.create();
    }

    private Dispatcher getOkHttpDispatcher(long timeoutSeconds) {
        // With no core threads, an unbounded maximum and a SynchronousQueue, each call gets an
        // idle thread or a new one at once. Idle threads end after timeoutSeconds, here 15, and
        // Dispatcher still limits how many requests run at the same time.
        final ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0,Integer.MAX_VALUE,
                timeoutSeconds,TimeUnit.SECONDS,new SynchronousQueue<Runnable>(),
                Util.threadFactory("OkHttp Dispatcher",false));
        return new Dispatcher(threadPoolExecutor);
    }
}
