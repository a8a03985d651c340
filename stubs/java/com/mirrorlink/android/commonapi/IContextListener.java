// Stand-in for the MirrorLink Common API's IContextListener AIDL interface, as Java; binds in-process only (no Proxy).
package com.mirrorlink.android.commonapi;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IContextListener extends IInterface {
	void onFramebufferBlocked(int reason, Bundle framebufferArea) throws RemoteException;

	void onAudioBlocked(int reason) throws RemoteException;

	void onFramebufferUnblocked() throws RemoteException;

	void onAudioUnblocked() throws RemoteException;

	public static abstract class Stub extends Binder implements IContextListener {
		public static final String DESCRIPTOR = "com.mirrorlink.android.commonapi.IContextListener";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IContextListener asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			// A remote binder gives null here; AIDL-generated code would wrap it in a Proxy.
			return (IContextListener) obj.queryLocalInterface(DESCRIPTOR);
		}

		public IBinder asBinder() {
			return this;
		}
	}
}
