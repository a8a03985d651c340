// Stand-in for the MirrorLink Common API's ICommonAPIService AIDL interface, as Java; binds in-process only (no Proxy).
package com.mirrorlink.android.commonapi;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ICommonAPIService extends IInterface {
	void applicationStarted(String packageName, int commonApiLevel) throws RemoteException;

	void applicationStopping(String packageName) throws RemoteException;

	IConnectionManager getConnectionManager(String packageName, IConnectionListener listener) throws RemoteException;

	IContextManager getContextManager(String packageName, IContextListener listener) throws RemoteException;

	IDeviceStatusManager getDeviceStatusManager(String packageName, IDeviceStatusListener listener) throws RemoteException;

	public static abstract class Stub extends Binder implements ICommonAPIService {
		public static final String DESCRIPTOR = "com.mirrorlink.android.commonapi.ICommonAPIService";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static ICommonAPIService asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			// A binder from another process gives null here, where AIDL-generated code would wrap
			// it in a Proxy.
			return (ICommonAPIService) obj.queryLocalInterface(DESCRIPTOR);
		}

		public IBinder asBinder() {
			return this;
		}
	}
}
