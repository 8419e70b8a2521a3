/*
 * Runs the seating step before a game as a per-frame state machine: each onMain call advances
 * m_subphase and returns true only when the whole sequence has finished. It hides the table and
 * shows a loading bar with an animated busy icon while game textures load one index per frame. It
 * then fades in, sets scores and seat order, and lets m_PlayerInfo run its introduction. Taps
 * cancel the fade or jump to showing every player at once.
 */
package jp.garmevik.android.srjmj;

public class GSubSeatPhase extends GSubPhase{
	private long m_time;
	private int					m_PresentIcon;
	private int					m_iconno;
	private int					m_pno;
	private int					m_voiceId;
	private int[]				m_aPNo;
	/**
	 * Sprite IDs indexed [placement][SPR_LOAD or SPR_ICON]; both placements are registered, shown,
	 * hidden and animated together.
	 */
	private int [][]			m_idSpr = new int[2][2];

	public static final int PH_INIT 	= 0;		//初期化
	public static final int PH_LOAD_VOICE	= 1;		//読み込み判定
	public static final int PH_LOAD_GRAPH	= 2;		//グラフィック読み込み
	public static final int PH_LOAD_FACE   = 3;        //顔画像読み込み
	public static final int PH_START   = 4;			//開始
	public static final int PH_FADEIN  = 5;			//フェードイン
	public static final int PH_MAIN    = 6;			//メインループ
	public static final int PH_ALL     = 7;			//全表示
	public static final int PH_ALL_WAIT= 8;			//全表示待ち
	public static final int PH_END      = 9;			//終了
	
	public static final int SPR_LOAD_W = 256;
	public static final int SPR_LOAD_H = 32;
	public static final int SPR_ICON_W = 32;
	public static final int SPR_ICON_H = 32;
	
	private static final int WAIT_TIME = 500;		//アイコンウェイト値
	private static final int ICON_NUM = 8;			//アイコン個数
	private static final int SPR_LOAD = 0;			//ローディング画像部スプライトインデックス
	private static final int SPR_ICON = 1;			//アイコン画像スプライト部インデックス
	private static final int SPR_NUM  = 2;			//スプライト構成数

	
	/**
	 * 	コンストラクタ
	 */
	public GSubSeatPhase(){
	}
	public GSubSeatPhase(Srjmj mj,GameMainPhase game){
		super(mj,game);
		
		m_PresentIcon = 0;
		// m_iconno counts 1 to ICON_NUM within one busy-icon cycle, while m_PresentIcon holds the
		// image ID last applied.
		m_iconno = 1;  //アイコン番号

		m_aPNo	 = new int[4];
		
	}
	
	
	/**
	 * 次局の為のパラメータリセット
	 */
	public void subPhaseReset()
	{
		// Hides the loading sprites and shows the table images again, so the next run starts from
		// the state PH_INIT expects.
		showSprAll(false);
		m_GM.setGameImageHide(false);
		m_GM.m_PlayerInfo.subPhaseReset();
		m_subphase = PH_INIT;
	}

	/**
	 * 	テクスチャ登録
	 */
	public void RegistImages(){
		int texId_se;
		int texId_fc;
		float pos_x;
		float pos_y;
		int Layer;
		int idx=0;
		
		
		for(idx=0;idx<2;idx++)
		{
			if(idx==1)
			{
				texId_se = 168;
				texId_fc = 170;
				pos_x = 384;
				pos_y = 416;
				Layer = 2;
			}else{
				texId_se = 168;
				texId_fc = 170;
				pos_x = 224;
				pos_y = 736;
				Layer = 1;
			}
			
			//ビジーアイコン画像
			
			m_idSpr[idx][SPR_ICON] = RegistImageLT(texId_fc,pos_x,pos_y,
					SPR_ICON_W,SPR_ICON_H,Layer);
			
			//非表示設定
			SetImageShow(m_idSpr[idx][SPR_ICON], false);
			

			// The bar is 256 wide and the icon 32, so the icon sits centred 32 px above its bar:
			// 112+128 and 224+16 both give x 240.
			if(idx==1)
			{
				pos_x = 272;
				pos_y = 448;
			}else{
				pos_x = 112;
				pos_y = 768;
			}
			//ローディング画像
			m_idSpr[idx][SPR_LOAD] = RegistImageLT(texId_se,pos_x,pos_y,
					SPR_LOAD_W,SPR_LOAD_H,Layer);
			
			//非表示設定
			SetImageShow(m_idSpr[idx][SPR_LOAD], false);
			
		}
		   
	}

	
	/**
	 * 	アイコン変更
	 */
	public boolean ChangeBusyIcon(){
		long cur_time = System.currentTimeMillis();
		// Limits the animation to one frame per 125 ms however often onMain calls; a skipped call
		// returns false and leaves the icon as it is.
		if(cur_time - m_time<125)return false;//最低インターバル
		m_time = cur_time; 

		int	num;
		int i;
		
		// After ResetBusyIcon sets 170, calls give 171, 172 … 177 as m_iconno goes 1 to 7, then at
		// 8 the image wraps to 170, an eight-image loop.
		if(m_iconno == ICON_NUM){
			m_iconno =1;
			num = 170;
		}
		else{
			num = ++m_PresentIcon;
			m_iconno++;
		}
		
		for(i=0;i<2;i++)
		{
			//アイコン切り替え
			m_Mj.m_SpriteMg.ChangeImage(m_idSpr[i][SPR_ICON], num);
		}
		
		m_PresentIcon = num; 
		
		return true;
	}
	
	//アイコンリセット
	public void ResetBusyIcon(){
		m_iconno = 1;
		m_PresentIcon = 170;
		
	}
	//スプライト表示設定関数
	public void showSprAll(boolean flg){
		for(int i=0;i<2;i++)
		{
			for(int j=0;j<2;j++)
			{
				SetImageShow(m_idSpr[i][j], flg);
			}
		}
	}
	
	
	
	/**
	 * 	メイン処理
	 */
	@Override
	public boolean onMain(int Steps) {
		try{
			boolean bEnd=false;
			switch( m_subphase ){
			case PH_INIT:
				
				//ポイント盤表示OFF
				m_GM.HidePointBoard();
				//牌画像非表示
				m_GM.setGameImageHide(true);
				showSprAll(true);

				//ビジーアイコン初期化
				ResetBusyIcon();
				
				m_pno = 0;
				m_voiceId=0;
				// Starting the clock here makes the first icon change wait a full 125 ms.
				m_time = System.currentTimeMillis();
				
				m_subphase++;
				break;
			// When m_LoadedGameImg is already set the texture loop is skipped, and the flag is
			// cleared so a later run loads through PH_LOAD_GRAPH.
			case PH_LOAD_VOICE:
				//アイコン変更
				ChangeBusyIcon();
				//他プレイヤーグラフィック読み込み
				
				if(m_GM.m_LoadedGameImg){
					m_subphase = PH_LOAD_FACE;
					m_GM.m_LoadedGameImg = false; //一度きりの更新

				}else{
					m_subphase = PH_LOAD_GRAPH;
				}
				break;
			case PH_LOAD_GRAPH:
				//アイコン変更
				ChangeBusyIcon();
	    		//リソースロード
	    		if( !m_Mj.m_MJImageMg.LoadGameImage(m_Mj.m_SpriteMg.m_gl,m_pno) ){
	    			// LoadGameImage returns false while indices remain; looping back through
	    			// PH_LOAD_VOICE loads one index per frame so the icon keeps moving.
	    			m_pno++;
	    			m_subphase = PH_LOAD_VOICE;
	    		}
	    		else{
	    			//全テクスチャロード済
	    			m_subphase = PH_LOAD_FACE;
	    			m_pno=0;
	    		}
	    		break;
				
	    	case PH_LOAD_FACE:
	    		//アイコン変更
	    		ChangeBusyIcon();
	    		
	            m_GM.m_PlayerInfo.LoadTextureForComPlayer();
	    		//フェードインスタート
	    		m_Mj.FadeStart(1);
				//牌画像表示
	    		m_GM.setGameImageHide(false);
	    		showSprAll(false);

				m_subphase = PH_START;
		    	
				break;
			case PH_START:
				//開始
				m_subphase++;
				break;
			case PH_FADEIN:
				//フェードイン待ち
				if(!m_Mj.isFade()){
					//ポイントセット
			    	for(int i=0;i<4;i++)	//プレイヤー
			    	{
			    		// Every player starts with m_genten times 100 points, e.g. 250 gives
			    		// 25000.
			    		m_GM.m_PlayerInfo.m_aScore[i]=m_GM.m_genten*100;
			    	}

					//PNoセッティング PNo:渡す値 UINo:描画位置

					m_aPNo[0] =3;
					// m_aPNo becomes {3, 0, 1, 2}: draw slot 0 gets player 3, slots 1 to 3 get
					// players 0 to 2.
					for(int i=1;i<4;i++)
					{
						m_aPNo[i] =i-1;
					}
					m_GM.m_PlayerInfo.beginPos(m_aPNo);
					
					m_pno = 0;
					m_Mj.startTimer(500);
					m_subphase =PH_MAIN;
				}
				break;
			case PH_MAIN:
				// Auto mode switches to PH_ALL, but onPlayerInfoPhase still runs this frame and,
				// if it reports completion, PH_END replaces PH_ALL.
				if(m_GM.m_fAutoMode){
					m_subphase = PH_ALL;
				}
				bEnd = m_GM.m_PlayerInfo.onPlayerInfoPhase();
				if(!bEnd){
					break;
				}
				
				m_subphase = PH_END;
				break;
			case PH_ALL:
			
				//全顔出し
				m_GM.m_PlayerInfo.skipPos();
				m_subphase = PH_ALL_WAIT;
				
				break;
			case PH_ALL_WAIT:
				bEnd = m_GM.m_PlayerInfo.onPlayerInfoPhase();
				if(!bEnd){
					break;
				}
				
				// Holds the fully shown seating for 1.5 s; PH_END polls isTimer until it expires.
				m_Mj.startTimer(1500);
				
				m_subphase = PH_END;
				break;
			case PH_END:

				if(m_Mj.isTimer()){
					break;
				}
				//終了
				m_GM.m_PlayerInfo.subPhaseReset();
				
				subPhaseReset();
				bEnd = true;
				break;

			default:
				Srjmj.ASSERT(false);
				break;
			}
			
			return bEnd;
		}
    	catch(Exception e){
    		// The exception is logged and false is returned, so the caller treats the phase as
    		// still running.
    		m_Mj.ASSERT_E(false,e);
        	e.printStackTrace();
    	}
		return false;
	}
	
	/**
	 * 	Tap Event.
	 */

	@Override
	boolean OnTouchUp(int x, int y, int id) {
		super.OnTouchUp(x, y, id);
		switch(m_subphase){
		case PH_FADEIN:
				//フェードキャンセル
				m_Mj.FadeStart(0);
				
				break;
		case PH_MAIN:
			//ﾀｲﾏｰﾌﾟﾛｾｽ停止
			m_Mj.stopTimer();
			// A tap during the introduction stops its timer and goes to PH_ALL, which shows every
			// player at once.
			m_subphase = PH_ALL;
			
		default:
			break;
		}
		return true;
	}



}
