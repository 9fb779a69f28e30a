/*
 * Declares a single Retrofit POST that sends a raw map body without an Authorization header.
 */
package com.cyverio.dfcxdriver.beta.commonlib.retrofit;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 说明:日志相关接口
 */
public interface LogApi {

    @POST("peppa/beta/addDriverLog")
    Call<Res> addLog(@Body Map params);

}
