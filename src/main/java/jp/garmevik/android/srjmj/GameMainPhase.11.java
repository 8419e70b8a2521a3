package jp.garmevik.android.srjmj;

import android.util.Log;
import android.view.KeyEvent;

import javax.microedition.khronos.opengles.GL10;

public class GameMainPhase extends MDSubPhase {

	public int m_MJPhase;			//!< 現在の麻雀局面
	public int m_MJPhaseLast;		//!< 前回の麻雀局面
	public int m_phase;
	public short m_nActSel;
	public int m_touchact;
	public int m_ForceEndCode;
	public GSubSeatPhase m_GSubSeatPhase;
	public GSubStartPhase m_GSubStartPhase;
	public GSubDicePhase m_GSubDicePhase;
	public GSubHaipaiPhase m_GSubHaipaiPhase;
	public GSubSelectSuteActionPhase m_GSubSelectSuteActionPhase;
	public GSubReachAnimPhase m_GSubReachAnimPhase;
	public GSubAgariAnimPhase m_GSubAgariAnimPhase;
	public GSubSelectNakiActionPhase m_GSubSelectNakiActionPhase;
	public GSubNakiAnimPhase m_GSubNakiAnimPhase;
	public GSubAgariDispPhase m_GSubAgariDispPhase;
	public GSubRyukyokuDispPhase m_GSubRyukyokuDispPhase;
	public GSubScorePhase m_GSubScorePhase;
	public GSubResultPhase m_GSubResultPhase;
	public GSubMsgBox m_GSubMsgBox;
	public ShortcutMenu m_ShortcutMenu;							//!< ショートカットメニュー

	public boolean m_fShowGameEndMsgBoxFromConfig;				//!< コンフィグ画面からメッセージボックス表示
	public boolean m_fGameSaveEnd;
	public boolean m_fForceEnd;									//!< 強制終了が発生したかどうか
	public boolean m_fGameStop;									//!< ゲーム停止中か

	private int[] m_scmenuTabImg;

	private boolean	m_bPostSpend;			//CoinSpend 呼び出しフラグ


	/**
	 * 広告トップ位置調整
	 */
	void topAdBannerLayout() {

		//ショートカットメニュー表示時は隠す
		if(m_ShortcutMenu.IsSCMenuShow()) {
			m_Mj.m_SpriteMg.ResetImageAllXY();
			m_Mj.m_AdAppLovinBanner.hideAd();
			return;
		}

		//インタースティシャル表示時は隠す
		if(m_Mj.m_AdInterstitialManager.isShowInterstitial()) {
			m_Mj.m_SpriteMg.ResetImageAllXY();
			m_Mj.m_AdAppLovinBanner.hideAd();
			return;
		}

		switch(m_MJPhase) {
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 9: {
				return; //そのまま
			}

			case 1:
			case 24:
			case 25:
			case 27:
			case 29:
			case 30:
			case 31:
			case 33:
			case 34:
				m_Mj.m_SpriteMg.ResetImageAllXY();
				m_Mj.m_AdAppLovinBanner.hideAd();
				return;

			// When game images are not hidden, this case falls into default and lays out the
			// banner by orientation.
			case 8: {
				if(isGameImageHide()) {
					return;
				}
				//breakは意図的
			}

			default: {
				if(m_Mj.isLandscape()) {
					m_Mj.m_SpriteMg.ResetImageAllXY();
					m_Mj.m_AdAppLovinBanner.hideAd();
				} else {
					int y = m_Mj.getAdBannerGameTopY();
					m_Mj.m_SpriteMg.MoveImageAllXY(0, y);
					m_Mj.m_AdAppLovinBanner.showAd();
				}
				break;
			}

			case 19: {
				//Tate->ReachActTate
				if(m_Mj.isLandscape() && m_Mj.isLandscape()) {
					if(m_Mj.m_AdAppLovinBanner.isReachActTate() == false) {
						m_Mj.m_SpriteMg.ResetImageAllXY();
						m_Mj.m_AdAppLovinBanner.hideAd();
					}
				}
				// Stores the current orientation. The check above compares against this stored
				// value, so the hide only depends on the orientation recorded by the previous
				// call.
				m_Mj.m_AdAppLovinBanner.setReachActTate(m_Mj.isLandscape());
				return;
			}
			case 20: {
				m_Mj.m_AdAppLovinBanner.hideAd();
				return;
			}
		}
	}

	void KyokuKanSave() {
		m_fGameSaveEnd = false;

		// m_MJPhaseLast is set before GameSave(true) so it matches the current phase while saving.
		m_MJPhaseLast = m_MJPhase;
		GameSave(true);
	}


	/**
	 * メモリ解放コントローラ
	 */
	public void FreeImage(boolean delete) {
		// Images are kept during a reload unless delete forces the release.
		if(!m_Mj.m_MJImageMg.m_imageReLoading || delete) {
			//画像メモリ解放
			m_Mj.m_MJImageMg.FreeGameImage(m_Mj.m_SpriteMg.m_gl);
			m_Mj.m_MainPhase.m_ConfigCtgDlg.FreeImageAll(false);
		}
	}


	/**
	 * テハイ選択リセット
	 */
	void TehaiSelectReset() {
		//テハイ選択
		m_GSubSelectSuteActionPhase.reset();
		m_GSubSelectSuteActionPhase.expansionTehaiSel();
	}

	/**
	 * 選択ダイアログ生成処理
	 */
	private void CreateErrDialog(String title, String msg
			, final String btnname0, final String btnname1, boolean lock) {
		m_Mj.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The dialog is built on the UI thread while holding m_Mj.lock.
				synchronized(m_Mj.lock) {
					m_Mj.createCustomAlertDialog(title, msg, -1, "", -1, btnname0, btnname1);
				}
			}
		});
	}


	/**
	 * イベントゲームセット及び手順
	 */
	private int setGameRuleAsync() {
		// Returns -1 when offline or when the coin post fails. rule_game_type is saved before the
		// connectivity check, so it persists even when -1 is returned.
		int game = -1;
		boolean result = true;
		//CoinSpend
		m_bPostSpend = true;

		if(m_Mj.m_EventGame.isEventGame()) {
			//その前にルール保存
			m_Mj.m_MJRule.keepCurRule();

			game = m_Mj.m_EventGame.getGameType();

			if(game!= -1){
				m_Mj.m_MJRule.saveInt("rule_game_type", game);
			}

			//消費チケット
			int use_coin = m_Mj.m_EventGame.getNeedTicket();

			//通信は？
			if (!MDApp.isConnected(m_Mj)) {
				return -1;
			}

			if (use_coin > 0) {
				if(!m_Mj.m_Zucks.postAPIZucksAsync(use_coin, 2)) {
					result = false;
				}
			} else {
				result = false;
			}

		} else {
			int coin = this.getUseGameCoin();

			game = this.m_Mj.m_MainPhase.m_GameRuleSelectPhase.getSelectedGame();

			//フリープレイ中は消費種別を切り替える
			int enum_kind = 1;
			switch (game) {
				case 0:
					if (this.m_Mj.isFreePlayTonnan()) {
						//フリートンナン
						enum_kind = 30;
					}
					break;
				case 1:
					if (this.m_Mj.isFreePlayTonpu()) {
						//フリートンプー
						enum_kind = 20;
					}
					break;
				case 2:
					if (this.m_Mj.isFreePlay1kyoku()) {
						//フリー 1局
						enum_kind = 10;
					}
					break;
				default:
					break;
			}
			if(game != -1) {
				m_Mj.m_MJRule.saveInt("rule_game_type", game);
			}

			//通信は?
			if (!MDApp.isConnected(m_Mj)) {
				return -1;
			}

			// No post is made when billing_isSeigenkaijyo() is true or the coin cost is 0, for
			// example game 3 or higher.
			if(!m_Mj.billing_isSeigenkaijyo() && coin > 0) {
				if(!m_Mj.m_Zucks.postAPIZucksAsync(coin, enum_kind)) {
					result = false;
				}
			} else {
				m_bPostSpend = false;
			}
		}

		if(result) {
			return game;
		} else {
			return -1;
		}
	}


	/*
	 * 対局ルール通信用消費コインが返る
	 * @return 0 or 1 or 3 or 5
	 */
	int getUseGameCoin() {
		int game = this.m_Mj.m_MainPhase.m_GameRuleSelectPhase.getSelectedGame();
		int ret;
		// Game 0 costs 5, game 1 costs 3, game 2 costs 1, and any other value costs 0.
		switch (game) {
			case 0:
				ret = 5;
				break;
			case 1:
				ret = 3;
				break;
			case 2:
				ret = 1;
				break;
			default:
				ret = 0;
				break;
		}
		return ret;
	}

	/**
	 * Maps a cost from getUseGameCoin to 0 when the matching free play is active. For example, 3
	 * with free tonpu gives 0. Any other value is returned unchanged.
	 */
	int getNeedGameCoinFreeEv(int coin) {
		switch(coin) {
			case 3:		//東風
				if(this.m_Mj.isFreePlayTonpu()) {
					return 0;
				}
				break;
			case 1:		//1局
				if(this.m_Mj.isFreePlay1kyoku()) {
					return 0;
				}
				break;
			case 5:		//半荘
				if(this.m_Mj.isFreePlayTonnan()) {
					return 0;
				}
		}
		return coin;
	}


	/**
	 * メイン描写
	 * @param gl
	 */
	public void Draw(GL10 gl) {
		//ショートカットメニュー
		m_ShortcutMenu.DrawSCMenu();

		//最後
		m_Mj.m_SpriteMg.RenderImages(gl, m_Mj.m_MJImageMg.getTextureArray());
	}

	/**
	 * 麻雀のメイン処理コントローラ
	 * @return true = 次の画面へ、false= 処理を続ける
	 */
	public boolean onMainGamePhase() {
		boolean ret = false;

		if(m_fGameStop) {
			return false;
		}

		//強制終了
		if (!m_fForceEnd && this.m_ForceEndCode != 0) {
			//まだ強制終了が走っていなかったら走らせる
			m_MJPhaseLast = m_MJPhase;
			m_fForceEnd = true;
		}

		if (m_fForceEnd) {
			ret = forceEndProc();
		} else {
			// Only phases 33 and 34 pass MainProcess's result up. In every other phase this method
			// returns false, so the screen never advances from there.
			switch (m_MJPhase) {
				case 33:
				case 34:
					ret = MainProcess(false, this.m_nActSel);
					break;

				default:
					MainProcess(false, this.m_nActSel);
					break;
			}
		}

		return ret;
	}


	/**
	 * 強制終了時の処理
	 * @return true->次の画面へ
	 */
	private boolean forceEndProc() {
		boolean next = false;
		try {
			switch (this.m_ForceEndCode) {
				case 2:
				case 4:
				case 5: {
					//進行停止のセーブ
					if(m_MJPhaseLast == 7) {
						//保存しない
					} else if(m_MJPhaseLast == 33) {
						if(!m_GSubResultPhase.m_fNonSave) {
							GameSaveResult();
						}
					} else {
						boolean backcrash = false;
						// Only code 5 passes true to GameSave. Code 5 then frees sound and images
						// and returns to the saved phase instead of routing to another screen.
						if(m_ForceEndCode == 5) {
							backcrash = true;
						}

						if(!m_Mj.isInterstitialBackGroundNonSave()) {
							GameSave(backcrash);
						}
					}

					switch (this.m_ForceEndCode) {
						case 2:
							((MDMainPhase) m_Mj.m_MainPhase).m_nextphase = 8;
							m_MJPhase = 34;
							break;

						case 4:
							((MDMainPhase) m_Mj.m_MainPhase).m_nextphase = 25;
							m_MJPhase = 34;
							next = true;
							break;

						case 5:
							SoundReset();
							FreeImage(false);
							m_MJPhase = m_MJPhaseLast;
							break;
					}
					break;
				}

				// Code 6 cancels without saving and restores the phase captured when the forced
				// end began.
				case 6:
					m_GSubMsgBox.m_selectedBtn = -1;
					m_ForceEndCode = 0;
					m_MJPhase = m_MJPhaseLast;
					m_fForceEnd = false;
					m_fShowGameEndMsgBoxFromConfig = false;
					return false;

				// Codes other than 2, 4, 5 and 6 wait for the message box. Button 0 saves and
				// routes onward, button 1 cancels and restores the phase, and no selection keeps
				// returning false each frame.
				default:
					//メッセージボックスの選択待ち
					if(m_GSubMsgBox.m_selectedBtn == 0) {
						m_GSubMsgBox.m_selectedBtn = -1;
						if(m_MJPhaseLast == 7) {
							//保存しない
						} else if(m_MJPhaseLast == 33) {
							GameSaveResult();
						} else if(!m_Mj.isInterstitialBackGroundNonSave()) {
							GameSave(false);
							m_Mj.initFreePlayEv();
						}

						switch (this.m_ForceEndCode) {
							case 1:
								((MDMainPhase) m_Mj.m_MainPhase).m_nextphase = 8;
								m_MJPhase = 34;
								break;

							case 3:
								m_Mj.m_MainPhase.m_fFinishing = true;
								((MDMainPhase) m_Mj.m_MainPhase).m_nextphase = 25;
								m_MJPhase = 1;
								next = true;
								break;
						}
						// This break leaves the outer switch, so the shared reset below runs for
						// the button 0 path.
						break;
					}
					if(m_GSubMsgBox.m_selectedBtn == 1) {
						m_GSubMsgBox.m_selectedBtn = -1;
						m_ForceEndCode = 0;
						m_MJPhase = m_MJPhaseLast;
						m_fForceEnd = false;
						m_fShowGameEndMsgBoxFromConfig = false;
					}
					return false;
			}

			// Reached by codes 2, 4 and 5 and by the default path after button 0. Clearing the
			// code and both flags here ends the forced-end sequence, so the next frame resumes
			// normal processing.
			m_ForceEndCode = 0;
			m_fForceEnd = false;
			m_fShowGameEndMsgBoxFromConfig = false;

		} catch(Exception e) {
			m_Mj.ASSERT_E(false, e);
			e.printStackTrace();
		}
		return next;
	}


	/**
	 * イベントを受け取る
	 */
	@Override
	void OnEvent(int kind) {
		if(Srjmj.isDebug()) {
			this.m_Mj.getMemoryInfo();

			this.m_Mj.MemoryCheck();
		}

		switch (kind) {
			case 120:
				showGameSuspendMsgBox(6, kind);
				break;

			case 150:
				this.m_ForceEndCode = 4;
				break;

			case 600:
				this.m_ForceEndCode = 5;
				break;

			default:
				break;
		}

		//上記以外では強制終了処理を走らせない
		switch(this.m_ForceEndCode) {
			case 4:
				this.m_Mj.m_MainPhase.m_fFinishing = true;
				break;
			case 5:
				break;
			default:
				return;
		}

		if (!m_fForceEnd && this.m_ForceEndCode != 0) {
			//まだ強制終了が走っていなかったら走らせる
			m_MJPhaseLast = m_MJPhase;
			m_fForceEnd = true;
		}

		if(m_fForceEnd) {
			if(Srjmj.isDebug()) {
				Log.v("INFO", "GameMain#forceEndProc start");
			}
			this.forceEndProc();
			if(Srjmj.isDebug()) {
				Log.v("INFO", "GameMain#forceEndProc end");
			}
		}
	}

	/**
	 * コンフィグ画面からイベント引き継ぎ
	 * @param kind
	 */
	void OnEventFromConfig(int kind) {
		m_fShowGameEndMsgBoxFromConfig = true;
		OnEvent(kind);
	}


	boolean isTahaiMode() {
		return this.m_GSubSelectNakiActionPhase.isTahaiMode();
	}


	boolean isTahaiBtnNotPassMode(int touchact) {
		return this.m_GSubSelectNakiActionPhase.isTahaiBtn(touchact);
	}


	/**
	 * タッチ
	 */
	@Override
	boolean OnTouch(int x, int y) {
		super.OnTouch(x, y);

		if(this.m_MJPhase == 16
				|| this.m_MJPhase == 17) {
			//reach中は無視
			if(!this.isReachAndAutoute() && !m_ShortcutMenu.IsSCMenuShow()) {
				//$MJ$ フェードアウトリセット
				this.FadeOutPointBoardTimeReset();
				this.ChangePointBoard();
			}
		}

		//ショートカットー
		if(m_ShortcutMenu.IsSCMenuShow()) {
			return true;
		}

		if(this.m_fGameStop) {
			return true;
		}

		switch(this.m_MJPhase) {
			case 9:
			case 15:
			case 17:
			case 18:
			case 21:
				m_GSubSelectSuteActionPhase.OnSuteTouch(x, y);
				break;

			case 22:
				if(this.isNotPassMode()) {
					m_GSubSelectNakiActionPhase.OnSuteTouch(x, y);
				}
				break;

			case 16:
				 if(this.isNotPassMode()) {
					 if(this.isTahaiMode()) {
						 //テハイフェーズ移動
						 if(((GSubSelectSuteActionPhase)m_GSubSelectSuteActionPhase)
								 .m_subphase == 0) {
							 ((GSubSelectSuteActionPhase) m_GSubSelectSuteActionPhase)
									 .m_subphase = 1;
						 }
					 }
					 m_GSubSelectSuteActionPhase.OnSuteTouch(x, y);
				 }
				 break;

			// Touches in phase 19 are forwarded only while the current player is not human.
			case 19:
				if(!IsHuman(GETP_PLAYER(this.m_phase))) {
					m_GSubSelectSuteActionPhase.OnSuteTouch(x, y);
				}
				break;
		}

		return true;
	}


	/**
	 * タッチアップ
	 */
	@Override
	boolean OnTouchUp(int x, int y, int id) {
		super.OnTouchUp(x, y, id);

		if(this.m_MJPhase == 16
				|| this.m_MJPhase == 17) {
			//reach中は無視
			if(!this.isReachAndAutoute()) {
				CGPoint pt;
				if(m_Mj.isLandscape()) {
					pt = m_Mj.m_SpriteMg.CnvCenterToLeftTopPoint(
							x, y, 64, 64, 2);
					// 128-pixel band in landscape, 710 to 838. A touch whose id matches the tab
					// image opens the menu at any y. Other ids must also fall in y 0 to 64.
					if(710 <= pt.x  && pt.x <= 838) {
						if(this.m_scmenuTabImg[1] == id) {
							m_ShortcutMenu.StartSCMenuShow();
							this.HidePointBoard();
						} else {
							//マルチタッチ@タッチ座標で判断
							if(0 <= pt.y && pt.y <= 64) {
								m_ShortcutMenu.StartSCMenuShow();
								this.HidePointBoard();
							}
						}
					}
				} else {
					pt = m_Mj.m_SpriteMg.CnvCenterToLeftTopPoint(
							x, y, 64, 64, 1);
					// Portrait band is 182 to 310, with the same id-or-y rule as landscape.
					if(182 <= pt.x  && pt.x <= 310) {
						if(m_scmenuTabImg[0] == id) {
							m_ShortcutMenu.StartSCMenuShow();
							this.HidePointBoard();
						} else {
							//マルチタッチ@タッチ座標で判断
							if(0 <= pt.y && pt.y <= 64) {
								m_ShortcutMenu.StartSCMenuShow();
								this.HidePointBoard();
							}
						}
					}
				}
			}
		}

		//ショートカットー
		if(m_ShortcutMenu.IsSCMenuShow()) {
			m_ShortcutMenu.OnTouchUp(x, y, id);
			return true;
		}
		if(this.m_fGameStop) {
			return true;
		}

		switch (this.m_MJPhase) {
			case 8:
				this.m_GSubSeatPhase.OnTouchUp(x, y, id);
				break;

			case 10:
				this.m_GSubStartPhase.OnTouchUp(x, y, id);
				break;

			case 11: 						// サイコロ振り
				this.m_GSubDicePhase.OnTouchUp(x, y, id);
				break;

			case 12: 						// 配牌
				m_touchact = m_GSubHaipaiPhase.OnTouchUp(x, y);
				break;

			case 33:						// リザルト
				m_touchact = m_GSubResultPhase.getTouchAct(x, y, id);
				break;

			case 27:
				m_touchact = this.m_GSubScorePhase.getTouchAct(x, y, id);
				break;

			case 16:
			case 17:
				{
					if(this.m_MJPhase == 16) {
						this.m_GSubSelectNakiActionPhase.OnTouchUp(x, y, id);
					} else {
						m_GSubSelectSuteActionPhase.OnSuteTouchUp(x, y, id);
					}
				}
				break;

			case 19:
				this.m_GSubReachAnimPhase.OnTouchUp(x, y, id);
				break;

			case 20:
				this.m_GSubAgariAnimPhase.OnTouchUp(x, y, id);
				break;

			case 21:
				this.m_GSubNakiAnimPhase.OnTouchUp(x, y, id);
				break;

			case 22:
			case 23:
				this.m_GSubSelectNakiActionPhase.OnTouchUp(x, y, id);
				break;

			case 24:
				this.m_GSubAgariDispPhase.OnTouchUp(x, y, id);
				break;

			case 25:
			case 26:
				m_touchact = this.m_GSubRyukyokuDispPhase.getTouchAct(x, y, id);
				break;
		}

		//自動ツモ・ロンBTN
		switch(this.m_MJPhase) {
			case 9:
			case 15:
			case 18:
			case 21:
				m_GSubSelectSuteActionPhase.OnSuteTouchUp2(x, y, id);
				break;
			case 19:
				if(!IsHuman(GETP_PLAYER(this.m_phase))) {
					m_GSubSelectSuteActionPhase.OnSuteTouchUp2(x, y, id);
				}
				break;
		}

		return true;
	}

	/**
	 * タッチムーブ
	 * @param x
	 * @param y
	 * @param id
	 * @param type
	 */
	@Override
	public boolean OnTouchMove(int x, int y, int id, int type) {
		// Unlike OnTouch, the game stop check comes first here, so the menu gets no move events
		// while stopped.
		if(this.m_fGameStop) {
			return true;
		}

		if(this.m_MJPhase == 16
				|| this.m_MJPhase == 17) {
			//reach中は無視
			if(!this.isReachAndAutoute()) {
				m_ShortcutMenu.OnTouchMove(x, y);

				if(!m_ShortcutMenu.IsSCMenuShow()) {
					//$MJ$ フェードアウトリセット
					this.FadeOutPointBoardTimeReset();
					this.ChangePointBoard();
				}
			}
		}

		//ショートカットー
		if(m_ShortcutMenu.IsSCMenuShow()) {
			return true;
		}
		switch(this.m_MJPhase) {
			case 9:
			case 15:
			case 17:
			case 18:
			case 21:
				m_GSubSelectSuteActionPhase.OnSuteTouchMove(x, y);
				break;
			case 22:
				if(this.isNotPassMode()) {
					m_GSubSelectNakiActionPhase.OnSuteTouchMove(x, y);
				}
				break;
			case 16:
				if(this.isNotPassMode()) {
					m_GSubSelectSuteActionPhase.OnSuteTouchMove(x, y);
				}
				break;
			case 19:
				if(!IsHuman(GETP_PLAYER(this.m_phase))) {
					m_GSubSelectSuteActionPhase.OnSuteTouchMove(x, y);
				}
				break;
		}

		return true;
	}

	/**
	 * 押されたキーからイベントを判断して適宜処理する
	 */
	@Override
	public boolean OnKeyEvent(KeyEvent event) {
		int action = event.getAction();

		if (action == KeyEvent.ACTION_DOWN) {
			int keycode = event.getKeyCode();
			switch (keycode) {
				case KeyEvent.KEYCODE_MENU:
					return false;

				case KeyEvent.KEYCODE_BACK:
					if(m_ShortcutMenu.IsSCMenuShow()) {
						m_ShortcutMenu.StartSCMenuHide();
					} else if(m_MJPhase == 33) {
						// The suspend box is offered on the result screen only while its subphase
						// is below 34.
						if(this.m_GSubResultPhase.m_subphase < 34) {
							this.showGameSuspendMsgBox(1, 0);
						}
					} else {
						this.showGameSuspendMsgBox(1, 0);
					}
					// Back is always consumed in this phase. It closes the menu first if it is
					// open.
					return true;
			}
		}

		return super.OnKeyEvent(event);
	}
}
