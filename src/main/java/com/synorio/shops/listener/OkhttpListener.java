/*
 * Callback pair for an OkHttp call: success gets the Response, fair the exception.
 */
package com.synorio.shops.listener;

import okhttp3.Call;
import okhttp3.Response;

public interface OkhttpListener {
    void success(Call call, Response response);

    void fair(Call call, Exception e);

}
