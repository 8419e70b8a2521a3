/*
 * Runs one HTTP request per call on a single background thread and keeps the outcome in fields
 * that callers poll. postAPI or postAPIDL first requires the standby state and a positive
 * MDApp.isConnected result. It then stores the URL, form parameters, timeout and text-or-stream
 * mode, sets the connecting state and calls execute. The submitted AsyncRunnable calls
 * doInBackground, which opens the connection, writes a url-encoded form body for POST and sets
 * finish or error with a message. Afterwards it posts back to the main looper to call onCancelled
 * if cancelled and to clear running. Only terminate returns the state to standby, which lets a new
 * request start.
 */
package jp.garmevik.android.srjmj;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Looper;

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
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncURLConnection2 {

	/**
	 * Values held by m_State: standby until a post call, connecting while the request runs, then
	 * finish or error; only terminate sets standby again.
	 */
	public static final int NetState_Standby	= 0;
	public static final int NetState_Connecting	= 1;
	public static final int NetState_Finish		= 2;
	public static final int NetState_Error		= 3;

	/**
	 * Millisecond values for the wait argument; doInBackground applies m_waitTime as both the
	 * connect and the read timeout.
	 */
	public static final int NET_TIMEOUT15000 = 15000;
	public static final int NET_TIMEOUT10000 = 10000;
	public static final int NET_TIMEOUT5000 = 5000;

	/**
	 * 実行操作かどうかを表します。
	 */
	boolean running = false;
	/**
	 * 中止操作かどうかを表します。
	 */
	boolean canceled = false;
	/**
	 * Kept in a field so disconnect and terminate can close the connection from another thread;
	 * doInBackground resets it to null at the start of each run.
	 */
	HttpURLConnection m_Conn = null;
	private String m_sUrl = "";
	private String m_sResponse = "";
	private String m_ErrorMsg = "";
	private int m_State = NetState_Standby;
	private ContentValues m_contentValues;
	/**
	 * Set only by disconnect and cleared by each post call.
	 */
	private boolean m_fDisconnect = false;
	private int m_waitTime = NET_TIMEOUT10000;
	/**
	 * False from postAPI, so a 200 body is read into m_sResponse; true from postAPIDL, so the open
	 * InputStream is kept in m_istream instead.
	 */
	private boolean m_fBinary = false;
	private InputStream m_istream = null;
	/**
	 * Any value other than "POST" takes the plain connect path with no request body; terminate
	 * resets it to "POST".
	 */
	private String sRequestMethod = "POST";
	Srjmj m_Mj;

	/**
	 * 処理の中断を設定します。
	 * 
	 * @param isCancel  処理を中断する場合はtrue。
	 */
	void cancel(Boolean isCancel) {
		// Only sets the flag: doInBackground checks it once, right after opening the connection,
		// and the completion task checks it to decide whether onCancelled runs.
		this.canceled = isCancel;
	}

	/**
	 * 処理が中断されたときにUIスレッドで呼ばれます。
	 */
	void onCancelled() {
		// ここに終了時の処理を書けます。
	}
	
	/**
	 *要求された操作を実行するためにスレッドを実行します。
	 *  @param url 読み込み要求する URL
	 */
	public void execute(URL url) {
		// Set before submission, so isFinished returns false immediately; clearing canceled keeps
		// an earlier cancel from affecting this request.
		running = true;
		canceled = false;
		
		// ExecutorServiceを取得
		ExecutorService executor = Executors.newSingleThreadExecutor();

		final AsyncRunnable asyncRunnable = new AsyncRunnable(url);
		
		// バッググランド処理を実行
		executor.submit(asyncRunnable);
		// shutdown accepts no new tasks but lets the submitted one finish, after which the thread
		// can end; each execute call makes its own executor.
		executor.shutdown();
	}


	/**
	 * 非同期処理を行うクラスです。
	 */
	private class AsyncRunnable implements Runnable {
		/**
		 * URL
		 */
		private URL m_url;
		/**
		 * 処理結果
		 */
		private String m_result;

		/**
		 * コンストラクタです。
		 * @param url 読み込み要求する URL
		 */
		AsyncRunnable(URL url) {
			this.m_url = url;
		}

		/**
		 * スレッドに含まれる動作を指定します。
		 */
		@Override
		public void run() {

			// バッググランド処理を呼び出す
			m_result = doInBackground(m_url);

			// 完了後の処理を呼び出す
			Handler handler =
					// クラスのインスタンスは、UIスレッドの処理を行う
					new Handler(Looper.getMainLooper());

			// Posted to the main looper, so onCancelled and the clearing of running happen on the
			// UI thread after doInBackground has already set m_State.
			handler.post(new Runnable() {

					// UIスレッドの処理
					@Override
					public void run() {
						if (isCancelled()) {
							// キャンセルされた時の呼び出し
							onCancelled();
						}
						running = false;
					}
			});
		}
	}

	/**
	 * 非同期で動作したい処理を行います。
	 * @param url 読み込み要求する URL
	 */
	protected String doInBackground(URL url) {
		// Result fields are cleared per request; m_State is not reset here because the post call
		// has already set it to connecting.
		m_sResponse = "";
		m_ErrorMsg = "";
		m_Conn = null;
		try {
			// APIに接続する
			m_Conn = (HttpURLConnection)url.openConnection();
			
			// A cancel before the request is sent ends the run with an empty response and the
			// error state.
			if (m_Conn == null || isCancelled()) {
				m_ErrorMsg = "サーバー接続に失敗しました。";

				m_State = NetState_Error;

				return m_sResponse;
			}
			
			m_Conn.setConnectTimeout(m_waitTime);
			m_Conn.setReadTimeout(m_waitTime);
			m_Conn.setRequestMethod(sRequestMethod);

			// A failure while writing the body sets the error state, which makes the check below
			// skip reading the response.
			if (sRequestMethod.equals("POST")) {
				try {
					m_Conn.setDoInput(true);
					m_Conn.setDoOutput(true);
					OutputStream os = m_Conn.getOutputStream();
					BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
					writer.write(getPostDataString(m_contentValues));
					writer.flush();
					writer.close();
					os.close();
				} catch (IllegalStateException ex) {
					m_ErrorMsg = "通信エラーが発生しました。" + ex.getMessage();
					m_State = NetState_Error;
					m_Mj.ASSERT_E(false, ex);
				}catch (IOException ex) {
					m_ErrorMsg = "通信エラーが発生しました。" + ex.getMessage();
					m_State = NetState_Error;
					m_Mj.ASSERT_E(false, ex);
				} 
			}else {
				m_Conn.connect();
			}

			if (m_State != NetState_Error) {
				// 応答取得
				int responseCode = m_Conn.getResponseCode();

				// In text mode lines are joined without separators, so a body "a\nb" becomes "ab";
				// in binary mode the caller reads the stream from getResultData.
				switch (responseCode) {
				case 200:
					if (!m_fBinary) {
						BufferedReader reader= new BufferedReader(
								new InputStreamReader(m_Conn.getInputStream()));
						String buffer = null;

						while (null != (buffer = reader.readLine())) {
							m_sResponse += buffer;
						}
						reader.close();
					}else {						
						m_istream = m_Conn.getInputStream();

					}

					m_State = NetState_Finish;
					break;

				case 400:
					m_ErrorMsg = "リクエストに失敗しました" + responseCode;
					m_State = AsyncURLConnection2.NetState_Error;

					break;

				case 404:
					m_ErrorMsg = "APIが存在しませんでした。" + responseCode;
					m_State = AsyncURLConnection2.NetState_Error;

					break;
				case 408:
					m_ErrorMsg = "タイムアウトが発生しました。" + responseCode;
					m_State = AsyncURLConnection2.NetState_Error;

					break;
				// Any other code gets the generic message with the code appended, e.g. 500 yields
				// the message followed by 500.
				default:
					m_ErrorMsg = "通信エラーが発生しました。" + responseCode;
					m_State = AsyncURLConnection2.NetState_Error;

				}
			}
		} catch (SocketTimeoutException e) {
			m_sResponse = "";
			m_ErrorMsg = "通信エラーが発生しました。" + e.getMessage();
			m_State = NetState_Error;
		} catch (IOException e) {
			m_sResponse = "";
			m_ErrorMsg = "通信エラーが発生しました。" + e.getMessage();
			m_State = NetState_Error;
		}
		
		return m_sResponse;
	}

	/**
	 * コンストラクタです。
	 */
	public AsyncURLConnection2(Srjmj Mj) {
		m_Mj = Mj;

	}
	
	/**
	 * POSTパラメータを設定します。
	 */
	public boolean postAPI(String url, ContentValues param, int wait) {
		// 処理中の場合
		if (m_State != NetState_Standby){
			// A second request is refused until terminate restores standby, even after a request
			// that finished or failed.
			Srjmj.ASSERT(false);
			return false;
		}

		// Offline returns false without touching the state or any stored field.
		if (!MDApp.isConnected(m_Mj)) {
			//ネットワーク未接続
			return false;
		}

		m_sUrl = url;
		m_contentValues = param;
		m_waitTime = wait;
		m_fBinary = false;
		m_fDisconnect = false;
		
		try {
			// A malformed URL leaves the state at error, so later post calls are refused until
			// terminate.
			URL link = new URL(m_sUrl);
	
			// 接続要求中に変更
			m_State = NetState_Connecting;
	
			execute(link);
		} catch (MalformedURLException ex) {
			m_ErrorMsg = "通信エラーが発生しました。" + ex.getMessage();
			m_State = NetState_Error;
			m_Mj.ASSERT_E(false, ex);
			return false;
		}

		return true;
	}
	
    /**
     * Same flow as postAPI, but sets binary mode so a 200 response is kept as an InputStream
     * rather than read into text.
     */
    public boolean postAPIDL(String url, ContentValues param, int wait) {
        if (m_State != NetState_Standby){
			Srjmj.ASSERT(false);
			return false;
		}
        if (!MDApp.isConnected(m_Mj)) {
			//ネットワーク未接続
			return false;
		}

		m_sUrl = url;
		m_contentValues = param;
		m_waitTime = wait;
		m_fBinary = true;
		m_fDisconnect = false;
		
		try {
			URL link = new URL(m_sUrl);
	
			// 接続要求中に変更
			m_State = NetState_Connecting;
	
			execute(link);
		} catch (MalformedURLException ex) {
			m_ErrorMsg = "通信エラーが発生しました。" + ex.getMessage();
			m_State = NetState_Error;
			m_Mj.ASSERT_E(false, ex);
			return false;
		}

		return true;
    }


	/**
	 * 処理の最中か否か
	 * @return boolean true: 処理中, false: 処理していない
	 */
    public final boolean isRunning() {
        return running;
    }

	/**
	 * 処理が中断されたのか否か
	 * @return boolean true: 処理が中断された, false: 中断未
	 */
    public final boolean isCancelled() {
        return canceled;
    }
	
	/**
	 * 通信完了しているかどうか
	 */
	public boolean isFinished () {		
		// Reflects only the running flag: true before any request and true after a failed one as
		// well.
		if (isRunning()) {
			return false;
		}

		return true;
	}

	/**
	 * 切断されたかどうか
	 * 
	 * @return boolean true:切断された, false:切断されてない
	 */
	public boolean isDisconnect() {
		return m_fDisconnect;
	}

	/**
	 * 通信が終了しているかどうか
	 * 
	 * @return boolean
	 */
	public boolean isNotRunning() {
		// Treats standby and error as idle; finish and connecting both count as not idle.
		if (m_State == NetState_Standby || m_State == NetState_Error) {
			return true;
		}

		return false;
	}
	
	/**
	 * 実行中の接続を切断します。
	 */
	public void disconnect() {
		if (m_Conn != null) {
			try {
				// The connection is closed only while still connecting, and only then is the
				// disconnect flag set.
				if (m_State == NetState_Connecting) {
					m_Conn.disconnect();
					m_fDisconnect = true;
				}
			} catch (Exception e) {
				
			}
		}
	}

	/**
	 * 実行中の接続を切断し、すべてのAsync処理を終了します.
	 */
	public void terminate () {
		// Unlike disconnect, this closes the connection in any state. m_istream, m_contentValues
		// and m_fBinary are not reset here.
		if (m_Conn != null) {
			try {
				m_Conn.disconnect();
			} catch (Exception e) {
				
			}finally {
				m_Conn = null;
			}
		}
		m_State = NetState_Standby;

		m_sUrl = "";
		m_sResponse = "";
		m_ErrorMsg = "";
		m_waitTime = NET_TIMEOUT10000;
		
		sRequestMethod = "POST";
	}
	/**
	 * URLから出力データストリームを開き、データパラメータを設定します。
	 * @param params URLパラメータの塊
	 * @return String URLに設定するパラメータ文字列
	 */
	private String getPostDataString(ContentValues params)
	{
		StringBuilder bodyString = new StringBuilder();

		boolean isFirst = true;
		// Pairs are joined as key=value with "&" between them, each side URL-encoded as UTF-8 in
		// ContentValues iteration order; e.g. key a with value "x y" gives "a=x+y".
		for (Map.Entry<String, Object> entry : params.valueSet()) {
			if (isFirst) {
				isFirst = false;
			}else {
				bodyString.append("&");
			}

			try {
	       		bodyString.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
		       	bodyString.append("=");
		       	bodyString.append(URLEncoder.encode((String)entry.getValue(), "UTF-8"));
				
			} catch (UnsupportedEncodingException e) {
				m_Mj.ASSERT_E(false, e);
			}
	    }
		
	    return bodyString.toString();
	}

	/**
	 * 接続エラーしている理由
	 * @return String 理由コメント
	 */
	public String getErrorStr() {
		return m_ErrorMsg;
	}

	/**
	 * サーバーから返ってきたコメント、またはエラー理由 
	 * @return String コメント
	 */
	public String getMsg() {
		// Returns the same field as getErrorStr.
		return m_ErrorMsg;
	}

	/**
	 * Set only by a 200 response in binary mode; it is not cleared between requests, so it can
	 * hold an earlier request's stream.
	 */
	public InputStream getResultData() {
		return m_istream;
	}

	/**
	 * 処理してもらった結果文字列
	 * @return String responseText コメント文字列
	 */
	public String getResultStr() {
		return m_sResponse;
	}

	/**
	 * 接続の状態
	 * @return int STATEが示す数値
	 */
	public int getState() {
		return m_State;
	}

	/**
	 * 設定したURLを取得する
	 * @return String  URL文字列
	 */
	public String getUrl() {
		return m_sUrl;
	}

	/**
	 * info: 接続が成功しているか失敗しているか 
	 * @return boolean true:失敗, false:失敗していない
	 */
	public boolean isError() {
		if (m_State == NetState_Error) {
			return true;
		}

		return false;
	}

	/**
	 * Drops references when the activity is destroyed; later calls that reach m_Mj would then
	 * fail.
	 */
	void onDestroy() {
		m_Mj = null;
		m_Conn = null;
		m_contentValues = null;
		m_istream = null;
	}
}
