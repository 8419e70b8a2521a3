/*
 * Holds string constants under the IMOBILE_ prefix: a publisher ID, media and spot ID pairs for
 * the menu native, game native and interstitial placements, and a spot ID for the full-screen
 * interstitial.
 */
package jp.garmevik.android.srjmj;

public class AdParams {
    // imobile
    static final String IMOBILE_PUB_ID = "YOUR_IMOBILE_PUB_ID";
    static final String IMOBILE_MENU_NATIVE_MEDIA_ID = "YOUR_IMOBILE_MEDIA_ID";
    static final String IMOBILE_MENU_NATIVE_SPOT_ID = "YOUR_IMOBILE_MENU_NATIVE_SPOT_ID";		// [メニュー][ネイティブ]
    static final String IMOBILE_GAME_NATIVE_MEDIA_ID = "YOUR_IMOBILE_MEDIA_ID";
    static final String IMOBILE_GAME_NATIVE_SPOT_ID = "YOUR_IMOBILE_GAME_NATIVE_SPOT_ID";		// [ゲーム][ネイティブ]
    static final String IMOBILE_INTER_MEDIA_ID = "YOUR_IMOBILE_MEDIA_ID";
    static final String IMOBILE_INTER_SPOT_ID = "YOUR_IMOBILE_INTER_SPOT_ID";					// [インター]

    static final String IMOBILE_INTER_FULLSCREENAD_SPOT_ID = "YOUR_IMOBILE_INTER_FULLSCREENAD_SPOT_ID";		// [インター]フルスクリーン広告のID
}
