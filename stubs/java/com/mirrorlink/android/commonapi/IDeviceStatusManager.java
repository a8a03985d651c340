// Stand-in for the MirrorLink Common API's IDeviceStatusManager AIDL interface, as Java; binds in-process only (no Proxy).
package com.mirrorlink.android.commonapi;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IDeviceStatusManager extends IInterface {
	void unregister() throws RemoteException;

	public static abstract class Stub extends Binder implements IDeviceStatusManager {
		public static final String DESCRIPTOR = "com.mirrorlink.android.commonapi.IDeviceStatusManager";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IDeviceStatusManager asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			return (IDeviceStatusManager) obj.queryLocalInterface(DESCRIPTOR);
		}

		public IBinder asBinder() {
			return this;
		}
	}
}
