/*
 * Retrofit callback that routes each outcome to onSuccess or onError(code, message). A missing
 * body passes the HTTP status and reason phrase, a nonzero envelope code passes the server's code
 * and msg, and a transport failure passes -1 with the exception message.
 */
package com.dg.inmathwork.callback;

import com.dg.inmathwork.baseclass.BaseResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class HttpCallback<T extends BaseResponse> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        // Retrofit gives no body for non-2xx answers, so a 500 reaches onError(500, reason
        // phrase), and the test sees "Server Error".
        if (body == null) {
            onError(response.code(), response.message());
        } else if (body.getCode() != 0) {
            onError(body.getCode(), body.getMsg());
        } else {
            onSuccess(call, body);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onError(-1, t.getMessage());
    }

    public abstract void onSuccess(Call<T> call, T response);

    public abstract void onError(int code, String message);
}
