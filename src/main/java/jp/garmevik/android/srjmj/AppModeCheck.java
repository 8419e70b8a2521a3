/*
 * The check is a two-call exchange on the shared API channel: startMenteMode sends the device kind
 * and app version code, then each onMenteMode call checks the channel until it has finished.
 */
package jp.garmevik.android.srjmj;

import android.content.ContentValues;

/**
 * メンテナンスモード確認。サーバーの返答 "1" = メンテナンス中、"0" = 通常。
 * startMenteMode() posts, onMenteMode() polls until the reply (or the failure) is in.
 */
public class AppModeCheck {

	static final String SVAPI_APPMODE = "appmode.php";

	Srjmj m_Mj;

	/**
	 * Starts true, so onMenteMode reports done with both flags false if it is called before any
	 * start.
	 */
	boolean m_bEnd = true;
	boolean m_bNetError = false;
	boolean m_bMainte = false;

	public AppModeCheck(Srjmj mj) {
		m_Mj = mj;
	}

	void startMenteMode() {
		m_bNetError = false;
		m_bMainte = false;

		ContentValues cv = new ContentValues();
		cv.put("usedevice", String.valueOf(CApi.USE_DEVICE));
		cv.put("version", String.valueOf(m_Mj.getAppVersionCode()));

		// 送信できなければその場で通信エラー
		m_bEnd = !m_Mj.postAPIAsync(CApi.getServerPath() + SVAPI_APPMODE, cv, AsyncURLConnection2.NET_TIMEOUT10000);
		m_bNetError = m_bEnd;
	}

	/**
	 * @return true: 確認終了 (isNetErrorOnMenteMode / isMainteMode で結果を見る)
	 */
	boolean onMenteMode() {
		if (m_bEnd) return true;
		if (!m_Mj.m_CApi.isFinished()) return false;

		if (m_Mj.m_CApi.isError()) {
			m_bNetError = true;
		} else {
			// Any reply other than exactly "1", including an empty one, counts as normal mode.
			m_bMainte = m_Mj.m_CApi.getResultStr().equals("1");
		}
		m_bEnd = true;
		m_Mj.terminateAPI();
		return true;
	}

	boolean isNetErrorOnMenteMode() {
		return m_bNetError;
	}

	boolean isMainteMode() {
		return m_bMainte;
	}
}
