/*
 * Declares one authenticated Retrofit POST. The prefix ends in a slash, so the endpoint name is
 * appended directly to form a peppa/walker/ route.
 */
package com.cyverio.dfcxdriver.beta.commonlib.retrofit;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface RiskApi {
  String SERVER_ROUTE = "peppa/walker/";

  @POST(SERVER_ROUTE + "orderThermodynamicChart")
  Call<Res> getHeatMap(@Header("Authorization") String accessToken, @Body Map<String, Object> params);

}
