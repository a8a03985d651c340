// Stand-in for the MirrorLink Common API's IDeviceStatusListener AIDL interface, as Java; binds in-process only (no Proxy).
package com.mirrorlink.android.commonapi;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IDeviceStatusListener extends IInterface {
	void onNightModeChanged(boolean nightMode) throws RemoteException;

	void onMicrophoneStatusChanged(boolean micInput) throws RemoteException;

	void onDriveModeChange(boolean driveMode) throws RemoteException;

	public static abstract class Stub extends Binder implements IDeviceStatusListener {
		public static final String DESCRIPTOR = "com.mirrorlink.android.commonapi.IDeviceStatusListener";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IDeviceStatusListener asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			// A remote binder gives null here; generated AIDL code would return a Proxy.
			return (IDeviceStatusListener) obj.queryLocalInterface(DESCRIPTOR);
		}

		public IBinder asBinder() {
			return this;
		}
	}
}
