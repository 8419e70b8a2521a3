/*
 * Reports game, ad and purchase activity to Firebase Analytics, and derives user-type levels from
 * login, play and rule histories kept as comma-separated strings in m_MJSetting. Each method that
 * logs an event or sets a user property first checks isAnalyticsAct and returns silently when it
 * is false. setMyUserType_Login14, setMyUserType_PlayCount and setPlayHistory write the histories.
 * The getUserType… counters and setPlayBiasProperty read them back, mapping entry counts to levels
 * 1 to 5 or to a play style. The counters also cache their levels, which countMyUserType_Login and
 * countMyUserType_Play later send, so those sends depend on a count having run first. Date
 * filtering works on calendar days, truncating every time to midnight in the default time zone.
 */
package jp.garmevik.android.srjmj;

import android.os.Build;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class MyAnalytics {

    static final String BOOT = "Boot";
    static final String MAINMENU = "MainMenu";
    static final String CHARASELECT = "CharaSelect";
    static final String RULESELECT = "RuleSelect";

    static final String GAME_KYOKUAD = "GameKyokuAd";
    static final String MAINMENU_REWARD = "MainMenuReward";

    /**
     * Compile-time switch: when false, isAnalyticsAct returns false and every reporting method
     * becomes a no-op.
     */
    final boolean  AnalyticsON = true;

    /**
     * Rule code for event games, following the free-game codes 0 to 2 used by GamePlay; it is
     * written into PLAYTYPE_HISTORY and counted separately by setPlayBiasProperty.
     */
    final int RULE_EVENT = 3;
    static final String EVGAME_START    = "EVGameStart";


    /**
     * Scene names chosen by passingFirstLogingFreeGame for game types 0, 1 and 2.
     */
    static final String FREEGAME_TONNAN = "FreeGameTonnan";
    static final String FREEGAME_TONPU = "FreeGameTonpu";
    static final String FREEGAME_1KYOKU = "FreeGame1kyoku";

    static final String GAME_END = "GameEnd";

    /**
     * Obtained once in the constructor; each send is still guarded by a null check.
     */
    private FirebaseAnalytics mFirebaseAnalytics;

    Srjmj m_Mj;

    /**
     * Set only through setFirstBoot; while it is false, the FirstPassing methods log and record
     * nothing.
     */
    private boolean    m_bFirstBoot = false;
    /**
     * Scene names already reported as FirstPassing; the list lives only in memory, so each name is
     * sent at most once per MyAnalytics object.
     */
    ArrayList<String> m_sSendedArr = new ArrayList<>();

    static final String COINGET = "CoinGet";

    /**
     * Keeps the game object for settings, phase, ad and billing lookups, and passes it as the
     * context when getting the Firebase instance.
     */
    MyAnalytics(Srjmj mj){
        m_Mj = mj;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mj);


    }



    /**
     * Gate used by every reporting method: true only when AnalyticsON is set and MDApp.isConnected
     * returns true for the game object.
     */
    boolean isAnalyticsAct(){
        if(false == AnalyticsON){
            return false;
        }
        return MDApp.isConnected(m_Mj);
    }

    /**
     * Cached levels (1 to 5, or 0 before any count) written by getUserTypeLoginCount_2week and
     * getUserTypePlayCount_1week; a 0 is reported as "none".
     */
    int m_nUserTypeLogin = 0;
    int m_nUserTypePlayCount = 0;

    // ログイン数によるユーザータイプを送信
    void countMyUserType_Login(){

        if(false == isAnalyticsAct()){
            return;
        }

        Bundle bundle = new Bundle();
        // Uses the cached level, so the value is "none" unless getUserTypeLoginCount_2week ran
        // earlier, for example through setPropertys.
        bundle.putString("type", getUserTypeString(getUserTypeLogin()));

        // FirebaseAnalyticsにイベント送信
        if(mFirebaseAnalytics != null) {
            mFirebaseAnalytics.logEvent("UserType_Login", bundle);
        }



    }

    // プレイ数によるユーザータイプを送信
    void countMyUserType_Play(){

        if(false == isAnalyticsAct()){
            return;
        }
        {

            Bundle bundle = new Bundle();
            // Same cached-value rule as the login type: this relies on getUserTypePlayCount_1week
            // having run first.
            bundle.putString("type", getUserTypeString(getUserTypePlayCount()));

            // FirebaseAnalyticsにイベント送信
            if(mFirebaseAnalytics != null) {
                mFirebaseAnalytics.logEvent("UserType_Play", bundle);
            }

        }


    }



    // ユーザータイプを送信
    void sendCountUserType(){

        // Call this after setPropertys so both cached levels are filled; the inner methods repeat
        // the gate check.
        if(false == isAnalyticsAct()){
            return;
        }

        // ログイン数カウント
        countMyUserType_Login();

        // プレイ数カウント
        countMyUserType_Play();

    }

    void OwnedCoins(int nCoin){

        if(false == isAnalyticsAct()){
            return;
        }

        Bundle bundle = new Bundle();
        // The raw coin count goes under the key "type" as an integer, unlike the string values of
        // the other events.
        bundle.putInt("type", nCoin);

        // FirebaseAnalyticsにイベント送信
        if(mFirebaseAnalytics != null) {
            mFirebaseAnalytics.logEvent("coins", bundle);
        }



    }


    void PlayReward(int nAdNetWork){

        if(false == isAnalyticsAct()){
            return;
        }

        String sType = "none";
        // Only ad network code 5 gets a name, built as "max_" plus the AppLovin reward object's
        // network name; any other code sends "none".
        if(nAdNetWork == 5) {
            sType = "max_" + m_Mj.m_AdAppLovinReward.getNetWorkName();
        }

        Bundle bundle = new Bundle();
        bundle.putString("type", sType);

        // どのフェイズでリワード広告をみたか
        String phase = "none";

        // Phase ids 8, 20, 21 and 13 map to fixed place labels; any other id sends "none".
        int currentphase = m_Mj.m_MainPhase.getPhaseId();
        switch( currentphase ) {
            case    8:
                phase = "MainMenu";
                break;
            case    20:
                phase = "FreeGame";
                break;
            case    21:
                phase = "EventGame";
                break;
            case    13:
                phase = "RewardSel";
                break;
            default:
                break;
        }

        bundle.putString("place", phase);


        // FirebaseAnalyticsにイベント送信
        if(mFirebaseAnalytics != null) {
            mFirebaseAnalytics.logEvent("reward", bundle);
        }



    }

    // コンプリート０ or 1
    void PlayInterVideo(int nAdNetWork,final int nCompleted ){

        if(false == isAnalyticsAct()){
            return;
        }

        String sType = "none";
        // Only network code 6 is named, using the AppLovin interstitial video object; other codes
        // send "none".
        if(nAdNetWork == 6) {
            sType = "max_" + m_Mj.m_AdAppLovinInterVideo.getNetWorkName();
        }

        Bundle bundle = new Bundle();
        bundle.putString("type", sType);

        String sComplete = "No";
        // Only exactly 1 counts as completed; 0 and any other value, such as 2 or -1, send "No".
        if( nCompleted !=0){
            if( nCompleted == 1) {
                sComplete = "Yes";
            }
        }

        bundle.putString("complete", sComplete);

        // FirebaseAnalyticsにイベント送信
        if(mFirebaseAnalytics != null) {
            mFirebaseAnalytics.logEvent("InterVideo", bundle);
        }



    }



    // ゲームのプレイ内容
    void GamePlay(final int rule, int place){

        if(false == isAnalyticsAct()){
            return;
        }

        // An event game overrides the passed rule with RULE_EVENT, so both the sent label and the
        // stored history record the game as an event.
        int copyRule = rule;
        if(m_Mj.m_EventGame.isEventGame()){
            // イベントゲームはイベントとしてカウント
            copyRule = RULE_EVENT;
        }

        Bundle bundle = new Bundle();

        String playtype = "none";
        // Rules 0, 1 and 2 map to the three free-game labels; a value outside 0 to 3 sends "none"
        // but is still stored in the history below.
        switch (copyRule){
            case 0:
                playtype = "tonnan";
                break;
            case 1:
                playtype = "tonpu";
                break;
            case 2:
                playtype = "1kyoku";
                break;
            case RULE_EVENT:
                playtype = "event";
                break;
        }

        bundle.putString("rule", playtype);

        // The history is appended only here, after the gate, so games played while isAnalyticsAct
        // is false never reach PLAYTYPE_HISTORY or the play-style property.
        setPlayHistory(copyRule);

        String orderstr = "none"  ;
        // place is zero-based: 0 sends "1st" and 3 sends "4th"; any other value sends "none".
        switch (place){
            case 0:
                orderstr = "1st";
                break;
            case 1:
                orderstr = "2nd";
                break;
            case 2:
                orderstr = "3rd";
                break;
            case 3:
                orderstr = "4th";
                break;
        }



        bundle.putString("order",orderstr );

        // FirebaseAnalyticsにイベント送信
        if(mFirebaseAnalytics != null) {
            mFirebaseAnalytics.logEvent("gameplay", bundle);
        }




    }

    void rensyouchallenge(int nCnt){

        if(false == isAnalyticsAct()){
            return;
        }

        // A count of 3 becomes "3wins"; zero and negative counts are formatted the same way.
        String winstr = String.valueOf(nCnt);
        winstr = winstr + "wins";

        Bundle bundle = new Bundle();
        bundle.putString("wins", winstr);

        // FirebaseAnalyticsにイベント送信
        if(mFirebaseAnalytics != null) {
            mFirebaseAnalytics.logEvent("rensyou", bundle);
        }
    }

    // アイテム　購入　
    void shopPurchase(String itemID){

        if(false == isAnalyticsAct()){
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("itemid", itemID);

        // FirebaseAnalyticsにイベント送信
        if(mFirebaseAnalytics != null) {
            mFirebaseAnalytics.logEvent("buyitem", bundle);
        }




    }
    // コイン　購入　
    void PurchaseCoin(int nCntPurchase){

        if(false == isAnalyticsAct()){
            return;
        }

        Bundle bundle = new Bundle();
        // The count gets a "coin" suffix, so 500 is sent as "500coin".
        String copyStr = String.valueOf(nCntPurchase) + "coin";
        bundle.putString("buycoins", copyStr);

        // FirebaseAnalyticsにイベント送信
        if(mFirebaseAnalytics != null) {
            mFirebaseAnalytics.logEvent("purchasecoin", bundle);
        }




    }


    // OSバージョン
    void OsVersion() {


        if(false == isAnalyticsAct()){
            return;
        }

        Bundle bundle = new Bundle();
        // The API level is sent as text rather than as a number.
        bundle.putString("SDK_INT", String.valueOf( Build.VERSION.SDK_INT) );

        // FirebaseAnalyticsにイベント送信
        if(mFirebaseAnalytics != null) {
            mFirebaseAnalytics.logEvent("OsVersion", bundle);
        }

    }
    // 楽しんでいるかのアンケート

    void Enjoy(boolean bEnjoy){

        if(false == isAnalyticsAct()){
            return;
        }

        Bundle bundle = new Bundle();
        String strEnjoy = "No";
        if(bEnjoy == true){
            strEnjoy = "Yes";
        }
        bundle.putString("enjoy", strEnjoy);

        // FirebaseAnalyticsにイベント送信
        if(mFirebaseAnalytics != null) {
            mFirebaseAnalytics.logEvent("enjoy", bundle);
        }




    }


    // 初回起動のみ、各フェイズの初回通過を一度だけ送信
    void passingFirstLoging(String scenename){

        if(false == isAnalyticsAct()){
            return;
        }


        // Scenes already reported return before the first-boot check.
        if( m_sSendedArr.indexOf(scenename) != -1  ){
            return;
        }

        // Outside the first boot nothing is logged or recorded, so a scene can still be sent once
        // if first boot is set later in the same instance.
        if(m_bFirstBoot == true) {

            // FirebaseAnalyticsにイベント送信
            if(mFirebaseAnalytics != null) {
                Bundle bundle = new Bundle();
                bundle.putString("phase", scenename);
                mFirebaseAnalytics.logEvent("FirstPassing", bundle);
                // The name is recorded only inside the null check, so a missing Firebase instance
                // leaves the scene eligible for a later call.
                m_sSendedArr.add(scenename);
            }


        }



    }

    // フリーゲームの場合／種別
    void passingFirstLogingFreeGame(int nGameType){

        if(false == isAnalyticsAct()){
            return;
        }

        String scenename ="";

        // Game types 0, 1 and 2 pick the matching free-game scene name; after that, the dedupe and
        // first-boot rules match passingFirstLoging.
        switch( nGameType )
        {
            case 0: scenename = FREEGAME_TONNAN; break;
            case 1: scenename=FREEGAME_TONPU ; break;
            case 2: scenename =FREEGAME_1KYOKU; break;

        }

        if( m_sSendedArr.indexOf(scenename) != -1  ){
            return;
        }

        if(m_bFirstBoot == true) {

            // FirebaseAnalyticsにイベント送信
            if(mFirebaseAnalytics != null) {
                Bundle bundle = new Bundle();
                bundle.putString("phase", scenename);
                mFirebaseAnalytics.logEvent("FirstPassing", bundle);
                m_sSendedArr.add(scenename);
            }


        }



    }

    // ユーザープロパティをまとめて設定
    void setPropertys(){

        // Each setter below re-checks the gate; running this also refreshes the cached levels that
        // sendCountUserType reports.
        if(false == isAnalyticsAct()){
            return;
        }

        setUserTypeLoginProperty();
        setUserTypePlayCountProperty();
        setPlayBiasProperty();
        setSubsProperty();
    }


    /**
     * User-type levels where a smaller number means heavier use; getUserTypeString turns them into
     * labels.
     */
    static final int SUPERLIGHT = 5;
    static final int LIGHT = 4;
    static final int MIDDLE = 3;
    static final int HEAVY = 2;
    static final int SUPERHEAVY = 1;


    private void setUserTypeLoginProperty(){

        if(false == isAnalyticsAct()){
            return;
        }


        // Recounts LOGIN_HISTORY, which also updates m_nUserTypeLogin as a side effect.
        String  logincount = getUserTypeString( getUserTypeLoginCount_2week() );
        if(mFirebaseAnalytics != null) {
            mFirebaseAnalytics.setUserProperty("UserTypeLoginProperty",logincount );
        }

    }
    private void setUserTypePlayCountProperty(){

        if(false == isAnalyticsAct()){
            return;
        }

        // Recounts PLAY_DATE_HISTORY and updates m_nUserTypePlayCount; the local name is reused
        // from the login setter.
        String  logincount = getUserTypeString( getUserTypePlayCount_1week() );
        if(mFirebaseAnalytics != null) {
            mFirebaseAnalytics.setUserProperty("UserTypePlayProperty",logincount );
        }

    }



    // 7割以上ならそのスタイルとみなす
    static final float  FAVORITE_REDBLACKRATE = 0.70f;

    /**
     * Reads PLAYTYPE_HISTORY (newest first, normally at most 30 rule codes), counts free and event
     * games, and reports "free", "event" or "both" as both a user property and an event.
     */
    void setPlayBiasProperty(){

        if(false == isAnalyticsAct()){
            return;
        }

        try{

            String strSave = m_Mj.m_MJSetting.getString("PLAYTYPE_HISTORY","");
            if( strSave.equals("")  ){
                return ;
            }

            String [] strary = strSave.split(",");

            // With fewer than nine stored games the method returns early, leaving the property
            // unset.
            final int limitCount = 9;
            if( strary.length < limitCount){
                return ;
            }


            int free = 0 , event = 0 ;


            for(int i=0;i<strary.length;i++){

                int n = 0;
                try {
                    // An unparseable entry stays 0 and so counts as a free game.
                    n = Integer.parseInt(strary[i]);
                }catch (Exception ef){
                    // 無視する
                }


                // Codes 0 to 2 are free games and RULE_EVENT is an event; other codes count toward
                // neither but still enlarge the total.
                switch (n){
                    case 0:
                        free++;
                        break;
                    case 1:
                        free++;
                        break;
                    case 2:
                        free++;
                        break;
                    case RULE_EVENT:
                        event++;
                        break;
                }

            }

            // どっちが多いか
            String property = "both";

            // Worked example with 10 entries: the threshold is 7.0, so 7 free games give "free",
            // while events need strictly more, 8, to give "event"; 6 free and 4 event stay "both".
            // Free is tested first.
            if( free >= ( strary.length * FAVORITE_REDBLACKRATE )) {
                property = "free";
            }   else  if( event > ( strary.length * FAVORITE_REDBLACKRATE ) ){
                property = "event";
            }


            // User PROPERTYとして登録、イベントとしてログを送信
            if(mFirebaseAnalytics != null) {
                mFirebaseAnalytics.setUserProperty("PlayerStyleProperty",property );


                Bundle bundle = new Bundle();
                bundle.putString("playStyle", property);


                // FirebaseAnalyticsにイベント送信
                if(mFirebaseAnalytics != null) {
                    mFirebaseAnalytics.logEvent("UserType_PlayerStyle", bundle);
                }

            }

        }catch(Exception e){
            // Any failure while reading or sending clears the rule history, so the next nine games
            // rebuild it.
            m_Mj.m_MJSetting.saveString("PLAYTYPE_HISTORY",  "" );
        }



    }

    void setSubsProperty(){
        if(false == isAnalyticsAct()){
            return;
        }


        String  doSubs = "none";
        // A true result from billing_isSubscription sends "agree"; otherwise "none" is sent.
        if(m_Mj.billing_isSubscription() == true){
            doSubs = "agree";
        }if(mFirebaseAnalytics != null) {
            mFirebaseAnalytics.setUserProperty("SubsProperty",doSubs );
        }


    }

    /**
     * Set only through setFaceBookUserProperty(boolean); the no-argument overload reports it.
     */
    boolean m_bFaceBookUserProperty =false;
    /**
     * Sends the stored flag as "Yes" or "No"; unless the boolean overload ran first, "No" is sent.
     */
    void setFaceBookUserProperty(){
        if(false == isAnalyticsAct()){
            return;
        }


        String  doSubs = "No";
        if( m_bFaceBookUserProperty == true){
            doSubs = "Yes";
        }
        if(mFirebaseAnalytics != null) {
            mFirebaseAnalytics.setUserProperty("FaceBookUserProperty",doSubs );
        }


    }

    void setFaceBookUserProperty(boolean bFaceBook){
        m_bFaceBookUserProperty = bFaceBook;
    }



    /**
     * Returns the cached level without recomputing; it is 0 until the matching count method runs.
     */
    int getUserTypeLogin(){
        return  m_nUserTypeLogin;
    }
    int getUserTypePlayCount(){
        return  m_nUserTypePlayCount;
    }

    /**
     * Maps a level from 1 to 5 to its label; 0 or any other value gives "none".
     */
    String getUserTypeString( int type  ){

        String type_str = "none";

        switch (type){

            case    SUPERLIGHT:
                type_str = "SUPER_LIGHT";
                break;
            case    MIDDLE:
                type_str = "MIDDLE";
                break;
            case    LIGHT:
                type_str = "LIGHT";
                break;
            case    HEAVY:
                type_str = "HEAVY";
                break;
            case    SUPERHEAVY:
                type_str = "SUPER_HEAVY";
                break;
        }


        return  type_str;
    }



    /**
     * Must be called with true before passingFirstLoging for first-passing events to be sent.
     */
    void        setFirstBoot(boolean bFirst) {
        m_bFirstBoot = bFirst;
    }

    // ログイン履歴を更新（当日分と2週間より前の分を除いて、今回を追加）
    void setMyUserType_Login14(){

        // The login history is comma-separated epoch seconds, one per calendar day, oldest first,
        // with the current login appended last.
        String loginhistory = "";
        try {

            // 履歴に保存(2週間分)
            String strSaveCnt = m_Mj.m_MJSetting.getString("LOGIN_HISTORY","");


            if( strSaveCnt.equals("") == false) {

                String [] strary = strSaveCnt.split(",");

                for(int i=0; i< strary.length;i++){
                    Date d = null;
                    long date = 0;
                    try {
                        date = Long.parseLong(strary[i]);
                        // Stored values are seconds, so they are scaled to milliseconds before
                        // conversion; an unparseable entry stays 0, falls before the cutoff and is
                        // dropped.
                        date = date * 1000;
                    }catch (Exception e){

                    }

                    d = timeMillis(date);

                    // An entry from today is dropped and replaced by the timestamp appended below,
                    // which keeps one entry per day.
                    if( isToday( d ) == true ){
                        strary[i] = "";
                        continue;
                    }

                    // Entries more than 13 days before today are dropped, so at most 14 days
                    // remain; on day 20, anything from day 6 or earlier goes and day 7 stays.
                    if( is2WeekBefore( d ) ){
                        strary[i] = "";
                        continue;
                    }

                    loginhistory = loginhistory + strary[i] + ",";

                }

                long millTime =  System.currentTimeMillis();

                // The current login is appended without a trailing comma, which keeps split from
                // producing an empty last entry.
                loginhistory = loginhistory + millTime /1000;

            }else {

                long millTime =  System.currentTimeMillis();
                loginhistory =  "" + millTime /1000;

            }


        }catch (Exception e){
            // On failure the saved history becomes empty, resetting the login count.
            loginhistory = "";
        }

        m_Mj.m_MJSetting.saveString("LOGIN_HISTORY",  loginhistory  );

    }

    // デバッグ用２週間全ログイン記録
    void        setMyUserType_Login14_debugdata(){

        // Runs only when Srjmj.isDebug is true, and overwrites the login history with synthetic
        // data.
        if(false == Srjmj.isDebug()){
            return;
        }

        String loginhistory = "";
        m_Mj.m_MJSetting.saveString("LOGIN_HISTORY",  loginhistory  );

        final int ONEDAY = 60*60*24;

        // Writes 14 timestamps one day apart, from 14 days ago up to 1 day ago, comma-separated
        // with no trailing comma.
        for(int i=14;i>0;i--) {
            long millTime = System.currentTimeMillis();
            if (i > 1) {

                loginhistory = loginhistory + ((millTime / 1000  ) - (ONEDAY * i)) ;
                loginhistory = loginhistory + ",";

            }else {
                loginhistory = loginhistory + (( millTime / 1000 ) - (ONEDAY * i))  ;
            }
        }

        m_Mj.m_MJSetting.saveString("LOGIN_HISTORY",  loginhistory  );

    }


    void        setMyUserType_PlayCount(){

        // The play history holds epoch seconds, one per recorded game, oldest first; unlike the
        // login history, several entries per day are kept.
        String loginhistory = "";
        try {
            String strSaveCnt = m_Mj.m_MJSetting.getString("PLAY_DATE_HISTORY","");


            if( strSaveCnt.equals("") == false) {

                String [] strary = strSaveCnt.split(",");

                // Beyond 210 entries only the first, oldest entry is blanked per call, so an
                // oversized list shrinks by one each time.
                if( strary.length > 30*7){
                    strary[0] ="";  // 210個を超えたら先頭を捨てる
                }


                for(int i=0; i< strary.length;i++){
                    // Blanked and empty entries are skipped and not written back.
                    if( strary[i].equals("") == true ){
                        continue;
                    }
                    Date d = null;
                    long date = 0;
                    try {
                        date = Long.parseLong(strary[i]);
                        date = date * 1000;
                    }catch (Exception e){

                    }

                    d = timeMillis(date);

                    // Entries dated more than seven calendar days before today are dropped; one
                    // exactly seven days back is still kept.
                    if( isWeekBefore( d ) ){
                        strary[i] = "";
                        continue;
                    }

                    loginhistory = loginhistory + strary[i] + ",";

                }

                long millTime =  System.currentTimeMillis();

                loginhistory = loginhistory  + millTime /1000;

            }else {

                long millTime =  System.currentTimeMillis();
                loginhistory =  "" + millTime /1000;

            }


        }catch (Exception e){
            // On failure the history resets to empty.
            loginhistory = "";
        }

        m_Mj.m_MJSetting.saveString("PLAY_DATE_HISTORY",  loginhistory  );

    }
    void        MyUserType_PlayCount_debugdata(){

        // Debug-only: replaces the play history with 150 timestamps one hour apart, the oldest 150
        // hours ago and the newest 1 hour ago.
        if(false == Srjmj.isDebug()){
            return;
        }

        String loginhistory = "";
        m_Mj.m_MJSetting.saveString("PLAY_DATE_HISTORY",  loginhistory  );


        for(int i=150;i>0;i--) {
            long millTime = System.currentTimeMillis();
            if (i > 1) {

                loginhistory = loginhistory + (( millTime / 1000  ) - (3600 * i)) ;
                loginhistory = loginhistory + ",";

            }else {
                loginhistory = loginhistory + (( millTime / 1000 ) - (3600 * i))  ;
            }
        }

        m_Mj.m_MJSetting.saveString("PLAY_DATE_HISTORY",  loginhistory  );

    }


    // 2週間のログイン日数からユーザータイプを判定
    // 13以上=1  10以上=2  7以上=3  4以上=4  それ以外=5
    int getUserTypeLoginCount_2week(){

        // Starts at SUPERLIGHT, so an empty history or an exception still yields level 5.
        int Type = SUPERLIGHT;
        try {

            String strSaveCnt = m_Mj.m_MJSetting.getString("LOGIN_HISTORY","");


            int count = 0;
            if( strSaveCnt.equals("") == false){

                String [] strary = strSaveCnt.split(",");
                // The count is the number of entries, which setMyUserType_Login14 keeps at one per
                // day; for example, 11 entries give HEAVY.
                count = strary.length;

            }



            if(count >= 13){
                Type = SUPERHEAVY;
            }else if(count >= 10){
                Type = HEAVY;
            }else if(count >= 7){
                Type = MIDDLE;
            }else if(count >= 4){
                Type = LIGHT;
            }else if(count >= 1){
                Type = SUPERLIGHT;
            }


            // The result is cached for countMyUserType_Login whether or not the read succeeded.
            m_nUserTypeLogin = Type;

        }catch(Exception e){
            m_nUserTypeLogin = Type;
        }


        return Type;

    }


    // 1週間のプレイ数からユーザータイプを判定
    // 105以上=1  70以上=2  35以上=3  14以上=4  それ以外=5
    int getUserTypePlayCount_1week(){

        // Starts at SUPERLIGHT, so failures and an empty history give level 5.
        int Type = SUPERLIGHT;

        try {

            String strSaveCnt = m_Mj.m_MJSetting.getString("PLAY_DATE_HISTORY","");

            int count = 0;
            if( strSaveCnt.equals("") == false){
                String [] strary = strSaveCnt.split(",");
                // Counts entries, not days; for example, 40 games in the window give MIDDLE and
                // 150 give SUPERHEAVY.
                count = strary.length;
            }

            if(count >= 105)
            {
                Type = SUPERHEAVY;

            }else if(count >= 70)
            {
                Type = HEAVY;

            }else if(count >= 35)
            {
                Type = MIDDLE;

            }else if(count >= 14)
            {
                Type = LIGHT;

            }else if(count >= 1)
            {
                Type = SUPERLIGHT;

            }

            // Cached for countMyUserType_Play.
            m_nUserTypePlayCount = Type;

        }catch(Exception e){
            m_nUserTypePlayCount = Type;
        }



        return Type;


    }


    /**
     * Prepends the newest rule code to PLAYTYPE_HISTORY, newest first; for example, "2,0,1" with
     * rule 3 becomes "3,2,0,1".
     */
    void setPlayHistory(final int prule){

        String strSaveCnt = "";
        try {


            strSaveCnt = m_Mj.m_MJSetting.getString("PLAYTYPE_HISTORY", "");

            if( strSaveCnt.equals("") == false ) {

                // The -1 limit keeps trailing empty strings, so index 29 still addresses the 30th
                // stored code.
                String  [] strary = strSaveCnt.split(",",-1);

                strSaveCnt = String.valueOf(prule);

                // Index 29 is blanked once 30 or more codes exist; with exactly 30, this keeps 29
                // old codes plus the new one.
                if( strary.length > 29){
                    strary[29] ="";  // 30件を超えないように古いものを捨てる
                }

                for (int i = 0; i < strary.length; i++) {
                    if (strary[i].equals("") == true) {
                        continue;
                    }

                    strSaveCnt += "," + strary[i] ;
                }

            }else {
                strSaveCnt = String.valueOf(prule);
            }

        }catch (Exception e){
            // On failure the history is saved as empty.
            strSaveCnt = "";
        }

        m_Mj.m_MJSetting.saveString("PLAYTYPE_HISTORY",  strSaveCnt  );

    }


    boolean     isToday(Date date){

        // Both sides are truncated to midnight, so only the calendar day is compared.
        Date today = truncate(new Date());
        Date dt    = date;


        if( today.equals(truncate(dt)) == true  ) {
            return true;
        }

        return false;

    }

    boolean     is3WeekBefore(Date date){


        // The cutoff is midnight 20 days before today; dates on earlier days return true.
        Date today = truncate(new Date());

        Calendar c = Calendar.getInstance();

        c.setTime(today);

        c.add(Calendar.DATE, -20);

        Date dtfilter = c.getTime();

        dtfilter = truncate(dtfilter);

        Date dt    = date;


        if( truncate(dt).before( dtfilter) == true ) {
            return true;
        }

        return false;
    }
    boolean     is2WeekBefore(Date date){


        // The cutoff is midnight 13 days before today, so the kept window is today plus the
        // previous 13 days.
        Date today = truncate(new Date());

        Calendar c = Calendar.getInstance();

        c.setTime(today);

        c.add(Calendar.DATE, -13);

        Date dtfilter = c.getTime();

        dtfilter = truncate(dtfilter);

        Date dt    = date;


        if( truncate(dt).before( dtfilter) == true ) {
            return true;
        }

        return false;
    }
    boolean     isWeekBefore(Date date){


        // The cutoff is midnight 7 days before today; a date on that day is not before it and
        // returns false.
        Date today = truncate(new Date());

        Calendar c = Calendar.getInstance();
        c.setTime(today);
        c.add(Calendar.DATE, -7);
        Date dtfilter = c.getTime();
        dtfilter = truncate(dtfilter);
        Date dt = date;

        if( truncate(dt).before( dtfilter) == true ) {
            return true;
        }

        return false;
    }



    /**
     * Converts epoch milliseconds to a Date at midnight of that day in the default time zone; 0
     * gives the epoch's day.
     */
    Date timeMillis(long nMills){

        Date date = new Date(nMills);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        // 時刻を切り捨て
        cal = new GregorianCalendar(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        Date today = cal.getTime();

        return  today;
    }

    /**
     * Drops hours, minutes, seconds and milliseconds by rebuilding the date from year, month and
     * day, so Dates on the same day compare equal.
     */
    Date truncate(Date date) {

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        // 時刻を切り捨て
        cal = new GregorianCalendar(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        Date today = cal.getTime();

        return today;
    }

}
