// Stand-in for the MirrorLink Common API's IConnectionManager AIDL interface, as Java; binds in-process only (no Proxy).
package com.mirrorlink.android.commonapi;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IConnectionManager extends IInterface {
	void unregister() throws RemoteException;

	public static abstract class Stub extends Binder implements IConnectionManager {
		public static final String DESCRIPTOR = "com.mirrorlink.android.commonapi.IConnectionManager";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IConnectionManager asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			return (IConnectionManager) obj.queryLocalInterface(DESCRIPTOR);
		}

		public IBinder asBinder() {
			return this;
		}
	}
}
