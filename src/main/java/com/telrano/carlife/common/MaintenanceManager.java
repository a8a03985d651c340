/*
 * Sends a maintenance list request by handing Api.MAINTENANCE_LIST, the request bean and the
 * caller's handler to HttpUtils.post; the reply reaches only that handler.
 */
package com.telrano.carlife.common;

import android.content.Context;

import com.telrano.carlife.bean.request.MaintenanceRequestBean;
import com.telrano.carlife.utils.HttpUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

public class MaintenanceManager {
	public static void getMaintenanceList(Context context, MaintenanceRequestBean params,
			AsyncHttpResponseHandler responseHandler) {
		HttpUtils.post(context, Api.MAINTENANCE_LIST, params, responseHandler);
	}
}
