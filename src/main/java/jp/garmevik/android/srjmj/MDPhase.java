/*
 * Base class for game phases. Begin resets the state and stores the Srjmj object, and End sets the
 * flag that IsEnd reports. By default the touch handlers return true and the key handler returns
 * false; subclasses override Main, Draw and the handlers.
 */
package jp.garmevik.android.srjmj;

import android.view.KeyEvent;

/**
 * フェーズの基底クラス
 */
public abstract class MDPhase  {
	public Srjmj m_Mj;
	public int m_pid = -1;

	public boolean m_end = false;
	// イベント発生フェイズ
	public int m_nEventPhase;
	// ユーザの操作を受け付けるフェーズ
	public boolean m_fUserAct;
		
	/**
	 * -1 means that no next phase has been chosen; Begin resets it to -1.
	 */
	public int m_nextphase = -1;
	
	public void Begin(Srjmj mj) {
		m_pid = -1;
		m_end = false;
		m_Mj = mj;
		m_nextphase = -1;
	}
	public void End() {
		m_end = true;
	}
	public boolean IsEnd() {
		return m_end;
	}
	void OnEvent(int event) {
	}
	boolean OnTouch(int x, int y) {
		return true;
	}
	boolean OnTouchMove(int x, int y, int x_, int y_) {
		return true;
	}
	boolean OnTouchUp(int pointcnt, int x, int y) {
		return true;
	}
	boolean OnKeyEvent(KeyEvent event) {
		return false;
	}
	public void Main() {
		
	}
	public void Draw() {
		
	}
	void onDestroy() {
		m_Mj = null;
	}
}
