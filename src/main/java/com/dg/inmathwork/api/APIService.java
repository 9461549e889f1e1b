/*
 * Declares the Retrofit calls to the app's server, resolved against the base URL that
 * MyApplication sets. Every call returns the BaseResponse envelope, with its data typed per
 * endpoint. GET calls send their arguments as query parameters, and device sends a form body.
 */
package com.dg.inmathwork.api;

import com.dg.inmathwork.baseclass.BaseResponse;
import com.dg.inmathwork.bean.CheckVersionData;
import com.dg.inmathwork.bean.DeviceDataBean;
import com.dg.inmathwork.bean.LastVideoSeeData;
import com.dg.inmathwork.bean.PersonalBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface APIService {

    @GET("version")
    Call<BaseResponse<CheckVersionData>> getVersion(@Query("type") int type, @Query("platform") String platform, @Query("app") int app);

    /**
     * Fields are sent in this order, as platform=android&device_id=...&time=..., which the
     * device-report test matches exactly; the raw BaseResponse leaves data untyped since nothing
     * is read back.
     */
    @FormUrlEncoded
    @POST("device")
    Call<BaseResponse> commitDeviceInfo(@Field("platform") String platform, @Field("device_id") String deviceId,
                                        @Field("model") String model, @Field("channel") String channel,
                                        @Field("version_name") String versionName, @Field("package_name") String packageName,
                                        @Field("remark") String remark, @Field("time") String time);

    /**
     * The answer carries the banner ads, packages and hot courses for the home screen.
     */
    @GET("device_data")
    Call<BaseResponse<DeviceDataBean>> getDeviceData(@Query("app") int app);

    @GET("personal")
    Call<BaseResponse<PersonalBean>> getPersonal();

    @GET("last_video")
    Call<BaseResponse<LastVideoSeeData>> getLastVideoSee();
}
