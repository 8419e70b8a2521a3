/*
 * Builds the options menu and enables its entries by the current main phase. onCreateOptionsMenu
 * adds three entries, plus debug entries when the debug menu is on. onPrepareOptionsMenu runs on
 * each opening: it hides or disables entries by m_MainPhase.m_pid and stops the game in phase 14.
 * onOptionsMenuClosed resumes a game in PID_GAME only if no item was chosen, using the m_itemSel
 * flag set between these callbacks.
 */
package jp.garmevik.android.srjmj;

import android.view.Menu;
import android.view.MenuItem;

public class COptionMenu extends MDApp{

	private Srjmj m_Mj;
	/**
	 * Set when an item is chosen; cleared when the menu closes or when setItemSel(true) is called.
	 */
	private boolean m_itemSel;
	
	// メニューアイテムのID
	public static final int MENU_ID_OPTION = 2;
	/**
	 * Item IDs must be unique within the menu; the debug entries use 6 to 19.
	 */
	public static final int MENU_ID_MAINMENU = 4;
	public static final int MENU_ID_END = 5;
	public static final int MENU_ID_DBG_0 = 6;
	public static final int MENU_ID_DBG_1 = 7;
	public static final int MENU_ID_DBG_2 = 8;
	public static final int MENU_ID_DBG_3 = 9;
	public static final int MENU_ID_DBG_4 = 10;
	public static final int MENU_ID_DBG_5 = 11;
	public static final int MENU_ID_DBG_6 = 12;
	public static final int MENU_ID_DBG_7 = 13;
	public static final int MENU_ID_DBG_8 = 14;
	public static final int MENU_ID_DBG_9 = 15;
	public static final int MENU_ID_DBG_10 = 16;
	public static final int MENU_ID_DBG_11 = 17;
	public static final int MENU_ID_DBG_12 = 18;
	public static final int MENU_ID_DBG_13 = 19;
	

	public COptionMenu(Srjmj mj) {
		m_Mj = mj;
		m_itemSel = false;
	}
	
	/**
	* メニューが最初に生成された時に呼ばれる（最初の一回のみ呼ばれる）
	*/
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		//第２引数「itemId」にはユニークな値を入れる必要があります
		menu.add(0, MENU_ID_OPTION, 0, "オプション")
		.setIcon(android.R.drawable.ic_menu_manage);
		menu.add(0, MENU_ID_MAINMENU, 0, "タイトル")
		.setIcon(android.R.drawable.ic_menu_agenda);
		menu.add(0, MENU_ID_END, 0, "終了")
		.setIcon(android.R.drawable.ic_menu_close_clear_cancel);

		// The debug entries share group 0, so every phase that hides group 0 hides them too.
		if(m_Mj.isDebugMenu()){
			menu.add(0, MENU_ID_DBG_0, 0, "Debug OFF");
			menu.add(0, MENU_ID_DBG_1, 0, "国士");
			menu.add(0, MENU_ID_DBG_2, 0, "対面国士");
			menu.add(0, MENU_ID_DBG_3, 0, "四暗刻単騎");
			menu.add(0, MENU_ID_DBG_4, 0, "七対子");
			menu.add(0, MENU_ID_DBG_5, 0, "ピンフ");
			menu.add(0, MENU_ID_DBG_6, 0, "一盃口");
			menu.add(0, MENU_ID_DBG_7, 0, "大四喜");
			menu.add(0, MENU_ID_DBG_8, 0, "大三元");
			menu.add(0, MENU_ID_DBG_9, 0, "清老頭");
			menu.add(0, MENU_ID_DBG_10, 0, "九連宝燈");
			menu.add(0, MENU_ID_DBG_11, 0, "大車輪");
			menu.add(0, MENU_ID_DBG_12, 0, "緑一色");
			menu.add(0, MENU_ID_DBG_13, 0, "牌操作モード");
			m_Mj.isDemo();
		}

		return true;
	}

    /**
     * メニューが表示される毎に呼ばれる
     */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Group 0 is shown first because an earlier opening may have hidden it.
		menu.setGroupVisible(0, true);
		boolean fOptNenable = true;
		boolean fMainNenable = true;
		// Phases 0-3 and 5-7 hide everything and return before findItem. 8 disables Title, 14
		// pauses the game, and the listed cases disable Option or both; any other phase, such as 4
		// or 9, leaves all entries enabled.
		switch(m_Mj.m_MainPhase.m_pid){
		case 0:
		case 1:
		case 2:
		case 3:
		case 5:
		case 6:
		case 7:
			menu.setGroupVisible(0, false);	//全て非表示にする
			return true;

		case 8:
			fMainNenable = false;
			break;
			
		case 14:
			// メニュー表示中はゲームを停止する
			m_Mj.m_MainPhase.m_GameMain.setGameStop(true);
			break;
			
		case 10:
		case 15:
		case 18:
		case 19:
		case 20:
		case 21:
			fOptNenable = false;
			break;

		case 11:
		case 12:
		case 17:
		case 25:
			fOptNenable = false;
			fMainNenable = false;
			break;
		default:
			break;
		}

		// End is always enabled in every phase that shows the menu.
		menu.findItem(MENU_ID_END).setEnabled(true);
		menu.findItem(MENU_ID_MAINMENU).setEnabled(fMainNenable);
		menu.findItem(MENU_ID_OPTION).setEnabled(fOptNenable);

		return true;
	}
	
	/**
	 * メニューが選択された時のイベント
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The flag is set before delegating so onOptionsMenuClosed leaves the game stopped after a
		// choice.
		m_itemSel = true;
		return super.onOptionsItemSelected(item);
	}

	/**
	 * メニューを閉じた時の処理
	 */
	@Override
	public void onOptionsMenuClosed(Menu menu) {
		// Closing without a choice resumes a game stopped by opening the menu, but only in the
		// PID_GAME phase.
		if(!m_itemSel){
			if(m_Mj.m_MainPhase.m_pid == MDMainPhase.PID_GAME){
				m_Mj.m_MainPhase.m_GameMain.setGameStop(false);
			}
		}
		// Reset so the next opening starts with no choice recorded.
		m_itemSel = false;
	}

	@Override
	void onDestroyObj() {
		m_Mj = null;
	}
	
	/**
	 * Only a true argument clears the flag; setItemSel(false) does nothing.
	 */
	public void setItemSel(boolean b){
		if(b)
			m_itemSel = false;
	}
}
