/*
 * Sends a gas station list request by handing Api.GAS_LIST, the request bean and the caller's
 * handler to HttpUtils.post; the reply reaches only that handler.
 */
package com.telrano.carlife.common;

import android.content.Context;

import com.telrano.carlife.bean.request.GasRequestBean;
import com.telrano.carlife.utils.HttpUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

public class GasManager {
	/** 加油站 */
	public static void getGasList(Context context, GasRequestBean params,
			AsyncHttpResponseHandler responseHandler) {
		HttpUtils.post(context, Api.GAS_LIST, params, responseHandler);
	}
}
