/*
 * Shares a text message through the system chooser and grants a coin at most once per calendar
 * day. The time of the last grant is kept in MJSetting under PREF_TWEETCOIN_TIME.
 */
package jp.garmevik.android.srjmj;

import android.content.Intent;

import java.util.Calendar;

/**
 * ツイート送信とツイートコイン(1日1回)。
 * StartTweet() hands the message to a share intent; postTweetCoin() then asks for the coin grant
 * through Srjmj.postAddCoinAPIAsync, whose result isEndTweetAddCoinAPIAsync() polls.
 */
public class TwitterSend {

	static final int ADDCOIN_TYPE_TWEET = 5;
	static final int TWEET_COIN = 1;
	static final String PREF_TWEETCOIN_TIME = "tw_coin_lasttime";

	Srjmj m_Mj;
	String m_sMessege = "";
	boolean m_bTweet = false;

	public TwitterSend(Srjmj mj) {
		m_Mj = mj;
	}

	void setMessege(String msg) {
		m_sMessege = msg;
	}

	void StartTweet() {
		// Raised before posting and lowered after startActivity returns or throws, so isTweet() is
		// true while the share is pending.
		m_bTweet = true;
		m_Mj.runOnUiThread(new Runnable() {
			public void run() {
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_TEXT, m_sMessege);
				try {
					m_Mj.startActivity(Intent.createChooser(intent, null));
				} catch (Exception e) {
					m_Mj.ASSERT_E(false, e);
				}
				m_bTweet = false;
			}
		});
	}

	// ツイート画面へ渡している最中か
	boolean isTweet() {
		return m_bTweet;
	}

	// 本日まだツイートコインを受け取っていないか
	boolean isGetCoinTime(long time) {
		// 0 means no grant was ever saved; the days are compared in the default time zone, so a
		// grant at 23:59 allows another at 00:01.
		long last = m_Mj.m_MJSetting.getLong(PREF_TWEETCOIN_TIME, 0);
		Calendar l = Calendar.getInstance();
		l.setTimeInMillis(last);
		Calendar n = Calendar.getInstance();
		n.setTimeInMillis(time);
		return last == 0 || l.get(Calendar.YEAR) != n.get(Calendar.YEAR)
				|| l.get(Calendar.DAY_OF_YEAR) != n.get(Calendar.DAY_OF_YEAR);
	}

	boolean isCoinGetPossible() {
		return isGetCoinTime(System.currentTimeMillis());
	}

	boolean postTweetCoin() {
		return m_Mj.postAddCoinAPIAsync(m_Mj, ADDCOIN_TYPE_TWEET, -1, System.currentTimeMillis(), TWEET_COIN);
	}

	boolean isEndTweetAddCoinAPIAsync(long time) {
		// Returns false until the API call finishes; then it handles the result and ends the call
		// with terminateAPI.
		if (!m_Mj.m_CApi.isFinished()) return false;
		String result = m_Mj.m_CApi.isError() ? "" : m_Mj.m_CApi.getResultStr();
		m_Mj.afterAddCoinAPI(result, ADDCOIN_TYPE_TWEET, TWEET_COIN, false);
		// An error gives an empty result, so no time is saved and the coin stays available.
		if (result.length() > 0) m_Mj.m_MJSetting.saveLong(PREF_TWEETCOIN_TIME, time);
		m_Mj.terminateAPI();
		return true;
	}
}
