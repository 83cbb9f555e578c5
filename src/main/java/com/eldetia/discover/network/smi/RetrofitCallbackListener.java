/*
 * Callback pair for API calls: the raw response on success, or a result object and throwable on
 * failure.
 */
package com.eldetia.discover.network.smi;

import com.eldetia.discover.ui.vo.result.BaseResultVO;

import retrofit2.Response;

public interface RetrofitCallbackListener<T> {
    void onResponse(Response<T> response);
    void onFailure(BaseResultVO base, Throwable t);
}
