/*
 * Starts a login request against Api.USER_LOGIN through HttpUtils.post.
 */
package com.telrano.carlife.common;

import android.content.Context;

import com.telrano.carlife.utils.HttpUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

public class UserManager {
	public static void login(Context context,AsyncHttpResponseHandler responseHandler) {
		// Passes null as the request parameters, so this method supplies no login data.
		HttpUtils.post(context, Api.USER_LOGIN, null, responseHandler);
	}
}
