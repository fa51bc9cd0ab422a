/*
 * Adapts Retrofit callbacks into onSuccess for 2xx replies and onError for everything else. Error
 * bodies are parsed as the server's BizResponse to carry its code, reason and message. Transport
 * failures are passed through unchanged. Subclasses override onSuccess and, to react to failures,
 * onError or onFailure(Throwable), which does nothing by default.
 */
package http;

import androidx.annotation.NonNull;

import com.caltavan.internet.handler.ResponseThrowable;
import com.caltavan.merchant.model.response.BizResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import webutil.JsonUtils;

/**
 * 接口回调：成功时返回数据，失败时返回 ResponseThrowable（服务端的 reason 与 message）
 */
public abstract class HttpCallback<T> implements Callback<T> {

    public abstract void onSuccess(T data);

    public void onError(Throwable e) {
        onFailure(e);
    }

    public void onFailure(Throwable e) {
    }

    @Override
    public void onResponse(@NonNull Call<T> call, @NonNull Response<T> response) {
        if (response.isSuccessful()) {
            // The body may be null, for example on a 204 reply, and is passed as is.
            onSuccess(response.body());
            return;
        }
        BizResponse error = null;
        try {
            // A missing or non-JSON error body throws here and leaves error null.
            error = JsonUtils.fromJson(response.errorBody().string(), BizResponse.class);
        } catch (Exception ignored) {
            // not the server's error body: the HTTP status is reported instead
        }
        if (error == null) {
            // Falls back to the HTTP status, for example 502 with its status message and no
            // reason.
            onError(new ResponseThrowable(response.code(), null, response.message()));
        } else {
            onError(new ResponseThrowable(error.code, error.reason, error.message));
        }
    }

    @Override
    public void onFailure(@NonNull Call<T> call, @NonNull Throwable t) {
        onError(t);
    }
}
