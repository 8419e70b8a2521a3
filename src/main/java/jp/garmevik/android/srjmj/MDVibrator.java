/*
 * Wraps the device vibrator. Init stores a Vibrator from VibratorManager on Android 12 (API 31,
 * VERSION_CODES.S) and later, and from the older vibrator service below that. Both vibrate methods
 * use the stored instance, so Init must run first.
 */
package jp.garmevik.android.srjmj;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.VibratorManager;

public class MDVibrator {
	
	private Vibrator m_Vibrator;

	public void Init(Context con) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			final VibratorManager vibratorManager = (VibratorManager) con.getSystemService(Context.VIBRATOR_MANAGER_SERVICE);
            m_Vibrator = vibratorManager.getDefaultVibrator();
        }
        else {
            Init_api30(con);
        }

	}

	public void Init_api30(Context con) {
		m_Vibrator = (Vibrator)con.getSystemService( Context.VIBRATOR_SERVICE );
	}

	public void vibrate(long vibrationTime) {
		// 指定時間だけ既定の強さで1回振動させる
		m_Vibrator.vibrate( VibrationEffect.createOneShot( vibrationTime, VibrationEffect.DEFAULT_AMPLITUDE));
	}

	void vibrate_sub_api25(long vibrationTime) {
		m_Vibrator.vibrate( vibrationTime);
	}
}
