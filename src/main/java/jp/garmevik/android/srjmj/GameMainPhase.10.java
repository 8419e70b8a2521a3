package jp.garmevik.android.srjmj;

import jp.co.garmevik.mjlib.MG;

/**
 * 麻雀ゲームの進行を管理するメインフェーズ。
 * フェーズ遷移、再開処理、画面更新、広告表示を行う。
 */
public class GameMainPhase extends MDSubPhase
{
	public MG				m_mg;

	//ゲーム情報
	public CPlayer[]		m_CPlayer;					//プレイヤー情報
	public int				m_phase;					//現在のフェーズ
	public short			m_genten;					//原点
	public int				m_rule;						//ルール
	public int				m_ruleUma;					//ウマ
	public boolean			m_fAutoMode;				//オートモード
	public int				m_nKyokuNum;				//局数
	public int				m_nGameNum;					//ゲーム数
	public short			m_nActSel;					//選択した行動
	public int				m_nActNum;					//行動総数
	private boolean 		m_isShowAd = false;			//局間広告を表示するか
	public boolean			m_LoadedGameImg;						//ゲーム再開画像ロードフラグ

	boolean					m_GameStarted;									//ゲーム開始したか？

	//ゲーム状態
	public int				m_touchact;					//タッチアクション
	/**
	 * Sub-step of the resume in phase 7, 0 to 6. It is set back to 0 when the resume ends or
	 * fails.
	 */
	int n_ReloadPhase = 0;
	/**
	 * Chunk index passed to the image loader during a resume.
	 */
	int n_ReLoadCnt;

	/**
	 * Counts calls spent in phase 32.
	 */
	int nAdWait = 0;
	boolean m_bShowAd = false;
	private boolean m_bPostSpend = false;

	//麻雀メインフェーズ
	public int				m_MJPhase;					//現在のゲームフェーズ
	public int				m_MJPhasePrev;				//以前のゲームフェーズ
	public int				m_MJPhaseLast;				//最後のゲームフェーズ
	/**
	 * Phase restored once the resume finishes.
	 */
	public int				m_MJPhaseReload;			//再開時のゲームフェーズ
	public int				m_MJPhasePrevReload;		//再開時の以前のゲームフェーズ
	public boolean			m_fNew;						//ゲーム新規：T=新規ゲーム F=ゲーム再開など

	//ゲーム保存関連
	public boolean			m_fGameSaveEnd;							//ゲーム保存完了フラグ
	public boolean			m_fGameSaveResultEnd;					//結果保存完了フラグ
	private boolean			m_fKyokukanSave;						//局間データを保存するか

	//局情報
	public byte				m_sbKyokuNum;				//局数
	public byte				m_sbHonba;					//本場数
	public byte				m_sbReachBou;				//リーチ棒数
	public byte				m_sbBakaze;					//場風
	public byte				m_sbPNoCurr;				//現在の番のプレイヤー
	public byte				m_sbPNoOya;					//親のプレイヤー
	public boolean			m_f2hanshibari;				//2翻縛りフラグ

	//サブフェーズ
	public GSubDoraAnimPhase			m_GSubDoraAnimPhase;
	public ShortcutMenu					m_ShortcutMenu;
	public GSubSeatPhase				m_GSubSeatPhase;
	public GSubStartPhase				m_GSubStartPhase;
	public GSubDicePhase				m_GSubDicePhase;
	public GSubHaipaiPhase				m_GSubHaipaiPhase;
	public GSubTsumoAnimPhase			m_GSubTsumoAnimPhase;
	public GSubSelectSuteActionPhase	m_GSubSelectSuteActionPhase;
	public GSubSuteAnimPhase			m_GSubSuteAnimPhase;
	public GSubReachAnimPhase			m_GSubReachAnimPhase;
	public GSubAgariAnimPhase			m_GSubAgariAnimPhase;
	public GSubSelectNakiActionPhase	m_GSubSelectNakiActionPhase;
	public GSubNakiAnimPhase			m_GSubNakiAnimPhase;
	public GSubAgariDispPhase			m_GSubAgariDispPhase;
	public GSubRyukyokuDispPhase		m_GSubRyukyokuDispPhase;
	public GSubScorePhase				m_GSubScorePhase;
	public GSubSelectAgariyamePhase		m_GSubSelectAgariyamePhase;
	public GSubResultPhase				m_GSubResultPhase;
	public GSubLoadingDisp				m_GSubLoadingDispGameRestart;
	public GSubLoadingDisp				m_GSubLoadingDispComm;

	//****************************************************************************
	//* メイン処理
	//****************************************************************************
	boolean MainProcess(boolean touchFlg, short touchact)
	{
		int retval;
		boolean ret;
		boolean fret = false;

		// Each call runs one step of the current phase and returns fret. The shared tail then
		// updates the ads, the turn mark and the tile display.
		switch(m_MJPhase)
		{
		case 1:
		{
			m_LoadedGameImg = false;
			m_GameStarted = false;

			if(m_Mj.m_MainPhase.m_GameSelPhase.isEventGame())
			{
				m_Mj.m_EventGame.setSelEventGame(true);
				m_Mj.m_MyAnalytics.passingFirstLoging("EVGameStart");
			}
			else
			{
				m_Mj.m_EventGame.setSelEventGame(false);
				int idx = m_Mj.m_MJRule.getKeyValueOnMember("rule_game_type");
				m_Mj.m_MyAnalytics.passingFirstLogingFreeGame(idx);
			}


			m_MJPhaseLast = 1;
			m_fGameSaveEnd = false;
			m_fGameSaveResultEnd = false;
			UpdateTehaiflgOFF();

			m_Mj.m_MainPhase.m_SoundManager.FadeOutBgmStart();		//BGMフェードアウト

			m_Mj.m_SpriteMg.ResetImageAllXY();	//ImageXYリセット

			if(m_Mj.m_bFirstStartUp)
			{
				m_Mj.m_bFirstStartUp = false;
			}

			if(m_Mj.m_AdNativeIcon.isActAdIcon())
			{
				m_Mj.m_AdNativeIcon.addParentView();
			}

			if(!m_fNew)
			{
				m_LoadedGameImg = false;
				//ゲーム再開
				m_Mj.m_MJRule.keepCurRule();
				m_GSubLoadingDispGameRestart.RegistImages();
				m_GSubLoadingDispGameRestart.ResetBusyIcon();
				m_GSubLoadingDispGameRestart.ChangeBusyIcon();
				m_GSubLoadingDispGameRestart.showSprAll(true);
				m_Mj.FadeStop();

				m_fKyokukanSave = false;
				m_MJPhase = 7;
				n_ReloadPhase = 0;
			}
			else
			{
				m_Mj.registPlayDateNow();
				m_Mj.m_MJRule.reloadCurRule();

				//ゲーム開始:通信セットアップ
				m_GSubLoadingDispComm.m_fAdMode = false;
				m_GSubLoadingDispComm.RegistImages();
				m_GSubLoadingDispComm.ResetBusyIcon();
				m_GSubLoadingDispComm.ChangeBusyIcon();
				m_GSubLoadingDispComm.showSprAll(true);
				m_Mj.FadeStop();

				m_isShowAd = false;

				retval = setGameRuleAsync();//非同期通信
				// Without m_bPostSpend, coin posting starts at once and retval is not checked.
				// Phase 3 waits for the post to end.
				if(!m_bPostSpend)
				{
					m_Mj.m_Zucks.postGetCoinAsync();
					m_MJPhase = 3;

				}
				else
				{
					// On -1 the game still starts. The coin or ticket cost is deducted locally,
					// the spend and total are saved, and the flow goes on to item spending.
					if(retval != -1)
					{
						m_MJPhase = 2;
					}
					else
					{
					CreateErrDialog("通信エラー"
					,"通信に失敗しました。\nネットワーク接続をご確認下さい", "OK", "", false);
					int val = 0;
					if(m_Mj.m_MainPhase.m_GameSelPhase.isEventGame())
					{
						val = m_Mj.m_EventGame.getNeedTicket();
					}
					else
					{
						int type = getUseGameCoin();
						val = getNeedGameCoinFreeEv(type);
					}


					m_Mj.m_Zucks.savePrefSpendPointAdd(val);

					int p = m_Mj.m_Zucks.getZucksPoint();
					m_Mj.m_Zucks.setZucksVal(p-val);
					m_Mj.m_Zucks.savePrefTotalPoint();

					m_MJPhase = 4;
					}
				}
			}
			break;
		}
		case 2:	//通信完了待ち
			if(!m_Mj.m_CApi.isFinished())
			{
				break;
			}

			// An API error is handled like a failed start: the cost is charged locally and saved,
			// and the game goes on to item spending. terminateAPI runs on both paths.
			if(m_Mj.m_CApi.isError())
			{
				int val = 0;
				if(m_Mj.m_MainPhase.m_GameSelPhase.isEventGame())
				{
					val = m_Mj.m_EventGame.getNeedTicket();
				}
				else
				{
					int type = getUseGameCoin();
					val = getNeedGameCoinFreeEv(type);
				}


				m_Mj.m_Zucks.savePrefSpendPointAdd(val);

				int p = m_Mj.m_Zucks.getZucksPoint();
				m_Mj.m_Zucks.setZucksVal(p-val);
				m_Mj.m_Zucks.savePrefTotalPoint();

				m_MJPhase = 4;
			}
			else
			{
				m_Mj.m_Zucks.postGetCoinAsync();
				m_MJPhase = 3;
			}
			m_Mj.terminateAPI();
			break;
		case 3:
			m_GSubLoadingDispComm.ChangeBusyIcon();
			if(m_Mj.m_Zucks.isEndPostGetCoin())
			{
				m_MJPhase = 4;//アイテム消費通信
			}
			break;
		case 4:

			if(m_Mj.m_MainPhase.m_RankUseItemPhase.sendUseItems())
			{
				m_MJPhase = 5;//アイテム消費通信
			}
			else
			{
				m_MJPhase = 6;
			}
			break;
		case 5:

			if(m_Mj.m_MainPhase.m_RankUseItemPhase.isEndItemSpendAsync())
			{
				m_MJPhase = 6;
			}
			break;
		case 6:
		{

			m_GSubLoadingDispComm.ChangeBusyIcon();

				//ゲーム開始:保存データ消去とデータセットアップ
				GameSaveFileClear();
				GameSaveResultFileClear();

				GetMjData(false);

				int type = m_Mj.m_MJRule.getKeyValueOnMember("rule_game_type");

				// m_GameStarted keeps GameStart and LoadPlayersRes from running twice. Phase 1
				// clears it before each game.
				if(!m_GameStarted)
				{
					GameStart(!m_fNew, true, type);

					LoadPlayersRes(!m_fNew);

					m_GameStarted = true;
				}

					//ゲーム進行
					setGameImageHide(true);

				m_MJPhase = 8;

			break;
		}
		case 7:	//再開データ読み込み

			switch(n_ReloadPhase)
			{
			case 0:
				if( GameLoad())
				{
					m_GSubLoadingDispGameRestart.ChangeBusyIcon();
					n_ReLoadCnt = 0;
					n_ReloadPhase = 1;
				}
				else
				{
					CreateErrDialog("再開エラー"
					,"セーブデータが壊れています。\nゲームを再開できません。", "OK", "", false);
					n_ReloadPhase = 0;
					m_MJPhase = 34;
				}
				break;
			case 1:
				if( m_Mj.m_MJImageMg.LoadGameImage(m_Mj.m_SpriteMg.m_gl, n_ReLoadCnt))
				{
					n_ReLoadCnt = 0;
					n_ReloadPhase = 3;

				}
				else
				{
					n_ReLoadCnt ++;
					n_ReloadPhase = 2;

				}
				m_GSubLoadingDispGameRestart.ChangeBusyIcon();
				break;
			// Returning to sub-step 1 through this step loads the images over separate calls, with
			// n_ReLoadCnt as the chunk index. A true result from the loader ends the loop.
			case 2:
				n_ReloadPhase = 1;
				break;
			case 3:
				m_LoadedGameImg = true;
				n_ReloadPhase = 4;
				break;

			case 4:
				if(LoadPlayersRes(true))
				{
					m_GSubLoadingDispGameRestart.ChangeBusyIcon();
					n_ReloadPhase = 5;
				}
				else
				{
					CreateErrDialog("再開エラー"
					,"セーブデータが壊れています。\nゲームを再開できません。", "OK", "", false);

					m_LoadedGameImg = false;
					m_MJPhase = 34;
					n_ReloadPhase = 0;
				}
				break;
			case 5:

					int phase = m_MJPhaseReload;	//再開フェーズを一時保存
					m_MJPhase = phase;	//戻すフェーズセット
					m_MJPhasePrev = m_MJPhasePrevReload;	//再開時の以前のゲームフェーズ

					if(!m_GameStarted)
					{
						// Saved phases up to 8 restart the game with full setup. Phase 33 restarts
						// only the result screen. Later phases call GameStart with false as the
						// second argument.
						if( phase == 8)
						{
							GameStart(true, true, -1);
						}
						else if( phase < 8)
						{
							GameStart(true, true, -1);
						}
						else if( phase == 33)
						{
							GameResultStart();//再開処理
						}
						else
						{
							GameStart(true,false, -1);
						}
						m_GameStarted = true;
					}

					if(m_MJPhase == 33 || m_MJPhase <= 8)
					{
						setGameImageHide(true);
					}

					m_GSubLoadingDispGameRestart.ChangeBusyIcon();
					// m_MJPhase held the saved phase only so the checks above could pick how to
					// start. It goes back to 7 so the next call runs sub-step 6, which restores
					// the phase for good.
					m_MJPhase = 7;
					n_ReloadPhase = 6;
				break;
			case 6:

				m_MJPhase = m_MJPhaseReload;	//戻すフェーズセット
				m_MJPhasePrev = m_MJPhasePrevReload;	//再開時の以前のゲームフェーズ

				GetMjData(true);
				//局開始初期化
				if(m_MJPhase == 8)
				{
					GameDataReset();
				}

				switch(m_MJPhase)
				{
				case 30:
				case 31:
				case 32:
					//局情報セット
					m_sbHonba = (byte)Math.abs(m_mg.rc);
					m_sbKyokuNum = (byte)(m_mg.kn % 4);
					m_sbReachBou = m_mg.br;
					m_sbBakaze = (byte)(m_mg.kn/4);

					//縛り
					if( Math.abs(m_mg.rc) >= 5)
					{
						m_f2hanshibari = true;
					}
					else
					{
						m_f2hanshibari = false;
					}

                    break;
				default:
					break;
				}

				// A saved phase of 9 (the engine call) is swapped for the phase before it, so the
				// screen is rebuilt for that phase.
				if(m_MJPhase == 9)
				{
					m_MJPhase = m_MJPhasePrev;
				}

				if(m_MJPhase != 33)
				{
					setKyokuFirstInfo();
					m_GSubAgariDispPhase.initFuritenFlg();
					m_GSubScorePhase.initFirstFlg();
					setKyokuRestartInfo();
					TebanFlgOn();
					TakuPnlShow(true);//卓パネル表示
					ChangePointBoard();//卓パネル表示
				}

				switch(m_MJPhase)
				{
				case 8:
					setGameImageHide(true);
					KyokuReset();//局開始時データリセット
					TebanFlgOff();
					TakuPnlShow(false);
					HidePointBoard();
					break;
				case 10:

					m_nActSel = -1;
					KyokuReset();//局開始時データリセット
					TebanFlgOff();
					TakuPnlShow(false);
					HidePointBoard();
					break;
				case 11:
					KyokuReset();//局開始時データリセット
					TebanFlgOff();
					TakuPnlShow(false);
					HidePointBoard();
					break;
				case 12:
					TebanFlgOn();
					TakuPnlShow(true);	//卓パネル表示
					break;
				case 16:
				case 22:
					GetUserAction();
					updateRegistTehai();
					m_Mj.m_MainPhase.m_SoundManager.PlayBgm(2);
					break;
				case 18:
					if(m_MJPhaseReload == 9)
					{
						updateRegistKawa(false,false);
					}
					else
					{
						updateRegistKawa(true,false);
					}
					m_GSubSuteAnimPhase.setLastKawaDraw(false);

					m_Mj.m_MainPhase.m_SoundManager.PlayBgm(2);
					break;
				case 19:
					updateRegistKawa(false,true);
					m_GSubSuteAnimPhase.setLastKawaDraw(false);

					m_Mj.m_MainPhase.m_SoundManager.PlayBgm(2);
					break;
				case 24:
				case 27:
					m_GSubAgariAnimPhase.setAgariTehai();		//あがり手牌を表示
					updateRegistTehai();
					m_GSubRyukyokuDispPhase.setRyukyokuTehai();
					break;
				case 25:
				case 26:
					m_GSubRyukyokuDispPhase.setRyukyokuTehai();
					break;
				case 29:
					m_Mj.m_MainPhase.m_SoundManager.PlayBgm(4);
					break;
				case 33:
					m_GSubResultPhase.m_subphase = 34;
					break;
				case 34:
					break;
				default:
					m_Mj.m_MainPhase.m_SoundManager.PlayBgm(2);
					break;
				}

				if(m_MJPhase != 33)
				{
					FuroUpDateFlgOn();//副露表示設定
					FuroSoundFlgOff();
					UpdateTehaiflgON();
				}


				// When the saved phase was 9, the block above rebuilt the screen for the phase
				// before it. The saved phase is put back here so play resumes from it.
				m_MJPhase = m_MJPhaseReload;
				m_MJPhasePrev = m_MJPhasePrevReload;	//再開時の以前のゲームフェーズ

				if(m_Mj.isAdKyokukan())
				{
					if(m_MJPhase <= 10 && m_MJPhase <= 24)
						m_isShowAd = false;
					else if(m_MJPhase == 29)
						m_isShowAd = false;
					else
						m_isShowAd = true;
				}
				else
					m_isShowAd = false;

				// The resume data is used once. m_fNew becomes true and both save files are
				// cleared, so the same save cannot be resumed a second time.
				if(!m_fNew)
				{
					m_fNew = true;
					if(Srjmj.isDebug())
					{
						GameSaveFileClear();//ゲームデータ消す
						GameSaveResultFileClear();//ゲームリザルトデータ消す
					}
					else
					{
						GameSaveFileClear();//ゲームデータ消す
						GameSaveResultFileClear();//ゲームリザルトデータ消す
					}
				}

				n_ReloadPhase = 0;
				m_GSubLoadingDispGameRestart.showSprAll(false);
			break;
			default:
				break;
			}

			break;
		//====> ゲーム設定完了 >====
		case 8:	//席決め
			ret = m_GSubSeatPhase.onMain(0);
			TebanFlgOff();
			TakuPnlShow(false);
			if(ret)
			{
				setMJPhaseGP_CALLMJ();
			}
			break;
		case 9:	//麻雀処理呼び出し
			retval = MJ_Main(touchFlg, touchact);
			GetMjData(false);
			m_MJPhase = getMJPhase(retval);

			switch(m_MJPhase)
			{
			case 15:
				m_GSubTsumoAnimPhase.setLastTsumoDraw(false);
				break;
			case 25:
			case 26:
				m_GSubRyukyokuDispPhase.setRyukyokuTsumohai();
				break;
			}
			break;
		case 10:	//ゲーム開始デモ

			ret = m_GSubStartPhase.onMain(0);

			if(m_Mj.m_MainPhase.m_SoundManager.isPlayBgm()) m_Mj.m_MainPhase.m_SoundManager.FadeOutBgmStart();	//BGMフェードアウト
			m_nActSel = -1;

			UpdateTehaiflgON();

			TebanFlgOff();
			TakuPnlShow(false);

			if(ret)
			{
				m_Mj.setInterstitialBackGroundNonSave(false);
				m_GSubAgariDispPhase.initFuritenFlg();
				m_GSubScorePhase.initFirstFlg();
				m_GSubDoraAnimPhase.initDoraCount();
				setMJPhaseGP_CALLMJ();
			}

			break;
		case 11:	//サイコロ
			ret = m_GSubDicePhase.onMain(0);
			TebanFlgOff();
			TakuPnlShow(false);
			if(ret)
			{
				setMJPhaseGP_CALLMJ();
			}
			break;
		case 12:		//配牌
			TebanFlgOn();
			TakuPnlShow(true);	//卓パネル表示
			if(m_GSubHaipaiPhase.onMain(m_touchact)){
				m_Mj.m_MainPhase.m_SoundManager.FadeOutBgmStop();

				m_Mj.m_MainPhase.m_SoundManager.PlayBgm(2);

				setMJPhaseGP_CALLMJ();
				m_GSubDoraAnimPhase.DoraOpenFlgOn();		//局開始時のドラオープンフラグON
				m_GSubDoraAnimPhase.HaipaiFlgOn();
				m_GSubSuteAnimPhase.setLastKawaDraw(false);
				if(Srjmj.isDebug() && m_fAutoMode)
				{
					for(int i=0; i<getPlayerNum(); i++)
					{
						setTehaiBackFlg(i, false);
					}
				}
			}
			break;
		case 13:

            if(m_GSubDoraAnimPhase.isDoraOpenFlg())
            {
            	m_MJPhase = 14;
            }
			else
			{
            	RihaiON();			//理牌ON
            	setMJPhaseGP_CALLMJ();
			}

			break;
	 	case 14:	//ドラ表示

	 		ret = false;

	 		// When the dora phase follows the deal, the opening animation is skipped and only the
	 		// main step runs.
	 		if(!m_GSubDoraAnimPhase.isHaipaiFlg())ret = m_GSubDoraAnimPhase.onDoraOpen();
	 		else ret = true;

            if(ret)
            {
            	ret = m_GSubDoraAnimPhase.onMain(0);

            	if(ret){
            		setMJPhaseGP_CALLMJ();
            		m_GSubDoraAnimPhase.initDoraOpenFlg();
            		m_GSubDoraAnimPhase.initSubphase2();
            		ChangePointBoard();	//卓パネル表示
            	}
            }

            fret = ret;
	 		break;
		case 15:	//ツモアニメ

			ret = m_GSubTsumoAnimPhase.onMain(0);

			if(IsHuman(m_sbPNoCurr))
			{
				UpdateTehaiflgON();
			}

			if(ret)
			{
				UpdateTehaiflgON();
				setMJPhaseGP_CALLMJ();
				m_GSubSuteAnimPhase.setLastKawaDraw(false);
				setTahaiFlg(false);
			}
			m_fKyokukanSave = true;
			break;
		case 16:	//ツモ時の行動選択
		{
			if(m_ShortcutMenu.IsSCMenuShow())HidePointBoard();

			if(isStartHideShortcutMenu())
			{
				FadeOutPointBoardTimeReset();
				ChangePointBoard();	//卓パネル表示
			}

			FadeOutPointBoard();

			ret = m_GSubSelectNakiActionPhase.onMain(0);

			if(ret)
			{
				FadeOutPointBoardTimeReset();
				ChangePointBoard();	//卓パネル表示

				if(isNotPassMode())
				{
					// The tahai flag forces the discard step with sub-phase 4 and is cleared after
					// use.
					if(isTahaiFlg())
					{
						m_MJPhase = 17;
						m_GSubSelectSuteActionPhase.m_subphase = 4;

						setTahaiFlg(false);
					}
					else
					{
						if(m_GSubSelectNakiActionPhase.isTsumoActPass())
						{
							m_MJPhase = 17;	//捨て牌選択へ
						}
						else
						{
							setMJPhaseGP_CALLMJ();
						}
					}
				}
				else
				{
					if(m_GSubSelectNakiActionPhase.isTsumoActPass())
					{
						m_MJPhase = 17;
					}
					else
					{
						setMJPhaseGP_CALLMJ();
					}
				}
			}

			KawaNakiReset();
		}
		break;
		case 17:	//捨て牌選択

			m_GSubSuteAnimPhase.setSuteAnmDraw(false);
			if(m_ShortcutMenu.IsSCMenuShow())HidePointBoard();

			if(isStartHideShortcutMenu())
			{
				FadeOutPointBoardTimeReset();
				ChangePointBoard();	//卓パネル表示
			}

			FadeOutPointBoard();

			ret = m_GSubSelectSuteActionPhase.onMain(0);

			if(ret)
			{
				FadeOutPointBoardTimeReset();
				ChangePointBoard();	//卓パネル表示
				// A cancelled riichi returns to the draw-time action choice instead of discarding.
				if(m_GSubSelectSuteActionPhase.m_bReachCancel)
				{
					m_MJPhase = 16;
				}
				else
				{
					setMJPhaseGP_CALLMJ();
					m_GSubSuteAnimPhase.setLastKawaDraw(false);
				}

				m_GSubSelectNakiActionPhase.setTsumoActPass(false);
				m_GSubSelectSuteActionPhase.setReturnTsumoAction(false);
			}
			break;
		case 18:	//捨て牌

			ret = m_GSubSuteAnimPhase.onMain(0);

			if(ret)
			{
				setMJPhaseGP_CALLMJ();
				ChangePointBoard();	//卓パネル表示
			}
			break;
		case 19:	//リーチアニメ
			ret = m_GSubReachAnimPhase.onMain(0);
			if(ret)
			{
				if(IsHuman(m_sbPNoCurr))
				{
					// After a human player's riichi with m_shReach 3 or 4, that player's hand and
					// drawn tile are set open.
					if(m_CPlayer[m_sbPNoCurr].m_shReach == 4 || m_CPlayer[m_sbPNoCurr].m_shReach == 3)
					{
						setTahaiOpenFlg(m_sbPNoCurr, true);
						setTsumoOpenFlg(m_sbPNoCurr, true);
					}
				}
				setMJPhaseGP_CALLMJ();
			}
			break;
		case 20:	//あがりアニメ
		{
			ret = m_GSubAgariAnimPhase.onMain(0);
			if(ret)
			{
				m_GSubAgariDispPhase.setFuritenFlg(false);
				m_Mj.m_SpriteMg.ResetImageAllXY();	//ImageXYリセット
				m_MJPhase = 24;
			}
			break;
		}
		case 21:	//鳴きアニメ

			// For engine phase 19 the dora is opened directly instead of playing the call
			// animation. While that animation runs, the step ends early and the river flag is left
			// untouched.
			if(GETP_PHASE(m_phase) == 19)
			{
				m_GSubDoraAnimPhase.setDoraOpen();
			}
			else
			{
				ret = m_GSubNakiAnimPhase.onMain(0);
				if(!ret)break;
			}

			if(m_GSubDoraAnimPhase.isDoraOpenFlg())
            {
            	m_MJPhase = 14;
            }
			else
			{
				setMJPhaseGP_CALLMJ();
			}

			m_GSubSuteAnimPhase.setLastKawaDraw(false);

			break;
		case 22:
			if(m_GSubSelectNakiActionPhase.onMain(0))
			{
				setMJPhaseGP_CALLMJ();
				KawaNakiReset();
				UpdateTehaiflgON();
			}
			break;
		case 23:

			if(GetUserAction() && m_GSubSelectNakiActionPhase.onMain(0))
			{
				setMJPhaseGP_CALLMJ();
			}
			break;


		case 24:	// あがり状態

			ret = m_GSubAgariDispPhase.onMain(m_touchact);
			if(ret)
			{
				m_MJPhase = 27;	//得点表示へ
				m_GSubScorePhase.subPhaseReset(0);
			}

			break;
		case 25:	// 流局処理

			ret = m_GSubRyukyokuDispPhase.onMain(m_touchact);

			m_GSubAgariDispPhase.setFuritenFlg(false);

			if(ret)
			{
				setMJPhaseGP_CALLMJ();

				m_MJPhase = 27;	//得点表示へ
				m_GSubScorePhase.subPhaseReset(1);
			}
			break;
		case 26:	// 流局処理

			ret = m_GSubRyukyokuDispPhase.onMain(m_touchact);

			m_GSubAgariDispPhase.setFuritenFlg(false);

			if(ret)
			{
				setMJPhaseGP_CALLMJ();
			}
			break;
		case 27:	//得点画面表示

			ret = m_GSubScorePhase.onMain(m_touchact);
			if(ret)
			{
				// A non-zero choice goes back to the win screen, or to the draw screen when
				// scoring came from a draw. A choice of 0 hands control to the engine.
				if(m_nActSel != 0)
				{
					if(m_GSubScorePhase.isAgariMode())
					{
						//あがり画面から飛んできた場合
						m_MJPhase = 24;
					}
					else
					{
						m_MJPhase = 25;
					}
				}
				else
				{
					setMJPhaseGP_CALLMJ();
				}
			}
			break;
		case 28:
			m_nActNum = 1;
			ret = m_GSubSelectAgariyamePhase.onMain(m_touchact);
			if(ret)
			{
				setMJPhaseGP_CALLMJ();
			}
			else
			{
				// Returning here while the agari-yame choice is pending skips the whole shared
				// tail below for this call, including the ad icon, the tile redraw and the
				// clearing of m_touchact.
				return false;
			}
			break;
		case 29:	// 局間
		{
			int type = m_Mj.m_MJRule.getKeyValueOnMember("rule_game_type");

			// Game type 2 never writes interim kyoku data. After a resume m_fKyokukanSave starts
			// false, so the first break only re-arms the flag. Phase 15 also sets it.
			if(m_fKyokukanSave && type != 2)
			{
				KyokuKanSave();//局間記録
				m_fGameSaveEnd = false;	//待ち
			}
			else
			{
				m_fKyokukanSave = true;
			}

			setMJPhaseGP_CALLMJ();
			m_GSubAgariDispPhase.initNagashiFlg();
			m_GSubRyukyokuDispPhase.setInitFlag(true);
			TebanFlgOff();
			fret = true;
			break;
		}
		case 30:	//局間広告
		{
			int type = m_Mj.m_MJRule.getKeyValueOnMember("rule_game_type");

			if(m_Mj.isAdKyokukan() && type != 2)
			{
				m_Mj.m_AdInterstitialManager.setAdInterKind(true);
				if(m_Mj.m_AdInterstitialManager.isReadyInterstitial())
				{
					m_Mj.m_AdInterstitialManager.setRotateLock(true);
					m_Mj.setInterstitialBackGroundNonSave(true);
					// Phase 31 leaves the ad after 10 seconds even if it is still showing.
					// ShowTime2 is set 40 seconds out.
					m_Mj.ShowTime = System.currentTimeMillis()+10*1000;
					m_Mj.ShowTime2 = System.currentTimeMillis()+40*1000;

					m_Mj.m_MyAnalytics.passingFirstLoging("GameKyokuAd");
					m_Mj.showInterstitial(0);

					setGameImageHide(true);
					m_MJPhase = 31;
					m_bShowAd = true;
				}
				else
				{
					setGameImageHide(true);
					m_MJPhase = 10;
					m_Mj.setInterstitialBackGroundNonSave(false);
					m_Mj.showDebToastShort("在庫なし");
				}
			}
			else
			{
				m_MJPhase = 10;
			}
			break;
		}
		case 31:
			//広告表示中はタイムアウトまで待つ
			if(m_Mj.m_AdInterstitialManager.isShowInterstitial() && System.currentTimeMillis() <= m_Mj.ShowTime)
			{
				break;
			}

			m_Mj.m_MainPhase.m_ConfigCtgDlg.FreeImage(1);
			m_Mj.m_MainPhase.m_ConfigCtgDlg.LoadImage(1);		//イメージ復旧させておく

			m_MJPhase = 32;
			m_GSubAgariDispPhase.initNagashiFlg();
			m_GSubRyukyokuDispPhase.setInitFlag(true);
			TebanFlgOff();

			m_Mj.m_AdInterstitialManager.setRotateLock(false);

			// In auto mode each finished ad break counts as one kyoku.
			if(m_fAutoMode)m_nKyokuNum++;

			fret = true;
			break;
		case 32:

			// Waits 22 calls before the start demo. nAdWait counts from 0 to 21, and the check
			// passes on the call where it is 21.
			if(nAdWait> 20)
			{
				m_MJPhase = 10;
				nAdWait = 0;
			}
			else
			{
				nAdWait++;
			}
			break;
		case 33:	// リザルト
			ret = m_GSubResultPhase.onMain(m_touchact);

			if(ret)
			{
				if(m_Mj.m_MainPhase.m_RankUseItemPhase.isRankGameFlg())
				{
					fret = true;
					break;
				}
				else
				{
					m_MJPhase = 34;
				}

			}

			break;

		case 34:
			// ルール再読み込みおよび内部変数の再セット
		    if(m_Mj.m_MJRule.haveKeepCurRule())
			{
				m_Mj.m_MJRule.reloadCurRule();
				m_Mj.m_MJRule.refreshSetting(false);
				m_genten = m_Mj.m_MJRule.getGenten();
				m_ruleUma = m_Mj.m_MJRule.getRuleUma();
				m_rule = m_Mj.m_MJRule.getRule();
			}

			HidePointBoard();	//卓パネル非表示
			GameEnd();
			SoundReset();
			FreeImage(false);
			m_Mj.m_MainPhase.m_ConfigCtgDlg.UnregistAll();
			m_Mj.FadeStart(1);


			m_MJPhase = 1;

			if(m_fAutoMode&&m_MJPhaseLast==0)m_nGameNum++;
			else fret = true;

			break;
		default:
			break;
			}

		if (!m_Mj.billing_isAdOff())
		{
			switch (m_MJPhase) {
				case 8:
				case 10:
				case 11:
				case 12:
				case 13:
				case 14:
				case 15:
				case 16:
				case 17:
				case 18:
				case 19:
				case 21:
				case 22:
					// The stored connection state makes a drop hide the ad once. When the
					// connection returns, the state is marked connected again.
					if (!m_Mj.m_AdNativeIcon.isConnectedState())
					{
						if (MDApp.isConnected(m_Mj))
							m_Mj.m_AdNativeIcon.setConnectedState(true);
					}
					else
					{
						if (!MDApp.isConnected(m_Mj))
						{
							m_Mj.m_AdNativeIcon.hideAdNative();
							m_Mj.m_AdNativeIcon.setConnectedState(false);
						}
					}

					if (MDApp.isConnected(m_Mj))
					{
						if(m_Mj.isAdBannerGameTop()
								&& !m_Mj.isLandscape())
						{
							m_Mj.m_AdNativeIcon.hideAdNative();
						}
						else
						{
							if (m_Mj.m_AdNativeIcon.isActAdIcon()
								&& m_Mj.m_AdNativeIcon.m_AdIconNativeParentFrameLayout != null) {
									// The icon ad is hidden while player 1 has any meld (first
									// meld type not -1) or the shortcut menu is open.
									if(m_CPlayer[1].m_CTehai.m_ashFuroType[0] != -1)
									{
										m_Mj.m_AdNativeIcon.hideAdNative();
									}
									else if(m_ShortcutMenu.IsSCMenuShow())
									{
										//ショートカット表示中はアイコン広告を消す
										m_Mj.m_AdNativeIcon.hideAdNative();
									}
									else
									{
										if(m_Mj.m_AdNativeIcon.isRegularReload())
										{
												m_Mj.m_AdNativeIcon.webviewReload();
										}
										else
										{
											m_Mj.m_AdNativeIcon.showAdNative();
											if (m_Mj.m_AdNativeIcon.isSurfaceChange())
											{
												m_Mj.m_AdNativeIcon.onSurfaceChanged();
											}
										}
									}
							}
						}
					}
					break;
				// Phase 9 leaves the icon ad as it is. Phases not listed hide it and clear its
				// load error.
				case 9:
					break;
				default:
					m_Mj.m_AdNativeIcon.hideAdNative();
					m_Mj.m_AdNativeIcon.resetLoadErr();
					break;
			}
		}
		else
		{
			m_Mj.m_AdNativeIcon.hideAdNative();
		}

		switch(m_MJPhase)
		{
		case 9:
		case 13:
		case 21:
		case 22:
		case 15:
		case 16:
			// These phases run the discard selector in choice-only mode. In 18 and 19 it runs only
			// when the acting player is a CPU; for a human the tile selection is reset.
			m_GSubSelectSuteActionPhase.onMainChoiceOnly(0);
			break;
		case 17:
			break;
		case 18:
		case 19:

			if(!IsHuman(GETP_PLAYER(m_phase)))	//CPUの処理
			{
				m_GSubSelectSuteActionPhase.onMainChoiceOnly(0);
			}
			else
			{
				TehaiSelectReset();
			}
			break;
		default:

			TehaiSelectReset();
			break;
		}

		// bit enables the table, meld, hand and river redraw. It is set for phase 9, for phases 15
		// to 32, and for phase 14 only when the dora follows the deal.
		int bit = 0;
		if(m_MJPhase == 9)
		{
			bit = 1;
		}
		else if(m_MJPhase == 14)
		{
			if(m_GSubDoraAnimPhase.isHaipaiFlg())bit = 1;
		}
		else if(m_MJPhase >= 15 && m_MJPhase < 33)
		{
			bit = 1;
		}

		if(isTebanFlg())
		{
			// During the deal the turn mark shows the dealer rather than the current player.
			if(m_MJPhase!=12)
			{
				updateTebanMark(m_sbPNoCurr);
			}
			else
			{
				updateTebanMark(m_sbPNoOya);
			}

			if( !isShowTakuPnl() )
			{
				TakuPnlShow(true);//卓パネル表示
				ChangePointBoard();//卓パネル表示
			}

		}
		else
		{
			hideTebanMark();	//表示しない
		}

		if( bit != 0)
		{
			//卓パネル更新
			updateRegistKyokuInfo();


			updateFuroFlg();//副露更新

			//手牌を更新するか
			boolean fTehai;
			switch(m_MJPhase)
			{
			case 9:
				// In phase 9 the hand is skipped only in a new game when the previous phase was
				// not the deal and sorting is off.
				fTehai = !(m_fNew && m_MJPhasePrev != 12 && !isRihai());
				break;
			case 15:
			case 17:
			case 18:
				// The update flag is consumed by the one redraw it causes.
				fTehai = isUpdateTehaiflg();
				if(fTehai)
				{
					UpdateTehaiflgOFF();
				}
				break;
			case 22:
			case 24:
			case 27:
				// In phases 22, 24 and 27 a resumed game always redraws. Otherwise only phase 24
				// with the update flag set redraws.
				fTehai = (m_MJPhase == 24 && isUpdateTehaiflg()) || !m_fNew;
				break;
			case 29:
			case 30:
			case 31:
			case 32:
			case 33:
			case 34:
				fTehai = false;
				break;
			default:
				fTehai = true;
				break;
			}

			if(fTehai)
			{
				updateRegistTehai();
				if( m_MJPhasePrev == 12 )
				{
					m_GSubHaipaiPhase.initRehaiFlg();
				}
				if( m_MJPhasePrev == 13 && isRihai() )
				{
					initRihai();
				}
			}

			updateRegistFuro();
			if(!isFuroSoundFlg())
			{
				initFuroSoundFlg();
			}
			updateRegistKawa(false, false);
		}


		if(m_Mj.isAdBannerGameTop()) {
			topAdBannerLayout();
		}

		// The touch action is used for one call only.
		m_touchact = 0;

		return fret;
	}

}
