package jp.garmevik.android.srjmj;

/**
 * Result screen: registers face, name and score images for each finishing rank, each in a left and
 * a right copy, plus the rank-title message box.
 */
public class GSubResultPhase extends GSubPhase   {
	//----------------------------------------------------------------------------*
	//! PRIVATE
	//----------------------------------------------------------------------------*
	private void RegistImgFace( int playerNo, int rank ) {
		
		int texID;
		int x;
		int y;
		int X;
		int Y ;
		CGRect[] rrc = null;			

		int myNo = m_Mj.getMyPlayerNo();
		
		// 順位ごとに顔画像と配置座標を得る
		switch (rank) {
		case 0: // 1st
			
			// The own player has a separate texture and coordinates a few pixels off. Other
			// players' textures are the base plus playerNo.
			texID = (playerNo == m_GM.getMyPlayerNo()) ? 9760 : 9757+playerNo;
			rrc = m_GM.m_PlayerInfo.GetrcFaceL();			
			x = (playerNo == myNo) ? 111 : 110;
			y = (playerNo == myNo) ? 125 : 121;
			X = (playerNo == myNo) ? 57 : 56;
			Y = (playerNo == myNo) ? 89 : 85;
			break;
		case 1: // 2nd
			texID = (playerNo == m_GM.getMyPlayerNo()) ? 9756 : 9753+playerNo;
			rrc = m_GM.m_PlayerInfo.GetrcFaceM();			
			x = (playerNo == myNo) ? 26 : 25;
			y = (playerNo == myNo) ? 521 : 519;
			X = (playerNo == myNo) ? 332: 331;
			Y = (playerNo == myNo) ? 217: 215;
			break;
		case 2: // 3rd
			texID = (playerNo == m_GM.getMyPlayerNo()) ? 9764 : 9761+playerNo;
			rrc = m_GM.m_PlayerInfo.GetrcFaceS();			
			x = (playerNo == myNo) ? 195 : 194;
			y = (playerNo == myNo) ? 555 : 552;
			X = (playerNo == myNo) ? 493: 492;
			Y = (playerNo == myNo) ? 249: 246;
			break;			
		case 3: // 4th
			texID = (playerNo == m_GM.getMyPlayerNo()) ? 9764 : 9761+playerNo;
			rrc = m_GM.m_PlayerInfo.GetrcFaceS();			
			x = (playerNo == myNo) ? 348 : 349;
			y = (playerNo == myNo) ? 570 : 568;
			X = (playerNo == myNo) ? 638: 639;
			Y = (playerNo == myNo) ? 263: 261;
			break;
		default:
			rrc = null;
			texID=0;
			x = 0;
			y = 0;
    	    X = 0;
    	    Y = 0;
			break;
		}
		
		// 画像登録
		RegistImage( rank, 1, texID, x, y, X, Y, (int)rrc[rank].size.width, (int)rrc[rank].size.height, -1, false, true );
		// This must follow RegistImage, which is what stores m_idx4th[*][1]. The fourth-place face
		// is drawn at 0.66 of its rect size.
		if (rank == 3) {
			SetImageScale(m_idx4th[0][1], 0.66f, 0.66f);
			SetImageScale(m_idx4th[1][1], 0.66f, 0.66f);			
		}
	}
	
	private void RegistImgName( int playerNo, int rank ) {
		// プレイヤーの座席で処理動作

		int texID = (rank == 0) ? 9768 : 9772;;
		if ( playerNo != m_GM.getMyPlayerNo() ) {
			texID = ( rank == 0 ) ? 9765+playerNo : 9769+playerNo;
		}
		
    	MDGlTexture tex = m_Mj.m_MJImageMg.getTexture( texID );
    	int w = (int)tex.width;
    	int h = (int)tex.height;
    	
    	int x = 0;
    	int y = 0;
	    int X = 0;
	    int Y = 0;
	    // Ranks 1 to 3 step across one row. Left x is 40, 193 and 346, and right X is 347, 492 and
	    // 637.
	    x = (rank == 0) ? 128 : (24+16+(134+19)*(rank-1));
	    y = (rank == 0) ? 390 : 660;
	    X = (rank == 0) ? 74: (331+16+(134+11)*(rank-1));
	    Y = (rank == 0) ? 354: 354;		    
		
		// 画像登録
		RegistImage( rank, 2, texID, x,  y,  X,  Y,  w,  h, -1, false, true );	
	}
	
	private void RegistImgScore( int playerNo, int rank, int gameNo, int allNo, int pos ) {
		
	    int x = 0;
	    int y = 0;
	    int X = 0;
	    int Y = 0;
	    int offsetY = 24;
	    int spaceY = 16;
	    
	    if (rank == 0) {
    	    x = 368 - 24; 										// １番目のX座標
    	    X = 314 - 24; 										// １番目のX座標
    	    y = 384; 											// １番目のY座標
    	    Y = 348; 											// １番目のY座標
	    } else if (rank == 1 || rank == 2 || rank == 3) {
	    	int offsetX = 134; // 間隔
	    	int spaceX = 19;
	    	int OffspaceX = 11;
    	    // For ranks 1, 2 and 3, left x is 134, 287 and 440, and right X is 441, 586 and 731.
    	    x = (offsetX*rank) + 24 + (rank-1)*spaceX - 24; 			// １番目のX座標
    	    X = (offsetX*rank) + 331 + (rank-1)*OffspaceX - 24;			// １番目のX座標
    	    y = 654; 													// １番目のY座標
    	    Y = 348; 													// １番目のY座標
	    } else {
	    	Srjmj.ASSERT(false);
	    }
	    int w = 12;
	    int h = 18;

	    // 得点
	    int scoreX = getScoreXPos(gameNo, w);
    	RegistImage( rank, 3, 20, x - scoreX, y + offsetY, X - scoreX, Y + offsetY, w, h, gameNo, true, true);

    	// 累積
	    int allX = getScoreXPos(allNo, w);
    	RegistImage( rank, 4, 20, x - allX, y + offsetY + spaceY, X - allX, Y + offsetY + spaceY, w, h, allNo, true, true );
    	
    	// 順位               
	    int posY = y + offsetY + spaceY*2;
	    int poSY = Y + offsetY + spaceY*2;
    	boolean bPosRegist = true;
    	// With pos at -1 the position number and the point image are still registered, but hidden,
    	// so their handles exist.
    	if ( pos == -1 ) bPosRegist = false; // 順位表示なしの場合は非表示で登録
	    int posX = getScoreXPos(pos, w);
    	RegistImage( rank, 6, 20, x - posX, posY, X - posX, poSY, w, h, pos, true, bPosRegist );    	

    	// ポイント             
    	if (rank == 0) {
    		// x and X are reused here for the point image. y and Y take the position row so the
    		// image lines up with the position number.
    		x = 112 + 22 ; 		// １番目のX座標
    		X = 58 + 22 ;      // １番目のX座標
    	} else if (rank == 1 || rank == 2 || rank == 3) {
    		// The left x is 46 for rank 1, 199 for rank 2 and 352 for rank 3.
    		x = 134*(rank-1) + 24 + (rank-1)*19 + 22 ; 		// １番目のX座標
    		X = 134*(rank-1) + 331 + (rank-1)*11 + 22 ;      // １番目のX座標	    		
    	} else {
    		Srjmj.ASSERT(false);
    	}
    	y = posY ; 			// １番目のY座標
    	Y = poSY ; 		// １番目のY座標 
    	RegistImage( rank, 5, 9836, x, y, X, Y, w, h, -1, false, bPosRegist );
	}
	
	//! @brief 画像登録
	
	private void RegistImage( int rank, int idx, int texID, int x, int y, int X, int Y, int w, int h, int gameNo, boolean bField, boolean bPosRegist ){			
		
		// 管理用
		switch( rank ) {
		// Each rank keeps two handle rows: [0] left, registered with last argument 1, and [1]
		// right, registered with 2. The second index is the slot: 1 face, 2 name, 3 game score, 4
		// total, 5 point, 6 position, so each row needs at least 7 entries. Ranks outside 0 to 3
		// register nothing.
		case 0: // 1st
		
	        // 画像登録
	        // idx 0 左
			if( bField == false ) m_idx1st[0][idx] = RegistImageLT( texID, x, y, w, h,1 );
			else				  m_idx1st[0][idx] = RegistNumImageLT( texID, x, y, w, h, gameNo, 1 );
	        // idx 1 右
			if( bField == false ) m_idx1st[1][idx] = RegistImageLT( texID, X, Y, w, h,2 );
			else				  m_idx1st[1][idx] = RegistNumImageLT( texID, X, Y, w, h, gameNo, 2 );
			
			// Hidden images still get handles, so later code can show them without registering
			// them again.
			if( bPosRegist == false ){
	            // 最初は無表示にする
				SetImageShow( m_idx1st[0][idx], false);
				SetImageShow( m_idx1st[1][idx], false);
			}
			break;
		case 1: // 2nd	    	        
	        // 画像登録
	        // idx 0 左
			if( bField == false ) m_idx2nd[0][idx] = RegistImageLT( texID, x, y, w, h, 1 );
			else				  m_idx2nd[0][idx] = RegistNumImageLT( texID, x, y, w, h, gameNo, 1 );
	        // idx 1 右
			if( bField == false ) m_idx2nd[1][idx] = RegistImageLT( texID, X, Y, w, h, 2 );
			else				  m_idx2nd[1][idx] = RegistNumImageLT( texID, X, Y, w, h, gameNo, 2 );
	    	
			if( bPosRegist == false ){
	            // 最初は無表示にする
				SetImageShow( m_idx2nd[0][idx], false);
				SetImageShow( m_idx2nd[1][idx], false);
			}
			break;
		case 2: // 3rd
	        // 画像登録
	        // idx 0 左
			if( bField == false ) m_idx3rd[0][idx] = RegistImageLT( texID, x, y, w, h,1 );
			else				  m_idx3rd[0][idx] = RegistNumImageLT( texID, x, y, w, h, gameNo, 1 );
	        // idx 1 右
			if( bField == false ) m_idx3rd[1][idx] = RegistImageLT( texID, X, Y, w, h,2 );
			else				  m_idx3rd[1][idx] = RegistNumImageLT( texID, X, Y, w, h, gameNo, 2 );
			if( bPosRegist == false ){
	            // 最初は無表示にする
				SetImageShow( m_idx3rd[0][idx], false);
				SetImageShow( m_idx3rd[1][idx], false);
			}
			break;
		case 3: // 4th
	        // 画像登録
	        // idx 0 左
			if( bField == false ) m_idx4th[0][idx] = RegistImageLT( texID, x, y, w, h,1 );
			else				  m_idx4th[0][idx] = RegistNumImageLT( texID, x, y, w, h, gameNo, 1 );
	        // idx 1 右
			if( bField == false ) m_idx4th[1][idx] = RegistImageLT( texID, X, Y, w, h,2 );
			else				  m_idx4th[1][idx] = RegistNumImageLT( texID, X, Y, w, h, gameNo, 2 );
			
			if( bPosRegist == false ){
	            // 最初は無表示にする
				SetImageShow( m_idx4th[0][idx], false);
				SetImageShow( m_idx4th[1][idx], false);
			}
			break;
		}

	}
	

    public int m_nUserLevelOld = 0;	// 古いレベル	
    /**
     * Image handles indexed as [side][slot], with side 0 left and 1 right.
     */
    private  int[][]	m_idx1st;
    private  int[][]	m_idx2nd;
    private  int[][]	m_idx3rd;
    private  int[][]	m_idx4th;

    private int[] 	m_idxMsgBoxBg; 	// 0,1(メッセージボックス背景)
    private int[]	m_idxMsgImg; 	// 0,1(称号授与)
    private int[][] m_idxRNameImg; 	// 0,1,2(称号や，レベルなど)
    private int[] m_idxRNameImgX; 	// 0,1(称号座標)
    private int[] m_idxRNameImgY; 	// 0,1(称号座標)
    private int[] m_idxMsgTweetBtn;	// 0,1(ツイートボタン)
    private int[] m_idxMsgTweetFuki;// 0,1(フキダシ)
    //---テクスチャID
    private int[] m_texID; 	
    	
	/**
	 * Registers the title box twice, at (30,190) with argument 1 and at (190,30) with argument 2,
	 * and every part starts hidden. The name row bases (160,424) and (320,264) are stored for
	 * later moves.
	 */
	private void RegistImgRankName() {
		int x[] = new int[2];
		int y[] = new int[2];
		int idx = 0;
		for( int i=0;i<2;i++ ){
			x[0] = (i==0) ? 30 : 190;	// X座標 0
			y[0] = (i==0) ? 190 : 30;	// Y座標 0
			idx = (i==0) ? 1 : 2;
			m_idxMsgImg[i] = RegistImageLT( 9837, x[0]+50, y[0]+130, 320, 160, idx );
			SetImageAppear( m_idxMsgImg[i], 0 );
			SetImageShow( m_idxMsgImg[i], false );
					
			x[1] = x[0]+130;	// X座標 1
			y[1] = y[0]+234;	// Y座標 1
			
			m_idxRNameImgX[i] = x[1];
			m_idxRNameImgY[i] = y[1];
			
			// 左
			m_idxRNameImg[i][0] = RegistImageLT( 73, x[1], (float)y[1], 128, 32, idx );
			x[1] = x[0]+226;	// X座標 1
			
			// 真ん中
			m_idxRNameImg[i][1] = RegistImageLT( 40, x[1], (float)y[1], 32, 32, idx );


			// This uses the current record level, while updateImgRankName uses m_nUserLevelOld.
			if(m_Mj.m_MJRecord.getUserLevel()>100){
				x[1] = x[0]+238;	// X座標 1
			}else{
				x[1] = x[0]+258;	// X座標 1
			}
			
			//右
			m_idxRNameImg[i][2] = RegistImageLT( 70, x[1], (float)y[1], 32, 32, idx );
			//
			SetImageShow( m_idxRNameImg[i][0], false );
			SetImageShow( m_idxRNameImg[i][1], false );
			SetImageShow( m_idxRNameImg[i][2], false );		
		}
	}
	/**
	 * Shows the title for m_nUserLevelOld, so that field must be set before this call.
	 */
	private void updateImgRankName(){

		// 0:称号,1:大,2:小		
		getRNameTex( m_nUserLevelOld, m_texID );
		//
		if(	   m_texID[1] == -1
			&& m_texID[2] == -1 ) {
			int x = 0;
		    
			//
			if ( 91 <= m_nUserLevelOld && m_nUserLevelOld < 97 ) x = 48;
			else if (100 <= m_nUserLevelOld && m_nUserLevelOld < 133 ) x = 32;
			else if (133 == m_nUserLevelOld ) x = 18;
			else if (	166 == m_nUserLevelOld || 
						199 == m_nUserLevelOld) { x = 44; } 
			else if (	232 == m_nUserLevelOld || 
						265 == m_nUserLevelOld) { x = 20; } // 鬼
			else x = 32;
			//
		    for(int i=0;i<2;i++) {
			    MoveImage_LT( m_idxRNameImg[i][0], m_idxRNameImgX[i]+x, m_idxRNameImgY[i] );
		    }
			//			
			// 166より上のレベルだけずらす
		} else if (m_texID[1] == -1 && m_texID[2] > 0 ) {
			int x = 0;
			if 	  ( 166 < m_nUserLevelOld && m_nUserLevelOld < 232 ||
					232 < m_nUserLevelOld && m_nUserLevelOld < 265 ||
					265 < m_nUserLevelOld ) x = 20;
			
		    for(int i=0;i<2;i++) {
			    MoveImage_LT( m_idxRNameImg[i][0], m_idxRNameImgX[i]+x, m_idxRNameImgY[i] );
		    }
		}

		// 
		for(int i=0;i<2;i++) {
			SetImageShow( m_idxMsgBoxBg[i], true );
			SetImageAppear( m_idxMsgBoxBg[i], 0 );
			SetImageShow( m_idxMsgImg[i], true );
			SetImageAppear( m_idxMsgImg[i], 0 );
			
			// 称号
			{
				// A missing title falls back to 73, the title of the lowest band.
				if ( m_texID[0] <= -1 ) {
					m_Mj.ASSERT(false);
					m_texID[0] = 73;
				}
				ChangeImage(m_idxRNameImg[i][0], m_texID[0]);
				SetImageShow( m_idxRNameImg[i][0], true );
				SetImageAppear( m_idxRNameImg[i][0], 0 );

			}
			// 大
			{
				if ( m_texID[1] > -1 ) {
					ChangeImage(m_idxRNameImg[i][1], m_texID[1] );
					SetImageShow( m_idxRNameImg[i][1], true );
					SetImageAppear( m_idxRNameImg[i][1], 0 );		
				} else {
					SetImageShow( m_idxRNameImg[i][1], false );
				}
			}
			// 小
			{
				if ( m_texID[2] > -1 ) {
					// The small image's x depends on the level band. Levels 101 to 132 match none
					// of these bands and keep the position set at registration.
					if ( 133 < m_nUserLevelOld && m_nUserLevelOld < 166 ) {
					    { MoveImage_LT( m_idxRNameImg[i][2], m_idxRNameImgX[i]+140, m_idxRNameImgY[i] ); }
					    
					} else if ( 166 < m_nUserLevelOld && m_nUserLevelOld < 232 ) {
					    { MoveImage_LT( m_idxRNameImg[i][2], m_idxRNameImgX[i]+154, m_idxRNameImgY[i] ); }
					    
					} else if ( 232 < m_nUserLevelOld && m_nUserLevelOld < 265 ) {//鬼(定番)
					    { MoveImage_LT( m_idxRNameImg[i][2], m_idxRNameImgX[i]+152, m_idxRNameImgY[i] ); }
					    
					} else if ( 265 < m_nUserLevelOld ) {//鬼(該当エントリなし)
					    { MoveImage_LT( m_idxRNameImg[i][2], m_idxRNameImgX[i]+152, m_idxRNameImgY[i] ); }
					    
					}
					ChangeImage(m_idxRNameImg[i][2], m_texID[2]);
					SetImageShow( m_idxRNameImg[i][2], true );
					SetImageAppear( m_idxRNameImg[i][2], 0 );
				} else {
					SetImageShow( m_idxRNameImg[i][2], false );
				}
			} 
			
			{
				SetImageShow( m_idxMsgTweetBtn[i], false );
				if ( m_Mj.m_twitterSend.isCoinGetPossible()) {
					SetImageShow( m_idxMsgTweetFuki[i], false );
				} else {
					SetImageShow( m_idxMsgTweetFuki[i], false );
				}
					 
			}			
		}
	}
	private void hideRankNameMsgBox(){
		for(int i=0;i<2;i++){
			SetImageShow( m_idxMsgBoxBg[i], false );
			SetImageShow( m_idxMsgImg[i], false );
			for(int j=0;j<3;j++){
				SetImageShow( m_idxRNameImg[i][j], false );
			}
			SetImageShow( m_idxMsgTweetBtn[i], false );
			SetImageShow( m_idxMsgTweetFuki[i], false );
		}
	}
	// 画像ID:0,1,2をセットする
	public static void getRNameTex(int nUserLevel,int[]m_texID){
		for(int i=0;i<3;i++){
			m_texID[i] = -1;
		}
		// A zero or negative level is shown as level 1. Every slot starts at -1, which callers
		// read as no image.
		if(nUserLevel<=0) nUserLevel = 1;
		// Each ten-level band repeats the large-image sequence. Levels 1, 11 and 21 all give 40,
		// and levels 10, 20 and 30 give 49.
		if( 1 <= nUserLevel && nUserLevel < 11 ) {
			m_texID[0] = 73;
			m_texID[1] = 39+nUserLevel;
			m_texID[2] = 70;
		}
		else if( 11 <= nUserLevel && nUserLevel < 21 ) {
			m_texID[0] = 74;
			m_texID[1] = 29+nUserLevel;
			m_texID[2] = 70;
		}
		else if( 21 <= nUserLevel && nUserLevel < 31 ) {
			m_texID[0] = 75;
			m_texID[1] = 19+nUserLevel;
			m_texID[2] = 70;
		}
		else if( 31 <= nUserLevel && nUserLevel < 41 ) {
			m_texID[0] = 76;
			m_texID[1] = 29+nUserLevel;
			m_texID[2] = 71;
		}
		else if( 41 <= nUserLevel && nUserLevel < 51 ) {
			m_texID[0] = 77;
			m_texID[1] = 19+nUserLevel;
			m_texID[2] = 71;
		}
		else if( 51 <= nUserLevel && nUserLevel < 61 ) {
			m_texID[0] = 78;
			m_texID[1] = 9+nUserLevel;
			m_texID[2] = 71;
		}
		else if( 61 <= nUserLevel && nUserLevel < 71 ) {
			m_texID[0] = 79;
			m_texID[1] = -1+nUserLevel;
			m_texID[2] = 71;
		}
		else if( 71 <= nUserLevel && nUserLevel < 81 ) {
			m_texID[0] = 80;
			m_texID[1] = -11+nUserLevel;
			m_texID[2] = 71;
		}
		else if( 81 <= nUserLevel && nUserLevel < 91 ) {
			m_texID[0] = 81;
			m_texID[1] = -21+nUserLevel;
			m_texID[2] = 71;
		}
		else if( 91 <= nUserLevel && nUserLevel < 98 ) {
			m_texID[0] = -9+nUserLevel;
			m_texID[1] = -1;
			m_texID[2] = -1;
		}
		else if( 98 <= nUserLevel && nUserLevel < 100 ) {
			// Levels 98 and 99 map to 90 and 91, so 89 is skipped. The formula above ends at 88
			// for level 97.
			m_texID[0] = -8+nUserLevel;
			m_texID[1] = -1;
			m_texID[2] = -1;
		}
		else if( 100 == nUserLevel ) {
			m_texID[0] = 92;
			m_texID[1] = -1;
			m_texID[2] = -1;
		} else if ( 100 < nUserLevel && nUserLevel < 133 ) {
			m_texID[0] = 92;
			m_texID[1] = -1;
			m_texID[2] = -6+nUserLevel;
		}
		else if( 133 == nUserLevel ) {
			m_texID[0] = 93;
			m_texID[1] = -1;
			m_texID[2] = -1;
		} else if ( 133 < nUserLevel && nUserLevel < 166 ) {
			m_texID[0] = 93;
			m_texID[1] = -1;
			m_texID[2] = -39+nUserLevel;
		} 
		else if( 166 == nUserLevel ) {
			m_texID[0] = 127;
			m_texID[1] = -1;
			m_texID[2] = -1;
		} else if ( 166 < nUserLevel && nUserLevel < 199 ) {
			m_texID[0] = 127;
			m_texID[1] = -1;
			m_texID[2] = -38+nUserLevel;
		} 
		else if( 199 == nUserLevel ) {
			m_texID[0] = 162;
			m_texID[1] = -1;
			m_texID[2] = -1;
		} else if ( 199 < nUserLevel && nUserLevel < 232 ) {
			m_texID[0] = 162;
			m_texID[1] = -1;
			// Levels 200 to 231 give offsets 1 to 31, so the small image runs from 129 to 160. The
			// cap at 32 is never reached in this band.
			nUserLevel -= 199;
			if(nUserLevel>32) nUserLevel = 32;
			m_texID[2] = 128+nUserLevel;
		}
		else if( 232 == nUserLevel ) {
			m_texID[0] = 163;
			m_texID[1] = -1;
			m_texID[2] = -1;
		} else if ( 232 < nUserLevel && nUserLevel < 265 ) {
			m_texID[0] = 163;
			m_texID[1] = -1;
			nUserLevel -= 232;
			if(nUserLevel>32) nUserLevel = 32;
			m_texID[2] = 128+nUserLevel;
		} 
		else if( 265 == nUserLevel ) {
			m_texID[0] = 164;
			m_texID[1] = -1;
			m_texID[2] = -1;
		} else if ( 265 < nUserLevel ) {
			m_texID[0] = 164;
			m_texID[1] = -1;
			// Only the open band above 265 reaches the cap. Level 300 gives 35, which is clamped
			// to 32, so every level from 297 up shows image 160.
			nUserLevel -= 265;
			if(nUserLevel>32) nUserLevel = 32;
			m_texID[2] = 128+nUserLevel;
		} 	
	}
}
