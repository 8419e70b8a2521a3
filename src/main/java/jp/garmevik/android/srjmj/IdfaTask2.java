/*
 * Fetches the advertising ID on a background thread and lets the main code poll for the result.
 * execute records a start time and clears the finished flag. The thread stores the ID, or an empty
 * string when limit-ad-tracking is on, and then sets the flag under the object lock.
 * isIdfaTask2Finished also reports finished after 10 seconds, and the getters assert the flag, so
 * call them only after polling returns true.
 */
package jp.garmevik.android.srjmj;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public class IdfaTask2{
	Srjmj m_mj;
	String m_sIdfa;
	boolean m_bIdfa;
	
	boolean m_IdfaTask2Finished;
	long m_time;
	IdfaTask2(Srjmj  mj) {
		m_IdfaTask2Finished = false;
		m_mj = mj;
		m_sIdfa = "";
		m_bIdfa = false;
	}
	
	public void execute() {
		synchronized (this) {
			m_IdfaTask2Finished = false;
		};
   		m_time = System.currentTimeMillis();
        new Thread(new Runnable() {
            public void run() {
                AdvertisingIdClient.Info adInfo = null;

        		try {
        			adInfo = AdvertisingIdClient.getAdvertisingIdInfo(m_mj.getApplicationContext());
        		} catch (IOException e) {
        			e.printStackTrace();
        		} catch (GooglePlayServicesNotAvailableException e) {
        			e.printStackTrace();
        		} catch (GooglePlayServicesRepairableException e) {
        			e.printStackTrace();
        		}
        		try {
	        		// If getAdvertisingIdInfo threw, adInfo is null and the resulting
	        		// NullPointerException is caught, leaving m_sIdfa and m_bIdfa at their
	        		// previous values.
	        		m_bIdfa = adInfo.isLimitAdTrackingEnabled();
	        		if (!(m_bIdfa)) {
	        			m_sIdfa = adInfo.getId();
	        		} else {
	        			m_sIdfa = "";
	        		}
        		} catch (NullPointerException e) {
        			e.printStackTrace();
        		}

                synchronized (IdfaTask2.this) {
                	m_IdfaTask2Finished = true;
                }
            }
        }).start();
	}
	
	public synchronized boolean isIdfaTask2Finished() {
		if (m_IdfaTask2Finished == false) {
			// After 10000 ms without a result, a debug toast is shown and the flag is forced true
			// so callers stop waiting.
			if (System.currentTimeMillis() - m_time > 10000) {
				m_mj.showDebToastLong("ERR: isIdfaTask2Finished ");
				m_IdfaTask2Finished = true;
			}
		}
		return m_IdfaTask2Finished;
	}
	
	String getIdfa() {
		Srjmj.ASSERT(m_IdfaTask2Finished);
		return m_sIdfa;
	}
	
	boolean isIdfa() {
		Srjmj.ASSERT(m_IdfaTask2Finished);
		return m_bIdfa;
	}
	
	void onDestroy() {
		m_mj = null;
	}

}
