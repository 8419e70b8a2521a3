package jp.garmevik.android.srjmj;

import android.util.Log;
import android.view.MenuItem;
import jp.co.garmevik.mjlib.HOANPAIDATA;
import jp.co.garmevik.mjlib.MG;
import jp.co.garmevik.mjlib.RESULTDATA;
import jp.co.garmevik.mjlib.WARYODATA;

/**
 * Runs one game session: menu and alert-dialog routing during play, and saving the game in
 * progress and its result to the documents.
 */
public class GameMainPhase extends MDSubPhase
{
	public MG				m_mg;
	
	public byte			m_chicha;
	public short			m_genten;
	public int				m_rule;
	public int				m_ruleUma;
	public int				m_phase;
	public int				m_MJPhase;
	public int				m_MJPhasePrev;
	/**
	 * This value, not m_MJPhase, is the phase written to the save and result documents.
	 */
	public int				m_MJPhaseLast;
	public int				m_MyPlayerNo;
	public int[]				m_PNoList;
	public CPlayer[]			m_CPlayer;
	
	public WARYODATA			m_WaryoData;
	public HOANPAIDATA		m_HoanpaiData;
	public RESULTDATA			m_ResultData;
	
	public byte				m_sbRyukyokuCode;
	public int				m_sbReachJyun;
	public short				m_shChankanpai;
	public boolean			m_fChankan;
	public int				m_startGamePoint;
	public int				m_touchact;
	public boolean			m_fGameStop;
	public boolean			m_fForceEnd;
	/**
	 * Set only after the game document saves; GameSave then skips the document write on later
	 * calls.
	 */
	public boolean			m_fGameSaveEnd;
	/**
	 * Set only after the result document saves; GameSaveResult then returns false at once.
	 */
	public boolean			m_fGameSaveResultEnd;

	
	public GSubSelectAgariyamePhase	m_GSubSelectAgariyamePhase;
	public GSubResultPhase			m_GSubResultPhase;
	public GSubMsgBox				m_GSubMsgBox;
	
	public boolean m_fShowGameEndMsgBoxFromConfig;

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// These items are handled whether or not the debug menu is on.
		switch(item.getItemId()){
			case 4:
				showGameSuspendMsgBox(1, 0);
				return true;
			case 2:
				m_Mj.m_MainPhase.m_ConfigCtgDlg.createConfig(-1);
				m_Mj.m_MainPhase.m_pid = 15;
				// With code 0 none of the force-end cases in OnAlertDialogOK or
				// OnAlertDialogCancel match.
				m_ForceEndCode = 0;
				return true;
			case 5:
				showGameSuspendMsgBox(3, 0);
				return true;
			default:
				break;
		}
		
		// Items 6 to 9 pick debug modes 0 to 3 and are ignored unless the debug menu is on.
		if(!m_Mj.isDebugMenu()){
			return false;
		}
		
		switch (item.getItemId()) {
		    case 6:
			{	
				m_Mj.m_MainPhase.m_GameMain.setDebugMode(0);
				m_Mj.m_OptionMenu.setItemSel(true);
			}
			return true;
		    case 7:
			{
				m_Mj.m_MainPhase.m_GameMain.setDebugMode(1);
				m_Mj.m_OptionMenu.setItemSel(true);
			}
			return true;
		    case 8:
		 	{
				m_Mj.m_MainPhase.m_GameMain.setDebugMode(2);
				m_Mj.m_OptionMenu.setItemSel(true);
			}
			return true;
		    case 9:
		    {
				m_Mj.m_MainPhase.m_GameMain.setDebugMode(3);
				m_Mj.m_OptionMenu.setItemSel(true);
			}
			return true;
	    }
		return false;
	}

	
	// 対局を強制終了
	
	public int m_ForceEndCode;
	
	/**
	 * The code is kept in m_ForceEndCode so the OK and Cancel handlers know which box was
	 * answered. Codes 1 and 6 have their own boxes; any other code, 3 included, shows the default
	 * one.
	 */
	public void showGameSuspendMsgBox(int ForceEndCode, int abSound)
	{
		switch (ForceEndCode) {
			case 1:
				{
					m_Mj.createCustomAlertDialog("\u30b2\u30fc\u30e0\u4e2d\u65ad\u78ba\u8a8d",
						"\u30b2\u30fc\u30e0\u3092\u4e2d\u65ad\u3057\u307e\u3059\u3002",
						-1, "", -1, "\u306f\u3044", "\u3044\u3044\u3048");
				}
				break;
			case 6:
				{
					m_Mj.createAlertDialog("\u8b66\u544a",
						"\u30b9\u30c8\u30ec\u30fc\u30b8\u304c\u4e0d\u8db3\u3057\u3066\u3044\u307e\u3059\u3002\n\u4e0d\u8981\u306a\u30a2\u30d7\u30ea\u3001\u5199\u771f\u3001\u52d5\u753b\u3001\u30d5\u30a1\u30a4\u30eb\u7b49\u3092\u6574\u7406\u3057\u3066\u7a7a\u304d\u5bb9\u91cf\u3092\u5897\u3084\u3057\u3066\u304f\u3060\u3055\u3044\u3002",
						android.R.drawable.ic_dialog_alert, "OK");
				}
				break;
			default:
				{
					m_Mj.createCustomAlertDialog("\u30a2\u30d7\u30ea\u7d42\u4e86\u78ba\u8a8d",
						"\u5bfe\u6226\u3092\u4fdd\u5b58\u3057\u3066\u30a2\u30d7\u30ea\u3092\u7d42\u4e86\u3057\u307e\u3059\u304b\uff1f",
						-1, "", -1, "\u306f\u3044", "\u3044\u3044\u3048");
				}
				break;
		}
		// Reset to -1 so the selection starts empty for this box.
		m_GSubMsgBox.m_selectedBtn = -1;
		m_ForceEndCode = ForceEndCode;
		m_fGameStop = false;
	}
	public void showGameSuspendMsgBoxFromConfig(int ForceEndCode)
	{
		// The flag sends OK and Cancel down the force-end branch even when m_fForceEnd is false.
		m_fShowGameEndMsgBoxFromConfig = true;
		showGameSuspendMsgBox(ForceEndCode, 0);
	}
	

	public void onConfigurationChanged() {
		// アイコンの表示位置を修正します。
		m_Mj.m_AdNativeIcon.onSurfaceChanged();
	}

	void OnAlertDialogOK()
	{
		if(m_fForceEnd || m_fShowGameEndMsgBoxFromConfig){
			// Codes 1 and 3 act alike here; any code other than 1, 3 or 6 does nothing.
			switch(m_ForceEndCode){
				case	1:
				{
					m_GSubMsgBox.SelectBtn1();
					m_touchact = 2;
					// Only a box opened from the config screen moves the config dialog to subphase
					// 19 on OK.
					if(m_fShowGameEndMsgBoxFromConfig){
						m_Mj.m_MainPhase.m_ConfigCtgDlg.m_subphase = 19;
					}
					m_fShowGameEndMsgBoxFromConfig = false;
				}
				break;
				case	3:
				{
					m_GSubMsgBox.SelectBtn1();
					m_touchact = 2;
					if(m_fShowGameEndMsgBoxFromConfig){
						m_Mj.m_MainPhase.m_ConfigCtgDlg.m_subphase = 19;
					}
					m_fShowGameEndMsgBoxFromConfig = false;
				}
				break;
				case	6:
				{
					m_GSubMsgBox.SelectBtn1();
					m_touchact = 0;
				}
				break;
			}
		}
		else
		{
			// Otherwise OK is routed by the current game phase; phases not listed ignore it.
			switch(m_MJPhase){
				case	1:
				case	7:
				{
					// ゲーム強制中断
					m_MJPhase = 34;
					m_fGameStop = false;
				}
				break;
				case	28:
				{
					m_GSubSelectAgariyamePhase.SelectAgariyame();
				}
				break;
				case	35:
				{
					m_MJPhase = 9;
				}
				break;
				case	33:
				{
					m_GSubResultPhase.OnAlertDialogOK();
				}
				break;
			}
		}
	}
	void OnAlertDialogCancel()
	{
		if(m_fForceEnd || m_fShowGameEndMsgBoxFromConfig){
			// Cancel always picks the second button and resets m_touchact to 0, whatever the code.
			switch(m_ForceEndCode){
				case	1:
				{
					m_GSubMsgBox.SelectBtn2();
					m_touchact = 0;
				}
				break;
				case	3:
				{
					m_GSubMsgBox.SelectBtn2();
					m_touchact = 0;
				}
				break;
				case	6:
				{
					m_GSubMsgBox.SelectBtn2();
					m_touchact = 0;
				}
				break;
			}
		}
		else
		{
			switch(m_MJPhase){
				case	28:
				{
					m_GSubSelectAgariyamePhase.CancelAgariyame();
				}
				break;
				case	33:
				{
					m_GSubResultPhase.OnAlertDialogCancel();
				}
				break;
			}
		}
	}


	

	/**
	 * ゲームデータをドキュメントに保存します。
	 * @param	fEndSave	falseのときはルール設定を復帰する
	 */
	private boolean GameSave(boolean fEndSave)
	{
		// Returns true only when this call wrote the document; after a successful save it returns
		// false but still restores rules and saves the opponent selection.
		boolean stat = false;
		// Only the document write is guarded; everything from the rule restore down runs on every
		// call.
		if(!m_fGameSaveEnd){
			int playerNum = getPlayerNum();
			MJDoc Doc;
			if(m_Mj.m_MainPhase.m_GameSelPhase.isEventGame()){
				Doc = m_Mj.m_MJDocEvent;
				m_Mj.m_MJDocEvent.m_EventId			= m_Mj.m_EventGame.m_EventId;
				m_Mj.m_MJDocEvent.m_EventType		= m_Mj.m_EventGame.m_EventType;
				m_Mj.m_MJDocEvent.m_SubmitScore	= m_Mj.m_EventGame.m_SubmitScore;
				m_Mj.m_MJDocEvent.m_Title			= m_Mj.m_EventGame.m_Title;
				m_Mj.m_MJDocEvent.m_Gaiyou			= m_Mj.m_EventGame.m_Gaiyou;
				m_Mj.m_MJDocEvent.m_StartTime		= m_Mj.m_EventGame.m_StartTime;
				m_Mj.m_MJDocEvent.m_EndTime		= m_Mj.m_EventGame.m_EndTime;
				m_Mj.m_MJDocEvent.m_NeedTicket	= m_Mj.m_EventGame.m_NeedTicket;
				m_Mj.m_MJDocEvent.m_RuleTypeName	= m_Mj.m_EventGame.m_RuleTypeName;
			}else{
				Doc = m_Mj.m_MJDoc;
			}
			Doc.m_chicha = m_chicha;
			Doc.m_genten = m_genten;
			Doc.m_rule = m_rule;
			Doc.m_ruleUma = m_ruleUma;
			Doc.m_MJPhase = m_MJPhaseLast;
			Doc.m_MJPhasePrev = m_MJPhasePrev;
			Doc.m_phase = m_phase;
			Doc.m_MyPlayerNo = m_MyPlayerNo;
			// COM players fill slots 0 to size-1 in list order; the user's slot is written
			// afterwards, so the user id wins over any COM entry there.
			for(int i = 0; i < m_Mj.m_ComPListCur.size(); i++){
				ComPlayer player = m_Mj.m_ComPListCur.get(i);
				Doc.m_aPlayerNumber[i] = player.getIndexNumber();
			}
			// Integer.parseInt throws NumberFormatException if the user id is not a decimal
			// integer, ending the save.
			int uid = Integer.parseInt(m_Mj.m_UserPCur.getId());
			Doc.m_aPlayerNumber[getMyPlayerNo()] = uid;
			
			for(int i = 0; i < playerNum; i++){
				Doc.m_ashReach[i] = m_CPlayer[i].m_shReach;
				Doc.m_ashReachCall[i] = m_CPlayer[i].m_shReachApp;
			}
			Doc.setWaryoData(m_Mj, m_WaryoData);
			Doc.setHoanpaiData(m_Mj, m_HoanpaiData);
			
			Doc.m_sbRyukyokuCode = m_sbRyukyokuCode;
			Doc.m_sbReachJyun = m_sbReachJyun;
			Doc.m_shChankanpai = m_shChankanpai;
			// Stored as 1 or 0.
			if(m_fChankan)
				Doc.m_fChankan = 1;
			else
				Doc.m_fChankan = 0;
			
			Doc.m_totalkyokunum = m_Mj.m_MJRecord.m_totalkyokunum;
			Doc.m_totalreachnum = m_Mj.m_MJRecord.m_totalreachnum;
			Doc.m_totalreachjyun = m_Mj.m_MJRecord.m_totalreachjyun;
			Doc.m_agarinum = m_Mj.m_MJRecord.m_agarinum;
			Doc.m_max_agariscore = m_Mj.m_MJRecord.m_max_agariscore;
			Doc.m_totalagariscore = m_Mj.m_MJRecord.m_totalagariscore;
			Doc.m_ronagarinum = m_Mj.m_MJRecord.m_ronagarinum;
			Doc.m_tsumoagarinum = m_Mj.m_MJRecord.m_tsumoagarinum;
			Doc.m_frikominum = m_Mj.m_MJRecord.m_frikominum;
			Doc.m_rknum = m_Mj.m_MJRecord.m_rknum;
			Doc.m_tenpainum = m_Mj.m_MJRecord.m_tenpainum;
			Doc.m_furonum = m_Mj.m_MJRecord.m_furonum;
			// Copies exactly 52 entries; both arrays must hold at least 52.
			for(int i = 0; i < 52; i++){
				Doc.m_yakunum[i] = m_Mj.m_MJRecord.m_yakunum[i];
			}
			Doc.m_GamePoint = m_Mj.m_MJRecord.m_GamePoint;
			Doc.m_startGamePoint = m_startGamePoint;
			
			Doc.m_totalkyokunum_add = m_Mj.m_MJRecord.m_totalkyokunum_add;
			Doc.m_totalreachnum_add = m_Mj.m_MJRecord.m_totalreachnum_add;
			Doc.m_totalreachjyun_add = m_Mj.m_MJRecord.m_totalreachjyun_add;
			Doc.m_agarinum_add = m_Mj.m_MJRecord.m_agarinum_add;
			Doc.m_max_agariscore_add = m_Mj.m_MJRecord.m_max_agariscore_add;
			Doc.m_totalagariscore_add = m_Mj.m_MJRecord.m_totalagariscore_add;
			Doc.m_ronagarinum_add = m_Mj.m_MJRecord.m_ronagarinum_add;
			Doc.m_tsumoagarinum_add = m_Mj.m_MJRecord.m_tsumoagarinum_add;
			Doc.m_frikominum_add = m_Mj.m_MJRecord.m_frikominum_add;
			Doc.m_rknum_add = m_Mj.m_MJRecord.m_rknum_add;
			Doc.m_tenpainum_add = m_Mj.m_MJRecord.m_tenpainum_add;
			Doc.m_furonum_add = m_Mj.m_MJRecord.m_furonum_add;
			for(int i = 0; i < 52; i++){
				Doc.m_yakunum_add[i] = m_Mj.m_MJRecord.m_yakunum_add[i];
			}
			Doc.m_GamePoint_add = m_Mj.m_MJRecord.m_GamePoint_add;
			
			byte[] buf = null;
			try {
				// If serialization throws, stat stays false, the document write is skipped and
				// m_fGameSaveEnd stays false, so a later call tries again.
				buf = m_mg.sv();
				stat = true;
			} catch (Exception e) {
				m_Mj.ASSERT_E(false, e);
			}
			if(stat && buf != null){
				stat = Doc.save(m_Mj, m_Mj, buf);
				if(stat){
					m_fGameSaveEnd = true;
				}else{
					Doc.getLastErrString();
					Srjmj.ASSERT(false);
				}
			}
			// Runs whether or not the game document saved.
			m_Mj.m_MJDocJissekiGame.save(m_Mj, true);
		}
		
		// Runs after the write so the document keeps the game's rule values; the fields then take
		// the reloaded settings.
		if(!fEndSave){
			// ルール設定を復帰
			m_Mj.m_MJRule.reloadCurRule();
			m_Mj.m_MJRule.refreshSetting(false);
			m_genten = m_Mj.m_MJRule.getGenten();
			m_ruleUma = m_Mj.m_MJRule.getRuleUma();
			m_rule = m_Mj.m_MJRule.getRule();
		}
		if(!m_Mj.m_MainPhase.m_GameSelPhase.isEventGame()){
			int ruletype = m_Mj.m_MJRule.getKeyValueOnMember("rule_game_type");
			boolean fFlee = false;
			// Rule types other than 0, 1 and 2 leave fFlee false, so the free-play type is reset.
			switch(ruletype){
				case    0:
					fFlee = m_Mj.isFreePlayTonnan();
					break;
				case    1:
					fFlee = m_Mj.isFreePlayTonpu();
					break;
				case    2:
					fFlee = m_Mj.isFreePlay1kyoku();
					break;
				default:
					break;
			}
			if(fFlee){
				m_Mj.saveFreePlayType();
			}else{
				m_Mj.initFreePlayType();
			}
			int gns = m_Mj.m_MainPhase.m_GameRuleSelectPhase.getSelectedGame();

			m_Mj.m_MJSetting.saveInt("selFreeGamerule", gns);
			// 対戦相手情報を保存
			m_Mj.m_MainPhase.m_ComSelectPhase.saveFreeSelectComPlayer();
		}else{
			// 対戦相手情報を保存
			m_Mj.m_MainPhase.m_ComSelectPhase.saveEvSelectComPlayer();
		}
		return stat;
	}
	/**
	 * 対局結果データをドキュメントに保存します。
	 */
	boolean GameSaveResult()
	{
		// Unlike GameSave, nothing else runs once the result is saved.
		if(m_fGameSaveResultEnd){
			return false;
		}
		
		MJDocResult Doc;
		if(m_Mj.m_MainPhase.m_GameSelPhase.isEventGame()){
			Doc = m_Mj.m_MJDocEventResult;
			m_Mj.m_MJDocEventResult.m_EventId			= m_Mj.m_EventGame.getEventID();
			m_Mj.m_MJDocEventResult.m_EventType		= m_Mj.m_EventGame.getEventType();
			m_Mj.m_MJDocEventResult.m_SubmitScore		= m_Mj.m_EventGame.m_SubmitScore;
			m_Mj.m_MJDocEventResult.m_Title			= m_Mj.m_EventGame.m_Title;
			m_Mj.m_MJDocEventResult.m_Gaiyou			= m_Mj.m_EventGame.m_Gaiyou;
			m_Mj.m_MJDocEventResult.m_StartTime		= m_Mj.m_EventGame.m_StartTime;
			m_Mj.m_MJDocEventResult.m_EndTime			= m_Mj.m_EventGame.m_EndTime;
			m_Mj.m_MJDocEventResult.m_NeedTicket		= m_Mj.m_EventGame.m_NeedTicket;
			m_Mj.m_MJDocEventResult.m_RuleTypeName	= m_Mj.m_EventGame.m_RuleTypeName;
		}else{
			Doc = m_Mj.m_MJDocResult;
		}
		Doc.m_MJPhase = m_MJPhaseLast;
		Doc.m_MJPhasePrev = m_MJPhasePrev;
		Doc.m_phase = m_phase;
		Doc.m_MyPlayerNo = m_MyPlayerNo;
		// m_PNoList is copied only for as many slots as there are COM players.
		for(int i = 0; i < m_Mj.m_ComPListCur.size(); i++){
			Doc.m_PNoList[i] = m_PNoList[i];
			ComPlayer player = m_Mj.m_ComPListCur.get(i);
			Doc.m_aPlayerNumber[i] = player.getIndexNumber();
		}
		int uid = Integer.parseInt(m_Mj.m_UserPCur.getId());
		Doc.m_aPlayerNumber[getMyPlayerNo()] = uid;
		Doc.setResultData(m_Mj, m_ResultData);
		Doc.m_startGamePoint = m_startGamePoint;
		// When the level changed, one less than m_nUserLevelOld is stored, e.g. init 5 and old 7
		// stores 6; unchanged, it is stored as is.
		if(m_GSubResultPhase.m_nUserLevelOldInit != m_GSubResultPhase.m_nUserLevelOld)
		{
			Doc.m_nUserLevelOld = m_GSubResultPhase.m_nUserLevelOld - 1;	// 戻しレベルを保存
		}
		else
		{
			Doc.m_nUserLevelOld = m_GSubResultPhase.m_nUserLevelOld;
		}
		Doc.m_nUserLevelOldInit = m_GSubResultPhase.m_nUserLevelOldInit;			// 初期のレベル
		
		// A count of -1 is kept; otherwise one is added while it is below the flag-on size, e.g. 2
		// with size 5 stores 3, while 5 with size 5 stays 5.
		if((m_GSubResultPhase.m_jissekiNum != -1) && (m_GSubResultPhase.m_jissekiNum < m_Mj.m_MJDocJisseki.getMsgFlagOnSize()))
		{
			Doc.m_jissekiRestNum = m_GSubResultPhase.m_jissekiNum + 1;					// 実績対象数
		}
		else
		{
			Doc.m_jissekiRestNum = m_GSubResultPhase.m_jissekiNum;					// 実績対象数
		}			
		
		Doc.m_achivemsgOnNum = m_Mj.m_MJDocJisseki.getMsgFlagOnSize();
		for(int i = 0; i < Doc.m_achivemsgOnNum; ++i)
		{
			int msgidx = m_Mj.m_MJDocJisseki.getAchiveMsgIdxNum(i);
			Doc.m_achivemsgOn.add(msgidx);
		}
		// Points need subphase 53 or above; the bet-game flag covers 72 to 85 inclusive.
		boolean fShowPoint = ((52 < m_GSubResultPhase.m_subphase)? true : false);
		boolean fShowBetGame = (((72 <= m_GSubResultPhase.m_subphase)
				&& (86 >  m_GSubResultPhase.m_subphase)) ? true : false);
		Doc.m_fShowPoint = fShowPoint;
		Doc.m_fShowBetGame = fShowBetGame;
		
		Doc.m_genten = m_genten;
		Doc.m_rule = m_rule;
		Doc.m_ruleUma = m_ruleUma;
		Doc.m_fAddCoinEnd = m_GSubResultPhase.m_fAddCoinEnd;
		
		byte[] buf = null;
		boolean stat = false;
		try {
			buf = m_mg.sv();
			stat = true;
		} catch (Exception e) {
			m_Mj.ASSERT_E(false, e);
			e.printStackTrace();
			boolean	f = Srjmj.isDebug();
			if(f){
				Log.v("ERR", e.getMessage());
			}			
		}
		if(stat && buf != null){
			stat = Doc.save(m_Mj, m_Mj, buf);
			if(stat){
				m_fGameSaveResultEnd = true;
			}else{
				String errStr = Doc.getLastErrString();
				Srjmj.ASSERT(false);
				boolean	f = Srjmj.isDebug();
				if(f){
					Log.v("ERR", errStr);
				}
			}
		}
		// Unlike GameSave, the rule and opponent selection are saved only when the result write
		// succeeded.
		if(stat){
			if(!m_Mj.m_MainPhase.m_GameSelPhase.isEventGame()){
				int gns = m_Mj.m_MainPhase.m_GameRuleSelectPhase.getSelectedGame();
				m_Mj.m_MJSetting.saveInt("selFreeGamerule", gns);
				// 対戦相手情報を保存
				m_Mj.m_MainPhase.m_ComSelectPhase.saveFreeSelectComPlayer();
			}else{
				// 対戦相手情報を保存
				m_Mj.m_MainPhase.m_ComSelectPhase.saveEvSelectComPlayer();
			}
		}
		return stat;
	}
}
