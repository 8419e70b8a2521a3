/*
 * Builds the server URLs from one base path and sends form-encoded POST requests to them, either
 * reading the whole reply as text (postAPI) or handing back the open reply stream (postAPIDL).
 * Both paths clear m_msg first, encode the ContentValues with getPostDataString and set 10-second
 * timeouts. On a non-200 status or an I/O error they leave a Japanese error text in m_msg and
 * return an empty string or null. For a 200 text reply, setMsg maps known server error codes to
 * messages. Callers therefore read the result and then getMsg on the same instance, before the
 * next call replaces the message. Integer flags and helpers at the end classify the state of a
 * download.
 */
package jp.garmevik.android.srjmj;

import android.content.ContentValues;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

//============================================================
//Apiクラス
//============================================================
//Apiコールに関する処理
public class CApi {
	//■メンバ
	private String m_msg = "";

	//定数
	private static final String CHARSET = "UTF-8";
	public static final int USE_DEVICE = 0;

	/**
	 * Script name appended to the base path by getApiURL; the image, data and subscription
	 * directories below are also relative to that base and end with a slash, so file names can be
	 * appended directly.
	 */
	private static final String SVAPI_MAINPG = "api_chara.php";//API参照先
	private static final String SVPATH_IMG = "img/";  //イメージ参照先サーバー
	private static final String SVPATH_PDL = "pdl/";  //データ参照先サーバー

	static final String GOOGLE_SUBSCRIPT_DIR = "google_subscript/";

	//API番号
	public static final String API_VERSION = "6"; //サーバーアプリバージョン確認
	/**
	 * API numbers are sent as the value under POSTNAME_API to select the server operation; they
	 * are Strings because getPostDataString casts every ContentValues value to String.
	 */
	public static final String API_CONFIRM = "4"; //在庫確認
	public static final String API_SAVEITEM = "10";
	public static final String API_ITEMLIST = "9";
	public static final String API_DOWNLOAD = "5"; //サーバーからファイルダウンロード

	//POST名
	public static final String POSTNAME_API = "api";

	//POST名
	public static final String POSTNAME_AppType = "app_type";
	public static final String POSTNAME_AppTypeRD = "1";
	public static final String POSTNAME_account = "account";
	public static final String POSTNAME_sim = "simserialnumber";
	public static final String POSTNAME_devname = "devname";
	public static final String POSTNAME_usedevice = "usedevice";
	public static final String POSTNAME_status = "status";
	public static final String POSTNAME_signeddata = "signeddata";
	public static final String POSTNAME_signature = "signature";
	public static final String POSTNAME_version = "version";
	//
	public static final String POSTNAME_orderid = "orderid";
	public static final String POSTNAME_productid = "productid";
	public static final String POSTNAME_purchasetime = "purchasetime";
	public static final String POSTNAME_paymentid = "paymentid";
	public static final String POSTNAME_quantity = "quantity";
	//
	public static final String ORDERID_FIRST_STR = "firstitem"; //購入データがない場合のorderとしてサーバーにPOSTする文字列
	//
	public static final String POSTNAME_characterid = "characterid";
	public static final String POSTNAME_userchar = "userchar";
	//
	public static final String POSTNAME_appid = "appid";
	public static final String POSTNAME_deviceid = "deviceid";
	public static final String POSTNAME_snuid = "snuid";
	//お知らせ表示
	public static final String POSTNAME_bulletinid = "bulletinid";
	public static final String POSTNAME_bulletinidate = "bulletinidate";
	//付与アイテムタイプ
	public static final String POSTNAME_itemtype = "itemtype";
	//ガチャID
	public static final String POSTNAME_gachaid = "gid";

	//itemtype種別
	public static final int ITEMNUM_VR = 1;//reconfirm-item　登録
	public static final int ITEMNUM_DL = 2;//ダウンロード購入フラグ
	public static final int ITEMNUM_VF = 3;//confirm-item for confirm　ver確認
	public static final int ITEMNUM_CL = 4;//confirm-item 削除
	public static final int ITEMNUM_SV = 5;//save-item　追加
	public static final int ITEMNUM_CF = 8;//reconfirm-item　ガチャルールID

	//戻り値
	public static final String RET_VERSION_NG = "-1"; //バージョンエラー
	public static final String RET_VERIFY_OK = "1"; //成功
	public static final String RET_VERIFY_NG = "2"; //失敗
	/**
	 * Return codes overlap across APIs ("1" means success for verify, purchased for confirm and
	 * granted for save), so a reply must be read against the API that was called.
	 */
	public static final String RET_CONFIRM_PURCHASE = "1"; //購入している場合
	public static final String RET_CONFIRM_NOPURCHASE = "2"; //購入していない場合
	public static final String RET_CONFIRM_INVALIDSTATUS = "3"; //上記以外
	public static final String RET_SAVE_SUCCESS = "1"; //付与成功
	public static final String RET_SAVE_NODATA = "2"; //このデータはサーバーにバックアップされていません

	public static final String ITEMHISTORY_API = "itemhistory.php"; //ウェブから参照の場合のAPI

	//
	public static String getServerPath() {
		// Every API, image, data and subscription URL is built by appending to this base, so it
		// must end with "/". System property "srjmj.server" replaces it (runs and tests point the
		// app at a server on this machine).
		return System.getProperty("srjmj.server", "https://server.example/character/");
	}
	//ApiコールURL作成
	public static String getApiURL() {
		return getServerPath() + SVAPI_MAINPG;
	}
	//Image参照サーバーURL作成
	public static String getImagePath() {
		return getServerPath() + SVPATH_IMG;
	}
	//Data参照サーバーURL作成
	public static String getPdlPath() {
		return getServerPath() + SVPATH_PDL;
	}

	//「定期購入」で使うサーバーURLを作成
	public static String getSubScriptServerPath() {
		return getServerPath() + GOOGLE_SUBSCRIPT_DIR;
	}

	//----------------------------------------------------
	//POST（API）
	//----------------------------------------------------
	//URL接続(HttpURLConnection)
	public String postAPI(String urlS,ContentValues params) {
		String result = "";
		// Clearing m_msg here, and again inside postAPIUrlConn, means an error from an earlier
		// call never carries over into this one.
		m_msg = "";

		result = postAPIUrlConn(urlS,params);

		return result;
	}
	//----------------------------------------------------
	//URL接続(HttpURLConnection)
	//----------------------------------------------------
	private String postAPIUrlConn(String urlS,ContentValues params) {
		String result = "";
		m_msg = "";

		try {
			// URLの作成
			URL url = new URL(urlS);
			// 接続は       HttpURLConnection     を使用します
			HttpURLConnection con = (HttpURLConnection)url.openConnection();
			// Read and connect timeouts are 10,000 ms each; exceeding them throws an IOException
			// and lands in the catch below, while the HTTP_CLIENT_TIMEOUT branch only covers a 408
			// status sent by the server.
			con.setReadTimeout(10000);
			con.setConnectTimeout(10000);
			// メソッドはPOST
			con.setRequestMethod("POST");
			// レスポンスのボディ受信を許可
			con.setDoInput(true);
			// リクエストのボディ送信を許可
			con.setDoOutput(true);

			// リクエストのボディを送信
			OutputStream os = con.getOutputStream();
			BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, CHARSET));
			// The body is key=value pairs joined by &, e.g. {api=6, version=3} gives
			// api=6&version=3, in whatever order the ContentValues iterates.
			writer.write(getPostDataString(params));
			writer.flush();
			// The body must be fully written and closed before getResponseCode, which completes
			// the request and waits for the status line.
			writer.close();
			os.close();

			int resultCode = con.getResponseCode();
			if (resultCode == HttpURLConnection.HTTP_OK) {
				//受信
				BufferedReader reader = new BufferedReader(new InputStreamReader(con.getInputStream()));
				try {
					String lines;
					while ((lines = reader.readLine()) != null){
						result += lines;
					}
				} finally {
					// The nested finally makes disconnect run even if closing the reader throws.
					try {
						reader.close();
					} finally {
						con.disconnect();
					}
				}
				// The joined body is returned even when it is an error code: a reply of 1031
				// returns "1031" and sets the no-purchase message, while any other body leaves
				// m_msg empty.
				setMsg(result);
			} else if (resultCode == HttpURLConnection.HTTP_NOT_FOUND) {
				// Each non-200 status returns the empty result with the status appended to the
				// message, e.g. a 500 gives the connection-failure text ending in 500.
				m_msg = "APIが存在しませんでした。" + resultCode;
			} else if (resultCode == HttpURLConnection.HTTP_CLIENT_TIMEOUT) {
				m_msg = "タイムアウトが発生しました。" + resultCode;
			} else {
				m_msg = "サーバー接続に失敗しました。" + resultCode;
			}

		} catch (MalformedURLException e) {
			// MalformedURLException is a subclass of IOException, so it has to be caught first;
			// both branches leave result as the empty string.
			m_msg = "サーバー接続に失敗しました。" + e.getMessage();
			e.printStackTrace();
		} catch (IOException e) {
			m_msg = "サーバー接続に失敗しました。" + e.getMessage();
			e.printStackTrace();
		}

		return result;
	}
	//----------------------------------------------------
	//ContentValues型の情報からPOST用に情報を取得
	//----------------------------------------------------
	private static String getPostDataString(ContentValues params) {
		// Keys and values are URL-encoded in UTF-8, so a space becomes + and an & inside a value
		// becomes %26; an empty ContentValues gives an empty body.
		StringBuilder result = new StringBuilder();
		boolean first = true;

		for (Map.Entry<String, Object> me : params.valueSet()) {
			//要素の取得
			String key = me.getKey();

			// The first flag places & only between pairs, never before the first pair or after the
			// last.
			if (first) {
				first = false;
			} else {
				result.append("&");
			}

			try {
				result.append(URLEncoder.encode(key, CHARSET));
				result.append("=");
				// Every value must be a String; any other stored type throws ClassCastException
				// here, which the catch below does not cover.
				String data2 = (String) me.getValue();
				result.append(URLEncoder.encode(data2, CHARSET));
			} catch (UnsupportedEncodingException e) {
				// 何もしない
			}
		}
		return result.toString();
	}

	//----------------------------------------------------
	//POST（DL）
	//----------------------------------------------------
	//URL接続(HttpURLConnection)
	public InputStream postAPIDL(String urlS,ContentValues params) {
		// Returns the open response stream on a 200 status and null otherwise, with the reason in
		// getMsg; the connection is not disconnected here, so the caller reads the stream and must
		// close it.
		m_msg = "";
		return postAPIUrlConnDL(urlS,params);
	}
	//----------------------------------------------------
	//URL接続(HttpURLConnection)
	//----------------------------------------------------
	private InputStream postAPIUrlConnDL(String urlS,ContentValues params) {
		m_msg = "";
		InputStream result = null;

		try {
			// URLの作成
			URL url = new URL(urlS);
			// 接続は       HttpURLConnection     を使用します
			HttpURLConnection con = (HttpURLConnection)url.openConnection();
			con.setReadTimeout(10000);
			con.setConnectTimeout(10000);
			// メソッドはPOST
			con.setRequestMethod("POST");
			// レスポンスのボディ受信を許可
			con.setDoInput(true);
			// リクエストのボディ送信を許可
			con.setDoOutput(true);

			// リクエストのボディを送信
			OutputStream os = con.getOutputStream();
			BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, CHARSET));
			writer.write(getPostDataString(params));
			writer.flush();
			writer.close();
			os.close();

			int resultCode = con.getResponseCode();
			if (resultCode == HttpURLConnection.HTTP_OK) {
				//受信
				result = con.getInputStream();

			} else if (resultCode == HttpURLConnection.HTTP_NOT_FOUND) {
				m_msg = "APIが存在しませんでした。" + resultCode;
			} else if (resultCode == HttpURLConnection.HTTP_CLIENT_TIMEOUT) {
				m_msg = "タイムアウトが発生しました。" + resultCode;
			} else {
				m_msg = "サーバー接続に失敗しました。" + resultCode;
			}

		} catch (MalformedURLException e) {
			m_msg = "サーバー接続に失敗しました。" + e.getMessage();
			e.printStackTrace();
		} catch (IOException e) {
			m_msg = "サーバー接続に失敗しました。" + e.getMessage();
			e.printStackTrace();
		}

		return result;
	}

	//----------------------------------------------------
	//情報セット
	//----------------------------------------------------
	private void setMsg(String str){
		// Only an exact match of the whole body sets a message; any other body, including one that
		// merely contains a code, leaves m_msg empty as cleared at the start of the call.
		if (str.equals("1001")) {
			 m_msg = "存在しないAPI番号を使用しています。";
		} else {
			if (str.equals("1002")) {
				 m_msg = "アプリで使用するgoogleアカウントが設定されていません。";
			} else {
				if (str.equals("1031")) {
					 m_msg = "購入情報がありません。";
				} else {
					if (str.equals("3001")) {
						 m_msg = "DBに接続できませんでした。";
					} else {
						if (str.equals("3002")) {
							 m_msg = "SQLExceptionエラー";
						} else {
							if (str.equals("3003")) {
								 m_msg = "ClassNotFoundExceptionエラー";
							} else {
								if (str.equals("3004")) {
									 m_msg = "NumberFormatExceptionエラー";
								} else {
									if (str.equals("3005")) {
										 m_msg = "UnsupportedEncodingExceptionエラー";
									}
								}
							}
						}
					}
				}
			}
		}
	}
	//----------------------------------------------------
	//情報取得
	//----------------------------------------------------
	public String getMsg(){
		// Reflects only the latest postAPI or postAPIDL on this instance: empty after a 200 reply
		// that is not a known code, otherwise an error text.
		return m_msg;
	}

	//----------------------------------------------------
	//ダウンロード有効フラグ
	//----------------------------------------------------
	public final static int IS_END_APIERROR = -1; //Api上のエラーにより終了
	public final static int IS_END_FILEERROR = -2; //ファイル処理エラーにより終了
	/**
	 * Negative values mark a download that ended in failure, 1 a normal finish, and 0 and 2 the
	 * states before and during the work.
	 */
	public final static int IS_END_NORMAL = 1; //通常終了
	public final static int IS_PROCESSING = 2; //処理中
	public final static int IS_WAITING = 0; //処理待ち

	public static boolean API_IS_APIERROR(int is){ if (is==IS_END_APIERROR) {return true;} else {return false;}}
	/**
	 * Any negative flag counts as an error, so both -1 and -2 give true, while API_IS_APIERROR is
	 * true only for -1.
	 */
	public static boolean API_IS_ERROR(int is){ if (is<0) {return true;} else {return false;}}
	public static boolean API_IS_PROCESSING(int is){ if (is==IS_PROCESSING) {return true;} else {return false;}}
	public static boolean API_IS_WAITING(int is){ if (is==IS_WAITING) {return true;} else {return false;}}

	void onDestroy() {
	}
}
