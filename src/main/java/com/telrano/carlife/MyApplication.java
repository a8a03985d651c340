/*
 * Application-wide hub that, on startup, initialises the crash handler, two map engines and the
 * search SDK, binds to the Common API service and starts periodic location updates. Each
 * successful location fix becomes a LocationData, stored in Commons and handed to every registered
 * MainActivity.MyLocationCallBack. When the service connects, the app announces itself, and a
 * Handler message then registers the connection, context and device-status managers before sending
 * audio and framebuffer context. Each manager's listener stub forwards remote events to the
 * matching application listener list. The context calls depend on mService being set first.
 * Disconnection nulls the service and manager references.
 */
package com.telrano.carlife;

import android.app.Application;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import android.view.WindowManager;

import com.baidu.lbsapi.BMapManager;
import com.baidu.lbsapi.MKGeneralListener;
import com.telrano.carlife.common.Commons;
import com.telrano.carlife.mirrorlink.MlServerApiServiceConnection;
import com.telrano.carlife.mirrorlink.ServiceConnectedCallback;
import com.telrano.carlife.mirrorlink.ServiceDisconnectedCallback;
import com.telrano.carlife.utils.DebugLog;
import com.mirrorlink.android.commonapi.ICommonAPIService;
import com.mirrorlink.android.commonapi.IConnectionListener;
import com.mirrorlink.android.commonapi.IConnectionManager;
import com.mirrorlink.android.commonapi.IContextListener;
import com.mirrorlink.android.commonapi.IContextManager;
import com.mirrorlink.android.commonapi.IDeviceStatusListener;
import com.mirrorlink.android.commonapi.IDeviceStatusManager;
import com.navinfo.sdk.location.NavinfoLocation;
import com.navinfo.sdk.location.NavinfoLocationClient;
import com.navinfo.sdk.location.NavinfoLocationClientOption;
import com.navinfo.sdk.location.NavinfoLocationListener;
import com.navinfo.sdk.mapapi.NIMapManager;
import com.navinfo.sdk.mapapi.map.LocationData;
import com.navinfo.sdk.mapapi.search.SearchSDKInitializer;
import com.navinfo.sdk.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MyApplication extends Application {
	String LOG_TAG = MyApplication.class.getCanonicalName();

	/**
	 * Assigned in onCreate, so getInstance returns null until the platform has created the
	 * Application.
	 */
	private static MyApplication mInstance = null;
	BMapManager mBMapManager = null;
	private NIMapManager mNIMapManager=null;
	/**
	 * Stays null until requestLocation builds it, and startLocation and stopLocation check for
	 * that.
	 */
	private NavinfoLocationClient locClient=null;
	private NavinfoLocationClientOption locOption;
	/**
	 * True between a guarded start and stop, so repeated startLocation or stopLocation calls do
	 * nothing.
	 */
	private boolean isLocating=false;

	/**
	 * Null until setUserId is called; nothing in this class sets it.
	 */
	private String userId;

	public void setUserId(String id) {
		this.userId = id;
	}

	public String getLoginUserId() {
		return userId;
	}
	

	/**
	 * 定位回调
     */
	private List<MainActivity.MyLocationCallBack> myLocationCallBacks = new ArrayList<MainActivity.MyLocationCallBack>();
	/**
	 * Null is rejected with a NullPointerException. Duplicates are dropped by an equals-based
	 * contains check, so a callback registered twice is notified once. The lock is on this, the
	 * same monitor that the synchronized deleteMyLocationCallBack uses.
	 */
	public void addMyLocationCallBack(MainActivity.MyLocationCallBack myLocationCallBack)
    {
        if (myLocationCallBack == null)
            throw new NullPointerException("myLocationCallBack == null");
        synchronized (this) {
            if (!myLocationCallBacks.contains(myLocationCallBack))
                myLocationCallBacks.add(myLocationCallBack);
        }
    }
    /**
     * Removes only the first equal entry; an unregistered callback is a no-op.
     */
    public synchronized void deleteMyLocationCallBack(MainActivity.MyLocationCallBack myLocationCallBack) { 
    	myLocationCallBacks.remove(myLocationCallBack);
    }
	/**
	 * Callbacks run in registration order on the caller's thread, and every callback gets the same
	 * LocationData instance.
	 */
	public void notifyMyLocationCallBacks(LocationData locationData) {
		DebugLog.v("notify size:"+myLocationCallBacks.size());
        for (MainActivity.MyLocationCallBack observer : myLocationCallBacks) {
        	observer.updateMyLocationOverlay(locationData);
        }
    }
    public void startLocation(){
    	if(locClient!=null&&!isLocating){
    		locClient.start();
    		isLocating=true;
    	}
    }
    public void stopLocation(){
    	if(locClient!=null&&isLocating){
    		locClient.stop();
    		isLocating=false;
    	}
    }
    /**
	 * 请求定位
	 */
	private void requestLocation() {
		// 声明定位客户端实例并配置定位参数
		locOption= new NavinfoLocationClientOption();
		locOption.setLocMode(NavinfoLocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
		locOption.setCoordinateType(1);// 设置坐标类型
		locOption.setRequestLevel(0);// 设置请求级别
		locOption.setMillis(1000);// 发起定位请求的间隔时间
		
		// Builds a new client on each call. The listener is attached before startLocation runs at
		// the end of this method.
		locClient=new NavinfoLocationClient(getApplicationContext());
		locClient.setLocOption(locOption);
		locClient.setNiLocationListener(new NavinfoLocationListener() {
			
			@Override
			public void onStatusUpdate(String provider, int status, String msg) {
				
			}
			
			@Override
			public void onLocationChanged(NavinfoLocation location, int err, String msg) {
				// Zero is treated as success. On any other code the error is only logged,
				// callbacks are not notified, and Commons.niLocation keeps its previous fix.
				if(err==0){
					DebugLog.v("NI定位成功："+location.getLatitude()+location.getLongitude());
					// Keeps the latest successful fix globally for code that reads Commons.
					Commons.niLocation=location;
					LocationData locData=new LocationData();
					//更新定位数据
					GeoPoint p = new GeoPoint((int) (location.getLatitude() * 3600000), (int) (location
							.getLongitude() * 3600000));
					// The point holds degrees times 3,600,000, truncated toward zero by the int
					// cast. For example, latitude 31.2304 gives 112429440 and longitude 121.4737
					// gives 437305320. Even 180 degrees (648000000) fits in an int.
					locData.pt=p;
						
					//更新图层数据执行刷新后生效
					MyApplication.this.notifyMyLocationCallBacks(locData);
				}else{
					DebugLog.e("NI定位失败："+err+msg);
				}
			}
		});
		// On the first call isLocating is still false, so this starts the client that was just
		// built.
		startLocation();
	}


	/**
	 * 全局的 Common API 服务。服务连接成功后在 serviceConnetedCallback 中赋值，
	 * 调用 mService.applicationStarted 通知服务，并通过 Handler 注册连接、环境和设备状态监听，
	 * 同时设置音频和画面的环境信息；服务断开时在 serviceDisconnectedCallback 中清空。
	 */
	public static volatile ICommonAPIService mService = null;

	/**
	 * Any message, whatever its what value, runs the whole sequence. The no-argument Handler binds
	 * to the Looper of the thread that builds the Application, so these remote calls run there and
	 * not in the service callback. The managers must be registered first, because the last two
	 * steps read mContextManager.
	 */
	public Handler handler = new Handler() {
		@Override
		public void dispatchMessage(android.os.Message msg) {
			super.dispatchMessage(msg);
			registerConnectionManager();
			registerContextManager();
			registerDeviceStatusManager();
			setContextInformation();
			sendFrabufferStatus();
		}
	};

	/** 服务接口的操作类 */
	IConnectionManager mConnectionManager = null; // 连接管理对象,一些基本操作的CLass
	IContextManager mContextManager = null; // 屏幕环境管理队象
	IDeviceStatusManager mDeviceStatusManager = null; // 设备状态管理对象

	/** 服务回调的控制类 */
	List<IDeviceStatusListener> mDeviceStatusApplicationListeners = new ArrayList<IDeviceStatusListener>();
	/**
	 * Forwarding targets for the stub listeners below; each event goes to every entry in list
	 * order.
	 */
	List<IConnectionListener> mConnectionApplicationListeners = new ArrayList<IConnectionListener>();
	List<IContextListener> mContextApplicationListeners = new ArrayList<IContextListener>();

	List<Object> mDeviceStatusManagerReferenceList = new ArrayList<Object>();
	List<Object> mContextManagerReferenceList = new ArrayList<Object>();
	List<Object> mConnectionManagerReferenceList = new ArrayList<Object>();

	/**
	 * 链接服务的回调处理
	 */
	ServiceConnectedCallback serviceConnetedCallback = new ServiceConnectedCallback() {
		@Override
		public void connected(ICommonAPIService service) {
			// Must be stored before the Handler message is posted, since every register method
			// dereferences mService.
			mService = service; // 服务的全局链接
			Log.i("test1", "Connected with Common API Service");
			// Let the service know about this application
			try {
				// If this throws RemoteException, no message is posted and no managers are
				// registered for this connection.
				mService.applicationStarted(
						getPackageName(),
						1);
				// Defers registration to the Handler, so it runs after this callback returns.
				handler.sendEmptyMessage(0);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * 服务断开连接时调用
	 */
	ServiceDisconnectedCallback serviceDisconnectedCallback = new ServiceDisconnectedCallback() {
		@Override
		public void disconnected() {
			// Managers are dropped without calling unregister, and the application listener lists
			// are left as they are. The getters then log and return null.
			mService = null;
			Log.i("test1", "Disconnected with Common API Service");
			mConnectionManager = null;
			mContextManager = null;
			mDeviceStatusManager = null;
		
		}
	};

	/** 服务全局调用的一个链接服务回调 */
	protected MlServerApiServiceConnection mlsConnection = new MlServerApiServiceConnection(
			this, serviceConnetedCallback, serviceDisconnectedCallback);

	/**
	 * Every forwarded call has its own try block, so a listener that throws does not stop the
	 * others from receiving the event.
	 */
	IConnectionListener mConnectionListener = new IConnectionListener.Stub() {

		@Override
		public void onRemoteDisplayConnectionChanged(int status) throws RemoteException {
			Log.i("test1", "11111111111111111111111");
			for (IConnectionListener application : mConnectionApplicationListeners) {
				try {
					application.onRemoteDisplayConnectionChanged(status);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onMirrorLinkSessionChanged(boolean sessionStatus) throws RemoteException {

			Log.i("test1", "222222222222 ");
			// When a session starts, audio and framebuffer context are re-sent before forwarding.
			// When a session ends, the event is only forwarded.
			if (sessionStatus) {
				setContextInformation();

				sendFrabufferStatus();
			}

			for (IConnectionListener application : mConnectionApplicationListeners) {
				try {
					application.onMirrorLinkSessionChanged(sessionStatus);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onAudioConnectionsChanged(Bundle aBundle) throws RemoteException {
			Log.i("test1", "333333333333333");
			for (IConnectionListener application : mConnectionApplicationListeners) {
				try {
					application.onAudioConnectionsChanged(aBundle);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	};

	/**
	 * 环境监听的属性
	 */
	IContextListener mContextListener = new IContextListener.Stub() {

		// Same forwarding pattern for framebuffer and audio blocking events.
		@Override
		public void onFramebufferBlocked(int reason, Bundle aBlockedRegion)
				throws RemoteException {
			Log.i("test1", "444444444444");
			for (IContextListener application : mContextApplicationListeners) {
				try {
					application.onFramebufferBlocked(reason, aBlockedRegion);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}

		@Override
		public void onAudioBlocked(int reason) throws RemoteException {
			Log.i("test1", "555555555555");
			for (IContextListener application : mContextApplicationListeners) {
				try {
					application.onAudioBlocked(reason);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}

		@Override
		public void onFramebufferUnblocked() throws RemoteException {
			Log.i("test1", "6666666666666");
			for (IContextListener application : mContextApplicationListeners) {
				try {
					application.onFramebufferUnblocked();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onAudioUnblocked() throws RemoteException {
			Log.i("test1", "77777777777777");
			for (IContextListener application : mContextApplicationListeners) {
				try {
					application.onAudioUnblocked();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	};

	/**
	 * Same forwarding pattern for night mode, microphone and drive-mode changes.
	 */
	IDeviceStatusListener mDeviceStatusListener = new IDeviceStatusListener.Stub() {

		@Override
		public void onNightModeChanged(boolean aNewValues) throws RemoteException {
			Log.i("test1", "8888888888888");
			for (IDeviceStatusListener application : mDeviceStatusApplicationListeners) {
				try {
					application.onNightModeChanged(aNewValues);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}

		@Override
		public void onMicrophoneStatusChanged(boolean aNewValues)
				throws RemoteException {
			Log.i("test1", "9999999999999999");
			for (IDeviceStatusListener application : mDeviceStatusApplicationListeners) {
				try {
					application.onMicrophoneStatusChanged(aNewValues);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onDriveModeChange(boolean aNewValues) throws RemoteException {
			Log.i("test1", "aaaaaaaaaaaaaaaa");
			for (IDeviceStatusListener application : mDeviceStatusApplicationListeners) {
				try {
					application.onDriveModeChange(aNewValues);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

	};

	/**
	 * Safe to call when nothing is registered. The field is nulled only after unregister succeeds,
	 * so a RemoteException leaves the old reference in place.
	 */
	public void unregisterConnectionManager() {
		try {
			if (mConnectionManager != null) {
				mConnectionManager.unregister();
				mConnectionManager = null;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * If mService is null, the NullPointerException is caught and logged, and mConnectionManager
	 * keeps its previous value. The same holds for the other two register methods.
	 */
	public void registerConnectionManager() {
		Log.i("test1", "registerConnectionManager");
		try {
			mConnectionManager = mService.getConnectionManager(
					getPackageName(), mConnectionListener);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void unregisterContextManager() {
		try {
			// Only the context unregister clears its application listeners, and it does so before
			// the remote call, even if that call then throws.
			mContextApplicationListeners.clear();

			if (mContextManager != null) {
				mContextManager.unregister();
				mContextManager = null;
			}

		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void registerContextManager() {
		Log.i("test1", "registerContextManager");
		try {
			mContextManager = mService.getContextManager(getPackageName(),
					mContextListener);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void unregisterDeviceStatusManager() {
		try {
			if (mDeviceStatusManager != null) {
				mDeviceStatusManager.unregister();
				mDeviceStatusManager = null;
			}

		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void registerDeviceStatusManager() {
		Log.i("test1", "registerDeviceStatusManager");
		try {
			mDeviceStatusManager = mService.getDeviceStatusManager(
					getPackageName(), mDeviceStatusListener);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Logs when the manager is absent but still returns null, so callers must handle null. These
	 * three getters share this behaviour.
	 */
	public IContextManager getContextManager() {
		if (mContextManager == null) {
			Log.i("test1", "Context Manager not available");
		}
		return mContextManager;
	}

	public IDeviceStatusManager getDeviceStatusManager() {
		if (mDeviceStatusManager == null) {
			Log.i("test1", "Device Status Manager not available");
		}
		return mDeviceStatusManager;
	}

	public IConnectionManager getConnectionManager() {
		if (mConnectionManager == null) {
			Log.i("test1", "Connection Manager not available");
		}
		return mConnectionManager;
	}

	public ICommonAPIService getService() {
		return mService;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		CrashHandler.getInstance().init(this);
		// Set before any engine initialisation, so getInstance is non-null for the rest of
		// startup.
		mInstance = this;
		initEngineManager(this);
		SearchSDKInitializer.initialize(this);
		//初始化四维图新地图初始化
		mNIMapManager=new NIMapManager(this);
		if(mNIMapManager.init()){
			DebugLog.d("NI初始化成功");
		}else{
			DebugLog.e("NI初始化失败");
		}
		// Only starts the bind. Registration waits for serviceConnetedCallback.
		mlsConnection.connectService(); // 连接服务
		requestLocation();
	}

	/**
	 * Leaves the manager registrations alone; unregister() handles them separately.
	 */
	public void disconnect() {
		try {
			// The service, while connected, is told the application is stopping before the
			// connection is closed. If that call throws RemoteException, disconnectService is skipped.
			if (mService != null) {
				mService.applicationStopping(getPackageName());
			}
			mlsConnection.disconnectService();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each step catches its own RemoteException, so a failure in one does not stop the later ones.
	 */
	public void unregister() {
		unregisterConnectionManager();
		unregisterContextManager();
		unregisterDeviceStatusManager();
	}

	/*
	 * Set the Audio Context information which will be shared with the
	 * MirrorLink server: audio content is on and the audio category
	 * of the application is sent.
	 */
	void setContextInformation() {
		// Use the ContextManager to set the Audio Context information
		try {
			// When getContextManager returns null, the NullPointerException is caught by the broad
			// catch and logged.
			getContextManager().setAudioContextInformation(true,
					new int[] { Integer.MIN_VALUE },
					false);
		} catch (Exception e) {
			Log.i("test1", "Unable to send Context information.");

			e.printStackTrace();
		}
	}

	/*
	 * Share the Framebuffer information with the MirrorLink server: one
	 * region covering the whole display, with its content and application
	 * category, is put into a List<Bundle> and sent by calling the
	 * setFramebufferContextInformation method on the ContextManager instance.
	 */
	void sendFrabufferStatus() {
		// Skipped entirely when no context manager is registered.
		if (getContextManager() != null) {
			List<Bundle> aRegionArea = new ArrayList<Bundle>();
			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);

			Bundle rect = new Bundle();
			Bundle r = new Bundle();
			Point pt = new Point();
			// getSize fills pt in pixels. For example, 1280×720 gives WIDTH 1280 and HEIGHT 720,
			// with the region origin at (0,0).
			wm.getDefaultDisplay().getSize(pt);
			r.putInt("WIDTH", pt.x);
			r.putInt("HEIGHT", pt.y);
			r.putInt("X", 0);
			r.putInt("Y", 0);

			rect.putBundle("RECT", r);
			rect.putInt("CONTENT_CATEGORY",
					524288);
			rect.putInt("APPLICATION_CATEGORY",
					65536);
			aRegionArea.add(rect);

			try {
				getContextManager().setFramebufferContextInformation(
						aRegionArea, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * 初始化mBMapManager
	 * @param context
	 */
	public void initEngineManager(Context context) {
		// An existing manager is reused, but init is still called on it every time.
		if (mBMapManager == null) {
			mBMapManager = new BMapManager(context);
		}

		// A false result is only logged. The authorisation outcome arrives later through
		// MyGeneralListener.
		if (!mBMapManager.init(new MyGeneralListener())) {
			Log.i("test1", "BMapManager  初始化错误!");
		}
	}

	public static MyApplication getInstance() {
		return mInstance;
	}

	// 授权验证结果监听
	static class MyGeneralListener implements MKGeneralListener {

		@Override
		public void onGetPermissionState(int iError) {
			// Zero means authorisation succeeded; any other code is logged with its value, and
			// both outcomes are logged at error level.
			if (iError != 0) {
				DebugLog.e("请在AndoridManifest.xml中输入正确的授权Key,并检查您的网络连接是否正常！error: " + iError);
			} else {
				DebugLog.e("key认证成功");
			}
		}
	}
}
