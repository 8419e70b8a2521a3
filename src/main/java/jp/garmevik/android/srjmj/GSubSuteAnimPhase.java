package jp.garmevik.android.srjmj;

public class GSubSuteAnimPhase extends GSubPhase {

	//parameters
	private static final int WAIT_TIME = 300;//msec
	private static final int CALL_RATE = 32;//1/xx
	private static final int LAST_KAWA_LINE = 2;

	//members
	private CGPoint m_ptTarget;//target top-left position of the sprite.
	private CGPoint m_ptWork;//work variable for start position,calc many times.
	private CGPoint m_ptCur;//current top-left position of the sprite.
	
	private int[] m_iiPai;//sprite IDs.
	private int m_PNo;//current Player No.
	private int m_KawaIdx;//extracted KawaIdx.
	private short m_paiser;//extracted pai of KawaIdx.
	private int m_nPlaySe;//counter of se play, played when 0.
	private boolean m_fSuteAnmDraw;//flag of Suteanim drawing.
	private boolean m_fLastKawaDraw;//flag of Last Kawa draw.
	private float m_alpha;//alpha.

	//define
	private static final int DISTANCE_MIN_X = 8;
	private static final int DISTANCE_MIN_Y = 4;

	//sub-phases
	public static final int PH_INIT = 0;
	public static final int PH_FACE_CALL = 1;
	public static final int PH_MAIN = 2;
	public static final int PH_PLAY_SE = 3;
	public static final int PH_END = 4;

	/**
	 * m_ptTarget stays null here, so this instance must not run onMain.
	 */
	public GSubSuteAnimPhase(){
		super();
		m_iiPai = null;
		m_ptCur = null;
		m_ptWork = null;
		m_PNo = 0;
	}

	//constructor
	public GSubSuteAnimPhase(Srjmj mj,GameMainPhase par){
		super(mj,par);
		// One sprite slot per player for each of the two sets. -1 marks a slot with nothing
		// registered.
		m_iiPai = new int[8];
		for(int i=0;i<8;i++){
			m_iiPai[i] = -1;//initial to invalid
		}
		m_ptTarget = new CGPoint();
		m_ptCur = new CGPoint();
		m_ptWork = new CGPoint();

		//local definition
		m_PNo = 3;
		m_KawaIdx = -1;
		m_paiser = -1;
		m_nPlaySe = 0;
		m_fLastKawaDraw = true;
		m_alpha = 1.0f;
		m_subphase = PH_INIT;//set initial phase
	}

	/**
	 * Hides all 8 sprites and rewinds to PH_INIT so the next discard starts fresh.
	 */
	public void subPhaseReset(){
		//turn down all face
		for(int i=0;i<8;i++){
			SetImageShow(m_iiPai[i],false);
		}
		m_subphase = PH_INIT;
		m_alpha = 1.0f;
		m_nPlaySe = 0;
	}

	public void RegistImage(int playerno,int kousokumode){
		int f,w,h;
		switch(playerno){
		case 0:
			f = 16132;
			w = 40;
			h = 40;
			break;
		case 1:
			f = 16048;
			w = 32;
			h = 48;
			break;
		case 2:
			f = 16090;
			w = 40;
			h = 40;
			break;
		default:
			//for player 3.
			f = 16006;
			w = 32;
			h = 48;
			break;
		}

		// Slots 0..3 hold the kousokumode-0 sprites and 4..7 the mode-1 ones. getSprIdx reads 4..7
		// in portrait.
		if(kousokumode == 1){
			//second sprite set (portrait).
			playerno += 4;
		}
		m_iiPai[playerno] = RegistImageLT(f,0f,0f,w,h,kousokumode);
		SetImageShow(m_iiPai[playerno],false);
	}

	/**
	 * Returns the slot just before the first -1 in the 26 river slots, or -1 when slot 0 is empty.
	 * If all 26 slots are filled, no -1 is found and -1 is returned with m_paiser left at -1.
	 */
	private int getLastKawaIdx(int pno){
		int ln = -1;

		//initial to invalid
		m_paiser = -1;

		for(int i=0;i<26;i++){
			//in case of find invalid paiser,it is last Kawahai.
			if(m_GM.m_CPlayer[pno].m_CKawahai.m_ashKawahai[i] != -1){
				//simply next paiser.
				continue;
			}

			//in case of no Kawahai.
			if(i == 0){
				//no draw.
				break;
			}

			//decide last Kawahai index.
			ln = i-1;
			// Only the low 7 bits are kept as the pai value.
			m_paiser = (short) (m_GM.m_CPlayer[pno].m_CKawahai.m_ashKawahai[ln] & 0x7f);

			//found at least one Kawahai.
			break;
		}

		return ln;
	}

	private int getSprIdx(int pno){
		if(m_Mj.isLandscape()){
			return pno;
		}else{
			//in case of portrait.
			return pno+4;
		}
	}

	private CGPoint getStartPos(int pno,CGPoint tar){
		int r;

		// The river has 7 tiles per row, so index 14 gives row 2. From row LAST_KAWA_LINE on,
		// players 1 and 3 start only 6 px above the target.
		r = m_KawaIdx/7;
		if(m_Mj.isLandscape()){
			switch(pno){
			case 0:
				m_ptWork.x = tar.x+20;
				m_ptWork.y = tar.y-80;
				break;
			case 1:
				m_ptWork.x = tar.x-64;
				if(r >= LAST_KAWA_LINE){
					m_ptWork.y = tar.y-6;
				}else{
					m_ptWork.y = tar.y-24;
				}
				break;
			case 2:
				m_ptWork.x = tar.x-20;
				m_ptWork.y = tar.y+80;
				break;
			case 3:
				m_ptWork.x = tar.x+64;
				if(r >= LAST_KAWA_LINE){
					m_ptWork.y = tar.y-6;
				}else{
					m_ptWork.y = tar.y+24;
				}
				break;
			default:
				Srjmj.ASSERT(false);
				break;
			}
		}else{
			switch(pno){
			case 0:
				m_ptWork.x = tar.x+20;
				m_ptWork.y = tar.y-80;
				break;
			case 1:
				m_ptWork.x = tar.x-64;
				if(r >= LAST_KAWA_LINE){
					m_ptWork.y = tar.y-6;
				}else{
					m_ptWork.y = tar.y-24;
				}
				break;
			case 2:
				m_ptWork.x = tar.x-20;
				m_ptWork.y = tar.y+80;
				break;
			case 3:
				m_ptWork.x = tar.x+64;
				if(r >= LAST_KAWA_LINE){
					m_ptWork.y = tar.y-6;
				}else{
					m_ptWork.y = tar.y+24;
				}
				break;
			default:
				Srjmj.ASSERT(false);
				break;
			}
		}

		return m_ptWork;
	}

	private CGPoint getStartPos_KousokuMode1(int pno,CGPoint tar){
		int r;

		r = m_KawaIdx/7;
		if(m_Mj.isLandscape()){
			switch(pno){
			case 0:
				m_ptWork.x = tar.x+13;
				m_ptWork.y = tar.y-13;
				break;
			case 1:
				m_ptWork.x = tar.x-10;
				if(r >= LAST_KAWA_LINE){
					m_ptWork.y = tar.y-6;
				}else{
					m_ptWork.y = tar.y-16;
				}
				break;
			case 2:
				m_ptWork.x = tar.x-13;
				m_ptWork.y = tar.y+13;
				break;
			case 3:
				m_ptWork.x = tar.x+10;
				if(r >= LAST_KAWA_LINE){
					m_ptWork.y = tar.y-6;
				}else{
					m_ptWork.y = tar.y+16;
				}
				break;
			default:
				Srjmj.ASSERT(false);
				break;
			}
		}else{
			switch(pno){
			case 0:
				m_ptWork.x = tar.x+13;
				m_ptWork.y = tar.y-13;
				break;
			case 1:
				m_ptWork.x = tar.x-10;
				if(r >= LAST_KAWA_LINE){
					m_ptWork.y = tar.y-6;
				}else{
					m_ptWork.y = tar.y-16;
				}
				break;
			case 2:
				m_ptWork.x = tar.x-13;
				m_ptWork.y = tar.y+13;
				break;
			case 3:
				m_ptWork.x = tar.x+10;
				if(r >= LAST_KAWA_LINE){
					m_ptWork.y = tar.y-6;
				}else{
					m_ptWork.y = tar.y+16;
				}
				break;
			default:
				Srjmj.ASSERT(false);
				break;
			}
		}

		return m_ptWork;
	}

	/**
	 * Each call halves the main-axis gap and snaps at 8 or less, then sets PH_PLAY_SE. From an 80
	 * px start: 80, 40, 20, 10, 5, so the sprite reaches the target on the fifth call. The cross
	 * axis snaps separately at 4 or less and never ends the move.
	 */
	private CGPoint getNextPos(int pno){
		int distx,disty;

		CGPoint ptcur = m_ptCur;
		switch(pno){
		case 0:
			disty = m_ptTarget.y-ptcur.y;
			if(disty <= DISTANCE_MIN_X){
				//end.
				ptcur.y = m_ptTarget.y;
				m_subphase = PH_PLAY_SE;
			}else{
				//continue getting to target.
				ptcur.y = m_ptTarget.y-disty/2;
			}
			disty = ptcur.x-m_ptTarget.x;
			if(disty <= DISTANCE_MIN_Y){
				//end.
				ptcur.x = m_ptTarget.x;
			}else{
				//continue getting to target.
				ptcur.x = m_ptTarget.x+disty/2;
			}
			break;
		case 1:
			distx = m_ptTarget.x-ptcur.x;
			if(distx <= DISTANCE_MIN_X){
				//end.
				ptcur.x = m_ptTarget.x;
				m_subphase = PH_PLAY_SE;
			}else{
				//continue getting to target.
				ptcur.x = m_ptTarget.x-distx/2;
			}
			disty = m_ptTarget.y-ptcur.y;
			if(disty <= DISTANCE_MIN_Y){
				//end.
				ptcur.y = m_ptTarget.y;
			}else{
				//continue getting to target.
				ptcur.y = m_ptTarget.y-disty/2;
			}
			break;
		case 2:
			disty = ptcur.y-m_ptTarget.y;
			if(disty <= DISTANCE_MIN_X){
				//end.
				ptcur.y = m_ptTarget.y;
				m_subphase = PH_PLAY_SE;
			}else{
				//continue getting to target.
				ptcur.y = m_ptTarget.y+disty/2;
			}
			disty = m_ptTarget.x-ptcur.x;
			if(disty <= DISTANCE_MIN_Y){
				//end.
				ptcur.x = m_ptTarget.x;
			}else{
				//continue getting to target.
				ptcur.x = m_ptTarget.x-disty/2;
			}
			break;
		case 3:
			distx = ptcur.x-m_ptTarget.x;
			if(distx <= DISTANCE_MIN_X){
				//end.
				ptcur.x = m_ptTarget.x;
				m_subphase = PH_PLAY_SE;
			}else{
				//continue getting to target.
				ptcur.x = m_ptTarget.x+distx/2;
			}
			disty = ptcur.y-m_ptTarget.y;
			if(disty <= DISTANCE_MIN_Y){
				//end.
				ptcur.y = m_ptTarget.y;
			}else{
				//continue getting to target.
				ptcur.y = m_ptTarget.y+disty/2;
			}
			break;
		default:
			Srjmj.ASSERT(false);
			break;
		}
		return ptcur;
	}

	/**
	 * Both axes snap together once the main-axis gap is at most 20 (players 0 and 2) or 16
	 * (players 1 and 3). The mode-1 start offsets are 13 and 10, already inside these limits, so
	 * the first call lands on the target.
	 */
	private CGPoint getNextPos_KousokuMode1(int pno){
		int dx,dy;

		CGPoint ptcur = m_ptCur;
		switch(pno){
		case 0:
			//calculate distance to target.
			dy = m_ptTarget.y-ptcur.y;
			dx = ptcur.x-m_ptTarget.x;

			//in case of approached target.
			if(dy <= DISTANCE_MIN_X+12){
				//end.
				ptcur.y = m_ptTarget.y;
				ptcur.x = m_ptTarget.x;
				m_subphase = PH_PLAY_SE;
			}else{
				ptcur.y = m_ptTarget.y-dy/2;
				ptcur.x = m_ptTarget.x+dx/2;
			}

			break;
		case 1:
			//calculate distance to target.
			dx = m_ptTarget.x-ptcur.x;
			dy = m_ptTarget.y-ptcur.y;

			//in case of approached target.
			if(dx <= DISTANCE_MIN_X+8){
				//end.
				ptcur.x = m_ptTarget.x;
				ptcur.y = m_ptTarget.y;
				m_subphase = PH_PLAY_SE;
			}else{
				//continue getting to target.
				ptcur.x = m_ptTarget.x-dx/2;
				// The cross axis closes by a third, not a half, for players 1 and 3.
				ptcur.y = m_ptTarget.y-dy/3;
			}
			break;
		case 2:
			//calculate distance to target.
			dy = ptcur.y-m_ptTarget.y;
			dx = m_ptTarget.x-ptcur.x;

			//in case of approached target.
			if(dy <= DISTANCE_MIN_X+12){
				//end.
				ptcur.y = m_ptTarget.y;
				ptcur.x = m_ptTarget.x;
				m_subphase = PH_PLAY_SE;
			}else{
				ptcur.y = m_ptTarget.y+dy/2;
				ptcur.x = m_ptTarget.x-dx/2;
			}

			break;
		case 3:
			//calculate distance to target.
			dx = ptcur.x-m_ptTarget.x;
			dy = ptcur.y-m_ptTarget.y;
			//in case of approached target.
			if(dx <= DISTANCE_MIN_X+8){
				//end.
				ptcur.x = m_ptTarget.x;
				ptcur.y = m_ptTarget.y;
				m_subphase = PH_PLAY_SE;
			}else{
				//continue getting to target.
				ptcur.x = m_ptTarget.x+dx/2;
				ptcur.y = m_ptTarget.y+dy/3;
			}
			break;
		default:
			Srjmj.ASSERT(false);
			break;
		}
		return ptcur;
	}

	private boolean isSameLineOnReach(int Idx,int pno){
		//calculate reach pos line.
		boolean res = (m_GM.m_CPlayer[pno].m_shReach == 1 ||
				m_GM.m_CPlayer[pno].m_shReach == 3);

		if(res != true){
			return false;
		}
		// Rows are clamped to LAST_KAWA_LINE, so every index of 14 or more counts as the same row.
		int line1 = m_GM.m_CPlayer[pno].m_CKawahai.m_shReachPos/7;
		if(line1 >= LAST_KAWA_LINE){
			line1 = LAST_KAWA_LINE;
		}
		int line2 = Idx/7;
		if(line2 >= LAST_KAWA_LINE){
			line2 = LAST_KAWA_LINE;
		}

		if(line1 == line2){
			//same line.
			return true;
		}
		return false;
	}

	@Override
	public boolean onMain(int p){

		try{
			switch(m_subphase){
			case PH_INIT:
				//checking last Kawahai Idx on the Player.
				m_GM.UpdateTehaiflgON();
				m_fSuteAnmDraw = true;
				m_PNo = m_GM.m_sbPNoCurr;
				m_KawaIdx = getLastKawaIdx(m_PNo);
				if(m_KawaIdx < 0){
					//no Kawahai found.
					Srjmj.ASSERT(false);
					m_subphase = PH_END;
					break;
				}

				//store dest pos.
				MDSpriteInfo n0 = GetSpriteInfo(m_GM.m_iiKawa[getSprIdx(m_PNo)][m_KawaIdx]);
				float x0,y0;
				x0 = n0.m_x;
				y0 = n0.m_y;
				// Shift 8 px only when the previous slot carries a reach offset and lies in the
				// reach row.
				if(m_KawaIdx >= 1 && m_GM.m_fReachOffset[m_PNo][m_KawaIdx-1] == true &&
						isSameLineOnReach(m_KawaIdx,m_PNo) == true){
					//shift little Kawahai.
					switch(m_PNo){
					case 0:
						y0 = n0.m_y+8f;
						break;
					case 1:
						x0 = n0.m_x-8f;
						break;
					case 2:
						y0 = n0.m_y-8f;
						break;
					case 3:
						x0 = n0.m_x+8f;
						break;
					}
				}
				//store next movement target.
				CGPoint pt = CnvCenterToLeftTopPoint(x0,y0,n0.m_width,n0.m_height,n0.m_drawtype);
				m_ptTarget.x = pt.x;
				m_ptTarget.y = pt.y;

				//get work point.
				if(m_Mj.isKousokuMode1()){
					m_ptCur = getStartPos_KousokuMode1(m_PNo,m_ptTarget);
					m_alpha = 0.5f;
				}else{
					m_ptCur = getStartPos(m_PNo,m_ptTarget);
					m_alpha = 0.25f;
				}
				boolean iscallflg = isFaceCall();//in case of face call.

				//setting to GL.
				int id;
				// Mode 2 without a face call skips the movement and plays the sound at once.
				if(m_Mj.isKousokuMode2() && (iscallflg != true)){
					//stop MoveImage_LT().
					m_nPlaySe = 0;
					m_Mj.stopTimer();

					m_Mj.m_MainPhase.m_SoundManager.PlaySe(2);
					m_subphase = PH_END;
				}else{
					//continue MoveImage_LT().
					//show the image.
					id = m_iiPai[getSprIdx(m_PNo)];
					SetImageAlpha(id,m_alpha);
					SetImageShow(id,true);
					//move the image.
					MoveImage_LT(id,m_ptCur.x,m_ptCur.y);

					//change texture to the discarded pai.
					ChangeImage(id,m_GM.getPaiMDownTexID(m_PNo,m_paiser));

					//set next phase.
					if(iscallflg){
						m_GM.m_PlayerInfo.begin(6,m_PNo,0);
						// The voice is started on its own thread, so this frame does not wait for
						// it.
						new Thread(new Runnable() {
							@Override
							public void run() {
								m_Mj.m_MainPhase.m_SoundManager.PlayVoice(m_PNo,9);
							}
						}).start();
						m_Mj.startTimer(WAIT_TIME);
						m_subphase = PH_FACE_CALL;
					}else{
						if(m_Mj.isKousokuMode2()){
							//stop MoveImage_LT().
							m_nPlaySe = 0;
							m_Mj.stopTimer();

							m_Mj.m_MainPhase.m_SoundManager.PlaySe(2);
							m_subphase = PH_END;
						}else{
							m_subphase = PH_MAIN;
							m_nPlaySe = 0;
							// Auto mode ends the animation without moving the sprite.
							if(m_GM.m_fAutoMode){
								m_Mj.stopTimer();
								m_subphase = PH_END;
							}
						}
					}
				}
				break;
			// When the timer runs out, control falls into PH_MAIN so the movement starts in the
			// same frame.
			case PH_FACE_CALL:
				if(m_Mj.isTimer()){
					//wait for calling.
					m_GM.m_PlayerInfo.onPlayerInfoPhase();
					break;
				}else{
					//end window.
					m_GM.m_PlayerInfo.subPhaseReset();
					m_subphase = PH_MAIN;
					m_nPlaySe = 0;
				}
				//fall through to PH_MAIN.
			case PH_MAIN:
				if(m_Mj.isKousokuMode2()){
					//non action for moving.
					m_subphase = PH_END;
					if(m_nPlaySe == 0){
						m_Mj.m_MainPhase.m_SoundManager.PlaySe(2);
					}
					m_nPlaySe--;
				}else{
					int pnum = m_iiPai[getSprIdx(m_PNo)];

					//gradually get visibility.
					m_alpha += 0.25f;
					if(m_alpha > 1f){
						m_alpha = 1f;
					}
					if(m_Mj.isKousokuMode1()){
						m_ptCur = getNextPos_KousokuMode1(m_PNo);
					}else{
						m_ptCur = getNextPos(m_PNo);
					}
					SetImageAlpha(pnum,m_alpha);
					MoveImage_LT(pnum,m_ptCur.x,m_ptCur.y);

					// m_nPlaySe is 0 only on the first PH_MAIN frame, so the sound plays once per
					// animation.
					if(m_nPlaySe == 0){
						m_Mj.m_MainPhase.m_SoundManager.PlaySe(2);
					}
					m_nPlaySe--;
				}
				break;
			// Gives one frame with the sprite resting on the target before it is hidden.
			case PH_PLAY_SE:
				m_subphase = PH_END;
				break;
			// Only this phase returns true. Every other path, including an exception, returns
			// false.
			case PH_END:
				int spr = getSprIdx(m_PNo);

				//hide the image.
				SetImageShow(m_iiPai[spr],false);
				//set drawing of last Kawahai.
				setLastKawaDraw(true);
				//reset every counter and members.
				subPhaseReset();
				return true;
			default:
				Srjmj.ASSERT(false);
				break;
			}
		}catch(Exception e){
			m_Mj.ASSERT_E(false, e);
			e.printStackTrace();
			return false;
		}

		return false;
	}

	public boolean isSuteAnmDraw(int pno){
		return ((m_GM.m_sbPNoCurr == pno && m_fSuteAnmDraw == true && m_GM.m_MJPhase == 18)? true:false);
	}

	/**
	 * A face call is possible only when the current player has not reached, some player has, and
	 * the discard is not in the combined bit set. It then happens only when getRandom returns 0:
	 * with 16 in debug builds and CALL_RATE otherwise.
	 */
	private boolean isFaceCall(){
		long la;
		int m_nCallrate;

		//check current player's reach.
		if(m_GM.m_CPlayer[m_PNo].m_shReach != 0){
			return false;
		}

		//collect waiting pai bits of all reach players.
		la = 0x0L;
		for(int i=0;i<4;i++){
			if(m_GM.m_CPlayer[i].m_shReach == 1){
				la |= (m_GM.m_mg.pl[i].fh);
			}else if(m_GM.m_CPlayer[i].m_shReach == 3){
				// Reach state 3 adds the inverted mh bits rather than fh.
				la |= ~(m_GM.m_mg.pl[i].mh);
			}else{
				continue;
			}
		}

		//in case of no reach.
		if(la == 0x0L){
			return false;
		}

		//check that paiser is included the bit of la.
		if(isPaibitOn(la,m_paiser) == true){
			//don't check by CALL_RATE
			return false;
		}

		//decide call by random rate.
		if(Srjmj.isDebug()){
			m_nCallrate = 16;
		}else{
			m_nCallrate = CALL_RATE;
		}
		if(m_Mj.getRandom(m_nCallrate) == 0){
			return true;
		}
		return false;
	}

	public boolean isLastKawaDraw(){
		return m_fLastKawaDraw;
	}

	public boolean isPaibitOn(long fa,short pno){
		long fn;
		// The shift uses only the low 6 bits, so it stays in 0..63, and >>> keeps the sign bit
		// from spreading. For example, pno 5 tests bit 5.
		fn = (fa >>> (pno&0x3f)) & 0x1;
		if(fn == 1){
			return true;
		}
		return false;
	}

	public void setLastKawaDraw(boolean flg){
		m_fLastKawaDraw = flg;
	}

	public void setSuteAnmDraw(boolean flg){
		m_fSuteAnmDraw  = flg;
	}
}
