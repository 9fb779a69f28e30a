/*
 * Declares Retrofit endpoints under the risk/ prefix. The face collection, login and sign-in calls
 * send MultipartBody bodies so files can travel with form fields, while the rest send maps.
 * smsCodeFaceLogin, smsCodeCheck, faceCollection, faceLogin, loginBeforeInit and fetchMouseCode
 * carry no Authorization header; the others take the access token.
 */
package com.cyverio.dfcxdriver.beta.commonlib.retrofit;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * 说明:风控相关接口
 */
public interface RiskManagerApi {
  /**
   * Relative with a trailing slash, so each name is appended directly and the path sits under the
   * base URL rather than under peppa.
   */
  String SERVER_ROUTE = "risk/";

  /**
   * Deprecated, so callers get a compiler warning, but it still posts a multipart body without a
   * token.
   */
  @Deprecated
  @POST(SERVER_ROUTE + "smsCodeFaceLogin") Call<Res> smsCodeFaceLogin(@Body MultipartBody body);

  @POST(SERVER_ROUTE + "smsCodeCheck") Call<Res> smsCodeCheck(@Body Map params);

  @POST(SERVER_ROUTE + "faceCollection") Call<Res> faceCollection(@Body MultipartBody body);

  @POST(SERVER_ROUTE + "login") Call<Res> faceLogin(@Body MultipartBody body);

  /**
   * Unlike faceLogin, this multipart call also sends the access token.
   */
  @POST(SERVER_ROUTE + "sign") Call<Res> signIn(@Header("Authorization") String accessToken,
      @Body MultipartBody params);

  @POST(SERVER_ROUTE + "querySignByDate")
  Call<Res> querySignByDate(@Header("Authorization") String accessToken, @Body Map<String, Object> params);

  @POST(SERVER_ROUTE + "queryByMonthAndStastic")
  Call<Res> queryByMonthAndStastic(@Header("Authorization") String accessToken, @Body Map<String, Object> params);

  @POST(SERVER_ROUTE + "deviceCheck") Call<Res> deviceCheck(@Header("Authorization") String accessToken,
      @Body Map<String, Object> params);

  @POST(SERVER_ROUTE + "initData") Call<Res> initData(@Header("Authorization") String accessToken,
      @Body Map<String, Object> params);

  @POST(SERVER_ROUTE + "getSignInTime") Call<Res> getSignInTime(@Header("Authorization") String accessToken,
      @Body Map<String, Object> params);

  @POST(SERVER_ROUTE + "loginBeforeInit") Call<Res> loginBeforeInit(
      @Body Map<String, Object> params);

  @POST(SERVER_ROUTE + "fetchMouseCode") Call<Res> fetchMouseCode(
      @Body Map<String, Object> params);
}
