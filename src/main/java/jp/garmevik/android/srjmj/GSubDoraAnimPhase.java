/*
 * Flashes the textures of seat 3's hand and meld tiles that match a chosen dora index, and
 * separately reveals one dora indicator step by step. A caller records the index with
 * setDoraOpenIdx, then calls onMain repeatedly. PH_INIT clears the match lists, and PH_ISACT fills
 * them from the hand and the melds. PH_DORAACT starts the flashes and timers, PH_DORAACT_END waits
 * for the timer to run out, and PH_END returns true and resets. onDoraOpen is an independent step
 * machine on m_subphase2, and initSubphase2 must rewind it before each reveal.
 */
package jp.garmevik.android.srjmj;

import java.lang.reflect.Array;

//=============================================================================
//ドラめくりアニメ
//=============================================================================
public class GSubDoraAnimPhase extends GSubPhase{

	private  boolean m_doraopenflg=false;//ドラめくりフラグ
	private  boolean m_HaipaiFlg=false;//配牌めくりフラグ
	/**
	 * Index read by both onDoraOpen and PH_ISACT; it stays -1 until setDoraOpenIdx records a
	 * not-yet-flagged index.
	 */
	private int m_DoraOpenIdx=-1;
	/**
	 * One flag per index, so each index is recorded at most once until initDoraOpenIdx clears all
	 * five.
	 */
	private boolean m_DoraOpenFlg[]=new boolean[5];//ドラを開いたかどうか

	/**
	 * Step of onDoraOpen. It stays at PHASE_END after a reveal, so later calls return true at once
	 * until initSubphase2 sets it back to 0.
	 */
	private int m_subphase2=0;

	/**
	 * Texture ids of matching meld tiles, with row 0 for portrait and row 1 for landscape. Both
	 * rows are filled from column 0 at the same column, and read only up to the first -1.
	 */
	int m_FuroTexid[][];
	/**
	 * Hand slot positions of matching tiles, packed from 0, with -1 in unused entries.
	 */
	int m_TehaiIdx[] =new int[DORAMAX];

	final static int DORAMAX=7;
	final static int FLARE_TIME=500;

	final static int PHASE_DORAOPEN = 1;	//ドラオープン
	final static int PHASE_DORAOPEN_END = 2;//ドラオープン終了
	final static int PHASE_END = 3;		    //終了


	final static int PH_INIT = 0;
	final static int PH_ISACT = 1;	//ドラ待状態チェック
	final static int PH_DORAACT = 2;//ドラ表示
	final static int PH_DORAACT_END = 3;//ドラ表示
	final static int PH_END = 4;

	GSubDoraAnimPhase(final Srjmj mj,GameMainPhase gm){
		
		super(mj,gm);
		int[] DIMENSION_SIZE={2, DORAMAX};
		// Builds a 2-by-DORAMAX int array.
		m_FuroTexid =(int[][])Array.newInstance(int.class, DIMENSION_SIZE);
		
	}
//ドラを開け
void setDoraOpenIdx(int index){
	// A repeated index leaves both the flag and m_DoraOpenIdx unchanged.
	if(m_DoraOpenFlg[index]==false){
		 m_DoraOpenFlg[index]=true;
		 m_DoraOpenIdx=index;
	}
}
void initDoraOpenIdx(){
	m_DoraOpenIdx=-1;
	for(int i=0;i<5;i++){
		m_DoraOpenFlg[i]=false;
	}
}
void initDoraCount(){
	initDoraOpenIdx();
}
void setDoraOpen(){
	DoraOpenFlgOn();
}
//ドラを開け（演出付き）
boolean onDoraOpen(){
	// One step per call: refresh and hide the indicator, then show its animation, then show the
	// indicator and hide the animation. The fourth call from 0 is the first to return true.
	boolean ret=false;
	switch(m_subphase2){
	case 0:
		m_GM.updateDora(false);
		m_GM.showDoraIdx(m_DoraOpenIdx,false);
		m_subphase2=PHASE_DORAOPEN;
		break;
	case PHASE_DORAOPEN:
		m_GM.showDoraAnmIdx(m_DoraOpenIdx,true);
		m_subphase2=PHASE_DORAOPEN_END;
		break;
	case PHASE_DORAOPEN_END:
		m_GM.showDoraIdx(m_DoraOpenIdx,true);
		m_GM.showDoraAnmIdx(m_DoraOpenIdx,false);
		m_subphase2=PHASE_END;
		break;
	case PHASE_END:
		ret=true;
		break;
	default:
		ret=false;
		break;
	}
	return ret;
}

	@Override
	public boolean onMain(int sequence) {
		boolean ret=false;
		switch(m_subphase){
			case PH_INIT:

				m_subphase=PH_ISACT;
				initDoraIdx();
				break;
			
			case PH_ISACT:
		    	// The index comes from the last setDoraOpenIdx call.
		    	int index=m_DoraOpenIdx;
		    	//配牌時は副露を判定しない
		    	boolean furo=!isHaipaiFlg()&&isDoraActFuro(index);
		    	
				// The haipai flag is passed as flg_redok, so while it is set any red tile counts
				// as a match. Melds are searched first, so both lists are filled even when the
				// hand also matches.
				if(isDoraActTehai(index,isHaipaiFlg())||furo){
					m_subphase=PH_DORAACT;
				}
				else{
					m_subphase=PH_END;
				}
		    	break;
		    	
		    case PH_DORAACT:
		    	// Meld textures are walked until the first -1, and each one gets its own
		    	// FLARE_TIME timer.
		    	for(int i=0;i<DORAMAX;i++){
		    		int texid=getDoraActFuroTexId(i);
		    		if(texid==-1)break;

					SetImageFlash(texid);
					
		    		m_Mj.startTimer(FLARE_TIME);
		    	}
		    	for(int i=0;i<DORAMAX;i++){
		    		// Picks seat 3's hand textures for the current orientation: index 1 for
		    		// landscape, 0 for portrait.
		    		if(m_TehaiIdx[i]>-1){
		    			int texid=0;
		    			if(m_Mj.isLandscape()){
		    				texid=m_GM.m_TehaiTexId[1][3][m_TehaiIdx[i]];
		    			}
		    			else{
		    				texid=m_GM.m_TehaiTexId[0][3][m_TehaiIdx[i]];
		    			}

						SetImageFlash(texid);
		    		
			    		m_Mj.startTimer(FLARE_TIME);
		    		}
		    	}

				// The sound plays once per run, however many tiles flash.
				m_Mj.m_MainPhase.m_SoundManager.PlaySe(5);
		    	m_subphase=PH_DORAACT_END;
		    	ret=false;
		    	break;
		    case PH_DORAACT_END:
		    	// Polled each call until the timer started above has run out.
		    	if(m_Mj.isTimer()==false){
		    	  m_subphase=PH_END;
		    	  }
		    	break;
		    case PH_END:
		    	ret=true;
		    	// Reset also clears the haipai flag, so the next run checks melds again.
		    	reset();
		    	break;
			}
		return ret;
	}
	//=========================================================
	//リセット
	//=========================================================
	void reset(){
		m_subphase=PH_INIT;
		initDoraIdx();
		initHaipaiFlg();
	}
	//=========================================================
	//牌が引数のindexのドラ牌かどうか
	//=========================================================
boolean isDora(int xid1,int index,boolean flg_redok){
	// A red tile with flg_redok matches at once. Otherwise the indicator at m_sbDora[index] is
	// turned into a target id: a red indicator maps through three cases, and any other red id
	// leaves the target at -1. A non-red indicator maps to id+1, except that the listed ids wrap
	// to lower ids. For example, indicator 0x03 targets 0x04 and indicator 0x08 targets 0x00.
	int pid1=xid1;

	if(m_GM.isPaiRed(pid1)&&flg_redok){
		return true;
	}
    // Index is out of range: a non-red tile, or a red one without flg_redok, reaches this check
    // and is never a match.
    if(index < 0 || index > 5)return false;
    int yamaxid2 = m_GM.m_CYamahai.m_sbDora[index];

	int xid2=-1;
	if(yamaxid2!=-1){
		if(m_GM.isPaiRed(yamaxid2)){
			switch(yamaxid2)
			{
			case 0x44:xid2=0x05;break;
			case 0x4D:xid2=0x0E;break;
			case 0x56:xid2=0x17;break;
			}
		}
		else
		{
		switch(yamaxid2)
		{
		case 0x08:xid2=0x00;break;
		case 0x11:xid2=0x09;break;
		case 0x1A:xid2=0x12;break;
		case 0x1E:xid2=0x1b;break;
		case 0x21:xid2=0x1F;break;
		default:xid2=yamaxid2+1;break;
		}
		}
	}
	pid1=xid1;
	int pid2=xid2;
	if(pid1==pid2)return true;
	// A red tile also matches when its id with bit 0x40 cleared equals the target.
	if(m_GM.isPaiRed(pid1)&&(pid1&~0x40)==pid2){
		return true;
	}
	
	return false;
}
/**
 * Any red tile matches. Otherwise every one of the five indicators is mapped as in the
 * three-argument overload and compared by plain equality.
 */
boolean isDora(int xid1){
	int pid1=xid1;

	if(m_GM.isPaiRed(pid1)){
		return true;
	}

    int yamaxid2=-1;
	for(int i=0;i<5;i++){
		yamaxid2 = m_GM.m_CYamahai.m_sbDora[i];
		int xid2=-1;
		if(m_GM.isPaiRed(yamaxid2)){
			switch(yamaxid2)
			{
			case 0x44:xid2=0x05;break;
			case 0x4D:xid2=0x0E;break;
			case 0x56:xid2=0x17;break;
			}
		}
		else{
			switch(yamaxid2)
			{
			case 0x08:xid2=0x00;break;
			case 0x11:xid2=0x09;break;
			case 0x1A:xid2=0x12;break;
			case 0x1E:xid2=0x1b;break;
			case 0x21:xid2=0x1F;break;
			default:xid2=yamaxid2+1;break;
			}
		}
		pid1=xid1;
		int pid2=xid2;
		if(pid1==pid2)return true;
	}
	return false;
}
	//=========================================================
	//ドラ牌のインデックスを初期化
	//=========================================================
	void initDoraIdx(){
		// Must run before the scans, because they write only the entries they find and leave the
		// rest unchanged.
		for(int i=0;i<DORAMAX;i++){
			m_TehaiIdx[i]=-1;
		}
		for(int i=0;i<DORAMAX;i++){
			m_FuroTexid[0][i]=-1;
			m_FuroTexid[1][i]=-1;
		}
	}
	//=========================================================
	//引数のindexのドラ牌を手牌が持っているかどうか
	//=========================================================
	boolean isDoraActTehai(int indx,boolean flg_redok){
		// Scans the first 13 slots of seat 3's hand and packs the matching positions into
		// m_TehaiIdx from 0.
		int x=0;
		boolean ret=false;
		for(int i=0;i<13;i++){
			int pid=m_GM.m_CPlayer[3].m_CTehai.m_ashTehai[i];
			if(isDora(pid,indx,flg_redok)){
				m_TehaiIdx[x]=i;
				x++;
				ret=true;
			}
		}
		return ret;
	}
	//=========================================================
	//引数のindexのドラ牌を副露が持っているかどうか
	//=========================================================
	boolean isDoraActFuro(int indx){
		// Walks up to 4 melds of seat 3 with 4 positions each. For type 2, positions 2 and 0 read
		// slots 1 and 2 and the other positions read slot 0. For type 1, positions 0 and 2 read
		// slots 1 and 2 and the rest read slot 0. Other types read the position as it is. Negative
		// ids are skipped.
		int x=0;
		boolean ret=false;
		for(int i_furo=0;i_furo< 4;i_furo++)
        {
            short nFuroType=(short) m_GM.m_CPlayer[3].m_CTehai.m_ashFuroType[i_furo];
            for(int i_pai =0;i_pai < 4;i_pai++)
				{
				switch(nFuroType)
				{
					case 2:
					{
						int minchi_pai_idx=0;
						switch(i_pai)
						{
							case 2:
							{
								minchi_pai_idx=1;
								break;
							}
							case 0:
							{
								minchi_pai_idx=2;
								break;
							}
							default:
							{
								minchi_pai_idx=0;
								break;
							}
                        }
                        short sid1 = (short) m_GM.m_CPlayer[3].m_CTehai.m_ashFuro[i_furo][minchi_pai_idx];
                        // This continue moves on to the next i_pai, not the next meld.
                        if(!(sid1 > -1))continue;
                        if(isDora(sid1,indx,false)){
    					  // Both orientations are written at the same x so the two rows stay
    					  // aligned.
    					  m_FuroTexid[1][x]=m_GM.m_GameFuro.m_furo[1][3][i_furo][minchi_pai_idx];
    					  m_FuroTexid[0][x]=m_GM.m_GameFuro.m_furo[0][3][i_furo][minchi_pai_idx];
    					  x++;
    					  ret=true;
                        }
                        continue;
                    }
                    case 1:
                    {
                        int minkou_pai_idx=0;
                        switch(i_pai)
                        {
                            case 0:
                            {
                                minkou_pai_idx=1;
                                break;
                            }
                            case 2  :
                            {
                                minkou_pai_idx=2;
                                break;
                            }
                            default:
                            {
                                minkou_pai_idx=0;
                                break;
                            }
                        }
                        short sid1 = (short) m_GM.m_CPlayer[3].m_CTehai.m_ashFuro[i_furo][minkou_pai_idx];
                        if(!(sid1 > -1))continue;
                        if(isDora(sid1,indx,false)){
      					  m_FuroTexid[1][x]=m_GM.m_GameFuro.m_furo[1][3][i_furo][minkou_pai_idx];
      					  m_FuroTexid[0][x]=m_GM.m_GameFuro.m_furo[0][3][i_furo][minkou_pai_idx];
      					  x++;
      					 ret=true;
                          }
                        continue;
                    }
					}
                 //その他の副露は牌の並び順のまま判定
                 {
                 short sid1 = (short) m_GM.m_CPlayer[3].m_CTehai.m_ashFuro[i_furo][i_pai];
                 if(!(sid1 > -1))continue;
                 if(isDora(sid1,indx,false)){
   					  m_FuroTexid[1][x]=m_GM.m_GameFuro.m_furo[1][3][i_furo][i_pai];
   					  m_FuroTexid[0][x]=m_GM.m_GameFuro.m_furo[0][3][i_furo][i_pai];
   					  x++;
   					 ret=true;
                     }
                 }
				}
			}
		
		return ret;
	}
	//=========================================================
	//副露のドラ牌のテクスチャIDを取得
	//=========================================================
	int getDoraActFuroTexId(int index){
		// Returns -1 when the list at index holds no entry, and PH_DORAACT stops on that value.
		int ret=-1;
		if(m_Mj.isLandscape()){
			ret=m_FuroTexid[1][index];
		}
		else{
			ret=m_FuroTexid[0][index];
		}
		return ret;
	}
	void DoraOpenFlgOn(){
		m_doraopenflg=true;
	}
	/**
	 * While set, PH_ISACT ignores melds and counts red tiles.
	 */
	void HaipaiFlgOn(){
		m_HaipaiFlg=true;
	}
	void initDoraOpenFlg(){
		m_doraopenflg=false;
	}
	void initHaipaiFlg(){
		m_HaipaiFlg=false;
	}
	void initSubphase2(){
		m_subphase2=0;
	}
	boolean isDoraOpenFlg(){
		return m_doraopenflg;
	}
	boolean isHaipaiFlg(){
		return m_HaipaiFlg;
	}
}
