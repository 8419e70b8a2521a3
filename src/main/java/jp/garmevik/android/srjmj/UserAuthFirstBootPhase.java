/*
 * Runs a first-boot account-transfer screen as a state machine. Each call to onMainPhase advances
 * m_subphase by at most one step, while the touch, key and dialog callbacks only set flags for a
 * later call to consume. The user types an ID and a password in popup dialogs, and the state
 * machine then redraws each value as a text texture or shows a validation error. Registering posts
 * the credentials, waits on m_CApi and, if accepted, runs a fixed chain of import calls before
 * freeing its images and returning true. Each screen element is registered twice, with layout
 * argument 1 in index 0 and 2 in index 1.
 */
package jp.garmevik.android.srjmj;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserAuthFirstBootPhase extends MDSubPhase
{

	// 画面要素
     int m_BackgroundImg[] = {-1,-1};
     /**
      * Like the other element arrays, holds one sprite handle per layout, indexed 0 and 1; -1
      * means nothing is registered yet.
      */
     int m_title[]= {-1,-1};
     int m_description[]= {-1,-1};
     int m_mail[]= {-1,-1};
     int m_mailTexfld[]= {-1,-1};
     int m_pass[]= {-1,-1};
     int m_passTexfld[]= {-1,-1};
     int m_RegistBtn[]= {-1,-1};  // Bボタン
     int m_BackBtn[]= {-1,-1};  // Xボタン
     /**
      * Handles of the rendered ID text sprites. setTextMail creates them, and hideTextMail resets
      * them to -1, which is how it knows whether there is anything to free.
      */
     int m_mailText[]= {-1,-1}; 
     int m_passText[]= {-1,-1};
     
     /**
      * Top-left position for the ID text in each layout, set by RegistImage 4 pixels inside the
      * field image (field at 80,202 gives text at 84,206).
      */
     int m_nMailBoundsP[] = {-1 , -1};
     int m_nPassBoundsP[] = {-1 , -1};
     int m_nMailBoundsL[] = {-1 , -1};
     int m_nPassBoundsL[] = {-1 , -1};
     

     // フラグ
     boolean m_okPressed = false;
     /**
      * Set only by OnAlertDialogCancel while the success dialog is pending, and read in
      * INPUTAUTH_OK.
      */
     boolean m_CancelPressed = false;
     /**
      * m_Back and m_Regist are set by touch and key callbacks and cleared when INPUTAUTH_SHOWVIEW
      * acts on them.
      */
     boolean m_Back = false;
     boolean m_Regist = false;
     
     /**
      * Entered ID and password; empty means there is no text to draw. They are sent in
      * getUserAuthInfo and stored through setKishuhenIdPw once the import reaches
      * INPUTAUTH_IMPORT6.
      */
     String m_KishuhenId = "";
     String m_KishuhenPW = "";
     
     /**
      * getAbbreviation keeps this many characters and appends "...".
      */
     static final int ADDREVIATION_LENGTH = 22;
     /**
      * Also serves as the upper length limit for the password.
      */
     static final int MAIL_MAXLENGTH = 50;
     static final int PASS_MINLENGTH = 6;
     static final int DL = 1;
     static final int DP = 0;
     
     private AlertDialog.Builder m_TextFieldMailDlg = null;
     private AlertDialog.Builder m_TextFieldPassDlg = null;
     private View m_TextFieldMailDlgView = null;
     private View m_TextFieldPassDlgView = null;
     /**
      * Shared by both popups, so it always refers to the one created most recently.
      */
     private Dialog m_dlg;
     
     private boolean m_bUpdatemail = false;
     private boolean m_bUpdatepass = false;
     private boolean m_bErr = false;
     private boolean m_bShowDlg = false;
     
     /**
      * Filled by a popup's click handler when input is rejected, then shown and cleared by
      * INPUTAUTH_ERRDLG.
      */
     private String m_sErrMess =""; 
     
  // フェーズ
     static final int INPUTAUTH_INIT		= 0;  // 初期化
     static final int INPUTAUTH_CREATEVIEW	= 1;  // 画面作成
     static final int INPUTAUTH_SHOWVIEW	= 2;  // 画面表示
     static final int USERAUTH_UPDATEMAIL = 3;  // 機種変IDを書き換える
     static final int USERAUTH_UPDATEPASS = 4;  // 機種変PASSを書き換える
     static final int INPUTAUTH_CHECK		= 5;  // 入力された機種変ID、PWをチェックする
     static final int INPUTAUTH_SEND		= 6;  // 機種変ID、PWを送信する
     static final int INPUTAUTH_RES		= 7;  // 機種変ID、PWのレスポンス待ち
     static final int INPUTAUTH_OK		= 8;  // 入力された機種変ID、PWが正しい時の処理
     static final int INPUTAUTH_ERR		= 9;  // 入力された機種変ID、PWが正しくなかった時の処理
     /**
      * Shows m_sErrMess from popup validation and goes straight back to INPUTAUTH_SHOWVIEW without
      * waiting for OK.
      */
     static final int INPUTAUTH_ERRDLG	= 10;
     /**
      * IMPORT1 to IMPORT8 run in order after a successful authentication, and a failure in any of
      * them goes to INPUTAUTH_IMPORT_ERR.
      */
     static final int INPUTAUTH_IMPORT1	= 11;
     static final int INPUTAUTH_IMPORT2	= 12;
     static final int INPUTAUTH_IMPORT3	= 13;
     static final int INPUTAUTH_IMPORT4	= 14;
     static final int INPUTAUTH_IMPORT5	= 15;
     static final int INPUTAUTH_IMPORT6	= 16;
     static final int INPUTAUTH_IMPORT7	= 17;
     static final int INPUTAUTH_IMPORT8	= 18;
     static final int INPUTAUTH_IMPORT_ERR	= 19;
     static final int INPUTAUTH_GETACCOUNTS	= 20;
     static final int INPUTAUTH_ACCOUNT_WAIT= 21;
     static final int INPUTAUTH_POSTRECDATA = 22;
     static final int INPUTAUTH_RECDATA_WAIT = 23;
     static final int INPUTAUTH_END		= 24; 

     /**
      * 24-pixel black anti-aliased paint used to render the ID and password text into textures
      * 10206 and 10207.
      */
     private Paint m_paintTextM;

    public UserAuthFirstBootPhase(Srjmj mj) {
		super(mj);
		m_subphase = INPUTAUTH_INIT;
		
		m_paintTextM = new Paint();
		m_paintTextM.setAntiAlias(true);
		m_paintTextM.setTextSize(24);
		m_paintTextM.setColor(Color.BLACK);
		
		
	}

	/**
	 * Returns true only from INPUTAUTH_END, which also resets m_subphase to INPUTAUTH_INIT so that
	 * a later run reloads the images and clears the inputs.
	 */
	public boolean onMainPhase() {
		boolean finish = false;
		
		switch (m_subphase){

		case INPUTAUTH_INIT:
			// 初期化
			init();
        	// The textures have to be loaded first, because RegistImage registers sprites by these
        	// texture IDs.
        	m_Mj.m_MJImageMg.LoadUserAuthFirstBootImage(m_Mj.m_SpriteMg.m_gl);
        	// Every sprite is registered hidden; INPUTAUTH_CREATEVIEW shows them on the next call.
        	RegistImage();
			m_subphase = INPUTAUTH_CREATEVIEW;
			break;

		case INPUTAUTH_CREATEVIEW:
     	   	// 画面の表示
     	   	showImg(true);

			m_subphase = INPUTAUTH_SHOWVIEW;     	   	
			break;
			
		case INPUTAUTH_SHOWVIEW:
			// Only one flag is handled per call, in the order back, register, ID, password, error;
			// flags that are skipped stay set and are handled on later calls.
			if (m_Back){
				m_Back = false;
				m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_MAINMENU;
				m_subphase = INPUTAUTH_END;
				break;
			}
			if(m_Regist){
				m_subphase = INPUTAUTH_CHECK;
				m_Regist = false;
				break;
			}
			if (m_bUpdatemail){
				m_bUpdatemail = false;
				m_subphase = USERAUTH_UPDATEMAIL;
				break;
			}
			if(m_bUpdatepass){
				m_bUpdatepass = false;
				m_subphase = USERAUTH_UPDATEPASS;
				break;	
			}
			if(m_bErr){
				m_subphase = INPUTAUTH_ERRDLG;
				m_bErr = false;
			}

			break;
			
		// The old sprites are hidden and texture 10206 is freed before setTextMail renders the new
		// ID under the same texture ID.
		case USERAUTH_UPDATEMAIL:
			hideTextMail();
			setTextMail();
			m_subphase = INPUTAUTH_SHOWVIEW;
			break;
			
		case USERAUTH_UPDATEPASS:
			hideTextPass();
			setTextPass();
			m_subphase = INPUTAUTH_SHOWVIEW;
			break;
			
			
		case INPUTAUTH_CHECK:
			//入力フィールドのチェック
			if (isCheckUserInfo()){
				m_subphase = INPUTAUTH_SEND;
			}
			else
				m_subphase = INPUTAUTH_ERR;
			break;
			
		case INPUTAUTH_SEND:
			// APIを呼ぶ
			//オフライン中はAPIを呼べないので受付しない
			if( ! MDApp.isConnected( m_Mj ) ) {
				ErrAlartDlg("通信に失敗しました。通信状態をご確認ください");
				m_subphase = INPUTAUTH_ERR;
			} else {
				if ( postUserAuthInfo() ) {
					m_subphase = INPUTAUTH_RES;
				} else {
					ErrAlartDlg("通信に失敗しました。通信状態をご確認ください");
					m_subphase = INPUTAUTH_ERR;
				}				
			}

			break;
			
		// Polled on every call until the request finishes.
		case INPUTAUTH_RES:
			// レスポンスを待つ
			if ( ! m_Mj.m_CApi.isFinished() ) {
				break;
			}
			if (m_Mj.m_CApi.isError() ) {
				ErrAlartDlg( "通信に失敗しました。通信状態をご確認ください" );
				m_subphase = INPUTAUTH_ERR;
			}
			else{
				String uid = m_Mj.m_CApi.getResultStr();

				if ( uid.equals( "0" ) ) {
					ErrAlartDlg("機種変IDまたは機種変PWが\n間違っています。");
					m_subphase = INPUTAUTH_ERR;
				
				}else if (uid.equals(m_Mj.getUid())){
					SuccessAlartDlg();
					m_subphase = INPUTAUTH_OK;
				}else if(isGmail(uid) && !m_Mj.isAndroidApiLevel23over()){
					ErrAlartDlg("アプリに使用されているgmailアドレスが違います");
					m_subphase = INPUTAUTH_ERR;
					
				}else if(isGmail(uid) && m_Mj.isAndroidApiLevel23over()){
					// サーバーから返されたUIDを端末に保存する
					m_Mj.m_Account.saveSnuid(uid);
					if(Srjmj.isDebugGalaxyA41BUG_CheckWriteUid()) m_Mj.checkDebugWriteUid("saveSnuid(UserAuthFirstBootPhase:1)");
					SuccessAlartDlg();
					m_subphase = INPUTAUTH_OK;
				}else if(isHankakuCheck(uid) && isMailAdrrCheck(uid)){
					// サーバーから返されたUIDを端末に保存する
					m_Mj.m_Account.saveSnuid(uid);
					if(Srjmj.isDebugGalaxyA41BUG_CheckWriteUid()) m_Mj.checkDebugWriteUid("saveSnuid(UserAuthFirstBootPhase:2)");
					SuccessAlartDlg();
					m_subphase = INPUTAUTH_OK;
				}
				else {
					ErrAlartDlg( "通信に失敗しました。通信状態をご確認ください" );
					m_subphase = INPUTAUTH_ERR;

				}
			}
			// Runs after the result has been read, on both the error and the success paths, before
			// the next postAPIAsync in INPUTAUTH_IMPORT3.
			m_Mj.terminateAPI();
			break;
			
		// OK starts the import and cancel returns to input. If both flags are set in the same
		// call, cancel wins because it is checked second.
		case INPUTAUTH_OK:
			if(m_okPressed){
				m_okPressed = false;
				m_subphase = INPUTAUTH_IMPORT1;
			}
			if(m_CancelPressed){
				m_CancelPressed = false;
				m_subphase = INPUTAUTH_SHOWVIEW;
			}
			finish = false;
			break;

		// Cancel is not handled here because OnAlertDialogCancel sets its flag only in
		// INPUTAUTH_OK.
		case INPUTAUTH_ERR:
			// エラーアラートダイアログから戻された
			if(m_okPressed){
				m_okPressed = false;
				m_subphase = INPUTAUTH_SHOWVIEW;
			}
			break;
			
		case INPUTAUTH_ERRDLG:
			ErrAlartDlg( m_sErrMess );
			m_sErrMess = "";
			m_subphase = INPUTAUTH_SHOWVIEW;
			break;
			
		case INPUTAUTH_IMPORT1:
			//レコードのアップロード
			m_Mj.m_MJRecord.postRecData( 4 );
			m_subphase = INPUTAUTH_IMPORT2;
			break;
		case INPUTAUTH_IMPORT2:		
			//レコードのアップロード完了待ち
			if(m_Mj.m_MJRecord.isEndPostRecData()){
				m_subphase = INPUTAUTH_IMPORT3;
			}
			break;
		case INPUTAUTH_IMPORT3:	
			{
				
				// Requests the stored nickname for the current UID; the reply is read in
				// INPUTAUTH_IMPORT4.
				String loadAuthServletURI = CApi.getServerPath() + "uname_restore.php";
				ContentValues values = new ContentValues();
				values.put( "snuid", m_Mj.getUidBase64Enc() );
				values.put( "usedevice", String.valueOf(0) );
				m_Mj.postAPIAsync( loadAuthServletURI, values, 10000 );

				m_subphase = INPUTAUTH_IMPORT4;
				break;
			}
		case INPUTAUTH_IMPORT4:
						
			if( ! m_Mj.m_CApi.isFinished() ) {
				break;
			}
			if(  m_Mj.m_CApi.isError() ) {
				m_Mj.createCommonAlertDlg("通信エラー" , "通信が安定している場所で再度実行してください。" , -1, "OK","");
				m_subphase = INPUTAUTH_IMPORT_ERR;
			} else {
			
				String resultStr = m_Mj.m_CApi.getResultStr();
				String containResults[] = resultStr.split(",");
				
				//エントリーネームなど初期値のデータがすでにサーバーに上がってるのでそのデータのエントリーネームを開始して行けるようにする
				if( containResults.length >= 2 && containResults[0].equals("0") ) {

					// substring(2) skips the leading "0," and keeps the rest whole, so "0,Taro"
					// gives "Taro" and commas inside the name survive.
					String nickname = resultStr.substring(2);
					
					m_Mj.m_MJSetting.saveString( "user_name" , nickname );
					m_Mj.m_sNickName = nickname;
					
					m_subphase = INPUTAUTH_IMPORT5;
				}else if( containResults.length >= 1 && containResults[0].equals("2") ) {
					// A leading "2" continues the import without changing the nickname.
					m_subphase = INPUTAUTH_IMPORT5;
				}else{  
					// Any other reply, including an empty one, is treated as a failure.
					m_Mj.createCommonAlertDlg("エラー" , "通信が安定している場所で\nアプリを再インストールして再度実行してください。" , -1, "OK","");
					m_subphase = INPUTAUTH_IMPORT_ERR;
				}	
			}
			
			m_Mj.terminateAPI();
			
			break;
			
		case INPUTAUTH_IMPORT5:
			{
				//スコアを取得しに行く
				m_Mj.m_Zucks.postAPIZucksAsync(0,0);

				m_subphase = INPUTAUTH_IMPORT6;
				break;
			}
		
		case INPUTAUTH_IMPORT6:			
			//スコアを取得しに行ったかどうかの送信の完了待ち
			//ここでレスポンスがエラーになっても変数は引き継がれず更新されないのでエラー処理その他の処理はなし。
			
			if( ! m_Mj.m_CApi.isFinished() ) {
				break;
			}
			// An error response skips saving the points but still falls through to the steps
			// below. Only an empty or null successful result goes to INPUTAUTH_IMPORT_ERR.
			if( ! m_Mj.m_CApi.isError() ) {
				String resultStr = m_Mj.m_CApi.getResultStr();
				m_Mj.m_CApi.getErrorStr();
				if(resultStr == null || resultStr.equals("")){
					// The API is terminated here because the break skips the shared terminateAPI
					// below.
					m_Mj.terminateAPI();
					m_Mj.createCommonAlertDlg("エラー" , "通信が安定している場所で再度実行してください。" , -1, "OK","");
					m_subphase = INPUTAUTH_IMPORT_ERR;
					break;															
				}else{		
					
					//ZucksにAPIを送信し保有している総量ポイントのデータを受け取る
					//端末に保存
					m_Mj.m_Zucks.setZucksVal(resultStr);
					m_Mj.m_Zucks.savePrefTotalPoint();
					//マイナス値保存用のカウンタを0にする
					m_Mj.m_Zucks.setPrefSpendPointReset();

					//エラーがなかった場合は総量ポイントチェック用のカウンタの初期化を行う
					m_Mj.m_Zucks.initPrevPoint();								

				}
				
			}
			
			m_Mj.terminateAPI();
			
			// The steps from here to the gacha call are applied even if that call fails. A retry
			// from the input screen then repeats the whole chain from INPUTAUTH_CHECK.
			m_Mj.m_MainPhase.m_nextphase = MDMainPhase.PID_MOVIE;
			
			m_Mj.m_MJSetting.saveLong( "charadl_lastconftime" , 0 );
			//引き継いだデータのIDパスワードを保存
			m_Mj.m_Kishuhenkou.setKishuhenIdPw(m_KishuhenId, m_KishuhenPW);
			m_Mj.ResetRankCheckTimer();

			//ゲーム初回起動中フラグをオフにする
			m_Mj.m_bFirstStartUp = false;
			
			//ガチャキャラの取得
			GachaCharaParam.initCharaParamArray( m_Mj );
			if ( GachaCharaParam.callApiGetGachaCharaParam( m_Mj ) ) {
				m_subphase = INPUTAUTH_IMPORT7;
			}
			else {
				m_Mj.createCommonAlertDlg("エラー" , "通信が安定している場所で再度実行してください。" , -1, "OK","");
				m_subphase = INPUTAUTH_IMPORT_ERR;
			}
			break;

		case INPUTAUTH_IMPORT7:
			{
				// A waiting result returns so the same state polls again on the next call.
				int ret = GachaCharaParam.waitApiGetGachaCharaParam( m_Mj );
				if ( CApi.API_IS_WAITING( ret ) ) {
					break;
				}
				else if ( CApi.API_IS_ERROR( ret ) ) {
					m_Mj.createCommonAlertDlg("エラー" , "通信が安定している場所で再度実行してください。" , -1, "OK","");
					m_subphase = INPUTAUTH_IMPORT_ERR;
					break;
				}
				//NOAD期間も取ってくる
				if ( NoAdApiPhase.postGetNoAdTermApi(m_Mj) ) {
					m_subphase = INPUTAUTH_IMPORT8;
				} else {
					// エラーが発生した時の処理
					m_Mj.createCommonAlertDlg("エラー" , "通信が安定している場所で再度実行してください。" , -1, "OK","");
					m_subphase = INPUTAUTH_IMPORT_ERR;
				}
				break;
			}
			
		case INPUTAUTH_IMPORT8:
			// サーバから期間を取得する
			if( NoAdApiPhase.isFinishGetNoAdTermApi(m_Mj) != 0 ) {
				m_subphase = INPUTAUTH_END;
			}
			break;
		// Waits until the common alert dialog is closed. init is not called, so the entered ID and
		// password are kept for a retry.
		case INPUTAUTH_IMPORT_ERR:
			if ( m_Mj.isShowCommonAlertDlg() == false ) {
				//エラーアラートダイアログが閉じられたら入力画面に戻る
				m_subphase = INPUTAUTH_SHOWVIEW;
			}
			break;
		case INPUTAUTH_END:
			m_subphase = INPUTAUTH_INIT;

			//画面の非表示
			showImg(false);
			// Images are freed only after every sprite has been hidden.
			m_Mj.m_MJImageMg.FreeOptUserAuthFirstBootImage(m_Mj.m_SpriteMg.m_gl);
			hideTextMail();
			hideTextPass();

			finish = true;
			break;
		}
		
		return finish;
	}

	/**
	 * Slot 0 serves as the guard for both slots. Freeing 10206 lets setTextMail load that texture
	 * ID again.
	 */
	private void hideTextMail(){
		
		if(m_mailText[0] != -1){
				SetImageShow(m_mailText[0], false);
				SetImageShow(m_mailText[1], false);
				m_mailText[0] = -1;
				m_mailText[1] = -1;
				m_Mj.m_MJImageMg.Free(m_Mj.m_SpriteMg.m_gl, 10206);
		}
	}
	
	/**
	 * Draws the abbreviated ID at the stored bounds in both layouts; an empty ID leaves the field
	 * blank.
	 */
	private void setTextMail(){
		
		if ( m_KishuhenId.equals("") ){
			return;
		}
				
		//テキスト各種読み込み
		m_Mj.m_MJImageMg.LoadText ( 
				m_Mj.m_SpriteMg.m_gl,
				m_paintTextM, 
				getAbbreviation ( m_KishuhenId ), 
				10206 ); 

		MDGlTexture texture = 
				m_Mj.m_MJImageMg.getTexture(10206);

		int x, y;

		// The sprite is sized to the rendered texture, so its width follows the abbreviated text
		// length.
		x = (int)(texture.width);
		y = (int)(texture.height);
		
		m_mailText[0] = m_Mj.m_SpriteMg.RegistImageLT( 
							10206, 
							m_nMailBoundsP[0], m_nMailBoundsP[1] , x , y , 1);
		m_mailText[1] = m_Mj.m_SpriteMg.RegistImageLT( 
							10206, 
							m_nMailBoundsL[0], m_nMailBoundsL[1] , x , y , 2);
		
		SetImageShow( m_mailText[0], true );
		SetImageShow( m_mailText[1], true );

	}
	
	/**
	 * Builds a popup pre-filled with the current ID. The click handler only sets fields for
	 * onMainPhase to act on and closes the dialog in every case. Rejected input leaves
	 * m_KishuhenId unchanged.
	 */
	private void createMailDlg2(){
	      //ポップアップ用のレイアウトを取得
		 m_dlg = new Dialog(m_Mj);
	      
	      LayoutInflater inflater = 
	    		  (LayoutInflater) m_Mj.getSystemService( m_Mj.LAYOUT_INFLATER_SERVICE );
	      	      
	      m_TextFieldMailDlgView = inflater.inflate( R.layout.userauth_mail2 , null );
	      
	      EditText et = (EditText)m_TextFieldMailDlgView.findViewById( R.id.userauth_mail_edit );
	     
	      et.setText( m_KishuhenId );
	      
	      Button b = (Button)m_TextFieldMailDlgView.findViewById( R.id.button1 );
	      b.setOnClickListener( new View.OnClickListener() {
	    	  @Override
	    	  public void onClick( View v ) {
	    		  
	    		 
	    		 EditText et = (EditText)m_TextFieldMailDlgView.
		    					findViewById( R.id.userauth_mail_edit );
	    		  
	    		 String s = et.getText().toString();
	    		 // For example, 51 characters fails here; exactly 50 passes on to the character
	    		 // check.
	    		 if(s.length() > MAIL_MAXLENGTH)
	    		 {  	
	    			m_bErr = true;
	    			m_sErrMess = "文字数は" + MAIL_MAXLENGTH + "文字以下にしてください";
	    		 }else if(!isHankakuCheck(s))
	    		 {
	    			m_bErr = true;
	    			m_sErrMess = "使用できない文字が含まれています";
	    		 }else{	    			
	    			 
	    			 m_KishuhenId  = s;
	    			 m_bUpdatemail = true;
	    		 }
	    		 
	    		 m_dlg.dismiss();
	    		 m_bShowDlg = false;
	    	  }
	      });
	  

	       m_dlg.setContentView( m_TextFieldMailDlgView );
	       m_dlg.show();	
	       // With cancel disabled, the button is the only way to close the popup.
	       m_dlg.setCancelable( false );
	       m_dlg.setCanceledOnTouchOutside( false );
	       
	       m_bShowDlg = true;
 	}

	/**
	 * Empty input returns false. The pattern is anchored at both ends, so every character has to
	 * be in the allowed set.
	 */
	private boolean isHankakuCheck( String str ) {
		if (! str.equals( "" ) ){
			Pattern pattern = Pattern.compile("^[0-9a-zA-Z@!#$%&’*+-/=?^_`{|}~.]+$" );
			Matcher matcher = pattern.matcher(str);
			
			return matcher.find();
		}else
			return false;
	}
	
	/**
	 * The pattern is anchored only at the start, so text after the domain does not prevent a
	 * match.
	 */
	private boolean isGmail( String str ){
		if (str.equals("") ){
			return false;
		}else{
			Pattern pattern = Pattern.compile("(^[0-9a-zA-Z!#$%&’*+-/=?^_`{|}~.]*)@gmail.com" );
			Matcher matcher = pattern.matcher(str);
			
			return matcher.find();		
		}

	}
	
	// メールアドレスの形式かどうか
	private boolean isMailAdrrCheck(String str){
		if (! str.equals( "" ) ){
			Pattern pattern = Pattern.compile("^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@[a-zA-Z0-9-]+(?:\\.[a-zA-Z0-9-]+)*$");
			Matcher matcher = pattern.matcher(str);
			
			return matcher.find();
		}else
			return false;
	}
		 
	/**
	 * Same as hideTextMail, but for the password sprites and texture 10207.
	 */
	private void hideTextPass(){
			
			if(m_passText[0] != -1){
				SetImageShow(m_passText[0], false);
				SetImageShow(m_passText[1], false);
				m_passText[0] = -1;
				m_passText[1] = -1;
				m_Mj.m_MJImageMg.Free( m_Mj.m_SpriteMg.m_gl, 10207 );
			}
	}
	
	/**
	 * Draws the entered password itself, abbreviated by getAbbreviation, in both layouts.
	 */
	private void setTextPass(){
		
		if ( m_KishuhenPW.equals("") ){
			return;
		}
				
		//テキスト各種読み込み
		m_Mj.m_MJImageMg.LoadText ( 
				m_Mj.m_SpriteMg.m_gl,
				m_paintTextM, 
				getAbbreviation ( m_KishuhenPW ), 
				10207 ); 

		MDGlTexture texture = 
				m_Mj.m_MJImageMg.getTexture(10207);

		int x, y;

		x = (int)(texture.width);
		y = (int)(texture.height);
		
		m_passText[0] = m_Mj.m_SpriteMg.RegistImageLT( 
							10207, 
							m_nPassBoundsP[0], m_nPassBoundsP[1] , x , y , 1);
		m_passText[1] = m_Mj.m_SpriteMg.RegistImageLT( 
							10207, 
							m_nPassBoundsL[0], m_nPassBoundsL[1] , x , y , 2);
		
		SetImageShow( m_passText[0], true );
		SetImageShow( m_passText[1], true );

	}

	private void createPassDlg2(){
	      //ポップアップ用のレイアウトを取得
		 m_dlg = new Dialog(m_Mj);
	      
	      LayoutInflater inflater = 
	    		  (LayoutInflater) m_Mj.getSystemService( m_Mj.LAYOUT_INFLATER_SERVICE );
	      	      
	      m_TextFieldPassDlgView = inflater.inflate( R.layout.userauth_pass2 , null );
	      
	      EditText et = (EditText)m_TextFieldPassDlgView.findViewById( R.id.userauth_pass_edit );
	     
	      
	      et.setText( m_KishuhenPW );
	      
	      
	      Button b = (Button)m_TextFieldPassDlgView.findViewById( R.id.button1 );
	      b.setOnClickListener( new View.OnClickListener() {
	    	  @Override
	    	  public void onClick( View v ) {
	    		  
	    		 
	    		 EditText et = (EditText)m_TextFieldPassDlgView.
		    					findViewById( R.id.userauth_pass_edit );
	    		  
	    		 String s = et.getText().toString();
	    		 // Accepted lengths run from 6 to 50 inclusive: 5 characters gets the minimum
	    		 // message and 51 the maximum message.
	    		 if(s.length() < PASS_MINLENGTH)
	    		 {  
	    			 m_bErr = true;
	    			 m_sErrMess = "文字数を" + PASS_MINLENGTH + "文字以上にしてください";
	    		 }else if(s.length() > MAIL_MAXLENGTH)
	    		 {  
	    			 m_bErr = true;
	    			 m_sErrMess = "文字数を" + MAIL_MAXLENGTH + "文字以下にしてください";
	    		 }else if(!isHankakuCheck(s))
	    		 {
	    			 m_bErr = true;
	    			 m_sErrMess = "使用できない文字が含まれています";
	    		 }else{	    			
	    			 
	    			 m_KishuhenPW  = s;
	    			 m_bUpdatepass = true;
	    		 }
	    		 
	    		 m_bShowDlg = false;
	    		 m_dlg.dismiss();
	    		
	    	  }
	      });
	  

	       m_dlg.setContentView( m_TextFieldPassDlgView );
	       m_dlg.show();	
	       m_dlg.setCancelable( false );
	       m_dlg.setCanceledOnTouchOutside( false );
	       
	      m_bShowDlg = true;
 	}
	
	
	 /**
	  * A 30-character string becomes its first 22 characters plus "...", 25 in all; strings of 22
	  * or fewer characters are returned unchanged.
	  */
	 String getAbbreviation( String s ) {
		if ( s.length() > ADDREVIATION_LENGTH  ) {
			return s.substring(0,ADDREVIATION_LENGTH) + "...";
		}
		else {
			return s;
		}

	}
	 
	 /**
	  * Returns one "●" per character, so "abc" gives "●●●"; an empty string gives "".
	  */
	 String getSecurePassStr(String s){
		 int len = s.length();
		 String temp = "";
		 String dot = "●";
		 for(int i = 0; i < len; i++){
			 temp += dot;
		 }
		 
		 return temp;
	 }
 

 
 /**
  * Returns whether the asynchronous post was started. The reply is read later in INPUTAUTH_RES.
  */
 boolean postUserAuthInfo() { //ユーザー認証

		ContentValues params = getUserAuthInfo();

		String URLstr = CApi.getServerPath() + "userAuth.php";

		return m_Mj.postAPIAsync( URLstr , params , 10000 );
	}

 /**
  * Builds the form fields for userAuth.php from the current UID and the entered ID and password.
  */
 public ContentValues getUserAuthInfo() {
		ContentValues params = new ContentValues();
		
		params.put( "identifier" , m_Mj.getUidBase64Enc() );
		
		params.put( "mailadrr" , m_KishuhenId );
		params.put( "password" , m_KishuhenPW );
		params.put( "mode" , "0");
			
		/* 普段のセキュリティチェック用 */
		params.put( "key" , "YOUR_API_KEY" );
		
		/* アカウント引き継ぎモード(端末ID, Google ID)引数 */
		params.put( "usedevice" , "0" );

		/* ユーザ端末のapiLevel */
		params.put( "android_apilevel", String.valueOf ( m_Mj.getAndroidVer() ) );
		
		return params;
	}

 
    /**
     * Shows or hides the fixed elements in both layouts; the ID and password text sprites are
     * handled separately by the set and hide methods.
     */
    void showImg(boolean b){
    	 // 画面の表示
 	   	SetImageShow(m_BackgroundImg[0], b);
 	   	SetImageShow(m_BackgroundImg[1], b);
		SetImageShow(m_title[0],b);  // IMG_USERAUTH_TITLE
		SetImageShow(m_title[1],b);
		SetImageShow(m_description[0],b);  // IMG_USERAUTH_DESC
		SetImageShow(m_description[1],b);
		SetImageShow(m_mail[0],b);
		SetImageShow(m_mail[1],b);
		SetImageShow(m_mailTexfld[0],b);
		SetImageShow(m_mailTexfld[1],b);
		SetImageShow(m_pass[0],b);
		SetImageShow(m_pass[1],b);
		SetImageShow(m_passTexfld[0],b);
		SetImageShow(m_passTexfld[1],b);
		SetImageShow(m_RegistBtn[0],b);
		SetImageShow(m_RegistBtn[1],b);
		SetImageShow(m_BackBtn[0],b);
		SetImageShow(m_BackBtn[1],b);
    }
    
    /**
     * The dialog is created on the UI thread with runOnUiThread. The calling states then move to
     * INPUTAUTH_ERR and wait there for m_okPressed.
     */
    void ErrAlartDlg( final String errmess ) {
    	m_Mj.runOnUiThread( new Runnable() {
			public void run() {
				m_Mj.createCustomAlertDialog("認証エラー", errmess , -1, "" , -1,"OK", "");
			}
		});    	
    }

/**
 * Its OK and cancel results are acted on in INPUTAUTH_OK.
 */
void SuccessAlartDlg() {
	m_Mj.runOnUiThread( new Runnable() {
			public void run() {
				m_Mj.createCustomAlertDialog("認証成功", "引継データの取得を開始します" , -1, "" , -1,"OK", "");
			}
		});    	
    }

    
    /**
     * Registers every sprite hidden. Field image 10205 is shared by both input fields, and each
     * text origin is set 4 pixels inside its field.
     */
    void RegistImage(){

    	// 背景画像
 		m_BackgroundImg[0] = RegistImageLT( 10090, 0, 0, 480, 804, 1);
 		SetImageShow(m_BackgroundImg[0], false);
 		m_BackgroundImg[1] = RegistImageLT( 10091, 0, 0, 800, 804, 2);
 		SetImageShow(m_BackgroundImg[1], false);
 		
		m_title[0] = RegistImageLT( 9643, -16, 0, 512, 64, 1);
		SetImageShow(m_title[0],false);

		m_description[0] = RegistImageLT( 9644, -16, 80, 512, 64, 1);
		SetImageShow(m_description[0],false);

		m_mail[0] = RegistImageLT( 9645, 80, 170, 256, 32, 1);
		SetImageShow(m_mail[0],false);
		
		m_mailTexfld[0] = RegistImageLT( 10205, 80, 202, 512, 64, 1);
		SetImageShow(m_mailTexfld[0],false);
		m_nMailBoundsP[0] = 84;  m_nMailBoundsP[1] = 206;
		
		
		m_pass[0] = RegistImageLT( 9646, 80, 245, 256, 32, 1);
		SetImageShow(m_pass[0],false);
		
		m_passTexfld[0] = RegistImageLT( 10205, 80, 277, 512, 64, 1);
		SetImageShow(m_passTexfld[0],false);
		m_nPassBoundsP[0] = 84;  m_nPassBoundsP[1] = 281;
		
		
		m_RegistBtn[0] = RegistBlinkBtnImageLT( 9641, 160, 500, 250, 60, 1);
		SetImageShow(m_RegistBtn[0],false);

		m_title[1] = RegistImageLT( 9643, 144, 0, 512, 64, 2);
		SetImageShow(m_title[1],false);

		m_description[1] = RegistImageLT( 9644, 144, 60, 512, 64, 2);
		SetImageShow(m_description[1],false);

		m_mail[1] = RegistImageLT( 9645, 232, 128, 256, 32, 2);
		SetImageShow(m_mail[1],false);
		
		m_mailTexfld[1] = RegistImageLT( 10205, 232, 160, 512, 64, 2);
		SetImageShow(m_mailTexfld[1],false);
		m_nMailBoundsL[0] = 236;  m_nMailBoundsL[1] = 164;
		
		m_pass[1] = RegistImageLT( 9646, 232, 203, 256, 32, 2);
		SetImageShow(m_pass[1],false);
		
		m_passTexfld[1] = RegistImageLT( 10205, 232, 235, 512, 64, 2);
		SetImageShow(m_passTexfld[1],false);
		m_nPassBoundsL[0] = 236;  m_nPassBoundsL[1] = 239;
		
		
		m_RegistBtn[1] = RegistBlinkBtnImageLT( 9641, 546, 420, 250, 60, 2);
		SetImageShow(m_RegistBtn[1],false);

		// Xボタンの表示
		int backBtnPY = m_Mj.getBackBtnOffsetY( false ); 
		// The Y position comes from getBackBtnOffsetY and is recalculated in
		// onConfigurationChanged.
		m_BackBtn[0] = RegistBlinkBtnImageLT( 37 , 4 , backBtnPY ,50,50, 1 );
		SetImageShow(m_BackBtn[0], false);

		backBtnPY = m_Mj.getBackBtnOffsetY( true ); 
		m_BackBtn[1] = RegistBlinkBtnImageLT( 37 , 8 , backBtnPY ,50,50, 2 );
		SetImageShow(m_BackBtn[1], false);

    }
    
	/**
	 * Touches are acted on only in INPUTAUTH_SHOWVIEW. Tapping the text sprite over a field opens
	 * the same popup as tapping the field. Always returns true.
	 */
	@Override
	public boolean OnTouchUp( int x , int y , int target )
	{

		if( m_subphase == INPUTAUTH_SHOWVIEW ){
				
			if ( ( m_RegistBtn[0] == target )||
				 (m_RegistBtn[1] == target)){
				m_Regist = true;
			}	
			
			else if ( ( m_BackBtn[0] == target )||
				 ( m_BackBtn[1] == target ) ) {
				m_Back = true;
			}
			else if( ( m_mailTexfld[0] == target ) ||
				( m_mailTexfld[1] == target ) ||
				( m_mailText[0] == target ) ||
				( m_mailText[1] == target ) 
			  ){
				createMailDlg2();

			}
			
			else if( ( m_passTexfld[0] == target ) || 
				( m_passTexfld[1] == target ) ||
				( m_passText[0] == target ) ||
				( m_passText[1] == target ) 
			   ){
				createPassDlg2();
			}
		}

		return true;
	}
	
	
    /**
     * The press is recorded only while a success or error dialog is pending; in any other state it
     * is ignored.
     */
    public void OnAlertDialogOK() {
        if( INPUTAUTH_OK == m_subphase ) {
        	m_okPressed = true;
        } else if ( INPUTAUTH_ERR == m_subphase ){
        	m_okPressed = true;
        }
    }
    
    public void OnAlertDialogCancel() {
    	if(INPUTAUTH_OK == m_subphase){
    		m_CancelPressed = true;
    	}
    }

	@Override
	public boolean OnKeyEvent(KeyEvent event) {
		// Back is recorded only on key-down in INPUTAUTH_SHOWVIEW, and the event is still passed
		// to the superclass.
		if(event.getAction() == KeyEvent.ACTION_DOWN){
			if((m_subphase == INPUTAUTH_SHOWVIEW) && (event.getKeyCode() == KeyEvent.KEYCODE_BACK)){
					m_Back = true;
			}
		}

		return super.OnKeyEvent(event);
	}

	/**
	 * Moves both back buttons to the recalculated offsets and hides an active ad.
	 */
	void onConfigurationChanged()
	{
    	//バックボタンのY座標の移動     	
 		int backBtnPY = m_Mj.getBackBtnOffsetY( false ); 
 		MoveImageY_LT( m_BackBtn[0] , backBtnPY );

 		backBtnPY = m_Mj.getBackBtnOffsetY( true ); 
 		MoveImageY_LT( m_BackBtn[1] , backBtnPY );
		
		if( m_Mj.m_AdManager.isActAd() ) {
			m_Mj.m_AdManager.hideAd();
		}
		

	}
	

	/**
	 * Drops the references to the paint, the views and the dialog after the superclass cleanup.
	 */
	@Override
	void onDestroy()
	{
		super.onDestroy();

		m_paintTextM = null;
		m_TextFieldMailDlg = null;
		m_TextFieldPassDlg = null;
		m_TextFieldMailDlgView = null;
		m_TextFieldPassDlgView = null;
		m_dlg = null;

	}
	
	/**
	 * Clears the input flags and the entered values. It is called in INPUTAUTH_INIT, so each run
	 * starts with empty fields.
	 */
	void init(){
		
		m_Back = false;
		m_Regist = false;
		m_okPressed = false;
		m_CancelPressed = false;
		
		m_KishuhenId = "";
		m_KishuhenPW = "";
		
		m_bUpdatemail = false;
		m_bUpdatepass = false;
		m_bErr = false;
		
		
		
	}
	
    //機種変IDとPASSの入力チェック    
    boolean isCheckUserInfo(){
    	boolean blResult = true;
    	
    	return blResult; 
    	
    }
}
