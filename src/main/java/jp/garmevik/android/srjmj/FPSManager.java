package jp.garmevik.android.srjmj;

/**
 * 描画のフレーム時間を計るクラス
 * COpenGlRenderer.onDrawFrame の先頭で calcFPS を呼び、前回からの経過時間でスリープ時間を決める。
 */
public class FPSManager {
	private long m_lastTime;		// 前回 calcFPS を呼んだ時刻(ms)
	private long m_elapsedTime;		// 前回から今回までの時間(ms)

	/**
	 * @param fps 目標フレームレート。最初のフレームの経過時間は 1 フレーム分とする
	 */
	public FPSManager(int fps) {
		m_elapsedTime = 1000 / fps;
		m_lastTime = 0;
	}

	// 今回のフレーム開始時刻を記録し、前回からの経過時間を更新する
	public void calcFPS() {
		long now = System.currentTimeMillis();
		if (m_lastTime != 0) {
			m_elapsedTime = now - m_lastTime;
		}
		m_lastTime = now;
	}

	// 前回と今回の calcFPS の間の時間(ms)。前回のスリープ時間を含む
	public long getElapsedTime() {
		return m_elapsedTime;
	}
}
