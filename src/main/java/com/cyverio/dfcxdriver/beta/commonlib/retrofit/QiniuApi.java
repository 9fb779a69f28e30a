/*
 * Because of the leading slash, Retrofit resolves fileId against the base URL's host root and
 * drops any base path.
 */
package com.cyverio.dfcxdriver.beta.commonlib.retrofit;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface QiniuApi {
  @GET("/{fileId}") Call<Res> getFile(@Path("fileId") String fileId);

}
