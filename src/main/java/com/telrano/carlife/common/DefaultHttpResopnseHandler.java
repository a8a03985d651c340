/*
 * Logs every reply under the CarLifeHttp tag and passes only the body of a successful response on
 * to subclasses.
 */
package com.telrano.carlife.common;

import com.telrano.carlife.utils.DebugLog;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

public abstract class DefaultHttpResopnseHandler extends TextHttpResponseHandler {

	private static final String TAG = "CarLifeHttp";

	/**
	 * Only logs the failure; a subclass that must react to errors has to override this method.
	 */
	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		DebugLog.e(TAG, "statusCode : " + statusCode);
		DebugLog.e(TAG, "responseString : " + responseString);
		DebugLog.e(TAG, "throwable : " + throwable);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		DebugLog.d(TAG, "statusCode : " + statusCode);
		DebugLog.d(TAG, "responseString : " + responseString);
		// The status code and headers stop here; the subclass receives the body alone.
		onSuccess(responseString);
	}
	
	public abstract void onSuccess(String responseString);

}
