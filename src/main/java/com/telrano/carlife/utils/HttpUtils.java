/*
 * Posts a request object as a UTF-8 JSON body through one static AsyncHttpClient, adding headers
 * that identify channel, device, phone model and logged-in user. The response reaches the caller's
 * handler asynchronously.
 */
package com.telrano.carlife.utils;

import android.content.Context;
import android.os.Build;

import com.telrano.carlife.MyApplication;
import com.telrano.carlife.common.Commons;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;

public class HttpUtils {
	private static final String TAG = "CarLifeHttp";
	/**
	 * Shared by every call, so its settings and connection pool apply to all posts.
	 */
	private static AsyncHttpClient client = new AsyncHttpClient();

	public static void post(Context context, String url, Object request,
			AsyncHttpResponseHandler responseHandler) {

		Header[] headers = {
				new BasicHeader("marketType", Commons.channel),
				new BasicHeader("venderId", "YOUR_VENDER_ID"),
				new BasicHeader("systemType", "1000"),
				new BasicHeader("imei", Commons.getIMEI(context)),
				new BasicHeader("imsi", Commons.getIMSI(context)),
				new BasicHeader("mobileType", Build.MODEL),
				new BasicHeader("userId", MyApplication.getInstance()
						.getLoginUserId()) };

		// debug
		for (Header header : headers) {
			DebugLog.d(header.getName() + ":" + header.getValue());
		}
		Gson gson = new Gson();
		// Serializes the request object's fields with default Gson settings.
		String params = gson.toJson(request);

		DebugLog.d(TAG, "请求地址：" + url);

		DebugLog.d(TAG, "请求参数：" + params);

		StringEntity entity = null;
		try {
			entity = new StringEntity(params, "application/json", "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Passing the context lets the library cancel requests tied to it later.
		client.post(context, url, headers, entity, "application/json",
				responseHandler);
	}
}
