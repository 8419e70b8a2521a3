/*
 * Animates the haipai: four turns deal tile slots 0-3, 4-7, 8-11 and 12 to each seat in order,
 * starting at m_sbPNoOya. Then hands turn face-side, and dora indicator 0 is revealed in three
 * steps before onMain returns true. With sequence 0, each turn phase is followed by a PHASE_WAIT
 * pause counted in calls. Any other sequence value jumps to the finished layout in one call.
 * ResetHaipai redraws the tiles already dealt without sound, and OnTouchUp returns 2 while dealing
 * and 0 afterward.
 */
package jp.garmevik.android.srjmj;

//==============================================================
//サブフェイズ（配牌）
//==============================================================
public class GSubHaipaiPhase extends GSubPhase{
	public GSubHaipaiPhase(final Srjmj mj,GameMainPhase game){
		super(mj,game);
	}
	private static final int PHASE_INIT=0;
	

	/**
	 * Each TURNn phase draws one seat's share, and HaipaiStart moves m_pno to the next seat, so
	 * the four phases of a turn cover all four seats.
	 */
	private static final int PHASE_TURN1=1;
	private static final int PHASE_TURN1_2=2;
	private static final int PHASE_TURN1_3=3;
	private static final int PHASE_TURN1_4=4;
	private static final int PHASE_TURN2=5;
	private static final int PHASE_TURN2_2=6;
	private static final int PHASE_TURN2_3=7;
	private static final int PHASE_TURN2_4=8;
	private static final int PHASE_TURN3=9;
	private static final int PHASE_TURN3_2=10;
	private static final int PHASE_TURN3_3=11;
	private static final int PHASE_TURN3_4=12;
	private static final int PHASE_TURN4=13;
	private static final int PHASE_TURN4_2=14;
	private static final int PHASE_TURN4_3=15;
	private static final int PHASE_TURN4_4=16;
	
	private static final int PHASE_RIHAI=17;

	private static final int PHASE_DORA=18;		    //ドラ
	private static final int PHASE_DORAOPEN = 19;	//ドラオープン
	private static final int PHASE_DORAOPEN_END = 20;//ドラオープン終了

	private static final int PHASE_END=21;		    //終了

	/**
	 * While waiting, m_prephase holds the phase that came before, and work resumes at
	 * m_prephase+1.
	 */
	private static final int PHASE_WAIT=22;
	
	
	private boolean m_RehaiFlg=false;

	private int m_subphase=0;
	private int m_prephase=0;
	private int m_pno=-1;
	/**
	 * Calls spent in PHASE_WAIT. The wait ends when m_count reaches 7, since it must exceed
	 * COUNT_MAX=6.
	 */
	private int m_count=0;
	private int m_turn=1;
	private static final int COUNT_MAX=6;
	public boolean onMain(int sequence){
		boolean ret=false;
		try{

		//アニメーション処理
		switch(m_subphase){
		case PHASE_INIT:
			// PHASE_INIT does not advance by itself; the sequence-0 block below moves it into
			// PHASE_WAIT, and it resumes at PHASE_TURN1.
			m_pno=m_GM.m_sbPNoOya;
			m_GM.SetChichaShow(m_GM.m_chicha,m_GM.m_sbBakaze,m_GM.m_sbKyokuNum);
			m_turn=1;
		    
			for(int i=0;i<4;i++){
				m_GM.setTehaiBackFlg(i,true);
			}

			setRehaiFlgOn();
			m_GM.showDoraIdx(0,true);
			m_GM.showDoraAnmIdx(0,false);
			break;
		case PHASE_TURN1:
		case PHASE_TURN1_2:
		case PHASE_TURN1_3:
			HaipaiStart(1,m_pno,false);
			break;
		// m_turn tells ResetHaipai how many turns are under way.
		case PHASE_TURN1_4:
			HaipaiStart(1,m_pno,false);
			m_turn=2;
			break;
		case PHASE_TURN2:
		case PHASE_TURN2_2:
		case PHASE_TURN2_3:
			HaipaiStart(2,m_pno,false);
			break;
		case PHASE_TURN2_4:
			HaipaiStart(2,m_pno,false);
			m_turn=3;
			break;
		case PHASE_TURN3_2:
		case PHASE_TURN3_3:
		case PHASE_TURN3:
			HaipaiStart(3,m_pno,false);
			break;
		case PHASE_TURN3_4:
			HaipaiStart(3,m_pno,false);
			m_turn=4;
			break;
		case PHASE_TURN4:
		case PHASE_TURN4_2:
		case PHASE_TURN4_3:
		case PHASE_TURN4_4:
			HaipaiStart(4,m_pno,false);
			break;
		// Reached as 16+1 after the wait that follows PHASE_TURN4_4. From here on, each phase
		// picks its own successor without waits.
		case PHASE_RIHAI:

			for(int i=0;i<4;i++){
				m_GM.setTehaiBackFlg(i,false);
			}
			m_subphase=PHASE_DORA;
			
			break;
		case PHASE_DORA:
			m_GM.updateDora(false);
			m_GM.showDoraIdx(0,false);
			m_subphase=PHASE_DORAOPEN;
			break;
		case PHASE_DORAOPEN:
			m_GM.showDoraAnmIdx(0,true);
			m_subphase=PHASE_DORAOPEN_END;
			break;
		case PHASE_DORAOPEN_END:
			m_GM.showDoraIdx(0,true);
			m_GM.showDoraAnmIdx(0,false);
			m_subphase=PHASE_END;
			break;
		case PHASE_END:
			ResetData();
			// The only path that returns true; ret is never set, so every other call returns
			// false.
			return true;
		case PHASE_WAIT:
			m_count++;
			break;
		}

		
		if(sequence==0){
			// Turn phases and PHASE_INIT enter a wait after their work; later phases are left
			// alone.
			if(m_subphase>=0&&m_subphase<PHASE_RIHAI){
				m_prephase=m_subphase;
				m_subphase=PHASE_WAIT;
			}
			else if(m_subphase==PHASE_WAIT&&COUNT_MAX<m_count){
				m_subphase=m_prephase+1;
				m_count=0;
			}
		}
		else{

			// Skip path: draws all 13 slots of every seat, shows indicator 0 at once, and sets
			// PHASE_END so the next call returns true.
			m_GM.SetChichaShow(m_GM.m_chicha,m_GM.m_sbBakaze,m_GM.m_sbKyokuNum);
			
			AllShowTehai();
			
			for(int i=0;i<4;i++){
				m_GM.setTehaiBackFlg(i,false);
			}

			m_GM.updateDora(false);
			m_GM.showDoraIdx(0,true);
			m_GM.showDoraAnmIdx(0,false);
			m_subphase=PHASE_END;
		}
		}
		catch (Exception ex) {
			// Exceptions are reported through ASSERT_E and swallowed, so this call returns false.
			m_Mj.ASSERT_E(false,ex);
			ex.printStackTrace();
		}
		return ret;
	}
	/**
	 * turn selects the slot range [start,end): 1→0-3, 2→4-7, 3→8-11, 4→12, 5→0-12. Seats 0 and 1
	 * are drawn from end-1 downward and seats 2 and 3 upward. Texture row 0 and row 1 are updated
	 * together.
	 */
	private void HaipaiStart(int turn,int pno,boolean f){
			    
			  int start,end;
			  switch(turn){
			  case 1:
				  end=4;start=0;
				  break;
			  case 2:
				  end=8;start=4;
				  break;
			  case 3:
				  end=12;start=8;
				  break;
			  case 4:
				  end=13;start=12;
				  break;
			  case 5:
				  end=13;start=0;
				  break;
			  default:
				  end=turn*4; start=0;
				  break;
			  }
			  int mp=pno;
			  switch(mp){
			  
			  case 0:
		    	//下家の牌
		    	for(int p=end-1;p>=start;p--){
		    		MoveImageX_LT(m_GM.m_TehaiTexId[0][mp][p], 447);
		    		MoveImageX_LT(m_GM.m_TehaiTexId[1][mp][p], 767);
		    		ChangeImage(m_GM.m_TehaiTexId[1][mp][p], m_GM.TehaiShimoPaiSeralNumberCovImageID(m_GM.m_CPlayer[mp].m_CTehai.m_ashTehai[p],m_GM.isTehaiOpenFlg(mp)));
		    		m_Mj.m_SpriteMg.ChangeImage(m_GM.m_TehaiTexId[0][mp][p], m_GM.TehaiShimoPaiSeralNumberCovImageID(m_GM.m_CPlayer[mp].m_CTehai.m_ashTehai[p],m_GM.isTehaiOpenFlg(mp)));
		    		SetImageShow(m_GM.m_TehaiTexId[1][mp][p],true);
		    		SetImageShow(m_GM.m_TehaiTexId[0][mp][p],true);
		    	}
		    	break;
		    	
		    	case 1:
			    	//対面の牌
		    	for(int p=end-1;p>=start;p--){
		    		ChangeImage(m_GM.m_TehaiTexId[1][mp][p], m_GM.TehaiToiPaiSeralNumberCovImageID(m_GM.m_CPlayer[mp].m_CTehai.m_ashTehai[p],m_GM.isTehaiOpenFlg(mp)));
		    		ChangeImage(m_GM.m_TehaiTexId[0][mp][p], m_GM.TehaiToiPaiSeralNumberCovImageID(m_GM.m_CPlayer[mp].m_CTehai.m_ashTehai[p],m_GM.isTehaiOpenFlg(mp)));
		    		SetImageShow(m_GM.m_TehaiTexId[1][mp][p],true);SetImageShow(m_GM.m_TehaiTexId[0][mp][p],true);
		    	}
		    	break;
		    	
		    	case 2:
			    	//上家の牌
		    	for(int p=start;p<end;p++){
		    		MoveImageX_LT(m_GM.m_TehaiTexId[0][mp][p] , 1);
		    		MoveImageX_LT(m_GM.m_TehaiTexId[1][mp][p] , 0);
		    		
		    		ChangeImage(m_GM.m_TehaiTexId[1][mp][p], m_GM.TehaiKamiPaiSeralNumberCovImageID(m_GM.m_CPlayer[mp].m_CTehai.m_ashTehai[p],m_GM.isTehaiOpenFlg(mp)));
		    		
		    		ChangeImage(m_GM.m_TehaiTexId[0][mp][p], m_GM.TehaiKamiPaiSeralNumberCovImageID(m_GM.m_CPlayer[mp].m_CTehai.m_ashTehai[p],m_GM.isTehaiOpenFlg(mp)));
		    		SetImageShow(m_GM.m_TehaiTexId[1][mp][p],true);
		    		SetImageShow(m_GM.m_TehaiTexId[0][mp][p],true);
		    	}
		    	break;
		    	
		    	case 3:
			    	//自分の牌
			    for(int p=start;p<end;p++){
		    		ChangeImage(m_GM.m_TehaiTexId[1][mp][p], m_GM.TehaiMyPaiSeralNumberCovImageID(m_GM.m_CPlayer[mp].m_CTehai.m_ashTehai[p],m_GM.isTehaiOpenFlg(mp),2));
		    		ChangeImage(m_GM.m_TehaiTexId[0][mp][p], m_GM.TehaiMyPaiSeralNumberCovImageID(m_GM.m_CPlayer[mp].m_CTehai.m_ashTehai[p],m_GM.isTehaiOpenFlg(mp),1));
		    		SetImageShow(m_GM.m_TehaiTexId[1][mp][p],true);
		    		SetImageShow(m_GM.m_TehaiTexId[0][mp][p],true);
			    }
			    break;
				}
			  
			  
			    // m_pno moves on whatever pno was passed, so four calls leave it where it started.
			    setNextPlayerNo();
			    // f=true suppresses the sound, which otherwise plays on a new thread.
			    if(f==false)
			new Thread(
		              new Runnable(){
		            	  public void run(){
		            		  int soundid=4;
		              m_Mj.m_MainPhase.m_SoundManager.PlaySe(soundid);
		            	  }
		              }
		              ).start();
		   }
		
	/**
	 * Acts only while tiles are being dealt. A wait after PHASE_TURN4_4 passes turn 5, meaning
	 * every turn is already complete.
	 */
	public void ResetHaipai(){
		if((m_subphase>0&&
				m_subphase<PHASE_RIHAI)||(m_subphase==PHASE_WAIT&&m_prephase<PHASE_RIHAI)){
			
		setRestartHaipai(m_subphase==PHASE_WAIT&&m_prephase==PHASE_TURN4_4?5:m_turn,m_pno);
		
		  }
	}
	
/**
 * Restarts at seat m_sbPNoOya and redraws all four seats for each earlier turn. For the current
 * turn it draws seats until m_pno reaches k_pno. For example, with seat 1 first, turn 2 and k_pno
 * 3, turn 1 draws 1,2,3,0 and turn 2 draws 1,2. For turn 5, k_pno equals the starting seat, so
 * turn 5 draws nothing.
 */
private void setRestartHaipai(int turn,int k_pno)
   {
	int end_turn=turn;
	int stop_pno=k_pno;
	int turn3=end_turn+1;
    m_pno=m_GM.m_sbPNoOya;
     for(int t=1;t<turn3;t++){
           if(t==end_turn){
        	   //HaipaiStartで次のプレイヤーへ進む
        	   while(m_pno!=stop_pno){

                   HaipaiStart(t,m_pno,true);
               }
           }
           else{
               for(int k=0;k<4;k++){

                   HaipaiStart(t,m_pno,true);
               }
           }
       }
       
   }
   /**
    * Turn 5 covers all 13 slots, and four calls leave m_pno unchanged.
    */
   private void AllShowTehai(){
   
	   for(int i=0;i<4;i++){
		   HaipaiStart(5,i,true);
	   }
   }
   void initRehaiFlg(){
		setRehaiFlgOFF();
		
	}
	private void setNextPlayerNo() {
		if(m_pno==3)
			m_pno= 0;
		else m_pno=m_pno+1;
	}
	/**
	 * Returns 0 once dealing is over and 2 during the turns and waits.
	 */
	public int OnTouchUp(int x,int y){
		switch(m_subphase){
		case PHASE_RIHAI:
		case PHASE_DORA:
		case PHASE_DORAOPEN:
		case PHASE_DORAOPEN_END:
		case PHASE_END:
			return 0;
		}
		return 2;
	}

	/**
	 * Leaves m_RehaiFlg as it is.
	 */
	public void ResetData(){
		   m_subphase=PHASE_INIT;
		   m_prephase=PHASE_INIT;
		   m_count=0;
		   m_pno=-1;
		   m_turn=1;	
	}
	boolean isRehaiFlg(){
		
		return m_RehaiFlg;
	}
	void setRehaiFlgOFF(){
		m_RehaiFlg=false;
	}
	void setRehaiFlgOn(){
		m_RehaiFlg=true;
	}

}
