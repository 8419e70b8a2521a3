/*
 * Asks whether to stop after a win and stores the answer in m_GM.m_nActSel and m_GM.m_fAgariyame:
 * onMain opens a yes/no dialog on the UI thread, then polls each frame until SelectAgariyame or
 * CancelAgariyame sets m_selact, and returns true one frame later.
 */
package jp.garmevik.android.srjmj;

public class GSubSelectAgariyamePhase extends GSubPhase {
	public static final int	PHASE_INIT				= 0;
	public static final int	PHASE_SHOW				= 1;
	public static final int	PHASE_FINISH				= 2;
	
	private boolean		m_selact;
	
	public GSubSelectAgariyamePhase(){
	}

	public GSubSelectAgariyamePhase(Srjmj mj,GameMainPhase game){
		super(mj,game);
		m_selact = false;   //選択済みの場合、trueを設定する

	}
	
	@Override
	public boolean onMain(int Steps) {
		boolean	bEND = false;
		
		try{
			switch( m_subphase ){
			case PHASE_INIT:
				//あがりやめ選択
				AgariyameDialog();
				m_subphase++;
				break;
				
			case PHASE_SHOW:
                // 自動選択モード
				if( m_GM.m_fAutoMode ){
					m_GM.m_nActSel = 1;
					m_GM.m_fAgariyame = true;
			    	m_selact =true;
				}
				
		    	if( m_selact ){
		    		m_subphase++;
				}
				
	    		
				break;
			case PHASE_FINISH:
				// Resetting m_subphase and m_selact lets the next call start again from
				// PHASE_INIT.
				m_subphase=0;
				m_selact = false;
	    		bEND=true;	
				break;
			}
			return bEND;
			
		}catch(Exception e){
			m_Mj.ASSERT_E(false,e);
        	e.printStackTrace();
		}
		return false;
	}
	
	
	private void AgariyameDialog(){
		//あがりやめ選択ﾀﾞｲｱﾛｸﾞを表示します。

		m_Mj.runOnUiThread(new Runnable() {
	        public void run() {
		 		m_Mj.createCustomAlertDialog(
		 	    		"あがりやめ選択", 				//Dialogタイトル
		 	              "あがりやめしますか？", 	//Dialogメッセージ
		 	              -1, "", 							//Dialogで表示する画像のresourceID、テキスト
		 	              -1, "はい", "いいえ" );    	//ボタン１・２
		 	     
	        }
	    });
	}
	
	
	
	public void SelectAgariyame(){
		m_GM.m_nActSel = 1;
		m_GM.m_fAgariyame = true;
    	m_selact =true;
    	
	}
	
	public void CancelAgariyame(){
		m_GM.m_nActSel = 0;
		m_GM.m_fAgariyame = false;
    	m_selact =true;
    	
	}
		
}
