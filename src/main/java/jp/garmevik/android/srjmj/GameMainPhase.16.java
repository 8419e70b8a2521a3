package jp.garmevik.android.srjmj;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import java.util.ArrayList;
import jp.co.garmevik.mjlib.HOANPAIDATA;
import jp.co.garmevik.mjlib.MG;
import jp.co.garmevik.mjlib.RESULTDATA;
import jp.co.garmevik.mjlib.WARYODATA;

public class GameMainPhase extends MDSubPhase
{
	  public MG m_mg;						//!< 麻雀の遊び	 
	  public int m_phase;								//!< 麻雀進行フェーズ
	  public byte m_sbPNoCurr;						//!< 現在の手番プレイヤー番号
	  public byte m_sbPNoOya;							//!< 親の番号
	  public byte m_sbBakaze;						//!< 場風
	  public byte m_sbKyokuNum;						//!< 局数
	  public byte m_sbHonba;							//!< 本場
	  public byte m_sbReachBou;						//!< リーチ棒の本数
	  public short m_shChankanpai;					//!< 槍槓対象の牌
	  public boolean m_fChankan;							//!< 槍槓フラグ
	  public int m_sbReachJyun;							//!< リーチの巡数
	  public byte m_sbRyukyokuCode;						//!< 流局コード				
	  public boolean m_f2hanshibari;						//!< 二翻縛り有効
	  public int m_MJPhase;					//!< 現在のフェーズ	
	  public int m_MJPhasePrev;		//!< 前回のフェーズ
	  public int m_ForceEndCode;						//!< 強制終了コード
	  public short m_shLastSutepai;						//!< 最後に捨てた牌
	  public CPlayer [] m_CPlayer;					//!< プレイヤー達
	  public WARYODATA m_WaryoData;					//!< 和了データ
	  public HOANPAIDATA m_HoanpaiData;				//!< 荒牌データ
	  public RESULTDATA m_ResultData;					//!< 対戦結果
	  public GameFuro m_GameFuro;							//!< 副露クラス
	  public GSubDoraAnimPhase m_GSubDoraAnimPhase;
	  GamePointBoard m_GamePointBoard;
	  public PlayerInfo m_PlayerInfo;				//!< プレイヤー情報
	  public ShortcutMenu m_ShortcutMenu;				//!< ショートカットメニュー
	  public GSubSeatPhase m_GSubSeatPhase;
	  public GSubStartPhase m_GSubStartPhase;
	  public GSubDicePhase m_GSubDicePhase;
	  public GSubHaipaiPhase m_GSubHaipaiPhase;
	  public GSubTsumoAnimPhase m_GSubTsumoAnimPhase;
	  public GSubSelectSuteActionPhase m_GSubSelectSuteActionPhase;
	  public GSubSuteAnimPhase m_GSubSuteAnimPhase;
	  public GSubReachAnimPhase m_GSubReachAnimPhase;
	  public GSubAgariAnimPhase m_GSubAgariAnimPhase;
	  public GSubSelectNakiActionPhase m_GSubSelectNakiActionPhase;
	  public GSubNakiAnimPhase m_GSubNakiAnimPhase;
	  public GSubAgariDispPhase m_GSubAgariDispPhase;
	  public GSubRyukyokuDispPhase m_GSubRyukyokuDispPhase;
	  public GSubScorePhase m_GSubScorePhase;
	  public GSubSelectAgariyamePhase m_GSubSelectAgariyamePhase;
	  public GSubResultPhase m_GSubResultPhase;
	  public GSubMsgBox m_GSubMsgBox;
	  public GSubLoadingDisp m_GSubLoadingDisp;
	  public GSubLoadingDisp m_GSubLoadingDispGameRestart;
	  public GSubLoadingDisp m_GSubLoadingDispComm;
	  private boolean m_isShowAd; // 局間広告を表示済みか

	// 麻雀ライブラリの進行フェーズから画面側のフェーズを求める
	private int getMJPhase(final int phase) {
		int ret = m_MJPhase;
		if (Srjmj.isDebug()) {		// デバッグ用のブレークポイント位置
			if(phase >= 60 && phase <= 62) {
				Log.w("", "");
			}
		}
		switch(GETP_PHASE(phase)){
		case 3:
			  // 局間広告が有効なら、初回は 10、表示済みなら 30 に遷移させる
				if(m_Mj.isAdKyokukan()) {
					if( !m_isShowAd) {
						ret = 10;
						m_isShowAd = true;
					} else {
						ret = 30;
					}
				} else 
			ret = 10;
			break;
		case 4:
			ret = 11;
			break;
		case 7:
			ret = 12;
			break;
		case 8:
			ret = 13;
			break;
		case 11:
			if(m_Mj.isPaiSousaMode())
				if(m_sbPNoCurr == getMyPlayerNo()){
					m_Mj.runOnUiThread(new Runnable(){
						public void run() {
							debugTsumoSelMenuShow();
						}
					});
					ret = 35;
				}
			break;
		case 12:
		case 20:
			ret = 15;
			break;
		case 13:
			if(IsCom(m_sbPNoCurr)){
				if(GetUserAction()){
					ret = 22;
				}
			}else{
				if(GetUserAction()){
					ret = 16;
				}else{
					ret = 17;
				}
			}
			break;
		case 15:
			ret = 18;
			break;
		case 16:
		case 17:
		case 25:
		case 26:
		case 27:
			{
				final int pno = GETP_PLAYER(m_phase);
				m_GSubNakiAnimPhase.m_pno = pno;
				m_GSubNakiAnimPhase.m_mjePhase = GETP_PHASE(phase);
				if(IsHuman(pno)){ // 鳴き実績
					m_Mj.m_MJDocJissekiGame.updateJissekiNaki(GETP_PHASE(phase));
				}
			}
			ret = 21;
			break;
		case 18:
			ret = 23;
			break;
		case 19:
			ret = 21;
			break;
		case 21:
		{
			if(IsHuman(m_sbPNoCurr)){
				ret = 17;
			}
		}
		break;
		case 22:
		{
			final int pno = GETP_PLAYER(m_phase);
			if(IsHuman(pno)){	// 人間プレイヤーだったら
				if(m_CPlayer[pno].m_shReachApp == 2)
					m_CPlayer[pno].m_shReachApp = 1;
				else
				if(m_CPlayer[pno].m_shReachApp == 4)
					m_CPlayer[pno].m_shReachApp = 3;
				m_sbReachJyun = m_CPlayer[pno].m_CKawahai.m_shReachPos+1;		//!< リーチの巡数
			}else{
				if(m_CPlayer[pno].m_shReach == 2)
					m_CPlayer[pno].m_shReachApp = 1;
				else
				if(m_CPlayer[pno].m_shReach == 4)
					m_CPlayer[pno].m_shReachApp = 3;
			}
			ret = 19;
		}
		break;
		case 23:
		case 28:
			break;
		case 24:
			if(IsCom(m_sbPNoCurr) && GetUserAction()){
				ret = 22;
			}
			break;
		case 29:
		{
			// バナー広告表示中はスプライトの座標をリセットする
			if (m_Mj.isAdBannerGameTop() && m_Mj.m_AdAppLovinBanner.isShow()) {
				m_Mj.m_SpriteMg.ResetImageAllXY();
			}
			// ゲームの記録(棋譜)に和了データを反映させる
			m_Mj.m_MJRecord.updateKyokuEndRecord(m_WaryoData, null, m_CPlayer[3].m_CTehai.m_ashFuroType
					, m_CPlayer[3].m_shReach, m_sbReachJyun);
			ret = 20;
		}
		break;
		case 30:
			// ゲームの記録(棋譜)に荒牌データを反映させる
			m_Mj.m_MJRecord.updateKyokuEndRecord(null, m_HoanpaiData, m_CPlayer[3].m_CTehai.m_ashFuroType
					, m_CPlayer[3].m_shReach, m_sbReachJyun);
			ret = 25;
			break;
		case 31:
		case 32:
		case 33:
		case 34:
		case 40:
			// ゲームの記録(棋譜)に荒牌データを反映させる
			m_Mj.m_MJRecord.updateKyokuEndRecord(null, m_HoanpaiData, m_CPlayer[3].m_CTehai.m_ashFuroType
					, m_CPlayer[3].m_shReach, m_sbReachJyun);
			ret = 26;
			break;
		case 35:
			ret = 29;
			break;
		case 36:
			ret = 28;
			break;
		case 37:
		case 38:
			ret = 9;
			break;
		case 39:										//!< 終局
		{
			{
				final int swCashFlg = m_Mj.m_MJRule.getKeyValueOnMember("rule_game_type");
				m_Mj.m_EventGame.saveEventGameScore(3, m_ResultData, m_CPlayer[3].m_shScore*100, swCashFlg);
			}
			ret = 33;
		}
		break;
		default:
			if(Srjmj.isDebug())
			Log.v("GETP_PHASE", "GETP_PHASE="+GETP_PHASE(phase));
			break;
		}
		return ret;
	}
	
	// 指定した牌を山の指定位置に入れ替える
	// pai 要素 & 0x3f ⇒牌タイプ
	// Count 山の先頭からの位置
	boolean MD_DEBUG_ChangeYamaPai(MG mg, byte pai, short Count){
		if( Count <0 
				|| mg.y1 - mg.y0 <= Count ){
			return false;
		}
		
		if( (mg.yh[mg.y0 + Count]&0x3f)==(pai&0x3f) ){
			return true;
		}
		
		for(int i=mg.y0 + Count+1;i<mg.y1;i++){
			if((mg.yh[i]&0x3f)==(pai&0x3f)){
				byte b = mg.yh[mg.y0 + Count];
				mg.yh[mg.y0 + Count] = mg.yh[i];
				mg.yh[i] = b;
				return true;
			}
		}
		for(int i=mg.y0 + Count-1;i>=mg.y0;i--){
			if((mg.yh[i]&0x3f)==(pai&0x3f)){
				byte b = mg.yh[mg.y0 + Count];
				mg.yh[mg.y0 + Count] = mg.yh[i];
				mg.yh[i] = b;
				return true;
			}
		}

		return false;	
	}	
	// 指定した牌を山の指定位置に入れ替える(arrの状態を考慮する)
	// pai 要素 & 0x40 !=0 ⇒赤牌のみ。要素 & 0x3f ⇒牌タイプ
	// Count 山の先頭からの位置
	boolean MD_DEBUG_ChangeYamaPai2(final MG mg, byte pai, short Count, final char [] arr){
		if( Count <0 || 136<=Count
				){
			return false;
		}
		
		if( (pai&0x40)!=0 ){
			// 赤牌指定
			if(mg.yh[mg.y0 + Count] == (pai)){
				arr[mg.y0 + Count] = '\u0001'; // 置く位置を指定済み
				return true;
			}			
			for(int i=0;i<136;i++){
				if(i == mg.y0 + Count) continue;
				
				if(	mg.yh[i] == (pai) 
					&& arr[i] == 0 ){
					byte b = mg.yh[mg.y0 + Count];
					mg.yh[mg.y0 + Count] = mg.yh[i];
					mg.yh[i] = b;
					arr[mg.y0 + Count] = '\u0001';
					return true;
				}
			}
		}
		
		if( (mg.yh[mg.y0 + Count]&0x3f)==(pai&0x3f) ){
			arr[mg.y0 + Count] = '\u0001';
			return true;	
		}

		for(int i=0;i<136;i++){
			if(i == mg.y0 + Count) continue;
			
			if(	(mg.yh[i]&0x3f)==(pai&0x3f)
				&& arr[i] == 0 ){
				byte b = mg.yh[mg.y0 + Count];
				mg.yh[mg.y0 + Count] = mg.yh[i];
				mg.yh[i] = b;
				arr[mg.y0 + Count] = '\u0001';
				return true;
			}
		}
		
		return false;	
	}	

	// 手牌の各牌について、捨てると待ちが残るかをチェックし、リーチ時に捨てられる牌のフラグと待ち情報を設定する
	public void setReachSutePaiFlag() {
		byte sbPNoCurr = m_sbPNoCurr;
		{
			m_GSubSelectSuteActionPhase.initMachiInfo();
			if(IsHuman(sbPNoCurr)){
				try{
				for(int i=0;i<13;i++){
					short num = m_mg.pl[sbPNoCurr].te[i];
					if((num & 0x0f00)!=0 || num == -1){
						m_CPlayer[sbPNoCurr].m_CTehai.m_afReachSutePai[i] = true; // フラグ付き・空きの牌は常にtrue
					}else{
						long wait = m_mg.rm(m_sbPNoCurr, num);
						boolean oneofThir = m_mg.rf(m_sbPNoCurr, num);
						if(wait == 0)
							m_CPlayer[sbPNoCurr].m_CTehai.m_afReachSutePai[i] = false;
						else 
						{
							m_CPlayer[sbPNoCurr].m_CTehai.m_afReachSutePai[i] = true;
							m_GSubSelectSuteActionPhase.addMachiInfo(sbPNoCurr, num, wait, oneofThir);
						}
					}
				}
				
				if( m_CPlayer[sbPNoCurr].m_CTehai.m_shTsumohaiIdx == -1 ){
				}else{
					short num = m_CPlayer[sbPNoCurr].m_CTehai.m_shTsumohai;
					long wait = m_mg.rm(m_sbPNoCurr, num);
					boolean oneofThir = m_mg.rf(m_sbPNoCurr, num);
					if(wait == 0)
						m_CPlayer[sbPNoCurr].m_CTehai.m_fReachSuteTsumohai = false;
					else 
					{
						m_CPlayer[sbPNoCurr].m_CTehai.m_fReachSuteTsumohai = true;
						m_GSubSelectSuteActionPhase.addMachiInfo(sbPNoCurr, num, wait, oneofThir);
					}
				}
				}catch(Exception e){
					m_Mj.ASSERT_E(false, e);
					e.printStackTrace();
					if(Srjmj.isDebug()){
						Log.v("ERR", e.getMessage());
					}
				}
			}
		}
	}

	public int getMyPlayerNo(){
		return getPlayerNum() - 1;
	}

	public static byte GET_OYA(MG mg) {
		return (byte) ((mg.cp+mg.kn)%mg.px);
	}

	int getGameEndPoint(boolean extra){
		return m_Mj.m_MJRecord.getGameEndPoint(m_ResultData, getMyPlayerNo(), extra);
	}
	
	private ListView m_debugTsumoSelMenu;
	private AlertDialog m_debugTsumoSelDlg;
	private ArrayList<String> m_debugTsumoPaiString;

	private void debugTsumoSelMenuInit() {
		m_debugTsumoPaiString = new ArrayList<String>();
		int len = paistring.length;
		for (int i = 0; i < len; i++) {
			m_debugTsumoPaiString.add(paistring[i]);
		}
	}

	private void debugTsumoSelMenuShow() {
		if(m_debugTsumoPaiString == null)
			return;

		String title = "";
		final byte pai = m_mg.yh[m_mg.y0];
		String doraStr = "";
		if(isPaiRed(pai)){		// 赤牌の場合
			switch((int)(pai &0x3f)){
			case 4: doraStr = "赤5萬"; break;
			case 13: doraStr = "赤5筒"; break;
			case 22: doraStr = "赤5索"; break;
			default:
				break;
			}
		}else if(pai != -1 && pai < 34){
			doraStr = paistring[pai];
		}
		title = "[ツモ牌選択]次の牌:"+doraStr;
		final AlertDialog.Builder ad = m_Mj.createAlertDialog(title, "", -1, "キャンセル");
		m_debugTsumoSelMenu = new ListView(m_Mj);
		ad.setView(m_debugTsumoSelMenu);
		ArrayAdapter<String> a = new ArrayAdapter<String>(m_Mj, android.R.layout.simple_list_item_1,m_debugTsumoPaiString);
		m_debugTsumoSelMenu.setAdapter(a);
		m_debugTsumoSelMenu.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			public void onItemClick(AdapterView<?> parent, View view, int idx, long id) {
				debugSelTsumoPai(idx);
				m_debugTsumoSelDlg.dismiss();
			}
		});
		m_debugTsumoSelMenu.setScrollingCacheEnabled(false);
		m_debugTsumoSelDlg = ad.show();
		return;
	}
	
	private void debugSelTsumoPai(int idx) {
		if(idx != -1)
			MD_DEBUG_ChangeYamaPai(m_mg, (byte)idx, (short)(0));
		m_MJPhase  = 9;
		return;
	}
	
	void MD_DEBUG_Silent(byte sessionFlag){
		m_mg.mg_dsf = sessionFlag;
	}
	
	@Override
	void onDestroy(){
		super.onDestroy();
		if(m_PlayerInfo != null){
			m_PlayerInfo.onDestroy();
			m_PlayerInfo = null;
		}
		if(m_ShortcutMenu != null){
			m_ShortcutMenu.onDestroy();
			m_ShortcutMenu = null;
		}		
		if(m_GSubSeatPhase != null){
			m_GSubSeatPhase.onDestroy();
			m_GSubSeatPhase = null;
		}		
		if(m_GSubStartPhase != null){
			m_GSubStartPhase.onDestroy();
			m_GSubStartPhase = null;
		}		
		if(m_GSubDicePhase != null){
			m_GSubDicePhase.onDestroy();
			m_GSubDicePhase = null;
		}		
		if(m_GSubHaipaiPhase != null){
			m_GSubHaipaiPhase.onDestroy();
			m_GSubHaipaiPhase = null;
		}		
		if(m_GSubTsumoAnimPhase != null){
			m_GSubTsumoAnimPhase.onDestroy();
			m_GSubTsumoAnimPhase = null;
		}	
		if(m_GSubSelectSuteActionPhase != null){
			m_GSubSelectSuteActionPhase.onDestroy();
			m_GSubSelectSuteActionPhase = null;
		}	
		if(m_GSubSuteAnimPhase != null){
			m_GSubSuteAnimPhase.onDestroy();
			m_GSubSuteAnimPhase = null;
		}		
		if(m_GSubReachAnimPhase != null){
			m_GSubReachAnimPhase.onDestroy();
			m_GSubReachAnimPhase = null;
		}	
		if(m_GSubAgariAnimPhase != null){
			m_GSubAgariAnimPhase.onDestroy();
			m_GSubAgariAnimPhase = null;
		}				
		if(m_GSubSelectNakiActionPhase != null){
			m_GSubSelectNakiActionPhase.onDestroy();
			m_GSubSelectNakiActionPhase = null;
		}	
		if(m_GSubNakiAnimPhase != null){
			m_GSubNakiAnimPhase.onDestroy();
			m_GSubNakiAnimPhase = null;
		}		
		if(m_GSubAgariDispPhase != null){
			m_GSubAgariDispPhase.onDestroy();
			m_GSubAgariDispPhase = null;
		}	
		if(m_GSubRyukyokuDispPhase != null){
			m_GSubRyukyokuDispPhase.onDestroy();
			m_GSubRyukyokuDispPhase = null;
		}	
		if(m_GSubScorePhase != null){
			m_GSubScorePhase.onDestroy();
			m_GSubScorePhase = null;
		}		
		if(m_GSubSelectAgariyamePhase != null){
			m_GSubSelectAgariyamePhase.onDestroy();
			m_GSubSelectAgariyamePhase = null;
		}	
		if(m_GSubResultPhase != null){
			m_GSubResultPhase.onDestroy();
			m_GSubResultPhase = null;
		}		
		if(m_GSubMsgBox != null){
			m_GSubMsgBox.onDestroy();
			m_GSubMsgBox = null;
		}		
		if(m_GSubLoadingDisp != null){
			m_GSubLoadingDisp.onDestroy();
			m_GSubLoadingDisp = null;
		}		
		if(m_GSubLoadingDispGameRestart != null){
			m_GSubLoadingDispGameRestart.onDestroy();
			m_GSubLoadingDispGameRestart = null;
		}		
		if(m_GSubLoadingDispComm != null){
			m_GSubLoadingDispComm.onDestroy();
			m_GSubLoadingDispComm = null;
		}
		if(m_GameFuro != null){
			m_GameFuro.onDestroy();
			m_GameFuro = null;
		}
		if(m_GSubDoraAnimPhase != null){
			m_GSubDoraAnimPhase.onDestroy();
			m_GSubDoraAnimPhase = null;
		}
		if(m_GamePointBoard != null){
			m_GamePointBoard.onDestroy();
			m_GamePointBoard = null;
		}
		
	}

	public static int GETP_PHASE(final int phase) {
		return (phase&0xff)>>2;
	}
	public static int GETP_PLAYER(final int phase) {
		return phase&0x3;
	}
	private void GameDataReset() {
		m_ForceEndCode = 0;
		m_sbPNoCurr = 0;
		m_sbPNoOya = 0;
		m_sbBakaze = 0;
		m_sbKyokuNum = 0;
		m_sbHonba =0;
		m_sbReachBou =0;
		m_shLastSutepai = -1;
		m_shChankanpai = -1;
		m_fChankan = false;
		m_sbReachJyun = 0;
		m_sbRyukyokuCode = 0;
		m_f2hanshibari = false;
	}

	private void setMJPhaseGP_CALLMJ() {
		m_MJPhasePrev = m_MJPhase;
		m_MJPhase = 9;
	}

	boolean IsRedTaisyoPai(short Suteai) {
		return (Suteai==4)||(Suteai==13)||(Suteai==22);
	}

	void RihaiON(){
		m_rehaiFlg	= true;
	}
	boolean m_rehaiFlg;
	private boolean m_TebanFlg;
	void TebanFlgOff(){
		m_TebanFlg = false;
	}
	void TebanFlgOn(){
		m_TebanFlg = true;
	}
}
