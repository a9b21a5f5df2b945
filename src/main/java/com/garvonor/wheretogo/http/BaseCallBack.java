package com.garvonor.wheretogo.http;

import java.net.SocketTimeoutException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Splits a Retrofit result into three callbacks: onSuccess for a 2xx reply (its body may still be
 * null), onReStatus with the HTTP status for any other reply (e.g. 401 when the session is gone),
 * and onFail with an error text. A non-2xx reply also reaches onFail with the status as text, so
 * the views' showErro sees "401", "500" and so on. A request that times out reports status 456,
 * which the upload screens treat as a connection timeout.
 */
public abstract class BaseCallBack<T> implements Callback<T> {

    /** Status passed to onReStatus when the request timed out. */
    public static final int TIME_OUT = 456;

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // True for any status from 200 to 299.
        if (response.isSuccessful()) {
            onSuccess(response);
        } else {
            // Runs before onFail, so a 401 handler can act before the error text is shown. A
            // non-2xx reply always triggers both callbacks.
            onReStatus(response.code());
            onFail(String.valueOf(response.code()));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Only a timeout gets a status. Other failures, such as no network, reach onFail alone.
        if (t instanceof SocketTimeoutException) {
            onReStatus(TIME_OUT);
        }
        // The views compare the text with equals/contains, so it must not be null.
        onFail(t.getMessage() != null ? t.getMessage() : t.toString());
    }

    public abstract void onSuccess(Response<T> response);

    public abstract void onReStatus(int status);

    public abstract void onFail(String error);
}
