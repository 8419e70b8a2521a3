package jp.garmevik.android.srjmj;

/**
 * デバッグメニュー
 * MainMenuPhase は Srjmj.isDebug() かつ isDebugMenu() のときだけ開く。isDebug() は定数 false なので、
 * リリースでは何も表示しない。
 */
public class DebugDialog {
	private Srjmj m_Mj;

	public DebugDialog(Srjmj mj) {
		m_Mj = mj;
	}

	// 呼ばれるのは isDebug() が true のときだけなので、リリースでは何もしない
	public void CreateDialog() {
	}

	void onDestroy() {
		m_Mj = null;
	}
}
