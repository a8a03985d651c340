// Stand-in for the MirrorLink Common API's IContextManager AIDL interface, as Java; binds in-process only (no Proxy).
package com.mirrorlink.android.commonapi;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

public interface IContextManager extends IInterface {
	void setAudioContextInformation(boolean audioContent, int[] audioCategories, boolean handleBlocking) throws RemoteException;

	void setFramebufferContextInformation(List<Bundle> content, boolean handleBlocking) throws RemoteException;

	void unregister() throws RemoteException;

	/**
	 * With no onTransact override, transact() calls never reach these methods, unlike a generated
	 * Stub.
	 */
	public static abstract class Stub extends Binder implements IContextManager {
		public static final String DESCRIPTOR = "com.mirrorlink.android.commonapi.IContextManager";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IContextManager asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			return (IContextManager) obj.queryLocalInterface(DESCRIPTOR);
		}

		public IBinder asBinder() {
			return this;
		}
	}
}
