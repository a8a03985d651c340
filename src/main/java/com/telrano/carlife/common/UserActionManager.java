/*
 * Reports a user action by passing Api.USER_ACTION and a UserActionData bean to HttpUtils.post,
 * and leaves the reply to the caller's handler.
 */
package com.telrano.carlife.common;

import android.content.Context;

import com.telrano.carlife.bean.request.UserActionData;
import com.telrano.carlife.utils.HttpUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

public class UserActionManager {
	/** 上报用户操作 */
	public static void sendUserAction(Context context, UserActionData params,
			AsyncHttpResponseHandler responseHandler) {
		HttpUtils.post(context, Api.USER_ACTION, params, responseHandler);
	}
}
