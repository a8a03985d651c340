// Stand-in for the head unit's MirrorLink server: a bound service whose Common API records what the app starts, registers and sends.
package com.mirrorlink.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.mirrorlink.android.commonapi.ICommonAPIService;
import com.mirrorlink.android.commonapi.IConnectionListener;
import com.mirrorlink.android.commonapi.IConnectionManager;
import com.mirrorlink.android.commonapi.IContextListener;
import com.mirrorlink.android.commonapi.IContextManager;
import com.mirrorlink.android.commonapi.IDeviceStatusListener;
import com.mirrorlink.android.commonapi.IDeviceStatusManager;

import java.util.ArrayList;
import java.util.List;

public class CommonApiServerService extends Service {
	public static final String ACTION_BIND = "com.mirrorlink.android.service.BIND";
	public static final String PACKAGE = "com.mirrorlink.android.service";

	/** The server that was bound last (set by onBind). */
	public static volatile CommonApiServerService last;

	public final List<String> startedPackages = new ArrayList<String>();
	public final List<String> stoppingPackages = new ArrayList<String>();
	/** Every registration, in order; the last one is the live listener. */
	public final List<IConnectionListener> connectionListeners = new ArrayList<IConnectionListener>();
	public final List<IContextListener> contextListeners = new ArrayList<IContextListener>();
	public final List<IDeviceStatusListener> deviceStatusListeners = new ArrayList<IDeviceStatusListener>();
	public int connectionUnregisters;
	public int contextUnregisters;
	public int deviceStatusUnregisters;
	/** The last audio context sent (audioCategories is null until one is). */
	public boolean audioContent;
	public int[] audioCategories;
	/** The last framebuffer regions sent, null until some are. */
	public List<Bundle> framebufferRegions;

	private final ICommonAPIService.Stub binder = new ICommonAPIService.Stub() {
		@Override
		public void applicationStarted(String packageName, int commonApiLevel) {
			startedPackages.add(packageName);
		}

		@Override
		public void applicationStopping(String packageName) {
			stoppingPackages.add(packageName);
		}

		@Override
		public IConnectionManager getConnectionManager(String packageName, IConnectionListener listener) {
			connectionListeners.add(listener);
			return new IConnectionManager.Stub() {
				@Override
				public void unregister() {
					connectionUnregisters++;
				}
			};
		}

		@Override
		public IContextManager getContextManager(String packageName, IContextListener listener) {
			contextListeners.add(listener);
			return new IContextManager.Stub() {
				@Override
				public void setAudioContextInformation(boolean content, int[] categories, boolean handleBlocking) {
					audioContent = content;
					audioCategories = categories;
				}

				@Override
				public void setFramebufferContextInformation(List<Bundle> content, boolean handleBlocking) {
					framebufferRegions = content;
				}

				@Override
				public void unregister() {
					contextUnregisters++;
				}
			};
		}

		@Override
		public IDeviceStatusManager getDeviceStatusManager(String packageName, IDeviceStatusListener listener) {
			deviceStatusListeners.add(listener);
			return new IDeviceStatusManager.Stub() {
				@Override
				public void unregister() {
					deviceStatusUnregisters++;
				}
			};
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		last = this;
		return binder;
	}
}
