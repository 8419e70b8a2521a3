package jp.garmevik.android.srjmj;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GachaPhase extends MDSubPhase implements View.OnClickListener{

	int m_DocNo;				// 魔カルテの表示番号
	int m_regist_target;
	private Srjmj m_Mj;
	private int m_dlCharNo;

	int[] m_iiCoinNum;			// 所有ZUCKSコイン表示
	int[] m_iiDocBack;	// 魔カルテ枠
	int[] m_iiDocPic;	// 魔カルテ
	int[] m_iiDocBtnL;
	int[] m_iiDocBtnR;
	int[] m_iiDocBtnClose;

	// Flag
	private boolean m_bWebLoadingWait = false;
	static boolean m_fThreadExec;
	static boolean m_fThreadExeced;
	static boolean m_fThreadError;

	boolean m_bClose = false;
	boolean m_nShowView = false;

	boolean m_bOnUiThread = false;
	boolean m_fSwitchWebView = false;
	int m_nRatioPageGachaId = 0;

	int m_lastSelectGachaId;
	int m_lastSelectGachaNo;
	boolean m_fErrorLoadGachaMenuImage = false;

	ArrayList<GachaInfo> m_GachaList;
	GachaResult m_GachaResult;
	ArrayList<Integer> m_aCharaID;
	ArrayList<ComPlayer> m_CharaList;

	boolean m_DeviceLock = false;

	private LinearLayout			m_BaseView;

	private WebView 				m_webview;

	private SurfaceHolder			m_MovieHolder = null;
	private MediaPlayer				m_MPMovie = null;

	// ガチャチャートのフォームコントロール
	private Button m_btnClose;

	boolean m_fOpeningScroll = false;

	boolean postCharaCheckApi(){
		String api = CApi.getServerPath() + "itemhistory.php";

		ContentValues values = new ContentValues();
		values.put("simserialnumber", "");
		values.put("deviceid", "");
		values.put("account", m_Mj.getUidBase64Enc());

		// Reset the shared static flags so the poll starts a new worker thread for this request.
		m_fThreadExeced = m_fThreadError = m_fThreadExec = false;
		boolean request = m_Mj.postAPIAsync(api,values, 10000);

		return request;
	}

	/**
	 * Poll until this returns nonzero: 0 pending, -1 error, 1 done. The first call after the
	 * request finishes starts the parsing thread and returns 0; later calls read the static flags
	 * the thread sets.
	 */
	int isFinishCharaCheckApi(){
		if (!m_Mj.m_CApi.isFinished()) return 0;

		if (m_Mj.m_CApi.isError()){
			m_Mj.m_CApi.terminate();
			return -1;
		}

		if (!m_fThreadExec){
			m_fThreadExec = true;
			m_fThreadExeced = m_fThreadError = false;
			Thread t = new Thread(new Runnable() {
				@Override
				public void run() {


					String historyStr = m_Mj.m_CApi.getResultStr();
					getCharaHistory(historyStr);
					m_Mj.m_CApi.terminate();

					long l = m_Mj.currentTimeMillis();
					// Records when the history was last checked, after the queue has been rebuilt.
					m_Mj.m_MJSetting.saveLong("charadl_lastconftime", l);

					m_fThreadExeced = true;

				}
			});
			t.start();
			return 0;
		} else {
			if (!m_fThreadExeced) return 0;
			if (m_fThreadError) return -1;

			return 1;
		}
	}

	/**
	 * Queues only ids whose pdl file is absent locally and returns how many were queued. An empty
	 * array leaves the previous queue as is; a JSON error returns the count reached so far.
	 */
	int getCharaHistory(String history){
		int returnValue = 0;
		try {
			JSONArray itemhistory = new JSONArray(history);
			if (itemhistory.length()>0){
				m_aCharaID.clear();
				returnValue = 0;
				for (int i=0; i<itemhistory.length(); i++){
					//アイテム履歴のオブジェクトを取得
					JSONObject json = itemhistory.getJSONObject(i);
					int chara_id = json.getInt("cid");

					// These ids are skipped and never queued for download.
					if(1 <= chara_id && chara_id <= 2 ||
					   1001 <= chara_id && chara_id <= 1008)
						continue;

					String strFilePath = m_Mj.m_ComPDoc.getFilePath();
					// For example, cid 2005 gives "cpd2005.pdl".
					String strCharaNo = String.format("cpd" + chara_id);
					String strPictureFile = strCharaNo + ".pdl";
					String pdlFullPath = Srjmj.makeFullPath(strFilePath, strPictureFile);
					String pdlFullPathAsset = CComPlayerDoc.getFilePath(m_Mj.getPackageName()) + strPictureFile;
					boolean bUpDate = CComPlayerDoc.isFileExist(pdlFullPath);

					if(!bUpDate){
						m_aCharaID.add(chara_id);
						returnValue++;
					}
				}
			}
		}catch (JSONException e){
			e.printStackTrace();
		}
		return returnValue;
	}

	boolean postCharaDownloadApi(int i){
		ContentValues values = ShopPhase.getDownLoadDataValue("5", String.valueOf(m_aCharaID.get(i)));
		String api = CApi.getApiURL();

		m_fThreadExeced = m_fThreadError = m_fThreadExec = false;
		boolean request = m_Mj.postAPIDLAsync(api, values, 10000);

		return request;
	}

	/**
	 * Same polling contract as isFinishCharaCheckApi. The index is copied to m_dlCharNo for the
	 * worker thread to read.
	 */
	int isFinishCharaDownloadApi(int i){
		if (!m_Mj.m_CApi.isFinished()) return 0;

		if (m_Mj.m_CApi.isError()){
			m_Mj.m_CApi.terminate();
			return -1;
		}

		if (!m_fThreadExec){
			m_fThreadExec = true;
			m_fThreadExeced = m_fThreadError = false;

			m_dlCharNo = i;

			Thread t = new Thread(new Runnable() {
				@Override
				public void run() {

					String iCharaID = String.valueOf(m_aCharaID.get(m_dlCharNo));
					String path = m_Mj.m_ComPDoc.getFilePath();
					String filename = "cpd" + iCharaID;
					String filepath = filename + ".pdl";

					InputStream is = m_Mj.m_CApi.getResultData();
					if (is == null) {
						m_Mj.m_CApi.terminate();
						m_fThreadError = true;
						return;
					} else {
						if (!saveFileToCharacterPDL(is, path, filepath, iCharaID)) {
							m_fThreadError = true;
						}
					}

					m_Mj.m_CApi.terminate();

					m_fThreadExeced = true;
				}
			});
			t.start();
			return 0;
		} else {
			if (!m_fThreadExeced) return 0;
			if (m_fThreadError) {
				return -1;
			}
			return 1;
		}
	}

	boolean saveFileToCharacterPDL(InputStream is, String path, String filename, String charaId){
		BufferedInputStream bis;
		BufferedOutputStream bos;
		int readBytes;
		int totalReadBytes = 0;
		boolean read = false;
		byte buffer[] = new byte[4096];
		FileOutputStream out = null;
		try {
			String outputPath = path + filename;
			File file = new File(outputPath);
			bis = new BufferedInputStream(is, 4096);
			// Overwrites any existing file of the same name; after a failed write or check the
			// partial file is deleted below.
			out = new FileOutputStream(file, false);
			bos = new BufferedOutputStream(out, 4096);

			while((readBytes = bis.read(buffer)) != -1){
				bos.write(buffer, 0, readBytes);
				totalReadBytes += readBytes;
				read = true;
			}

			// A payload of 1000 bytes or fewer counts as a failed download, as does one that fails
			// checkPdlFile; only a passing file gets its setting saved.
			if(read && 1000 < totalReadBytes){
				// Flush before checkPdlFile so the check reads the complete file from disk.
				bos.flush();

				//ダウンロードしたファイルが完全なものか検証する
				if (CComPlayerDoc.checkPdlFile(outputPath)){
					ShopPhase.saveSettingInfo(m_Mj, charaId);
				} else {
					deleteFile(outputPath);
					read = false;
				}
			}else{
				read = false;
			}
		} catch (IOException e){
			e.printStackTrace();
			return false;
		}
		try {
			bos.close();
			bis.close();
			// 処理に失敗した場合は途中ファイルを削除
			if (!read) {
				deleteFile(path + filename);
			}
		} catch (IOException e){
			e.printStackTrace();
		}
		return read;
	}

	/**
	 * ガチャ画像ファイルを拡張子の種類で判定するフィルタ
	 */
	static class gachaImgFileTypeFilter implements FilenameFilter{

		@Override
		public boolean accept(File dir, String filename) {
			return (filename.toLowerCase().endsWith(".png") || filename.toLowerCase().endsWith(".jpg"));
		}
	}

	/**
	 * Entries 0 to 3 are never checked. Returns the first later entry whose large or small image
	 * is missing or has a timestamp older than its definition date, or -1 if there is none or at
	 * most four entries.
	 */
	int getDownloadRareIconImageNo(){
		int iRet = -1;
		if (m_Mj.m_GachaRareDef.size() <= 4) return -1;

		int iHiRareNum = 4;
		String strImgPath = m_Mj.getLocalGachaImgFilePath();

		for (int i=iHiRareNum; i<m_Mj.m_GachaRareDef.size(); i++) {
			String fImg = m_Mj.m_GachaRareDef.get(i).m_strImg;
			boolean fGoDl = true;
			if (Srjmj.isFileExist(strImgPath, fImg)) {
				String filetime = Srjmj.getFileTimestamp(Srjmj.makeFullPath(strImgPath, fImg));

				// Timestamps are compared as strings, so both must share a format where text order
				// matches time order.
				if (filetime.compareTo(m_Mj.m_GachaRareDef.get(i).m_strImgDate) >= 0){
					String fImgs = m_Mj.m_GachaRareDef.get(i).m_strImgs;
					if (Srjmj.isFileExist(strImgPath, fImgs)) {
						filetime = Srjmj.getFileTimestamp(Srjmj.makeFullPath(strImgPath, fImgs));
						if (filetime.compareTo(m_Mj.m_GachaRareDef.get(i).m_strImgsDate) >= 0) fGoDl = false;
					}
				}
			}

			if (fGoDl) {
				iRet = i;
				break;
			}
		}

		return iRet;
	}

	/**
	 * Deletes png and jpg files not named by any entry in m_GachaList, and also listed files that
	 * fail checkFile.
	 */
	void purgeOldGachaImg(){
		String saveDir = m_Mj.getLocalGachaFilePath();

		// ガチャ画像の削除
		String[] gachaFiles = new File(saveDir).list(new gachaImgFileTypeFilter());
		if (gachaFiles.length <= 0) return;

		for (int i=0; i<gachaFiles.length; i++){
			String strFname = gachaFiles[i];

			boolean fFound = false;
			for (int ii=0; ii<m_GachaList.size(); ii++){
				fFound = m_GachaList.get(ii).m_strImg.equals(strFname);
				if (fFound) break;
			}

			//App配備のガチャホーム画像は消さない
			if(!fFound)
				fFound = (strFname.equals("img"));

			if(fFound) {
				String fName = Srjmj.makeFullPath(saveDir, strFname);
				//チェックに通らないガチャ画像は削除対象にする
				if(!m_Mj.m_MJImageMg.checkFile(fName))
					fFound = false;
			}
			if (!fFound) CComPlayerDoc.deleteFile(Srjmj.makeFullPath(saveDir, strFname));
		}
	}

	boolean postCoinUpdateAPI() {
		int consumeCoin = m_Mj.m_Zucks.getPrefSpendPointMember();	 // 消費コイン枚数

		m_Mj.m_Zucks.setPost(true);
		boolean request = m_Mj.m_Zucks.postAPIZucksAsync(consumeCoin,0);

		return request;
	}

	/**
	 * Returns -1 for a transport error or an error response; on success the spent points are reset
	 * and the total is saved only when the point value changed.
	 */
	int isFinishedCoinUpdatedAPI() {
		if (!m_Mj.m_CApi.isFinished()) return 0;

		if (m_Mj.m_CApi.isError()){
			m_Mj.m_CApi.terminate();
			return -1;
		}

		String json = m_Mj.m_CApi.getResultStr();
		m_Mj.m_CApi.terminate();

		if (!m_Mj.m_Zucks.isErr(json)){
			m_Mj.m_Zucks.setZucksVal(json);
			m_Mj.m_Zucks.setPrefSpendPointReset();

			if (m_Mj.m_Zucks.isUpdatePoint()){
				m_Mj.m_Zucks.savePrefTotalPoint();	// 累積ポイントをプリファレンスに保存
				m_Mj.m_Zucks.initPrevPoint();
			}
		} else {
			return -1;
		}

		return 1;
	}

	// コイン枚数の表示
	void UpdateCoinImages() {
		int iZucksNum = m_Mj.m_Zucks.getZucksPoint();

		for (int i=0; i<2; i++) {
			ChangeNumImage(m_iiCoinNum[i], iZucksNum);
			int tx, ty;
			if (i == 1){
				tx = 708;
				ty = 384;
			} else {
				tx = 388;
				ty = 756;
			}
			int keta = GetDigitKetaNum(iZucksNum);
			// Right-aligns up to six digits at 14 pixels each; for example a 3-digit count shifts
			// right by 42.
			MoveImage_LT(m_iiCoinNum[i], tx+((6-keta)*14), ty);
		}
	}

	// レア度アイコンのテクスチャID
	int GetGachaRareIconTexID(int rareId) {
		for (int i=0; i<m_Mj.m_GachaRareDef.size(); i++) {
			if (m_Mj.m_GachaRareDef.get(i).m_rareid == rareId) {
				// Texture ids follow the definition order: the entry at index 2 uses 10248. An
				// unknown rareId asserts and falls back to the first id.
				return 10246 + i;
			}
		}
		Srjmj.ASSERT(false);
		return 10246;
	}

	// レア度小アイコンのテクスチャID
	int GetGachaRareSmallIconTexID(int rareId) {
		for (int i=0; i<m_Mj.m_GachaRareDef.size(); i++) {
			if (m_Mj.m_GachaRareDef.get(i).m_rareid == rareId) {
				// Small icons start at 10254 with the same index rule.
				return 10254 + i;
			}
		}
		Srjmj.ASSERT(false);
		return 10254;
	}

	// 結果キャラのボイス再生
	void playVoice_ResultChara(int index, boolean fRandom) {
		int voiceNo = 6;
		// Without fRandom the voice is always number 6; with it, getRandom(5) is added to 6.
		if (fRandom) voiceNo = 6 + m_Mj.getRandom(5);

		GachaResultItem item = m_GachaResult.get(index);
		if (item == null) return;

		int itemId = item.m_itemid;
		ComPlayer chara = null;
		for (int i=0; i<m_CharaList.size(); i++) {
			ComPlayer player = m_CharaList.get(i);
			// Character ids must be numeric strings, or parseInt throws.
			if (itemId == Integer.parseInt(player.getId())) {
				chara = player;
				break;
			}
		}

		if (chara != null) {
			String voiceFile = chara.getVoiceFilename(voiceNo);
			m_Mj.m_MainPhase.m_SoundManager.mediaPlayVoice(voiceFile);
		}
	}

	// 魔カルテ操作
	void InitDoc() {
		m_DocNo = 0;
		for (int i=0; i<2; i++) {
			ChangeImage(m_iiDocPic[i], 10270);				// 更新
		}
	}
	void ShowDoc(boolean tf) {
		for (int i=0; i<2; i++) {
			SetImageShow(m_iiDocBack[i], tf);							// 魔カルテ枠
			SetImageShow(m_iiDocPic[i], tf);							// 魔カルテ
			SetImageShow(m_iiDocBtnL[i], tf);
			SetImageShow(m_iiDocBtnR[i], tf);
			SetImageShow(m_iiDocBtnClose[i], tf);
		}
	}
	void MoveDoc(int iDir) {
		m_DocNo += iDir;

		// Wraps within 0 to 7, so moving left from 0 shows image 10277.
		if (m_DocNo < 0) m_DocNo = 7;
		else if (m_DocNo > 7) m_DocNo = 0;

		for (int i=0; i<2; i++) {
			ChangeImage(m_iiDocPic[i], 10270 + m_DocNo);
		}
	}

	// リソース解放
	void FreeRatioView(){
		m_BaseView 	= null;
		m_webview 	= null;
		m_btnClose	= null;
	}

	void clearLastGachaId(){
		m_lastSelectGachaId = -1;
		m_lastSelectGachaNo = 0;
	}

	public boolean isDeviceLock() {
		return m_DeviceLock;
	}

	boolean isErrorLoadGachaMenuImage(){
		return m_fErrorLoadGachaMenuImage;
	}

	boolean isSetLastGachaId(){
		return (m_lastSelectGachaId != -1);
	}

	boolean isShowWebView(){ return m_nShowView; }

	void setDebugInfoPhase() {}

	public void setOpeningScroll(boolean fOpeningScroll) { this.m_fOpeningScroll = fOpeningScroll; }

	class GachaMovieSurfaceView extends SurfaceView implements SurfaceHolder.Callback, MediaPlayer.OnPreparedListener{
		public GachaMovieSurfaceView(Context context) {
			super(context);
			SurfaceHolder holder = getHolder();
			holder.addCallback(this);
		}

		public void surfaceCreated(SurfaceHolder holder){
			try {
				m_MovieHolder = holder;
			} catch(IllegalArgumentException e){
				e.printStackTrace();
				m_Mj.ASSERT_E(false, e);
			} catch (IllegalStateException e){
				e.printStackTrace();
				m_Mj.ASSERT_E(false, e);
			}
		}

		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height){
		}

		public void surfaceDestroyed(SurfaceHolder holder){
			// Surface が破棄されるときに、再生を停止する
			if (m_MPMovie != null){
				m_MPMovie.release();
				m_MPMovie = null;
			}
		}

		public void onPrepared(MediaPlayer mp){
			SurfaceHolder holder = getHolder();
		}
	}


	void hideDebugInfo() {}

	void subRegistImagesBG() {
		for (int i = 0; i < 2; i++) {
			m_regist_target++;
		}

		m_regist_target = 0;
	}

	/**
	 * Inflate and attach must run on the UI thread; hideLoadingView expects this to have run
	 * first.
	 */
	private void CreateLoadingPageOnUiThread() {
		m_Mj.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				loadingView();
				showLoadingView();
			}
		});
	}

	private View m_LoadingView;

	private void loadingView() {
		LayoutInflater inflater = (LayoutInflater)m_Mj.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		m_LoadingView = inflater.inflate(R.layout.loading, null);
	}

	private void showLoadingView() {
		m_LoadingView.setVisibility(View.VISIBLE);
		m_Mj.m_StandardLayout[0].addView( m_LoadingView );
	}

	void hideLoadingView(){
		m_Mj.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				m_LoadingView.setVisibility(View.INVISIBLE);
				m_Mj.m_StandardLayout[0].removeView(m_LoadingView);
				m_bOnUiThread = true;
			}
		});
	}

	void switchView() {
		m_Mj.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				synchronized (m_Mj.lock) {
					m_Mj.switchView();
					m_bOnUiThread = true;
				}
			}
		});
	}

	void CreateWebPageOnUiThread(int gachaId) {
		// 表示するガチャIDをWebView表示時に保持
		m_nRatioPageGachaId = gachaId;

		m_Mj.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				webviewInit();
				// Set only after the UI work has run; the caller waits on this flag.
				m_bOnUiThread = true;
			}
		});
	}

	void webviewInit() {
		m_bClose = false;

		LayoutInflater inflater = (LayoutInflater)m_Mj.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// ガチャチャートページを表示するためのLayoutをXMLから読み込む
		m_BaseView = (LinearLayout)inflater.inflate(R.layout.notice_view_btnbottom, null);

		LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);

		layout.gravity= Gravity.TOP;
		layout.gravity |= Gravity.CENTER_HORIZONTAL;
		m_BaseView.setBackgroundColor(Color.BLACK);
		m_BaseView.setLayoutParams(layout);

		m_webview = (WebView) m_BaseView.findViewById(R.id.webview);
		m_webview.getSettings().setJavaScriptEnabled(true);

		webviewInit_sub();

		m_webview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		// Cache and history are cleared and a blank page loaded before the real URL.
		m_webview.clearCache(true);
		m_webview.clearHistory();
		m_webview.loadUrl("about:blank");
		m_webview.getSettings().setTextZoom(100);

		// The URL is null when there is no network connection.
		String ratioUrl = getRatioURL(m_nRatioPageGachaId);
		m_webview.loadUrl(ratioUrl);

		m_btnClose = (Button)m_BaseView.findViewById(R.id.closeBtn);
		m_btnClose.setOnClickListener(this);
		// Stays hidden until switchWebView(true) adds it to the layout.
		m_BaseView.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		// A close tap takes effect only in subphase 65.
		if(m_subphase == 65){
			m_bClose = true;
		}
	}

	private void webviewInit_sub(){
		m_webview.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
				boolean retforng = super.shouldOverrideUrlLoading(view, request);
				String requrl = request.getUrl().toString();
				int iMediariumJp = requrl.indexOf("maker-one.example");
				iMediariumJp += requrl.indexOf("maker-two.example");
				//初期url以外の遷移はOSのブラウザに遷移
				if(iMediariumJp == -2){
					Uri uri = Uri.parse(requrl);
					Intent webIntent = new Intent(Intent.ACTION_VIEW, uri);
					m_Mj.startActivity(webIntent);
					retforng = true;		//intentにしたときはtrue
				}
				return retforng;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				m_webview.refreshDrawableState();
				m_webview.invalidate();

				// Set once a page has finished loading.
				m_bWebLoadingWait = true;
			}
		});
	}

	/**
	 * ガチャチャートページのURLを返す
	 * @return ガチャチャートページのURL(String)
	 */
	String getRatioURL(int gachaId) {
		String strUrl = null;

		if(MDApp.isConnected(m_Mj)){
			String uid= "";
			try {
				uid = m_Mj.getUidBase64Enc();
				// The Base64 UID is URL-encoded because it can contain +, / and =; on failure the
				// UID is sent empty.
				uid = URLEncoder.encode(uid, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				uid = "";
			}

			// The device flag is always 0.
			String strUseDevice = String.valueOf(0);

			String strGid = String.valueOf(gachaId);

			// UID・端末フラグ・ガチャIDを設定したURLのセット
			strUrl = CApi.getServerPath() + "gacha/showratio.php" + "?"
					+ "snuid" + "=" + uid + "&" + "usedevice" + "=" + strUseDevice + "&" + "gid" + "=" + strGid;
		}

		return strUrl;
	}
	/**
	 * 別ページのときに別ページのクローズ処理を呼び出す
	 */
	void closeView() {
		Srjmj.ASSERT(false);
		FreeRatioView();
	}

	private void switchWebView(boolean fSwitch){
		m_fSwitchWebView = fSwitch;
		m_Mj.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// Holds the same lock as switchView so view changes do not interleave.
				synchronized (m_Mj.lock) {
					if (m_fSwitchWebView) {
						// 別ページ(ガチャチャートなど)を表示するためのLayoutをプラットフォームアダプタに追加
						m_BaseView.setVisibility(View.VISIBLE);

						// Android throws if a view that already has a parent is added, so true
						// must not be passed twice without a false in between.
						m_Mj.m_StandardLayout[0].addView(m_BaseView);
						m_nShowView = true;
					} else {
						m_BaseView.setVisibility(View.INVISIBLE);

						m_Mj.m_StandardLayout[0].removeView(m_BaseView);
						m_nShowView = false;
					}
					m_bOnUiThread = true;
				}
			}
		});
	}

	boolean isMenuPhase(){
		return (m_subphase == 17);
	}
	boolean isNotEndPhase() { return (m_subphase != 75);}

}
