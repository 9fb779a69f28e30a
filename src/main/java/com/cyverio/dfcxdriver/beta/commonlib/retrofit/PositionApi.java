/*
 * Declares one authenticated Retrofit POST under the same peppa/walker prefix that DriverApi
 * builds from ROOT, with the map sent as the body.
 */
package com.cyverio.dfcxdriver.beta.commonlib.retrofit;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface PositionApi {
  String SERVER_ROUTE = "peppa/walker";

  /**
   * 批量上传司机坐标
   */
  @POST(SERVER_ROUTE + "/batchSetPos")
  Call<Res> batchSetPos(@Header("Authorization") String accessToken, @Body Map<String, Object> params);
}
