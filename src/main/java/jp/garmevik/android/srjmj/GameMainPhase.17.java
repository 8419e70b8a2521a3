package jp.garmevik.android.srjmj;

// This file holds part of the GameMainPhase class. It covers the game's state flags and
// accessors: stop and hide switches, the tile-selection state, the tile-sorting and turn flags,
// and the current mahjong phase.
public class GameMainPhase extends MDSubPhase {

//////////
// ＜マージャンプレイ用共通>
//////////

    private boolean	updateTehaiflg;		// 手牌画像用フラグ
    boolean	m_TehaiSelected;	// 手牌の牌選択したか？
    int	m_TehaiSelTexId;		// 手牌の選択した牌ID
    boolean	m_TahaiFlg;
    boolean	m_rehaiFlg;		// 理牌フラグ
    private boolean	m_TebanFlg;		// 手番フラグ
    private boolean	m_TakuPnlFlg;	// 卓パネル表示フラグ
    public int		m_MJPhase;	// phase ID of this sub-phase
    public boolean	m_fGameStop;		// ゲーム停止フラグ
    boolean	m_fGameHide;	// ゲーム画面非表示フラグ

	////////
	// 画像更新のON・OFF
	////////
	void UpdateTehaiflgON() {updateTehaiflg = true;}
	void UpdateTehaiflgOFF() {updateTehaiflg = false;}

	/////////////////////////////
	////////// getter
	/////////////////////////////

	////////
	// 手番フラグ
	////////
	boolean isTebanFlg() {return m_TebanFlg;}
	/**
	 * Always returns true and reads no field.
	 */
	boolean isNotPassMode() {
		return true;
	}

	// 赤牌はビット 0x40 で示される
	boolean isPaiRed(int pai) {
		// Only bit 0x40 is tested, so other bits are ignored: for example, 0x45 & 0x40 = 0x40
		// gives true, while 0x05 gives false.
		return ((pai & 0x40) != 0);
	}

	////////
	// 手牌選択 getter
	////////
	public  boolean getGameStop() {return m_fGameStop;}
	boolean isShowTakuPnl() {return m_TakuPnlFlg;};
	int getTehaiSelTexId() {return m_TehaiSelTexId;};
	boolean isTehaiSelected() {return m_TehaiSelected;}
	/**
	 * The player count is fixed at 4 and does not come from game state.
	 */
	public int getPlayerNum() {return 4;}
	public boolean		isGameImageHide(){ return m_fGameHide; }
	boolean			isRihai() {return m_rehaiFlg;}
	int 			getPhase(){ return m_MJPhase; }

	////////
	// 手牌選択 setter
	////////
	void initTehaiSelTexId() { m_TehaiSelTexId = -1; };
	void initRihai() {m_rehaiFlg = false;}
	void setTahaiFlg(boolean f) {m_TahaiFlg = f;}
	void setTehaiSelTexId(int id) {m_TehaiSelTexId = id;}
	void setTehaiSelected(boolean f) {m_TehaiSelected = f;}
	public void setGameStop(boolean f) {m_fGameStop = f;}
	boolean isTahaiFlg() {return m_TahaiFlg;}
	boolean isUpdateTehaiflg() {return updateTehaiflg;}

}
