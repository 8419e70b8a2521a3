package jp.garmevik.android.srjmj;

import android.content.ContentValues;
import android.view.View;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GachaPhase extends MDSubPhase implements View.OnClickListener {

	private Srjmj m_Mj;
	ArrayList<GachaInfo> m_GachaList;
	GachaResult m_GachaResult;
	int m_SelectGachaId;
	int m_SelectGachaRen;
	
	boolean m_fReloadIconImageFlag;
	
	/**
	 * -1 means no image request is pending.
	 */
	int m_postGetGachaImageApi_targetNo = -1;	// m_GachaListのインデックスを格納
	boolean m_isFinishGetGachaImageApi_th_started = false;
	boolean m_isFinishGetGachaImageApi_th_finished = false;
	boolean m_isFinishGetGachaImageApi_th_error = false;

	int m_isFinishGetRareImageApi_targetNo = 0;
	boolean m_isFinishGetRareImageApi_smallflag = false;
	boolean m_isFinishGetRareImageApi_th_started = false;
	boolean m_isFinishGetRareImageApi_th_finished = false;
	boolean m_isFinishGetRareImageApi_th_error = false;

	
	/**
	 * 自己完結型のガチャ情報取得APIの判定です。
	 * 
	 * -1:失敗、0:処理中、1:正常終了
	 */
	int isFinishGetGachaInfoApi(){
		// switch(0) with a single case lets break jump straight to return 1. It is reached only
		// when the parse thread has finished without a JSONException.
		switch(0){
		case 0:
			if(m_Mj.m_CApi.isFinished()==false){
				return 0;
			}
			if(m_Mj.m_CApi.isError()){
				m_Mj.m_CApi.terminate();
				return -1;
			}
			
			// The first poll after the request completes starts the parse thread and returns 0.
			// Later polls return 0 until m_fThreadExeced is set in the thread's finally block.
			if(m_fThreadExec==false){
				m_fThreadExec = true;
				m_fThreadExeced = false;
				m_fThreadError = false;
				new Thread(new Runnable() {
					@Override
					public void run() {
						try{
							String albumstr = m_Mj.m_CApi.getResultStr();
							JSONObject result = new JSONObject(albumstr);
							// terminate() runs only after the result text has been parsed into a
							// JSONObject.
							m_Mj.m_CApi.terminate();
							// isAllString never resets to true. Once one entry lacks a value, the
							// loop stops and every later gacha entry is dropped. Entries added
							// before that one stay in m_GachaList.
							boolean isAllString = true;
							if(result.length()>0 && result.getInt("status")==0){
								Srjmj.ASSERT( result.getString("ver").equals("g.i.1000") );
								JSONArray gachainfo= result.getJSONArray("gacha");
								for(int i=0;i<gachainfo.length();i++) {
									JSONObject gachaobj = gachainfo.getJSONObject(i);
									String idstr = gachaobj.getString("id");
									String enablestr = gachaobj.getString("enable");
									String typestr = gachaobj.getString("type");
									String namestr = gachaobj.getString("name");
									String charastr = gachaobj.getString("chara");
									String unlimitedperiodstr = gachaobj.getString("unlimitedperiod");
									String startdatestr = gachaobj.getString("startdate");
									String enddatestr = gachaobj.getString("enddate");
									String imgstr = gachaobj.getString("img");
									String imgdatestr = gachaobj.getString("imgdate");
									String pricecoinstr = gachaobj.getString("pricecoin");
									String pricefreestonestr = gachaobj.getString("pricefreestone");
									String pricepaidstonestr = gachaobj.getString("pricepaidstone");
									String pricecoin10str = gachaobj.getString("pricecoin10");
									String pricefreestone10str = gachaobj.getString("pricefreestone10");
									String pricepaidstone10str = gachaobj.getString("pricepaidstone10");
									String kakuteiraristr = gachaobj.getString("kakuteirare");
									String kakuteirare10str = gachaobj.getString("kakuteirare10");
									String freefirststr = gachaobj.getString("freefirst");
									String freefirst10str = gachaobj.getString("freefirst10");
									String freeeverydaystr = gachaobj.getString("freeeveryday");
									String freeeveryday10str = gachaobj.getString("freeeveryday10");
									String freefirstexecedstr = gachaobj.getString("freefirstexeced");
									String freefirst10execedstr = gachaobj.getString("freefirst10execed");
									String freeeverydayexecedstr = gachaobj.getString("freeeverydayexeced");
									String freeeveryday10execedstr = gachaobj.getString("freeeveryday10execed");
							
									GachaInfo gacha = new GachaInfo();

									if(idstr!=null){ gacha.m_nId = Integer.parseInt(idstr); }else{isAllString = false;}
									if(enablestr!=null){ gacha.m_fEnable = (Integer.parseInt(enablestr) != 0); }else{isAllString = false;}
									if(typestr!=null){ gacha.m_nType = Integer.parseInt(typestr); }else{isAllString = false;}
									if(namestr!=null){ gacha.m_strName = namestr; }else{isAllString = false;}
									if(charastr!=null){ gacha.m_strChara = charastr; }else{isAllString = false;}
									if(unlimitedperiodstr!=null){ gacha.m_fUnlimitedPeriod = (Integer.parseInt(unlimitedperiodstr) != 0); }else{isAllString = false;}
									if(startdatestr!=null){ gacha.m_strStartDate = startdatestr; }else{isAllString = false;}
									if(enddatestr!=null){ gacha.m_strEndDate = enddatestr; }else{isAllString = false;}
									if(imgstr!=null){ gacha.m_strImg = imgstr; }else{isAllString = false;}
									if(imgdatestr!=null){ gacha.m_strImgDate = imgdatestr; }else{isAllString = false;}
									if(pricecoinstr!=null){ gacha.m_nPriceCoin = Integer.parseInt(pricecoinstr); }else{isAllString = false;}
									if(pricefreestonestr!=null){ gacha.m_nPriceFreeStone = Integer.parseInt(pricefreestonestr); }else{isAllString = false;}
									if(pricepaidstonestr!=null){ gacha.m_nPricePaidStone = Integer.parseInt(pricepaidstonestr); }else{isAllString = false;}
									if(pricecoin10str!=null){ gacha.m_nPriceCoin10 = Integer.parseInt(pricecoin10str); }else{isAllString = false;}
									if(pricefreestone10str!=null){ gacha.m_nPriceFreeStone10 = Integer.parseInt(pricefreestone10str); }else{isAllString = false;}
									if(pricepaidstone10str!=null){ gacha.m_nPricePaidStone10 = Integer.parseInt(pricepaidstone10str); }else{isAllString = false;}
									if(kakuteiraristr!=null){ gacha.m_nKakuteiRare = Integer.parseInt(kakuteiraristr); }else{isAllString = false;}
									if(kakuteirare10str!=null){ gacha.m_nKakuteiRare10 = Integer.parseInt(kakuteirare10str); }else{isAllString = false;}
									if(freefirststr!=null){ gacha.m_fFreeFirst = (Integer.parseInt(freefirststr) != 0); }else{isAllString = false;}
									if(freefirst10str!=null){ gacha.m_fFreeFirst10 = (Integer.parseInt(freefirst10str) != 0); }else{isAllString = false;}
									if(freeeverydaystr!=null){ gacha.m_fFreeEveryday = (Integer.parseInt(freeeverydaystr) != 0); }else{isAllString = false;}
									if(freeeveryday10str!=null){ gacha.m_fFreeEveryday10 = (Integer.parseInt(freeeveryday10str) != 0); }else{isAllString = false;}
									if(freefirstexecedstr!=null){ gacha.m_fFreeFirstExecuted = (Integer.parseInt(freefirstexecedstr) != 0); }else{isAllString = false;}
									if(freefirst10execedstr!=null){ gacha.m_fFreeFirst10Executed = (Integer.parseInt(freefirst10execedstr) != 0); }else{isAllString = false;}
									if(freeeverydayexecedstr!=null){ gacha.m_fFreeEverydayExecuted = (Integer.parseInt(freeeverydayexecedstr) != 0); }else{isAllString = false;}
									if(freeeveryday10execedstr!=null){ gacha.m_fFreeEveryday10Executed = (Integer.parseInt(freeeveryday10execedstr) != 0); }else{isAllString = false;}						
									
									if(isAllString){
										m_GachaList.add(gacha);
									}else{
										break;
									}
								}
								
								JSONArray raredef= result.getJSONArray("raredef");
								// The same "raredef" key is read twice: once as an array and once
								// as its raw JSON text. updateRareDef receives both.
								String raredefstr = result.getString("raredef");
								GachaRareDef.updateRareDef(m_Mj, raredef, raredefstr);
							}
						}catch(JSONException ex){
							m_fThreadError = true;
						}finally{
							m_fThreadExeced = true;
						}
					}
				}).start();
				return 0;
			}else 
			if(!m_fThreadExeced){
				return 0;
			}else
			if(m_fThreadError){
				// After a parse failure the list is emptied, so callers never see a partly filled
				// list.
				m_GachaList.clear();
				return -1;
			}else{
				break;
			}
		}
		return 1;
	}


	/**
	 * 読み込んでないガチャのイメージの番号を取得します。
	 * 
	 * -1がすべて読み込み済みです。それ以外は読んでないイメージファイルのインデックスです。
	 */
	int getDownloadImageNo(){
		int number = -1;
		String GachaFilePath = m_Mj.getLocalGachaFilePath();
		for(int i=0;i<m_GachaList.size();i++){
			String name = m_GachaList.get(i).m_strImg;
			if(Srjmj.isFileExist(GachaFilePath, name)==true){
				String path = Srjmj.makeFullPath(GachaFilePath, name);
				String LastModified = Srjmj.getFileTimestamp(path);
				// Timestamps are compared as strings, so both sides must share one fixed-width
				// format for the order to hold. A local file older than m_strImgDate is treated as
				// missing.
				if(LastModified.compareTo(m_GachaList.get(i).m_strImgDate)<0){
					number = i;
					break;
				}				
			}else{
				number = i;
				break;
			}
		}
		return number;
	}

	/**
	 * GetGachaImageApiを非同期で呼び出します。
	 * 
	 * @param targetNo 呼び出すm_GachaListのインデックス
	 * @return POST確定ならtrue、失敗するとfalse
	 */
	boolean postGetGachaImageApi(int targetNo){
		Srjmj.ASSERT( targetNo>=0 && targetNo<m_GachaList.size() );
		String imgname = m_GachaList.get(targetNo).m_strImg;
		
		ContentValues cv = new ContentValues();
		cv.put("img", imgname);

		String url = CApi.getServerPath() + "gacha/getimg.php";
		
		// targetNo is recorded only when the POST is accepted. Otherwise it becomes -1, and
		// isFinishGetGachaImageApi would then fail its assertion, so poll only after this returns
		// true.
		boolean fResult = m_Mj.postAPIDLAsync( url , cv , 10000);
		if(fResult){
			m_postGetGachaImageApi_targetNo = targetNo;
		}else{
			m_postGetGachaImageApi_targetNo = -1;
		}
		m_isFinishGetGachaImageApi_th_started = false;
		m_isFinishGetGachaImageApi_th_finished = false;
		m_isFinishGetGachaImageApi_th_error = false;

		return fResult;
	}

	/**
	 * ストリーミング確認用です。
	 * 
	 * @return	0:未完了  2:保存中  -1:エラー  1:完了
	 */
	int isFinishGetGachaImageApi(){
		int targetNo = m_postGetGachaImageApi_targetNo;
		Srjmj.ASSERT( targetNo>=0 && targetNo<m_GachaList.size() );
		
		if(!m_Mj.m_CApi.isFinished()){
			return 0;
		}
		
		if(m_Mj.m_CApi.isError()){
			m_Mj.m_CApi.terminate();
			return -1;
		}
		
		if (m_Mj.m_CApi.isDisconnect()) {
			m_Mj.m_CApi.terminate();
			return -1;
		}else{
			
			// The first poll after a successful download starts the save thread. Polls return 2
			// until that thread sets the finished flag.
			if(m_isFinishGetGachaImageApi_th_started == false){
				m_isFinishGetGachaImageApi_th_started = true;
				new Thread(new Runnable() {
					@Override
					public void run() {
						InputStream stream = m_Mj.m_CApi.getResultData();
						if(stream != null){
							// The index is read from the field when the thread runs, so it must
							// not change while 2 is being returned.
							String imgname = m_GachaList.get(m_postGetGachaImageApi_targetNo).m_strImg;
							String destpath =m_Mj.getLocalGachaFilePath();
							if(saveDownloadedImageFile(stream, destpath, imgname)){
								m_isFinishGetGachaImageApi_th_error = false;
							}else{
								m_isFinishGetGachaImageApi_th_error = true;
							}
						}
						m_Mj.m_CApi.terminate();
						m_isFinishGetGachaImageApi_th_finished = true;
					}
				}).start();
				return 2;
			}else if(!m_isFinishGetGachaImageApi_th_finished){
				return 2;
			}else{
				if(!m_isFinishGetGachaImageApi_th_error){
					return 1;
				}else{
					return -1;
				}
			}
		}
	}
	
	
	/**
	 * 
	 * @param stream		入力ストリーム
	 * @param destpath	書き込みするディレクトリパス
	 * @param filename	書き込み後のファイル名
	 * @return	成功ならtrue
	 */
	private boolean saveDownloadedImageFile(InputStream stream,String destpath,String filename){
		String fullpath = Srjmj.makeFullPath(destpath, filename);
		boolean fResult = false;
		// A file name that resolves outside destpath is rejected before anything is opened or
		// written.
		if(!isInsideDir(destpath, fullpath)){
			return false;
		}
		
		// do/while(false) runs the body exactly once.
		do{
			DataInputStream in5 = null;
			DataOutputStream out5 = null;
			try {
				File outFile = new File(fullpath);
				in5 = new DataInputStream(stream);
				byte[] buffer = new byte[4096];
				int bytesRead = 0;
				int totalLen = 0;
				boolean isRead = false;
				// The FileOutputStream opens with append false, so an earlier copy of the image is
				// overwritten rather than extended.
				out5 = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(outFile, false)));
				while ((bytesRead = in5.read(buffer)) > 0)
				{
					out5.write(buffer, 0, bytesRead);
					totalLen += bytesRead;
					isRead = true;
				}
				if(isRead){
					out5.flush();
					// 1000バイト以下、または画像として読めない場合は失敗
					if(totalLen>1000){
						if(m_Mj.m_MJImageMg.checkFile(fullpath)){
							fResult = true;
						}
					}
				}
				out5.close();
				in5.close();
				if (!fResult) {
					deleteFile(fullpath);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}while(false);
		return fResult;
	}
	
	/**
	 * パスが指定ディレクトリの配下にあるかを判定します。
	 * @param dirPath	ディレクトリパス
	 * @param fullPath	判定するパス
	 * @return	配下ならtrue
	 */
	private static boolean isInsideDir(String dirPath, String fullPath){
		try {
			String base = new File(dirPath).getCanonicalPath();
			String target = new File(fullPath).getCanonicalPath();
			// A separator is appended before the prefix test. With base "/a/gacha", the target
			// "/a/gacha2/x.png" fails because the prefix is "/a/gacha/". A target equal to the
			// directory itself also fails.
			String prefix = base.endsWith(File.separator) ? base : base + File.separator;
			return target.startsWith(prefix);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * ファイルを削除します。
	 * @param filePath
	 * @return	成功ならtrue
	 */
	public static boolean deleteFile(String filePath){
		boolean result = false;
		if(CComPlayerDoc.isFileExist(filePath)){
			try {
				File file = new File(filePath);
				result = file.delete();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	
	/**
	 * GetGachaImageApiを非同期で呼び出します。
	 * 
	 * @param targetNo 呼び出す引き先の番号を指定します。
	 * @param reqSmallFlag イメージファイルをサムネイルにします。
	 * @return 成功ならtrue
	 */
	boolean postGetRareImageApi(int targetNo,boolean reqSmallFlag){
		Srjmj.ASSERT( targetNo>=0 && targetNo<m_Mj.m_GachaRareDef.size() );
		
		ContentValues cv = new ContentValues();
		cv.put("img", reqSmallFlag?m_Mj.m_GachaRareDef.get(targetNo).m_strImgs:m_Mj.m_GachaRareDef.get(targetNo).m_strImg);

		String url = CApi.getServerPath() + "gacha/getimg.php";

		// The target and size flag are stored before the POST. The save thread reads them to pick
		// the file name.
		m_isFinishGetRareImageApi_targetNo = targetNo;
		m_isFinishGetRareImageApi_smallflag = reqSmallFlag;
		m_isFinishGetRareImageApi_th_started = false;
		m_isFinishGetRareImageApi_th_finished = false;
		m_isFinishGetRareImageApi_th_error = false;
		
		boolean fResult = m_Mj.postAPIDLAsync( url , cv , 10000);
		
		
		return fResult;
	}
	
	/**
	 * ストリーミング確認用です。
	 * 
	 * @return	0:未完了  -1:エラー  1:完了
	 */
	int isFinishGetRareImageApi(int targetNo, boolean reqSmallFlag){
		if(!m_Mj.m_CApi.isFinished()){
			return 0;
		}

		if(m_Mj.m_CApi.isError()){
			m_Mj.m_CApi.terminate();
			return -1;
		}
		
		int ret = 0;
		
		// The call that starts the save thread returns 0, and 1 or -1 comes only on a later poll
		// after the thread finishes.
		if(m_isFinishGetRareImageApi_th_started == false){
			m_isFinishGetRareImageApi_th_started = true;
			new Thread(new Runnable() {
				@Override
				public void run() {
					InputStream stream = m_Mj.m_CApi.getResultData();
					if(stream != null){
						String destpath =m_Mj.getLocalGachaImgFilePath();
						String imgname = m_isFinishGetRareImageApi_smallflag?m_Mj.m_GachaRareDef.get(m_isFinishGetRareImageApi_targetNo).m_strImgs:m_Mj.m_GachaRareDef.get(m_isFinishGetRareImageApi_targetNo).m_strImg;
						if(saveDownloadedImageFile(stream, destpath, imgname)){
							m_isFinishGetRareImageApi_th_error = false;
						}else{
							m_isFinishGetRareImageApi_th_error = true;

						}
					}
					m_Mj.m_CApi.terminate();
					m_isFinishGetRareImageApi_th_finished = true;
				}
			}).start();
		}else if(m_isFinishGetRareImageApi_th_finished){
			if(!m_isFinishGetRareImageApi_th_error){
				ret = 1;
			}else{
				ret = -1;
			}
		}		
		
		return ret;
	}
	

	void reloadDownloadRareIconImage(){
		m_fReloadIconImageFlag = false;
		
		String GachaFilePath = m_Mj.getLocalGachaImgFilePath();


		int max = m_Mj.m_GachaRareDef.size();
		// Rare definitions below index 4 are skipped. For i = 4 the two sprite IDs are 10250 and
		// 10258. The two ID ranges stay apart only while m_GachaRareDef holds at most 12 entries.
		for (int i = 4; i < max; i++) {
			GachaRareDef rare = m_Mj.m_GachaRareDef.get(i);
			int bgID = 10246 + i;
			String imgName = rare.m_strImg;
			// If the downloaded file cannot be loaded, the bundled rareur image fills the same ID
			// so a sprite is always bound.
			if (!m_Mj.m_MJImageMg.LoadFile2(m_Mj.m_SpriteMg.m_gl,
					GachaFilePath, imgName, bgID)) {
				m_Mj.m_MJImageMg.LoadRes(m_Mj.m_SpriteMg.m_gl,
						R.drawable.rareur, bgID);
			}
			bgID = 10246 + 8 + i;
			imgName = rare.m_strImg;
			if (!m_Mj.m_MJImageMg.LoadFile2(m_Mj.m_SpriteMg.m_gl,
					GachaFilePath, imgName, bgID)) {
				m_Mj.m_MJImageMg.LoadRes(m_Mj.m_SpriteMg.m_gl,
						R.drawable.rareurs, bgID);
			}
		}
	}
	

	/**
	 * These flags are static, so every GachaPhase shares them, and both isFinishGetGachaInfoApi
	 * and isFinishGachaExecApi drive the same three. Only postGachaExecApi clears m_fThreadExec,
	 * and that lets the next poll start a fresh parse thread.
	 */
	static boolean m_fThreadExec,m_fThreadExeced,m_fThreadError;
	
	/**
	 * ガチャ実行APIを呼び出します。
	 * 
	 * @return
	 */
	boolean postGachaExecApi(){

		// ドキュメントのクリアー
		m_GachaResult.clear();

		ContentValues cv = new ContentValues();
		cv.put("snuid", m_Mj.getUidBase64Enc());
		cv.put("usedevice", String.valueOf(0));
		cv.put("gid", String.valueOf(m_SelectGachaId));
		// m_SelectGachaRen 2 requests a 10-pull. Any other value requests a single pull.
		cv.put("gren", String.valueOf( (m_SelectGachaRen==2) ? 10:1) );
		
		String url = CApi.getServerPath() + "gacha/execgacha.php";

		// The shared static flags are cleared here so the next isFinishGachaExecApi poll starts a
		// new parse thread.
		m_fThreadExec = false;
		m_fThreadExeced = false;
		m_fThreadError = false;
		
		boolean fResult = m_Mj.postAPIAsync( url , cv , 10000);
		
		return fResult;
	}

	/**
	 * 自己完結型のガチャ結果処理の判定です。
	 * 
	 * -1:失敗、0:処理中、1:正常終了
	 */
	int isFinishGachaExecApi(){

		switch(0){
		case 0:
			if(m_Mj.m_CApi.isFinished()==false){
				return 0;
			}

			if(m_Mj.m_CApi.isError()){
				return -1;
			}
			
			if(m_fThreadExec==false){
				m_fThreadExec = true;
				m_fThreadExeced = false;
				m_fThreadError = false;
				new Thread(new Runnable() {

					public void run() {
						boolean isAllString = true;
						String resultstr = m_Mj.m_CApi.getResultStr();
						// The response text is taken before terminate() releases the API state.
						m_Mj.m_CApi.terminate();
						m_GachaResult.clear();
						try{
							JSONObject result = new JSONObject(resultstr);
							if(result.length()>0){
								String statusstr = result.getString("status");
								int status = -1;
								if(statusstr!=null){
									status = Integer.parseInt(statusstr);
								}else{
									isAllString = false;
								}
								// Any status other than 0 leaves m_GachaResult empty, yet the poll
								// still returns 1.
								if(status==0){
									Srjmj.ASSERT( result.getString("ver").equals("g.e.1000") );
									JSONArray execgacha= result.getJSONArray("execgacha");
									for(int i=0;i<execgacha.length();i++) {
										JSONObject gachaobj = execgacha.getJSONObject(i);
										String itemidstr = gachaobj.getString("itemid");
										String pointstr = gachaobj.getString("point");
										String pointprestr = gachaobj.getString("pointpre");
										String rarestr = gachaobj.getString("rare");
										String numstr = gachaobj.getString("num");
										String kakuteistr = gachaobj.getString("kakutei");
										
										GachaResultItem item = new GachaResultItem();
										
										if(itemidstr!=null){ item.m_itemid = Integer.parseInt(itemidstr); }else{isAllString = false;}
										if(pointstr!=null){ item.m_point = Integer.parseInt(pointstr); }else{isAllString = false;}
										if(pointprestr!=null){ item.m_point_pre = Integer.parseInt(pointprestr); }else{isAllString = false;}
										if(rarestr!=null){ item.m_rare = Integer.parseInt(rarestr); }else{isAllString = false;}
										if(numstr!=null){ item.m_num = Integer.parseInt(numstr); }else{isAllString = false;}
										if(kakuteistr!=null){ item.m_kakutei = (Integer.parseInt(kakuteistr) != 0); }else{isAllString = false;}
										
										// As with the gacha list, the first incomplete item ends
										// the loop, and later items are not added.
										if(isAllString){
											m_GachaResult.addElement(item);
										}else{
											break;
										}										
									}
								}
							}							
						}catch(JSONException ex){
							m_fThreadError = true;
						}finally{
							m_fThreadExeced = true;
						}
					}
				}).start();
				return 0;
			}else if(m_fThreadExeced==false){
				return 0;
			}else if(m_fThreadError==true){
				m_GachaResult.clear();
				return -1;
			}else{
				break;
			}
		}
		return 1;
	}
	

}
