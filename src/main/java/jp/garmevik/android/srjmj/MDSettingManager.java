/*
 * Wraps the app's default SharedPreferences with one shared editor, and every method is
 * synchronized on this instance. loadPreference must run first, because the reader and the editor
 * stay null until it does. The save* methods write and commit at once, while the set* methods only
 * stage a value until save() commits it.
 */
package jp.garmevik.android.srjmj;

import android.app.Activity;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

public class MDSettingManager {
	public Srjmj m_Mj;
	private SharedPreferences m_sp;
	private SharedPreferences.Editor m_editer;

	public synchronized void loadPreference(Activity mj) {
		m_Mj = (Srjmj) mj;
		// デフォルトの設定	
		m_sp = PreferenceManager.getDefaultSharedPreferences(mj);
		// One editor is reused for every write, so values staged by set* calls all go out together
		// in the next commit from save, a save* method or clearAll.
		m_editer = m_sp.edit();
	}

	public synchronized void updateStart() {
	}
	public synchronized void updateEnd() {
	}
	public synchronized void save() {
		if (m_editer != null) {
			m_editer.commit();
		} else {
			Srjmj.ASSERT(false);
		}
	}

	// ロード系
	public synchronized boolean getBoolean(String key, boolean def) {
		return m_sp.getBoolean(key, def);
	}
	public synchronized float getFloat(String key, float def) {
		return m_sp.getFloat(key, def);
	}
	public synchronized int getInt(String key, int def) {
		return m_sp.getInt(key, def);
	}
	public synchronized long getLong(String key, long def) {
		return m_sp.getLong(key, def);
	}
	public synchronized String getString(String key, String def) {
		return m_sp.getString(key, def);
	}
	public synchronized void getIntContinueStart() {
	}
	public synchronized int getIntContinue(String key, int def) {
		return m_sp.getInt(key, def);
	}
	// セット系。同期処理で
	public synchronized void saveBoolean(String key, boolean value) {
		m_editer.putBoolean(key, value);
		m_editer.commit();
	}
	public synchronized void saveFloat(String key, float value) {
		m_editer.putFloat(key, value);
		m_editer.commit();
	}
	public synchronized void saveInt(String key, int value) {
		m_editer.putInt(key, value);
		m_editer.commit();
	}
	public synchronized void saveLong(String key, long value) {
		m_editer.putLong(key, value);
		m_editer.commit();
	}
	public synchronized void saveString(String key, String value) {
		m_editer.putString(key, value);
		m_editer.commit();
	}
	public synchronized void setBoolean(String key, boolean value) {
		if (m_editer != null) {
			m_editer.putBoolean(key, value);
		} else {
			Srjmj.ASSERT(false);
		}
	}
	public synchronized void setFloat(String key, float value) {
		if (m_editer != null) {
			m_editer.putFloat(key, value);
		} else {
			Srjmj.ASSERT(false);
		}
	}
	public synchronized void setInt(String key, int value) {
		if (m_editer != null) {
			m_editer.putInt(key, value);
		} else {
			Srjmj.ASSERT(false);
		}
	}
	public synchronized void setLong(String key, long value) {
		if (m_editer != null) {
			m_editer.putLong(key, value);
		} else {
			Srjmj.ASSERT(false);
		}
	}
	public synchronized void setString(String key, String value) {
		if (m_editer != null) {
			m_editer.putString(key, value);
		} else {
			Srjmj.ASSERT(false);
		}
	}
	/**
	 * SharedPreferences applies an editor's clear before any puts on the same editor, so values
	 * staged by set* but not yet saved are written back after the wipe.
	 */
	public synchronized void clearAll() {
		// 全セッティングの消去
		m_editer.clear().commit();
	}
	
	void onDestroy() {
		m_Mj = null;
		m_sp = null;
		m_editer = null;
	}
}
