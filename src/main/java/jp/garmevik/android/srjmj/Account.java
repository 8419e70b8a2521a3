package jp.garmevik.android.srjmj;

import android.accounts.AccountManager;

import java.util.UUID;

/**
 * ユーザーID(snuid)の保存と、初回起動時のGoogleアカウント設定。
 * The id is kept in preference "snuid"; Srjmj.getUid() reads it.
 */
public class Account {

	static final String PREF_SNUID = "snuid";

	Srjmj m_Mj;

	public Account(Srjmj mj) {
		m_Mj = mj;
	}

	/**
	 * サーバーから返されたUIDを端末に保存する
	 */
	void saveSnuid(String uid) {
		if (uid == null || uid.equals("")) return;
		m_Mj.m_MJSetting.saveString(PREF_SNUID, uid);
	}

	/**
	 * 初回起動時: IDが未保存ならGoogleアカウント名をIDにする。
	 * Without a readable Google account (API 26 and up hide them) a new mail-shaped id is made,
	 * because the takeover reply only accepts mail-shaped ids.
	 */
	void setGoogleAccountOnFirstBoot() {
		if (!m_Mj.getUid().equals("")) return;

		String uid = "";
		try {
			android.accounts.Account[] accounts =
					AccountManager.get(m_Mj).getAccountsByType("com.google");
			if (accounts.length > 0) uid = accounts[0].name;
		} catch (SecurityException e) {
			// 権限なし
		}
		if (uid.equals("")) {
			uid = UUID.randomUUID().toString().replace("-", "") + "@" + m_Mj.getPackageName();
		}
		saveSnuid(uid);
	}
}
