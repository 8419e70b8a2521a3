/*
 * Runs an interstitial-ad step as a small state machine that the caller keeps invoking through
 * onBigBannerPhase until it returns true. INIT checks connectivity and ad readiness, SHOW hides
 * the banner, shows the interstitial and sets deadlines, VIEW holds until the ad stops showing or
 * its kind's deadline passes, and END resets to INIT so the next run starts fresh. The rotation
 * lock is taken in SHOW and released when VIEW ends.
 */
package jp.garmevik.android.srjmj;

public class BigBannerPhase extends MDSubPhase
{

	/**
	 * Current step, one of the BBPH_ constants; it starts at BBPH_INIT and BBPH_END puts it back
	 * there.
	 */
	int m_subphase;
	
	// ｻﾌﾞﾌｪｰｽﾞ定数
	static final int	BBPH_INIT			= 0;		// 初期化中
	static final int	BBPH_SHOW			= 1;		// バナー表示処理中
	static final int	BBPH_VIEW			= 2;		// バナー表示中
	static final int	BBPH_END			= 3;		// 終了

	private int[]	m_BigBunnerBtn;

	public BigBannerPhase(Srjmj obj) {
		super(obj);
		m_subphase = BBPH_INIT;
		
		m_BigBunnerBtn = new int[2];
	}

	// フェーズ実行処理
	public boolean onBigBannerPhase()
	{
		// ｻﾌﾞﾌｪｰｽﾞ別処理
		switch(m_subphase) {
		case BBPH_INIT:			// 初期化中
			// Offline returns true without changing m_subphase, so the phase finishes at once and
			// the next run retries from INIT.
			if (MDApp.isConnected(m_Mj) == false) {
				return true;
			}
			m_Mj.m_AdInterstitialManager.setAdInterKind(false);
			// A not-ready ad goes to END, so this call returns false and the next returns true.
			if (m_Mj.m_AdInterstitialManager.isReadyInterstitial() == true) {
				m_Mj.m_AdManager.hideAd();
				m_Mj.m_AdInterstitialManager.setRotateLock(false);
				m_subphase = BBPH_SHOW;
			}
			else {
				m_subphase = BBPH_END;
			}
			break;

		case BBPH_SHOW:			// バナー表示処理中
			m_Mj.configChange();
			m_Mj.m_AdInterstitialManager.setRotateLock(true);
			m_Mj.showInterstitial(0);
			// Deadlines in epoch milliseconds: started at t=0 they become 10000, 60000 and 30000
			// for the default, first and third ad kinds.
			m_Mj.ShowTime = (System.currentTimeMillis()) + 10 *1000;
			time2 = (System.currentTimeMillis()) + 60 *1000;
			time3 = (System.currentTimeMillis()) + 30 *1000;
			m_subphase = BBPH_VIEW;
			break;
			
		case BBPH_VIEW:			// バナー表示中
			if (m_Mj.m_AdInterstitialManager.isShowInterstitial() == true) {
				long nowTime = System.currentTimeMillis();
				if (m_Mj.m_AdInterstitialManager.isShowAppLovin()  == true) {
					// The first ad kind tested is held at most 60 s, then VIEW ends even if it
					// still shows.
					if (nowTime <= time2){
						return false;
					}
				} else if (m_Mj.m_AdInterstitialManager.isShowApplovinMREC()  == true) {
					// This kind has no deadline, so VIEW only ends once isShowInterstitial turns
					// false.
					return false;
				} else if(m_Mj.m_AdInterstitialManager.isShowImobileNativeFull() == true){
					// After 30 s the native ad is hidden, but the phase still waits for
					// isShowInterstitial to turn false.
					if (nowTime > time3) m_Mj.m_AdImobileNativeFull.hideAd();
					return false;
				} else {
					if(nowTime <= m_Mj.ShowTime){
						return false;
					}
				}
			}
			
			// Releases the lock taken in SHOW, on both the closed and the timed-out paths.
			m_Mj.m_AdInterstitialManager.setRotateLock(false);
			m_subphase = BBPH_END;
			break;
			
		case BBPH_END:			// 終了
			m_subphase = BBPH_INIT;
			return true;
		}
		return false;
	}

	@Override
	public boolean OnTouchUp(int x, int y, int pid) {
		// Consumes every touch and ignores its coordinates.
		return true;
	}
	
	Long time2 = 0L;
	Long time3 = 0L;

}
