/*
 * Tracks the player's point balance and syncs it with a server. Spent points accumulate in
 * settings, are posted to Zucks.php, and the returned total is saved back. isEndPostGetCoin drives
 * that sync as a polling state machine that advances at most one phase per call. It shares
 * m_PostPhase, m_bPost and m_PostError with postGetCoinAsync, which resets them before a run.
 * Around the post it starts and polls the owner's coin API requests, and it reads the server reply
 * through the owner's CApi instance.
 */
package jp.garmevik.android.srjmj;

import android.content.ContentValues;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Zucks
{
	int m_TotalPoint = 0;
	int m_PrevTotalPoint = 0;

	int m_amount = 0;

	/**
	 * m_SpendErrPoint mirrors the running total stored under zucks_spend_point whenever the pref
	 * methods read or write it. m_SpendPoint is set separately through setSpendPoint.
	 */
	int m_SpendPoint = 0;
	int m_SpendErrPoint = 0;

	Srjmj m_Mj;

	boolean m_Call = false;

	boolean m_bPost = false;
	/**
	 * 0 means start, 1 send spend, 2 await the reply, and 3 await the coin API. It returns to 0
	 * when a run ends.
	 */
	int m_PostPhase = 0;
	boolean m_PostError = false;

	static final String TAPJOY_URL = "https://www.tapjoy.com/";

	static final int ZUCKSAPI_VAL_COUNT = 6;

	static final String SVAPI_ZUCKS = "Zucks.php";

	final String appID = "YOUR_APP_ID";
	final String secretKey = "YOUR_SECRET_KEY";
	final String testAppID = "YOUR_TEST_APP_ID";
	final String testSecretKey = "YOUR_TEST_SECRET_KEY";
	final String ApiSecretKey = "YOUR_API_SECRET_KEY";

	public Zucks(Srjmj _mj)
	{
		m_Mj = _mj;
	}

	void savePrefTotalPoint()
	{
		m_Mj.m_MJSetting.saveInt("zucks_total_point", m_TotalPoint);
	}

	int getPrefTotalPoint()
	{
		return m_Mj.m_MJSetting.getInt("zucks_total_point", 0);
	}

	/**
	 * Adds to the stored total rather than replacing it: a stored 5 plus point 3 saves 8 and
	 * leaves the cache at 8.
	 */
	void savePrefSpendPointAdd(int point)
	{
		m_SpendErrPoint = m_Mj.m_MJSetting.getInt("zucks_spend_point", 0);
		m_SpendErrPoint += point;

		//総使用数
		m_Mj.m_MJSetting.saveInt("zucks_spend_point", m_SpendErrPoint);
	}

	int getPrefSpendPoint()
	{
		m_SpendErrPoint = m_Mj.m_MJSetting.getInt("zucks_spend_point", 0);
		return m_SpendErrPoint;
	}

	void setPrefSpendPointReset()
	{
		m_SpendErrPoint = 0;
		//総使用数
		m_Mj.m_MJSetting.saveInt("zucks_spend_point", m_SpendErrPoint);
	}

    protected ContentValues getSpendDataValue(int _spend, int _free)
    {
        ContentValues values;
        values = new ContentValues();

        values.put("snuid", m_Mj.getUidBase64Enc());
		// The key is sent as the lowercase hex string that md5 returns.
		values.put("secretKey", md5(ApiSecretKey));
		values.put("spendpoint", String.valueOf(_spend));
		values.put("spendtype", String.valueOf(_free));
		values.put("getpoint", "1");

		String screen = m_Mj.isLandscape() ? "L" : "P";
		values.put("screen", screen);

        return(values);
    }

    protected boolean postAPIZucksAsync(int _spend, int _type)
    {
    	setPost(true);

    	String strURL = CApi.getServerPath() + SVAPI_ZUCKS;

        ContentValues values = getSpendDataValue(_spend, _type);

        // isEndPostGetCoin branches on this result in phase 1, and false ends the run at once.
        return m_Mj.postAPIAsync(strURL, values, 10000);
    }

	//-----------------------------------------------------------------------------------------
    public boolean isEndPostGetCoin()
	{

		// True only on the call that ends the run, so the caller keeps polling until then.
		boolean bend = false;

		// Going offline in any phase ends the run without setting m_PostError.
		if(MDApp.isConnected(m_Mj))
		{
			//初期化
			if(m_PostPhase == 0)
			{
				setPost(true);

				m_Mj.startCoinAPIFromPref();

				m_PostPhase++;
			}
			//使用ポイントを送信
			else if(m_PostPhase == 1)
			{
				//ポイントを取得
				int SpendPoint = getPrefSpendPointMember();
				// Sends the cached m_SpendErrPoint rather than re-reading the pref, so the value
				// is whatever the last pref call left.
				if(m_Mj.m_Zucks.postAPIZucksAsync(SpendPoint, 0))
				{
					m_PostPhase++;
				}
				else
				{
					setPost(false);

					m_PostPhase = 0;

					bend = true;
				}
			}
			//送信結果の確認
			else if(m_PostPhase == 2)
			{
				// Stays in phase 2 until the request finishes.
				if(m_Mj.m_CApi.isFinished())
				{
					if(m_Mj.m_CApi.isError())
					{
						m_PostError = true;
					}
					else
					{
						String result = m_Mj.m_CApi.getResultStr();

						if(result != null && result.length() > 0)
						{
							// A reply containing ERR leaves both the total and the stored spend
							// untouched. Only a clean reply clears the spend, so unsent points go
							// out again on the next run.
							if(result.indexOf("ERR") == -1)
							{
								//サーバから結果を取得する
								setZucksVal(result);
								//PREFに保存
								savePrefTotalPoint();
								//使用済みポイントをリセットする
								setPrefSpendPointReset();
							}
						}

						// Runs for any non-error reply, so isUpdatePoint reads false right after a
						// sync.
						initPrevPoint();
					}

					m_Mj.terminateAPI();

					m_Mj.startCoinAPIFromPref();

					m_PostPhase++;
				}
			}
			//お小遣い登録終了の確認
			else if(m_PostPhase == 3)
			{
				// Polled until the coin API reports it is done. A network error there is flagged
				// but still ends the run.
				boolean bCoin = m_Mj.sendCoinAPIFromPref();

				if(bCoin)
				{
					if(m_Mj.isNetErrorCoinAPIFromPref())
					{
						m_PostError = true;
					}

					setPost(false);
					bend = true;

					m_PostPhase = 0;

				}

			}

		}
		else
		{
			setPost(false);

			bend = true;

			m_PostPhase = 0;
		}

		return bend;
	}

	//-----------------------------------------------------------------------------------------

	protected void setZucksVal(String result)
    {
		String values[];

		// Takes the part after the first '=': for total=120 the total becomes 120. A reply without
		// '=' leaves the total unchanged.
		values = result.split("=");

    	if(values.length > 1)
    	{
    		m_TotalPoint = Integer.parseInt(values[1]);
    	}
    }

    protected void setZucksVal(int total)
    {
    	m_TotalPoint = total;
    }


	protected static String md5( final String inText )
	{
	    String digestText = null;
	    // Null or empty input, or a platform without MD5, returns the input unchanged.
	    if ( inText == null || inText.length() == 0 )
	    	return inText;

	    MessageDigest md5;
	    try {
			md5 = MessageDigest.getInstance( "MD5" );
		}
	    catch ( NoSuchAlgorithmException e )
	    {
			return inText;
		}
	    md5.update( inText.getBytes() );
	    final byte[] digest = md5.digest();
	    digestText = hashByte2MD5( digest );
	    return digestText;
	}

	private static String hashByte2MD5( final byte[] input )
	{
	    final StringBuffer result = new StringBuffer();
	    for ( int i = 0; i < input.length; ++i )
	    {
	        // Masking maps the signed byte to 0–255, and values below 16 get a leading zero, so
	        // each byte gives two hex digits. For example, 0x0A gives 0a and -1 gives ff, and a
	        // 16-byte digest gives 32 characters.
	        if ( ( input[i] & 0xFF ) < 16 )
	            result.append( "0" + Integer.toHexString( ( input[i] & 0xFF ) ) );
	        else
	            result.append( Integer.toHexString( ( input[i] & 0xFF ) ) );
	    }
	    return result.toString();
	}

	/**
	 * Treats null and empty replies as errors; otherwise returns true only when ERR appears.
	 */
	boolean isErr(String _result)
    {
    	if(_result != null)
    	{
    		if(!_result.equals("") && _result.length() > 0)
    		{
    			return _result.indexOf("ERR") != -1;
    		}
    	}

    	return true;
    }

	int getPrefSpendPointMember()
    {
    	return m_SpendErrPoint;
    }

    int getSpendPoint()
    {
    	return m_SpendPoint;
    }

	int getZucksPoint()
	{
		return m_TotalPoint;
	}

	void init()
	{
	    m_TotalPoint = 0;
	    m_PrevTotalPoint = 0;

	    m_amount = 0;
	    m_SpendPoint = 0;
	    m_SpendErrPoint = 0;

	    m_Call = false;

	    m_bPost = false;
	    m_PostPhase = 0;
	    m_PostError = false;

	}

	void initPrevPoint()
	{
		//値を更新する
	    m_PrevTotalPoint = m_TotalPoint;
	}

	//----------
	//通信エラーがあるかないか？
	boolean isErrorPostGetCoin()
	{
		return m_PostError;
	}

	protected boolean isPost()
	{
		return m_bPost;
	}

	//ポイントが変化しているかどうか？
	boolean isUpdatePoint()
	{
	    return m_TotalPoint != m_PrevTotalPoint;
	}

	void onDestroy()
	{
		// Any later call that reaches m_Mj throws NullPointerException.
		m_Mj = null;
	}

	public void postGetCoinAsync()
    {
		// Restarts the sync at phase 0 and clears the last error before the next round of
		// isEndPostGetCoin calls.
		m_PostPhase = 0;
        m_PostError = false;
    }

	void resetSpendPoint()
	{
		m_SpendPoint = 0;
	}

	protected void setPost(boolean _post)
	{
		m_bPost = _post;
	}

	void setSpendPoint(int point)
    {
		m_SpendPoint = point;
	}

}
