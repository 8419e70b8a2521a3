package jp.garmevik.android.srjmj;

import java.util.ArrayList;
import java.util.Vector;
import jp.co.garmevik.mjlib.HOANPAIDATA;
import jp.co.garmevik.mjlib.MG;
import jp.co.garmevik.mjlib.RESULTDATA;
import jp.co.garmevik.mjlib.WARYODATA;

public class GameMainPhase extends MDSubPhase {
    public MG			m_mg;				// 麻雀ゲーム
	public byte 		m_chicha;		// 現局において、何座が親で始まったか？
	public int 			m_rule;
	public int 			m_ruleUma;
	public short 		m_genten;
	public int 			m_startGamePoint;
	public int			m_MJPhase;
	public int			m_MJPhaseReload;
	public int			m_MJPhasePrevReload;
	public int			m_phase;
	public int 			m_MyPlayerNo;
	public int[]		m_PNoList;
	public CYamahai			m_CYamahai;
	public CPlayer[]			m_CPlayer;
	public WARYODATA			m_WaryoData;
	public HOANPAIDATA			m_HoanpaiData;
	public RESULTDATA			m_ResultData;
	public byte			m_sbRyukyokuCode;		// 流局種類
	public int			m_sbReachJyun;
	Vector<Short>		m_shValPai;
	public byte			m_sbPNoOya;				// 親プレイヤー
	public byte			m_sbPNoCurr;			// 現在のプレイヤー
	public byte			m_sbHonba;			// 本場数
	public byte			m_sbReachBou;		// リーチ棒
	public byte			m_sbBakaze;			// 場風 0:東 1:南
	public byte			m_sbKyokuNum;		// 局数 0-3
	public boolean		m_f2hanshibari;		// ２翻縛り
	public byte			m_sbPNoLastSute;	// 最終捨て牌プレイヤー
	public short		m_shLastSutepai;	// 最終捨て牌
	public short		m_shChankanpai;
	public boolean		m_fChankan;
	public short		m_nActSel;
	public GSubResultPhase		m_GSubResultPhase;			// サブ結果Phase

    private boolean GameLoad() {
        byte[] abyDoc;
        MJDoc docEvent;
        int ii;

        boolean fRet = false;
        if (m_Mj.m_MainPhase.m_GameSelPhase.isEventGame()) {
            docEvent = m_Mj.m_MJDocEvent;
        } else {
            docEvent = m_Mj.m_MJDoc;
        }
        abyDoc = docEvent.load(m_Mj, m_Mj);

        // With no saved game, the result file is tried instead, and its outcome is returned.
        if (abyDoc == null) {
        	// 保存データがない場合は結果データを読み込む。
        	fRet = GameLoadReusult();
        }else{
	
			// 対戦情報に格納する
	
	        // イベントゲーム情報
	        if (m_Mj.m_MainPhase.m_GameSelPhase.isEventGame()) {
	        	// イベント情報をセットする。
	        	m_Mj.m_EventGame.setSelEventGame(true);
	        	// The event document must be an MJDocEvent, or this cast throws.
	        	MJDocEvent docEv = (MJDocEvent)docEvent;
	        	m_Mj.m_EventGame.m_EventId = docEv.m_EventId;
				m_Mj.m_EventGame.m_EventType = docEv.m_EventType;
				m_Mj.m_EventGame.m_SubmitScore = docEv.m_SubmitScore;
				m_Mj.m_EventGame.m_Title = docEv.m_Title;
				m_Mj.m_EventGame.m_Gaiyou = docEv.m_Gaiyou;
				m_Mj.m_EventGame.m_StartTime = docEv.m_StartTime;
				m_Mj.m_EventGame.m_EndTime = docEv.m_EndTime;
				m_Mj.m_EventGame.m_NeedTicket = docEv.m_NeedTicket;
				m_Mj.m_EventGame.m_RuleTypeName = docEv.m_RuleTypeName;
	        }else{
				m_Mj.m_EventGame.setSelEventGame(false);
	        }

			m_chicha = docEvent.m_chicha;
			m_genten = docEvent.m_genten;
			m_rule = docEvent.m_rule;
			m_ruleUma = docEvent.m_ruleUma;
			m_MJPhaseReload = docEvent.m_MJPhase;
			m_MJPhasePrevReload = docEvent.m_MJPhasePrev;
			m_phase = docEvent.m_phase;
			m_MyPlayerNo = docEvent.m_MyPlayerNo;
			
		    int nPlayerNum = getPlayerNum();
		    int[] anSetPNo = new int[nPlayerNum];
			for( ii = 0; ii < nPlayerNum; ii ++ ){
				m_PNoList[ii] = docEvent.m_PNoList[ii];
			    anSetPNo[ii] = docEvent.m_aPlayerNumber[ii];
			}
		    // m_MyPlayerNo and m_PNoList are set first; the selection then picks the user slot by
		    // getMyPlayerNo().
		    setSelectComPAndUser( anSetPNo );
			
	        // Reach values are copied for all four seats, whatever getPlayerNum() returns.
	        for( ii = 0; ii < 4; ii ++ ){
			    m_CPlayer[ii].m_shReach = docEvent.m_ashReach[ii];
			    m_CPlayer[ii].m_shReachApp = docEvent.m_ashReachCall[ii];
	        }
	        			
			docEvent.getWaryoData( m_Mj, m_WaryoData );
			docEvent.getHoanpaiData( m_Mj, m_HoanpaiData );
	        m_sbRyukyokuCode = docEvent.m_sbRyukyokuCode;
	        m_sbReachJyun = docEvent.m_sbReachJyun;
	        m_shChankanpai = docEvent.m_shChankanpai;
			if( docEvent.m_fChankan == 0 ) {
				m_fChankan = false;
			}else{
				m_fChankan = true;
			}

			// 対戦記録
			m_Mj.m_MJRecord.m_totalkyokunum = docEvent.m_totalkyokunum;
			m_Mj.m_MJRecord.m_totalreachnum = docEvent.m_totalreachnum;
			m_Mj.m_MJRecord.m_totalreachjyun = docEvent.m_totalreachjyun;
			m_Mj.m_MJRecord.m_agarinum = docEvent.m_agarinum;
			m_Mj.m_MJRecord.m_max_agariscore = docEvent.m_max_agariscore;
			m_Mj.m_MJRecord.m_totalagariscore = docEvent.m_totalagariscore;
			m_Mj.m_MJRecord.m_ronagarinum = docEvent.m_ronagarinum;
			m_Mj.m_MJRecord.m_tsumoagarinum = docEvent.m_tsumoagarinum;
			m_Mj.m_MJRecord.m_frikominum = docEvent.m_frikominum;
			m_Mj.m_MJRecord.m_rknum = docEvent.m_rknum;
			m_Mj.m_MJRecord.m_tenpainum = docEvent.m_tenpainum;
			m_Mj.m_MJRecord.m_furonum = docEvent.m_furonum;
			for( ii = 0; ii < 52; ii++ ){
				m_Mj.m_MJRecord.m_yakunum[ii] = docEvent.m_yakunum[ii];
	        }

			m_Mj.m_MJRecord.m_GamePoint = docEvent.m_GamePoint;
			m_startGamePoint = docEvent.m_startGamePoint;

            // データロード
        	try {
                // The game bytes are restored last. If this throws, false is returned, but the
                // fields above are already overwritten.
                m_mg.ld(abyDoc);
            	fRet = true;
        	} catch(Exception e) {
                m_Mj.ASSERT_E(false, e);
                fRet = false;
            }
        }
        
		// Free-play type, rule and COM choice are restored only after a successful load.
		if( fRet ){
			if( !m_Mj.m_MainPhase.m_GameSelPhase.isEventGame() ){
		        int nFreePlayTypeOld = m_Mj.getSaveFreePlayType();
		        // A stored type of 0 means no free-play event, so it is reset.
		        if( nFreePlayTypeOld != 0 ){
					m_Mj.setFreePlayEvent(nFreePlayTypeOld);
		        }else{
					m_Mj.initFreePlayEv();
		        }

				// FreePlayルールをロードする
				ii = m_Mj.m_MJSetting.getInt( "selFreeGamerule", -1 );
				m_Mj.m_MainPhase.m_GameRuleSelectPhase.setSelectedGame(ii);

				// フリー対戦で選択したプレイヤーを読み込む。
				m_Mj.m_MainPhase.m_ComSelectPhase.loadFreeSelectComPlayer();
			}else{
				// イベント対戦で選択したプレイヤーを読み込む。
				m_Mj.m_MainPhase.m_ComSelectPhase.loadEvSelectComPlayer();
			}
		}
		
		return fRet;
    }

	/*
	 * 対戦結果情報Fromファイル
	 * GameLoad()でゲーム保存がない場合呼び出される
	 */
    private boolean GameLoadReusult() {
        boolean fRet = false;
        MJDocResult docEvent;
        byte[] abyDoc = null;
        int nPlayerNum;
        int ii;
        int iDesc;

    	nPlayerNum = getPlayerNum();

        if( m_Mj.m_MainPhase.m_GameSelPhase.isEventGame() ){
            docEvent = m_Mj.m_MJDocEventResult;
        }else{
            docEvent = m_Mj.m_MJDocResult;
        }
    	abyDoc = docEvent.load(m_Mj, m_Mj);
    	// No result file returns false before any field is changed.
    	if( abyDoc == null ){
    		return(false);
    	}
		
        // イベントゲーム情報
        if( m_Mj.m_MainPhase.m_GameSelPhase.isEventGame() ){
        	// イベント情報をセットする。
        	m_Mj.m_EventGame.setSelEventGame(true);
        	MJDocEventResult docEv = (MJDocEventResult)docEvent;
        	m_Mj.m_EventGame.m_EventId = docEv.m_EventId;
			m_Mj.m_EventGame.m_EventType = docEv.m_EventType;
			m_Mj.m_EventGame.m_SubmitScore = docEv.m_SubmitScore;
			m_Mj.m_EventGame.m_Title = docEv.m_Title;
			m_Mj.m_EventGame.m_Gaiyou = docEv.m_Gaiyou;
			m_Mj.m_EventGame.m_StartTime = docEv.m_StartTime;
			m_Mj.m_EventGame.m_EndTime = docEv.m_EndTime;
			m_Mj.m_EventGame.m_NeedTicket = docEv.m_NeedTicket;
			m_Mj.m_EventGame.m_RuleTypeName = docEv.m_RuleTypeName;
        }else{
			m_Mj.m_EventGame.setSelEventGame(false);
        }
		
		m_MJPhaseReload = docEvent.m_MJPhase;
		m_MJPhasePrevReload = docEvent.m_MJPhasePrev;
		m_phase = docEvent.m_phase;
		m_MyPlayerNo = docEvent.m_MyPlayerNo;
		
	    int[] anSetPNo = new int[nPlayerNum];
		for( ii = 0; ii < nPlayerNum; ii ++ ){
			m_PNoList[ii] = docEvent.m_PNoList[ii];
		    anSetPNo[ii] = docEvent.m_aPlayerNumber[ii];
		}
	    setSelectComPAndUser( anSetPNo );
		
    	docEvent.getResultData(m_Mj, m_ResultData );

		m_startGamePoint = docEvent.m_startGamePoint;
		m_genten = docEvent.m_genten;
		m_rule = docEvent.m_rule;
		m_ruleUma = docEvent.m_ruleUma;

		
		m_GSubResultPhase.m_fAddCoinEnd = docEvent.m_fAddCoinEnd;
		m_GSubResultPhase.m_nUserLevelOld = docEvent.m_nUserLevelOld;
		m_GSubResultPhase.m_nUserLevelOldInit = docEvent.m_nUserLevelOldInit;
		// The new level is computed from the current record, not read from the file.
		m_GSubResultPhase.m_nUserLevelNew = m_Mj.m_MJRecord.getUserLevelByPoint();
		m_GSubResultPhase.m_jissekiRestNum = docEvent.m_jissekiRestNum;
		
	    // 達成アチーブメント
		int achiveNum = docEvent.m_achivemsgOnNum;
		// Cleared first so repeated loads do not stack achievement indexes.
		m_Mj.m_MJDocJisseki.clearAchiveMsgIdx();
    	for( ii = 0; ii < achiveNum; ii ++ ){
    		iDesc = docEvent.m_achivemsgOn.get(ii).intValue();
			m_Mj.m_MJDocJisseki.addAchiveMsgIdx(iDesc);
    	}

		m_GSubResultPhase.m_fShowPoint = docEvent.m_fShowPoint;
		m_GSubResultPhase.m_fShowBetGame = docEvent.m_fShowBetGame;
		m_GSubResultPhase.m_fNew = false;

        // データロード
        try {
            // Unlike GameLoad, the COM choice below is reloaded even when this fails.
            m_mg.ld(abyDoc);
            fRet = true;
        } catch(Exception e) {
            m_Mj.ASSERT_E(false, e);
            e.printStackTrace();
        }

		if( !m_Mj.m_MainPhase.m_GameSelPhase.isEventGame() ){
			// フリー対戦で選択したプレイヤーを読み込む。
			m_Mj.m_MainPhase.m_ComSelectPhase.loadFreeSelectComPlayer();
		}else{
			// イベント対戦で選択したプレイヤーを読み込む。
			m_Mj.m_MainPhase.m_ComSelectPhase.loadEvSelectComPlayer();
		}

		return(fRet);
    }

    /*
     * 保存ファイルをクリアする
     */
    void GameSaveFileClear() {
        // The free-play type is reset only for free games; event saves keep it.
        if( m_Mj.m_MainPhase.m_GameSelPhase.isEventGame() ){
            m_Mj.m_MJDocEvent.Clear( m_Mj );
        }else{
            m_Mj.m_MJDoc.Clear( m_Mj );

            // フリープレイクリア、タイプ解除
			m_Mj.initFreePlayType();
        }
    }

    /*
     * 結果保存ファイルをクリアする
     */
    public void GameSaveResultFileClear() {
        if( m_Mj.m_MainPhase.m_GameSelPhase.isEventGame() ){
            m_Mj.m_MJDocEventResult.Clear( m_Mj );
        }else{
            m_Mj.m_MJDocResult.Clear( m_Mj );
        }
    }
	
	// 保存されているプレイヤー番号から、ユーザーとCOMプレイヤーをカレントデータに格納する。
	private void setSelectComPAndUser( int[] aPlayerNumber )
	{
		// The user slot is looked up by numeric id, first among users and then among COM players;
		// other slots are looked up by index number. A slot with no match adds nothing, so
		// m_ComPListCur can end up shorter than the player count, and m_UserPCur keeps its old
		// value.
		int ii;
		int jj;
		
		ArrayList<ComPlayer> ComPlayerList = m_Mj.m_ComPDoc.getComPlayerList();
		ArrayList<ComPlayer> UserPlayerList = m_Mj.m_ComPDoc.getUserPlayerList();
		// Cleared so that a second load does not append to the previous list.
		m_Mj.m_ComPListCur.clear();

		boolean fuserexist = false;
		int iidx;
		int iplayerno;
		ComPlayer cplayer;
		for( ii = 0; ii < getPlayerNum(); ii ++ ){
			if( ii == getMyPlayerNo() ){
				iplayerno = aPlayerNumber[ii];
				for( jj = 0; jj < UserPlayerList.size(); jj ++ ){
					cplayer = UserPlayerList.get(jj);
					// Integer.parseInt throws NumberFormatException if an id is not numeric.
					iidx = Integer.parseInt(cplayer.getId());
					if( iidx == iplayerno ){
						fuserexist = true;
						m_Mj.m_UserPCur = cplayer;
						break;
					}
				}
				if( !fuserexist ){
					for( jj = 0; jj < ComPlayerList.size(); jj ++ ){
						cplayer = ComPlayerList.get(jj);
						iidx = Integer.parseInt(cplayer.getId());
						if( iidx == iplayerno ){
							m_Mj.m_UserPCur = cplayer;
							break;
						}
					}
				}
			}else{
				// COMプレイヤーをインデックス番号で探す
				iplayerno = aPlayerNumber[ii];
				for( jj = 0; jj < ComPlayerList.size(); jj ++ ){
					cplayer = ComPlayerList.get(jj);
					int playerNo = cplayer.getIndexNumber();
					if( playerNo == iplayerno ){
						m_Mj.m_ComPListCur.add(cplayer);
						break;
					}
				}
			}
		}
	}

    // 麻雀ライブラリから局の状態を取得する。
	boolean GetMjData( boolean fplayervalreverse )
	{
		int ii;
		int jj;
		short stShort;
		byte	sb;
    	boolean rc = true;

    	// Phases 0 and 1 return at once and leave every field untouched, including m_nActSel.
    	if( m_MJPhase <= 1 ){
    		return true;
    	}

		m_nActSel = 0;

        // Below phase 7 only m_nActSel is reset.
        if( GETP_PHASE(m_phase) < 7
        		){
			return(rc);
		}
		
		MG mg = m_mg;

		for( ii = 0; ii < 5; ii ++ ){
			m_CYamahai.m_sbDora[ii] = mg.dr[0][ii];
			m_CYamahai.m_sbUraDora[ii] = mg.dr[1][ii];
		}
		m_CYamahai.m_shNokoriHaiNum = (short)(mg.zt);

		m_sbHonba = mg.rc;
		m_sbReachBou = mg.br;

		// Dealer seat is (cp + kn) % 4, e.g. cp 1 and kn 5 give seat 2; kn also gives the round
		// wind kn / 4 = 1 and the hand number kn % 4 = 1 below.
		m_sbPNoOya = (byte)( (mg.cp + mg.kn)%4 );
		if( m_sbPNoOya < 0 || m_sbPNoOya > 4 ){
			m_sbPNoOya = 0;
		}
		
		m_sbBakaze = (byte) ( mg.kn / 4 );
		m_sbKyokuNum = (byte)( mg.kn % 4 );
		// 5本場以上で２翻縛り
		if( Math.abs(mg.rc) >= 5 ){
			m_f2hanshibari = true;
		}else{
			m_f2hanshibari = false;
		}

		// With fplayervalreverse set, the result, hoanpai and waryo data keep their earlier
		// contents.
		if( !fplayervalreverse ){
			switch( GETP_PHASE(m_phase) ){
			case 37:
			case 38:
			case 39:
				m_ResultData = mg.getResultData();
				break;

			case 30:
				m_HoanpaiData = mg.getHoanpaiData();
				break;

			case 29:
				m_WaryoData = mg.getWaryoData();
				break;
			}
		}
		
		m_sbPNoCurr = GetCurrPlayerNo();
		int sc;
		for( ii = 0; ii < 4; ii ++ ){
			// Seat wind relative to the dealer, wrapped into 0-3; with dealer 2, player 0 gets -2
			// + 4 = 2.
			sc = ii - m_sbPNoOya;
			if( sc < 0 ){
				sc += 4;
			}
			m_CPlayer[ii].m_sbMenfon = (byte)sc;
			m_CPlayer[ii].m_shScore = mg.pl[ii].sc;

			for( jj = 0; jj < 26; jj ++ ){
				sb = mg.pl[ii].kw[jj];
				m_CPlayer[ii].m_CKawahai.m_ashKawahai[jj] = sb;
			}
			m_CPlayer[ii].m_CKawahai.m_shReachPos = mg.pl[ii].rp;

			// Up to phase 8 the reach codes loaded from the save are kept. Open states are checked
			// last, so 3 or 4 overwrite 1 or 2.
			if( GETP_PHASE(m_phase) > 8 ){
				if( mg.isReach(ii) != false ){
					m_CPlayer[ii].m_shReach = 1;
				}else if( mg.isReachCall(ii) != false ){
					m_CPlayer[ii].m_shReach = 2;
				}
				if( mg.isOpen(ii) != false ){
					m_CPlayer[ii].m_shReach = 3;
				}else if( mg.isOpenCall(ii) != false ){
					m_CPlayer[ii].m_shReach = 4;
				}
			}

			m_CPlayer[ii].m_fFuriten = m_mg.isft(ii);

			// Up to ps 10 every hand and meld is shown empty and the draw index is 13.
			if (mg.ps <= 10) {
				// 手牌と副露をすべて空にする
				m_CPlayer[ii].m_CTehai.m_shTsumohaiIdx = (short)13;
				int kk, ll;
				for( kk=0; kk<13; kk++ ){
					m_CPlayer[ii].m_CTehai.m_ashTehai[kk] = -1;
				}
				for( kk=0; kk<4; kk++ ){
					for( ll=0; ll<4; ll++ ){
						m_CPlayer[ii].m_CTehai.m_ashFuro[kk][ll] = -1;
					}
					m_CPlayer[ii].m_CTehai.m_ashFuroType[kk] = -1;
				}				
			} else {
				m_CPlayer[ii].m_CTehai.m_shTsumohaiIdx = (short)13;
				short s=-1;
				int nIdxKan = -1;
				for( jj = 0; jj < 13; jj ++ ){
	                s = mg.pl[ii].te[jj];
					// An entry with bits 0xf00 clear and not -1 is a plain tile; anything else is
					// a meld code or -1, and the slot is shown empty.
					if( (s & 0xf00) == 0 && s != -1 ){
						m_CPlayer[ii].m_CTehai.m_ashTehai[jj] = s;
						continue;
					}
					// 最初の副露位置を記録する
					if( nIdxKan == -1){
						nIdxKan = jj;
					}

					m_CPlayer[ii].m_CTehai.m_ashTehai[jj] = -1;

					m_CPlayer[ii].m_CTehai.m_shTsumohaiIdx = (short)jj;
				}

				// 副露をクリアする
				int ifuro;
				// Melds are wiped before refilling so a hand with fewer melds than last time keeps
				// no stale entries; m_ashFuroYoko is only written per meld found.
				for( jj=0; jj<4; jj++ ){
					for( ifuro=0; ifuro<4; ifuro++ ){
						m_CPlayer[ii].m_CTehai.m_ashFuro[jj][ifuro] = -1;
					}
					m_CPlayer[ii].m_CTehai.m_ashFuroType[jj] = -1;
				}

				if( nIdxKan != -1 ){
					// The draw index becomes the first non-plain slot; with no meld codes it stays
					// 13.
					m_CPlayer[ii].m_CTehai.m_shTsumohaiIdx = (short)nIdxKan;
					// 副露牌
					jj = nIdxKan;
					ifuro = 0;
					Vector<Short> vec;
					for( ; jj<13; jj++ ){
						int nVal;
						short nType;
						s = mg.pl[ii].te[jj];
						if( s != -1 && (short)(s & 0xf00) != 0 ){
							// The shared vector is emptied for each meld so tiles of earlier melds
							// are not carried over.
							vec = m_shValPai;
							vec.removeAllElements();
							nType = CnvMentsuDataToMentsuPaiSet( s, vec );
							int iidx;
							Short hobj;
							for( iidx = 0; iidx < vec.size(); iidx ++ ){
								hobj = vec.get(iidx);
								m_CPlayer[ii].m_CTehai.m_ashFuro[ifuro][iidx] = hobj;
							}
							m_CPlayer[ii].m_CTehai.m_ashFuroType[ifuro] = nType;
							// 暗槓は横の指定は無効
							if( nType == -5 ){
								m_CPlayer[ii].m_CTehai.m_ashFuroYoko[ifuro] = -1;
							}else{
								// 横向きにする牌の位置
								nVal = -1;
								// Bits 0x3000 pick the sideways tile: 0 gives 0, 0x1000 gives 1,
								// 0x2000 gives 2, and 0x3000 gives -1.
								switch( (short)(s&0x3000) ){
								case 0:
									nVal = 0;
									break;

								case 0x1000:
									nVal = 1;
									break;

								case 0x2000:
									nVal = 2;
									break;

								default:
									nVal = -1;
									break;
								}
								m_CPlayer[ii].m_CTehai.m_ashFuroYoko[ifuro] = (short)nVal;
							}
				
							ifuro++;
						}
					}
				}
			}

			m_CPlayer[ii].m_CTehai.m_shTsumohai = -1;
		}
		// Only the current player gets the drawn tile; a negative player number leaves all of them
		// at -1.
		if( m_sbPNoCurr >= 0 ){
			m_CPlayer[m_sbPNoCurr].m_CTehai.m_shTsumohai = (short)mg.th;
		}

		setReachSutePaiFlag();

		// 最後に捨てられた牌
		m_sbPNoLastSute = mg.lp;
		m_shLastSutepai = (short)mg.lh;

		// Uses m_WaryoData, which is refreshed above only when fplayervalreverse is false; the
		// first entry with yaku bit 2 takes the chankan tile from mg.ch.
		if( GETP_PHASE(m_phase) == 29 ){
			for( jj = 0; jj < m_WaryoData.wcnt; jj ++ ){
				if( (m_WaryoData.wdat[jj].yaku & 2L) != 0L ){
					// 加槓された牌
					stShort = (short)mg.ch;
					m_shChankanpai = stShort;
					m_fChankan = true;
					break;
				}

			}
		}

    	return rc;
    }

}
