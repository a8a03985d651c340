/*
 * Sends a park list request by handing Api.PARK_LIST, the request bean and the caller's handler to
 * HttpUtils.post; the reply reaches only that handler.
 */
package com.telrano.carlife.common;

import android.content.Context;

import com.telrano.carlife.bean.request.ParkRequestBean;
import com.telrano.carlife.utils.HttpUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

public class ParkManager {
	public static void getParkList(Context context, ParkRequestBean params,
			AsyncHttpResponseHandler responseHandler) {
		HttpUtils.post(context, Api.PARK_LIST, params, responseHandler);
	}
}
