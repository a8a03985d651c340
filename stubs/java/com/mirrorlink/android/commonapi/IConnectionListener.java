// Stand-in for the MirrorLink Common API's IConnectionListener AIDL interface, as Java; binds in-process only (no Proxy).
package com.mirrorlink.android.commonapi;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IConnectionListener extends IInterface {
	void onRemoteDisplayConnectionChanged(int remoteDisplayConnection) throws RemoteException;

	void onMirrorLinkSessionChanged(boolean mirrolinkSessionIsEstablished) throws RemoteException;

	void onAudioConnectionsChanged(Bundle audioConnections) throws RemoteException;

	/**
	 * With no onTransact override, transact() calls never reach these methods, unlike an
	 * AIDL-generated Stub.
	 */
	public static abstract class Stub extends Binder implements IConnectionListener {
		public static final String DESCRIPTOR = "com.mirrorlink.android.commonapi.IConnectionListener";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IConnectionListener asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			return (IConnectionListener) obj.queryLocalInterface(DESCRIPTOR);
		}

		public IBinder asBinder() {
			return this;
		}
	}
}
