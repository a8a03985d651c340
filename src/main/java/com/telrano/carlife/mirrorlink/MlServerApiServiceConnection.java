/*
 * Binds to the MirrorLink server's Common API service by explicit action and package, and reports
 * the result to two callbacks given at construction. connectService starts the bind. The system
 * later calls onServiceConnected, which passes the typed interface to the connected callback. A
 * lost service and disconnectService both end in the disconnected callback.
 */
package com.telrano.carlife.mirrorlink;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.mirrorlink.android.commonapi.ICommonAPIService;
import com.telrano.carlife.utils.DebugLog;

/**
 * Binds the MirrorLink server's Common API service. The context is only used from
 * connectService on, so this may be built before the context is ready.
 */
public class MlServerApiServiceConnection implements ServiceConnection {
	private static final String ACTION_BIND = "com.mirrorlink.android.service.BIND";
	private static final String SERVICE_PACKAGE = "com.mirrorlink.android.service";

	private final Context context;
	private final ServiceConnectedCallback connectedCallback;
	private final ServiceDisconnectedCallback disconnectedCallback;
	/**
	 * Set from bindService's result and cleared only by disconnectService. onServiceDisconnected
	 * leaves it set, because the binding stays active after the service dies and still has to be
	 * released.
	 */
	private boolean bound = false;

	public MlServerApiServiceConnection(Context context, ServiceConnectedCallback connected,
			ServiceDisconnectedCallback disconnected) {
		this.context = context;
		this.connectedCallback = connected;
		this.disconnectedCallback = disconnected;
	}

	/** Returns true when the bind request was accepted; the service arrives in onServiceConnected. */
	public boolean connectService() {
		Intent intent = new Intent(ACTION_BIND);
		// The package makes the intent explicit, which newer Android versions require for
		// bindService.
		intent.setPackage(SERVICE_PACKAGE);
		try {
			bound = context.bindService(intent, this, Context.BIND_AUTO_CREATE);
		} catch (SecurityException e) {
			DebugLog.e("Not allowed to bind the MirrorLink service: " + e.getMessage());
			return false;
		}
		if (bound) {
			DebugLog.d("Binding the MirrorLink Common API service");
		} else {
			DebugLog.e("MirrorLink Common API service not found");
		}
		return bound;
	}

	public void disconnectService() {
		// Cleared before unbinding, so a repeated call skips unbindService. The disconnected
		// callback still runs on every call.
		if (bound) {
			bound = false;
			try {
				context.unbindService(this);
			} catch (IllegalArgumentException e) {
				DebugLog.e("MirrorLink service was not bound: " + e.getMessage());
			}
		}
		disconnectedCallback.disconnected();
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		ICommonAPIService service = ICommonAPIService.Stub.asInterface(binder);
		// asInterface gives null for a null binder. In that case the connected callback is never
		// called.
		if (service == null) {
			DebugLog.e("MirrorLink service gave no Common API");
			return;
		}
		DebugLog.d("MirrorLink Common API service connected");
		connectedCallback.connected(service);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		DebugLog.d("MirrorLink Common API service disconnected");
		disconnectedCallback.disconnected();
	}
}
