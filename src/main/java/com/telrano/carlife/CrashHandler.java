/*
 * Replaces the default handler for uncaught exceptions in all threads. init keeps the context and
 * registers the single instance. A crash then logs the thread name and stack trace, shows an error
 * toast from a helper thread, waits, and kills the process.
 */
package com.telrano.carlife;

import android.content.Context;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.telrano.carlife.utils.DebugLog;

/**
 * Default handler for uncaught exceptions: logs the crash, tells the user, and ends the process.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static final String TAG = "CrashHandler";
	private static CrashHandler instance = new CrashHandler();
	private Context mContext;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return instance;
	}

	public void init(Context context) {
		mContext = context;
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		DebugLog.e(TAG, "uncaught in " + thread.getName() + ": " + Log.getStackTraceString(ex));
		Thread toast = new Thread() {
			@Override
			public void run() {
				// Toast needs a Looper on the thread that makes it, and a new helper thread has
				// none.
				Looper.prepare();
				Toast.makeText(mContext, R.string.app_exception, Toast.LENGTH_LONG).show();
			}
		};
		toast.start();
		try {
			toast.join();
			// Gives the toast two seconds on screen before the process is killed.
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			DebugLog.e(TAG, "interrupted");
		}
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
