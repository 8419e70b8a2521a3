/*
 * Base activity that wires device input and system signals into one event field and an orientation
 * callback for subclasses. onCreate installs the uncaught-exception handler and looks up the
 * accelerometer and magnetometer on a background thread. onResume registers the battery/shutdown
 * receiver, builds the gesture detector and attaches the sensors; onPause undoes the
 * registrations, so the two must stay paired. Sensor readings become three rounded angles, and
 * onDeviceAngleChange fires only on a real change. Helpers report network, memory, app version and
 * storage paths, and onDestroyObj releases the shared managers and dialogs.
 */
package jp.garmevik.android.srjmj;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

public abstract class MDApp extends AppCompatActivity implements
        SensorEventListener,GestureDetector.OnGestureListener,
        GestureDetector.OnDoubleTapListener
{
	static final boolean		m_fDebug = false;
    private static final boolean m_fLogMode = false;

	public static boolean isDebug() { return m_fDebug; }
	public static boolean isLogMode() { return m_fLogMode; }
    public static void ASSERT(boolean f) { MDAssert.ASSERT(f); }
    public void ASSERT_E(boolean f,Exception e) { ASSERT(f); }
    /**
     * Forwards to the exception handler's log only in debug builds; with m_fDebug false the text
     * is dropped.
     */
    public void MDLog(String s) { if(!isDebug()) { return; } m_MDUncaughtExceptionHandler.putLog(s); }
    public void MDLogNODeb(String s) { isDebug(); }
    public void MDLogNODebClear() { isDebug(); }
    public static void debugLog(String s )
    {
        if( !isDebug() ) return;
        Log.d("DEBUG", s);
    }

    MDUncaughtExceptionHandler m_MDUncaughtExceptionHandler;

	@Override
	public void onCreate(Bundle ic)
	{
		super.onCreate(ic);
        // The handler is kept in a field so MDLog and onDestroyObj can reach the same instance
        // that the thread uses.
        Thread.setDefaultUncaughtExceptionHandler(m_MDUncaughtExceptionHandler=new MDUncaughtExceptionHandler(this));
        // The flag is reset under the activity's lock so a recreated activity reports unfinished
        // until its own sensor lookup completes.
        synchronized (this) {
            m_fOnCreateFinished = false;
        }
        // Sensor lookup runs off the main thread, so onResume can run before these fields are set;
        // it then registers no listeners, and registration happens only on a later resume.
        new Thread(new Runnable() {
            @Override
            public void run() {
                m_SensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
                m_Accelerometer = m_SensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                m_Magnetometer = m_SensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
                synchronized (MDApp.this) {
                    m_fOnCreateFinished = true;
                }
            }
        }).start();
	}
    private boolean	m_fOnCreateFinished = false;
    /**
     * Synchronized on the activity, matching the blocks that write the flag, so callers see the
     * value set by the lookup thread.
     */
    public synchronized boolean isMDAppOnCreateFinished() { return m_fOnCreateFinished; }

    /**
     * Latest event code passed to OnEvent, one of the EVT_ constants below.
     */
    public int	 m_EventPhase;
	public MDMainPhase			m_MainPhase;
	public MDImageManager		m_MDImageMg;
	public MDSpriteManager      m_SpriteMg;
	public Encryption           m_Encryption;
	public MJSetting            m_MJSetting;
	public MJRule               m_MJRule;
	public MJRecord         m_MJRecord;
	public ReviewDialog         m_ReviewDialog;
	public BetGameDialog        m_BetGameDialog;
	public ItemSelectDialog        m_ItemSelectDialog;
	public boolean              m_fHorizon;

	public GestureDetector		m_gestureDetector;
	
	SensorManager m_SensorManager;
    Sensor m_Accelerometer;
    Sensor m_Magnetometer;
    /**
     * Hold the most recent value arrays from each sensor; both must be non-null before an
     * orientation can be computed.
     */
    float[] m_Gravity;
    float[] m_Geomagnetic;

	/**
	 * Codes 1–5 are input events, 100 and above are system conditions; only some are raised here
	 * (battery low, power off, pause as EVT_OTHER).
	 */
	public static final int EVT_NONE = 0;
	public static final int EVT_DISPLAY_DOWN = 1;
	public static final int EVT_DISPLAY_MOVE = 2;
	public static final int EVT_DISPLAY_UP = 3;
	public static final int EVT_KEYPUSH = 4;
	public static final int EVT_KEYRELEASE = 5;
	public static final int EVT_CALLING = 100;
	public static final int EVT_CALLING_OFFHOOK = 101;
	public static final int EVT_CALLING_IDLE = 102;
	public static final int EVT_BATTERYSHORT = 110;
	public static final int EVT_MEMORYSHORT = 120;
	public static final int EVT_NETWORK = 130;
	public static final int EVT_WIFI_CHANGE = 140;
	public static final int EVT_POWER_OFF = 150;
	public static final int EVT_OTHER = 500;
	public static final int EVT_SAVEINSTANCE = 600;

	
	/**
	 * Default behaviour only records the code; subclasses can override to react, and the receiver
	 * and onPause call it.
	 */
	public void OnEvent(int inf)
	{
		m_EventPhase = inf;
	}
	
	public boolean Update()
	{
		return false;
	}
	
	/**
	 * Receives the actions added in onResume: battery low maps to EVT_BATTERYSHORT and shutdown to
	 * EVT_POWER_OFF.
	 */
	public BroadcastReceiver myReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
				intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
			} else if (action.equals(Intent.ACTION_BATTERY_LOW)) {
			    OnEvent(MDApp.EVT_BATTERYSHORT);
			} else if (action.equals(Intent.ACTION_BATTERY_OKAY)) {
			} else if (action.equals(Intent.ACTION_SHUTDOWN)) {
			    OnEvent(MDApp.EVT_POWER_OFF);
			}
		}
		void onReceive_sub_api25(String action) {
			if (action.equals(Intent.ACTION_DEVICE_STORAGE_LOW)) {
			    OnEvent(MDApp.EVT_MEMORYSHORT);
			}
		}
	};

	/**
	 * Minimum change in degrees, per axis, before a new angle is stored and reported.
	 */
	static final int DEVICE_ANGLE_DIV = 6;
	private int [] m_DeviceAngle = new int[3];
	/**
	 * Period in milliseconds (3 s) between reports when only one of the two sensors has delivered
	 * data.
	 */
	static final int DEVICE_ANGLE_CHECK_INTERVAL_TIME = 1000*3;
	long				m_timeLastCheck;
	/**
	 * Index 0–2 follows SensorManager.getOrientation order (azimuth, pitch, roll), in whole
	 * degrees; any other index yields 0.
	 */
	public int getDeviceAngle( int e ) {
		if( 0<=e&&e<3 ) {
			return m_DeviceAngle[e];
		} else {
			return 0;
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			m_Gravity = event.values;
		}
		if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
			m_Geomagnetic = event.values;
		}
		boolean f = false;
		if (m_Gravity != null && m_Geomagnetic != null) {
			float[] R = new float[9], I = new float[9];
			boolean success = SensorManager.getRotationMatrix(R, I, m_Gravity, m_Geomagnetic);
			// getRotationMatrix fails for readings such as free fall; the event is skipped and the
			// stored angles are kept.
			if (!success) { return; }
			float[] orientation = new float[3];
			SensorManager.getOrientation(R, orientation);
			for( int i=0; i<3; i++ ) {
				// Radians are truncated to int degrees in the range -180..180.
				int e =(int) Math.toDegrees(orientation[i]);
				if( DEVICE_ANGLE_DIV<angDiff(m_DeviceAngle[i],e) ) {
					m_DeviceAngle[i] = e;
					f = true;
				}
			}
			if( !f ) { return; }
		} else {
	        long cTime = System.currentTimeMillis();
	        if( m_timeLastCheck==0 ) {
	        	m_timeLastCheck=cTime;
	        }
	        long aTime = cTime - m_timeLastCheck;
	        if( DEVICE_ANGLE_CHECK_INTERVAL_TIME<aTime ) {
	        	m_timeLastCheck = cTime;
	        } else {
	        	return;
	        }
		}
		onDeviceAngleChange();
	}

	/**
	 * Shortest distance between two angles in degrees, 0..180. Example: o=350, n=10 gives
	 * |10-350|=340, which is over 180, so 360-340=20.
	 */
	static public int angDiff(int o, int n ) {
		int angDiff = Math.abs(n - o) % 360;
		if (180 < angDiff) {
			angDiff = 360 - angDiff;
		}
		return angDiff;
	}

	/**
	 * Hook for subclasses, called from onSensorChanged as described there.
	 */
	public void onDeviceAngleChange() {}
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) { }

	@Override
	protected void onResume()
	{
		super.onResume();
		// Registered on each resume and unregistered in onPause; adding or removing an action here
		// changes what myReceiver can see.
		IntentFilter iFilter = new IntentFilter();
        iFilter.addAction(Intent.ACTION_BATTERY_LOW);

        iFilter.addAction(Intent.ACTION_SHUTDOWN);

        registerReceiver(myReceiver, iFilter);
		// Recreated on each resume; onTouchEvent depends on it being non-null.
		m_gestureDetector = new GestureDetector(this,this);
        if (m_SensorManager != null) {
			if (m_Accelerometer != null ) {
				// Both sensors report to this activity through onSensorChanged, which tells them
				// apart by sensor type.
				m_SensorManager.registerListener(this, m_Accelerometer, SensorManager.SENSOR_DELAY_NORMAL );
			}
			if( m_Magnetometer != null ) {
				m_SensorManager.registerListener(this, m_Magnetometer, SensorManager.SENSOR_DELAY_NORMAL );
			}
		}
	}
    void onResume_sub_api25(IntentFilter iFilter){
        iFilter.addAction(Intent.ACTION_DEVICE_STORAGE_LOW);
    }

    @Override
	protected void onPause()
	{
		super.onPause();
		// Records EVT_OTHER so m_EventPhase shows the activity left the foreground.
		OnEvent(MDApp.EVT_OTHER);
		if (m_SensorManager != null) {
			// Removes the listener from every sensor at once, balancing both registrations in
			// onResume.
			m_SensorManager.unregisterListener(this);
		}
        // Must match the registerReceiver in onResume; pause always follows a resume, so the
        // receiver is registered here.
        unregisterReceiver(myReceiver);
	}
	
	@Override
	protected void onNewIntent(Intent it)
	{
		super.onNewIntent(it);
	}
	@Override
	protected void onStart()
	{
		super.onStart();
	}
	@Override
	protected void onStop()
	{
		super.onStop();
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState){
		super.onRestoreInstanceState(savedInstanceState);
	}
	@Override
	public void onConfigurationChanged( Configuration newConfig ) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * An explicit portrait or landscape value wins; any other value falls back to the current
	 * resource orientation, with anything but landscape treated as portrait.
	 */
	protected void setConfig(int inf ) {
		 if( inf==Configuration.ORIENTATION_PORTRAIT) {
	    	m_fHorizon = false;
	    } else if( inf==Configuration.ORIENTATION_LANDSCAPE) {
	    	m_fHorizon = true;
	    } else if( getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
	    	m_fHorizon = true;
		 } else {
	    	m_fHorizon = false;
		 }
	}
    /**
     * True only when an active network exists and reports a cellular, Wi-Fi or Ethernet transport;
     * no active network or missing capabilities give false.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        Network network = cm.getActiveNetwork();
        if(network==null) { return false; }
        NetworkCapabilities conn = cm.getNetworkCapabilities(network);
        boolean f = false;
        if(conn!=null) {
            boolean isCelullar = conn.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
            boolean isWIFI = conn.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
            boolean isEthernet = conn.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
            f = isCelullar || isWIFI || isEthernet;
        }
        return f;
    }
	public boolean getBackgroundDataSetting()
	{
		ConnectivityManager mConnecMan = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
		return true;
	}

	/**
	 * Logs available memory, the low-memory threshold and the low-memory flag, only in debug
	 * builds.
	 */
	public void getMemoryInfo()
	{
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(memoryInfo);

		long availMegs = memoryInfo.availMem / 1024 / 1024;

		if( isDebug()) {
			Log.v("MemoryInfo","memoryInfo.availMem[MB] = " +
					(int)(memoryInfo.availMem / 1024 / 1024));
			Log.v("MemoryInfo","memoryInfo.threshold[MB] = " +
					(int)(memoryInfo.threshold / 1024 / 1024));
			Log.v("MemoryInfo","memoryInfo.lowMemory = " +
					memoryInfo.lowMemory);
		}
	}
	int getMemoryVal() {
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(memoryInfo);

		// Bytes to whole megabytes, truncated: 1,610,612,736 bytes of available memory gives 1536.
		long availMegs = memoryInfo.availMem / 1024 / 1024;
		return (int)availMegs;
	}
	/**
	 * Logs Java heap figures in kilobytes; used memory is total minus free.
	 */
	public void MemoryCheck() {
        if( isDebug() ) {
		Runtime runtime = Runtime.getRuntime();
		Log.v("Runtime", "totalMemory[KB] = " + (int)(runtime.totalMemory() / 1024));
		Log.v("Runtime", "freeMemory[KB] = " + (int)(runtime.freeMemory() / 1024));
		Log.v("Runtime", "usedMemory[KB] = " + (int)((runtime.totalMemory() - runtime.freeMemory()) / 1024));
		Log.v("Runtime", "maxMemory[KB] = " + (int)(runtime.maxMemory() / 1024));
        }

	}

	/**
	 * Chooses the PackageManager call by platform level: 33 and up use the PackageInfoFlags
	 * overload, 28–32 the long version code, 27 and below the int versionCode field. A lookup
	 * failure gives 0.
	 */
	public int getAppVersionCode() {
		int iVerCode = 0;
		if( 33<=Build.VERSION.SDK_INT) {
			try {
				long ver = getPackageManager().getPackageInfo(
						getPackageName(), PackageManager.PackageInfoFlags.of(PackageManager.GET_META_DATA)
				).getLongVersionCode();
				// The cast keeps only the low 32 bits of the long version code.
				iVerCode = (int) ver;
			} catch (PackageManager.NameNotFoundException e) {
			}
		} else if( 27<Build.VERSION.SDK_INT ) {
			iVerCode = getAppVersionCode_api32();
		} else{
			iVerCode = getAppVersionCode_api27();
		}
		return iVerCode;
	}
	public int getAppVersionCode_api32() {
		int iVerCode = 0;
		long longVersionCode = 0;
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);
			longVersionCode = packageInfo.getLongVersionCode();
		} catch (PackageManager.NameNotFoundException e) {
			return iVerCode;
		}
		iVerCode = (int)longVersionCode;
		return iVerCode;
	}
	public int getAppVersionCode_api27() {
		int iVerCode = 0;
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_META_DATA);
			iVerCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return iVerCode;
		}
		return iVerCode;
	}
	public String getAppVersionCodeString() {
		return String.valueOf(getAppVersionCode());
	}
	/**
	 * Compares the installed version code with a numeric string; an empty string becomes -1, so
	 * the result is then true. For "120" with device code 118 it returns false; non-numeric text
	 * throws NumberFormatException.
	 */
	public boolean isLatestVersion( String pLatestVersion ) {
		int sLatest = -1;
		if(!pLatestVersion.equals("")) {
			sLatest = Integer.parseInt(pLatestVersion);
		}
		int sDevice = getAppVersionCode();
		return sDevice >= sLatest;
	}
	/**
	 * Returns the app's Documents directory plus "log" and a trailing separator, e.g.
	 * ".../files/Documents" becomes ".../files/Documents/log/"; an empty base path or any
	 * exception gives "".
	 */
	public String getSdcardPath()
	{
	    String sPath = "";

        try {
 			sPath = getSdcardPath_sub();
        	if(!sPath.equals(""))sPath = sPath + File.separator + "log" + File.separator;
       	} catch (Exception ex) {
        }

        return sPath;
	}
	String getSdcardPath_sub(){
        String sPath="";
        if(Build.VERSION.SDK_INT >= 29) {
            // getExternalFilesDir can return null when storage is unavailable; getPath then
            // throws, and getSdcardPath catches it.
            File aExternalFilesDirPath = getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
            sPath = aExternalFilesDirPath.getPath();
        } else {
            sPath = getSdcardPath_sub_api28();
        }
        return sPath;
    }
	String getSdcardPath_sub_api28(){
        String sPath;
        // Before API 29, the same app-specific Documents path is built by hand from the external
        // storage root.
        sPath = Environment.getExternalStorageDirectory().getPath();
        if(!sPath.equals(""))sPath = sPath + File.separator + "Android" + File.separator + "data" + File.separator
                + getPackageName() + File.separator + "files" + File.separator + "Documents";
        return sPath;
    }
    /**
     * Checks only that external storage is mounted (compared ignoring case); an exception leaves
     * the state empty, which gives false.
     */
    public boolean checkExternalStoragePermission() {
		boolean aRet = false;
        String state = "";
        try {
            state = Environment.getExternalStorageState();
        } catch (Exception ex) {
        }
        if(!state.equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            return aRet;
        }
        return true;
    }
    /**
     * Unlike getSdcardPath, below API 29 this returns the storage root itself, not the Documents
     * folder; any exception gives null.
     */
    public File getSdcard()
    {
        File sPath = null;

        try {
            sPath = getSdcard_sub();
        } catch (Exception ex) {
        }

        return sPath;
    }
    File getSdcard_sub() {
    	File sPath = null;
        if(Build.VERSION.SDK_INT >= 29) {
            sPath = getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        } else {
            sPath = getSdcard_sub_api28();
        }
		return sPath;
	}
    File getSdcard_sub_api28() {
        File sPath = null;
        sPath = Environment.getExternalStorageDirectory();
        return sPath;
    }

	@Override
	public boolean dispatchKeyEvent(KeyEvent e)
	{
		return super.dispatchKeyEvent(e);
	}
	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent e)
	{
		return super.onKeyLongPress(keyCode,e);
	}
	@Override
	public boolean onTouchEvent( MotionEvent e )	{
		if(m_gestureDetector.onTouchEvent(e))return true;

		return super.onTouchEvent(e);
	}
	@Override
	public boolean onDoubleTap(MotionEvent e) {
		if(isDebug())Log.v("INFO","MDApp#onDoubleTap");
		return false;
	}
	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		if(isDebug())Log.v("INFO","MDApp#onDoubleTapEvent");
		return false;
	}
	@Override
	public boolean onDown(MotionEvent e) {
		if(isDebug())Log.v("INFO","MDApp#onDown");
		return false;
	}
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if(isDebug())Log.v("INFO","MDApp#onFling");
		return false;
	}
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		if(isDebug())Log.v("INFO","MDApp#onScroll");
		return false;
	}
	@Override
	public void onShowPress(MotionEvent e) {
		if(isDebug())Log.v("INFO","MDApp#onShowPress");
	}
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if(isDebug())Log.v("INFO","MDApp#onSingleTapUp");
		return false;
	}
	@Override
	public void onLongPress(MotionEvent e) {
		if(isDebug())Log.v("INFO","MDApp#onLongPress");
	}
	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		if(isDebug())Log.v("INFO","MDApp#onSingleTapConfirmed");
		return false;
	}
    public String getAndroidId() {
        return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
    }
	/**
	 * Each owned object gets onDestroy and is then nulled, so a second call finds only nulls and
	 * does nothing. The handler comes first, before the game managers and dialogs are released.
	 */
	void onDestroyObj() {
		if(m_MDUncaughtExceptionHandler!=null) {
			m_MDUncaughtExceptionHandler.onDestroy();
			m_MDUncaughtExceptionHandler = null;
		}
		if(m_MainPhase!=null) {
			m_MainPhase.onDestroy();
			m_MainPhase = null;
		}
		if(m_MDImageMg!=null) {
			m_MDImageMg.onDestroy();
			m_MDImageMg = null;
		}
		if(m_SpriteMg!=null) {
			m_SpriteMg.onDestroy();
			m_SpriteMg = null;
		}
		if(m_Encryption!=null) {
			m_Encryption.onDestroy();
			m_Encryption = null;
		}
		if(m_MJSetting!=null) {
			m_MJSetting.onDestroy();
			m_MJSetting = null;
		}
		if(m_MJRule!=null) {
			m_MJRule.onDestroy();
			m_MJRule = null;
		}
		if(m_MJRecord!=null) {
			m_MJRecord.onDestroy();
			m_MJRecord = null;
		}
		if(m_ReviewDialog!=null) {
			m_ReviewDialog.onDestroy();
			m_ReviewDialog = null;
		}
		if(m_BetGameDialog!=null) {
			m_BetGameDialog.onDestroy();
			m_BetGameDialog = null;
		}
		if(m_ItemSelectDialog!=null) {
			m_ItemSelectDialog.onDestroy();
			m_ItemSelectDialog = null;
		}
		// The sensor and gesture references are only dropped; unregistering stays with onPause.
		m_SensorManager=null;
		m_Accelerometer=null;
		m_Magnetometer=null;
		m_gestureDetector=null;
	}
}
