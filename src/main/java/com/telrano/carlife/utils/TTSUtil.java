/*
 * Wraps Android's TextToSpeech in a lazily created singleton whose engine is a static field shared
 * by all callers. The engine switches to Locale.CHINA once its init callback reports SUCCESS.
 * speak, stop and shutdown act only while an engine exists.
 */
package com.telrano.carlife.utils;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

//系统TextToSpeech语音播报的封装
public class TTSUtil {
	private static TextToSpeech speak;
	private static TTSUtil mTTSUtil = null;

	private TTSUtil(Context context) {
		if (speak == null) {
			speak = new TextToSpeech(context,
					new TextToSpeech.OnInitListener() {
						@Override
						public void onInit(int status) {
							if (status == TextToSpeech.SUCCESS) {
								speak.setLanguage(Locale.CHINA);
							}
						}
					});
		}
	}

	public static TTSUtil getTTSUtil(Context context) {
		if (mTTSUtil == null) {
			mTTSUtil = new TTSUtil(context);
		}
		return mTTSUtil;
	}

	public void speak(String string) {
		if (speak != null) {
			// QUEUE_FLUSH drops any utterance that is still queued or playing.
			speak.speak(string, TextToSpeech.QUEUE_FLUSH, null);
		}
	}

	public static void shutdown() {
		if (speak != null) {
			// References are cleared, so getTTSUtil later makes a new engine.
			speak.shutdown();
			speak = null;
			mTTSUtil = null;
		}
	}

	public static void stop() {
		if (speak != null) {
			speak.stop();
		}
	}

}
