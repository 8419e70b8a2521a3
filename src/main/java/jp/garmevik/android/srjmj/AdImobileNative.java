/*
 * Builds and places a native ad panel for one ImobileSdkAd inline spot. The constructor picks the
 * panel size from the device type and calls createView. On the UI thread, createView inflates the
 * layout hidden, registers and starts the spot, sizes the image and requests native ad data; the
 * data callback fills the title, description, image and click target. addParentView adds an empty
 * FrameLayout container to the content view and positions it through onSurfaceChanged, and it must
 * run before showAd or hideAd, which attach or detach the panel and toggle its visibility. On
 * tablets that are not medium size, createView, addParentView, onSurfaceChanged, showAd and hideAd
 * all return at once.
 */
package jp.garmevik.android.srjmj;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import jp.co.imobile.sdkads.android.ImobileSdkAd;
import jp.co.imobile.sdkads.android.ImobileSdkAdListener;
import jp.co.imobile.sdkads.android.ImobileSdkAdsNativeAdData;

public class AdImobileNative {
	// タブレットの場合の広告バナーのサイズ
	static final float TABLET_LPW = 150.0F * 2/*2倍*/;
	static final float TABLET_LPH = 36.0F * 2/*2倍*/;
	// タブレットの場合の広告バナーのサイズ MediumSize
	static final float TABLETMediumSize_LPW = 150.0F * 1.5F/*1.5倍*/;
	static final float TABLETMediumSize_LPH = 36.0F * 1.5F/*1.5倍*/;

	// 広告メニューのネイティブ広告のユーザー定義値
	static final String MENU_NATIVE_PID = "17933";
	static final String MENU_NATIVE_MID = "239652";
	static final String MENU_NATIVE_SID = "709008";

	Srjmj m_Mj;
	FrameLayout m_AdParentView = null;
	LinearLayout m_AdNativeView = null;
	/**
	 * Static and overwritten by the constructor on tablets, so addParentView uses whatever size
	 * the latest constructor set, scaled by the display factor.
	 */
	static float LPW = 150.0F;/*デフォルトのサイズ*/
	static float LPH = 36.0F;/*デフォルトのサイズ*/
	/**
	 * True only on tablets that are not medium size; all panel work is then skipped.
	 */
	boolean isTablet_Adnone = false;

	/**
	 * 広告画像のサイズに掛ける倍率を返す。
	 */
	float getMag(){
		// Phones get 0.1, medium tablets 0.15 and other tablets 0.2; createView multiplies its
		// 600x360 image base by this.
		float value=0.1F;
		if(m_Mj.isTablet()){
			if(m_Mj.isTabletMediumSize()){
				value = 0.15F;
			}else{
				value = 0.2F;
			}
		}else{
			value = 0.1F;
		}
		return value;
	}
	AdImobileNative(Srjmj mj){
		m_Mj = mj;

		// タブレットの場合は、タブレット用のアドスペースのサイズにする
		if(m_Mj.isTablet()){
			if(m_Mj.isTabletMediumSize()){
				LPW = TABLETMediumSize_LPW;/*1.5倍*/
				LPH = TABLETMediumSize_LPH;/*1.5倍*/
			}else{
				LPW = TABLET_LPW;
				LPH = TABLET_LPH;
				// These tablets record the doubled size but never show a native panel.
				isTablet_Adnone = true;
			}
		}

		createView();
	}
	void createView(){
		if(isTablet_Adnone){
			return;
		}

	    m_Mj.runOnUiThread(new Runnable() {
	        @Override
	        public void run() {
	    		synchronized (m_Mj.lock) {
	    			try {
	    				LayoutInflater inflater = (LayoutInflater) m_Mj.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    				// Inflated without a parent; showAd later attaches it to m_AdParentView.
	    				m_AdNativeView = (LinearLayout)inflater.inflate(R.layout.adnative_menu, null);
	    				// Starts hidden, so isAdNativeViewShown is false until showAd runs.
	    				m_AdNativeView.setVisibility(View.INVISIBLE);

	    				if(Srjmj.isDebug()){
	    					m_AdNativeView.setBackgroundColor(android.graphics.Color.BLACK);
	    				}

	    				synchronized (Srjmj.m_lockImobileSdkAd) {
	    					ImobileSdkAd.registerSpotInline(m_Mj, MENU_NATIVE_PID, MENU_NATIVE_MID, MENU_NATIVE_SID);
	    					ImobileSdkAd.start(MENU_NATIVE_SID);
	    				}

	    				final TextView txtTitle = (TextView)m_AdNativeView.findViewById(R.id.txtTitle);
	    				final TextView txtDescription = (TextView)m_AdNativeView.findViewById(R.id.txtDescription);
	    				final ImageView	imageAd	= (ImageView)m_AdNativeView.findViewById(R.id.imageAd);

	    				// Example: on a phone mag is 0.1, so with a display factor of 2.0 the
	    				// image becomes 0.1*600*2 = 120 by 0.1*360*2 = 72 pixels.
	    				float mag = getMag();
	    				float f = m_Mj.m_AdManager.getAdDisplayMetrics();
	    				android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
				    		(int)(mag*600*f),(int)(mag*360*f)/*取得したサイズを設定する*/
	    				);
	    				imageAd.setLayoutParams(params);

	    				final ViewGroup adView = (ViewGroup)m_AdNativeView.findViewById(R.id.adView);

	    				synchronized (Srjmj.m_lockImobileSdkAd) {
		    				// The callback fills the views asynchronously; an empty list leaves
		    				// the inflated title, description and image untouched.
		    				ImobileSdkAd.getNativeAdData(m_Mj, MENU_NATIVE_SID, new ImobileSdkAdListener(){
		    					@Override
								public void onNativeAdDataReciveCompleted(final List<ImobileSdkAdsNativeAdData> adDataList) {
		    						// ネイティブ広告情報のViewの各部の設定（先頭の1件のみ）
		    						for(final ImobileSdkAdsNativeAdData adData : adDataList){
		    							// タイトル
		    							if(m_Mj.isTabletMediumSize()){
		    								txtTitle.setTextSize(14);
		    							}
		    							String strTitle = "[PR] " + adData.getTitle();
		    							// The description shows a fixed run of full-width blanks,
		    							// not the ad's own text.
		    							String strDescription = "\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000\u3000";/*ロゴ分*/
		    							txtTitle.setText(strTitle);
		    							txtTitle.setBackgroundColor(android.graphics.Color.BLACK);

		    							// 説明文
		    							if(m_Mj.isTabletMediumSize()){
		    								txtDescription.setTextSize(14);
		    							}
		    							txtDescription.setText(strDescription);
		    							txtDescription.setBackgroundColor(android.graphics.Color.BLACK);

		    							// 広告画像を設定
		    							adData.getAdImage(m_Mj, new ImobileSdkAdListener(){
		    								@Override
											public void onNativeAdImageReciveCompleted(Bitmap bitmap) {
		    									imageAd.setImageBitmap(bitmap);
		    								}
		    							});

		    							// 広告に対してクリックイベントを登録
		    							adData.setClickEvent(adView);

		    							m_AdNativeView.setBackgroundColor(android.graphics.Color.BLACK);

		    							break;
		    						}
								}
		    				});
	    				}
	    			} catch (Exception e) {
	    				m_Mj.ASSERT_E(false,e);
	    			    e.getStackTrace();
	    			}
	    		}
			}
	    });
	}
	void addParentView(){
		if(isTablet_Adnone){
			return;
		}

		m_Mj.runOnUiThread(new Runnable() {
	        @Override
	        public void run() {
	    		// Example: with a display factor of 2.0 the default 150x36 size gives a 300x72
	    		// container.
	    		float f = m_Mj.m_AdManager.getAdDisplayMetrics();
	    		int lw = (int)(LPW * f);
	    		int lh = (int)(LPH * f);
				FrameLayout.LayoutParams lay = new FrameLayout.LayoutParams(lw,lh);
				m_AdParentView = new FrameLayout(m_Mj);
				lay.gravity = Gravity.LEFT | Gravity.TOP;
				m_Mj.addContentView(m_AdParentView, lay);

				onSurfaceChanged();
	        }
	    });
	}
	void onSurfaceChanged(){
		if(isTablet_Adnone){
			return;
		}
		m_Mj.runOnUiThread(new Runnable() {
	        @Override
	        public void run() {
	    		// Relies on addParentView having created m_AdParentView with FrameLayout params;
	    		// called earlier, this would throw NullPointerException.
	    		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)m_AdParentView.getLayoutParams();

	    		int sh = m_Mj.getSurfaceHeight();
	    		int sw = m_Mj.getSurfaceWidth();
	    		int gh = m_Mj.getGameViewHeight();
	    		int gw = m_Mj.getGameViewWidth();

	    		lp.leftMargin = 0;
	    		lp.topMargin = 0;
	    		// Only one axis is offset: a surface wider than the game view gets half the
	    		// horizontal excess as left margin, otherwise a taller surface gets half the
	    		// vertical excess as top margin.
	    		if(sw > gw){
	    			lp.leftMargin = (sw - gw)/2;
	    		}else if(sh > gh){
	    			lp.topMargin = (sh - gh)/2;
	    		}
				{
					// Adds a fixed inset scaled from an 800x480 reference, 6 units across and 11
					// down; example: a 1600x960 surface adds 12 and 22 pixels.
					float wi = 800;
	    			float hi = 480;
					float dw = sw;
					float dtw = dw/wi * 6;

					float dh= sh;
					float dth = dh/hi * 11;

					lp.leftMargin += (int)dtw;
					lp.topMargin += (int)dth;
				}

	    		m_AdParentView.setLayoutParams(lp);
	        }
	    });
	}
	boolean isAdNativeViewShown(){
		boolean bShown = false;
		// Stays false until createView's UI-thread runnable has inflated the panel.
		if(m_AdNativeView != null){
			if(m_AdNativeView.getVisibility() == View.VISIBLE){
				bShown = true;
			}
		}
		return bShown;
	}

	void showAd(){
		// With ads turned off through billing, nothing is shown.
		if(m_Mj.billing_isAdOff()){
			return;
		}

		if(isAdNativeViewShown()){
			return;
		}
		if(isTablet_Adnone){
			return;
		}
		// Without a connection the call does nothing, and the panel stays as it was.
		if(MDApp.isConnected(m_Mj)){
			m_Mj.runOnUiThread(new Runnable() {
		        @Override
		        public void run() {
		    		synchronized (m_Mj.lock) {
		    			m_AdNativeView.setVisibility(View.VISIBLE);
		    			// Adds the panel only when it is not attached, so repeated calls never add
		    			// it twice; hideAd removes it, so the next show re-adds it.
		    			if(m_AdNativeView.getParent() == null){
		    				m_AdParentView.addView(m_AdNativeView);
		    			}
				    }
		        }
			});
		}
	}
	void hideAd(){
		if(isTablet_Adnone){
			return;
		}
		m_Mj.runOnUiThread(new Runnable() {
	        @Override
	        public void run() {
	    		synchronized (m_Mj.lock) {
	    			m_AdNativeView.setVisibility(View.INVISIBLE);
	    			// Removes every child of the container, not just the panel.
	    			m_AdParentView.removeAllViews();
			    }
	        }
	    });
	}

	void Destory(){
		// Drops the references and calls activityDestory; the show and hide methods would throw
		// NullPointerException after this.
		m_Mj = null;

		if(m_AdNativeView!=null){
			m_AdNativeView = null;
		}
		if(m_AdParentView != null){
			m_AdParentView = null;
		}

		synchronized (Srjmj.m_lockImobileSdkAd) {
			ImobileSdkAd.activityDestory(); // 広告の後処理
		}
	}
}
