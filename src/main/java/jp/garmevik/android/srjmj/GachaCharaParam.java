/*
 * Holds per-character gacha parameters (character id, rarity id, number, rank point magnification)
 * and the static routines that fill and query the shared list g_Mj.m_GachaCharaParam.
 * callApiGetGachaCharaParam starts an async POST, and the caller then polls
 * waitApiGetGachaCharaParam. Once the request finishes, that poll starts a background thread that
 * parses the response through getCharaParam and getCharaParamMain and saves the raw text on
 * success. getCharaParamFromPref rebuilds the list from that saved text, or from fixed defaults
 * when nothing is stored. Lookups scan the list by character id and return a fixed value after an
 * assertion when the id is absent.
 */
package jp.garmevik.android.srjmj;

import android.content.ContentValues;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//GachaCharaParamクラス
public class GachaCharaParam {

    //指定タグのint値取得
    //オブジェクト、タグにnull指定の場合はdefaultValueを返す
    static int getInt(JSONObject jobj, String strTag, int defaultValue )
    {
        // Both the object and the tag must be non-null, or defaultValue is returned. The value is
        // read as a string and then parsed, so the number 12 and the string "12" both give 12. A
        // missing key throws JSONException, which is logged and also yields defaultValue.
        if( jobj != null && strTag != null ) {
            try {
                String s = jobj.getString(strTag);
                if( s != null ) {
                    return Integer.valueOf( s ).intValue();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }
    /////////////////////////////////////////////////////////////////////////////////////////
    //ガチャ用キャラパラクラス
    public int m_nCharaId;
    public int m_nRareId;
    public int m_nNumber;
    public int m_nRankPtMag;
    //コンストラクタ
    GachaCharaParam()
    {
        Init();
    }
    void Init()
    {
        m_nCharaId = 0;
        m_nRareId = 0;
        m_nNumber = 0;
        m_nRankPtMag = 0;
    }
    void Set( int nCharaId, int nRareId, int nNumber, int nRankPtMag )
    {
        m_nCharaId = nCharaId;
        m_nRareId = nRareId;
        m_nNumber = nNumber;
        m_nRankPtMag = nRankPtMag;
    }
    //-------------------------------------------------------------------------------------------------
    //キャラパラ情報取得API
    final static String GETCHARAPARAM_API = "gacha/getcharaparam.php";
    //-------------------------------------------------------------------------------------------------
    static void initCharaParamArray( final Srjmj g_Mj )
    {
        // Needs the game object and its list to exist. Both the JSON load and the default load
        // clear first, so entries never accumulate across reloads.
        Srjmj.ASSERT( g_Mj != null && g_Mj.m_GachaCharaParam != null );
        g_Mj.m_GachaCharaParam.clear();
    }
    //-------------------------------------------------------------------------------------------------
    //キャラパラ情報取得API Executehttp
    static volatile boolean m_fThreadExec = false;
    static volatile boolean m_fThreadExeced= false;
    static volatile boolean m_fThreadError = false;
    static boolean callApiGetGachaCharaParam( final Srjmj g_Mj )
    {
        String apipath = CApi.getServerPath() + GETCHARAPARAM_API;
        ContentValues values = new ContentValues();
        values.put("snuid", g_Mj.getUidBase64Enc());
        String usedevice = String.valueOf(0);               //イマドキ：1 スマホ：0
        values.put("usedevice", usedevice);
        //
        m_fThreadExec = false;
        m_fThreadExeced = false;
        m_fThreadError = false;
        // Returns whatever postAPIAsync reports for starting the request, passing 10000 as its
        // timeout argument.
        return g_Mj.postAPIAsync(apipath, values, 10000);
    }

    /**
     * Polled repeatedly: it returns 0 while pending, 1 on success and -1 on error. Example: poll 1
     * sees the request unfinished and returns 0. Poll 2 sees it finished without error, starts the
     * thread and returns 0. Poll 3 finds the thread still running and returns 0. Poll 4 sees
     * m_fThreadExeced true and m_fThreadError false and returns 1.
     */
    static int waitApiGetGachaCharaParam( final Srjmj g_Mj )
    {
        //APIの実行をチェック
        if( g_Mj.m_CApi.isFinished() == false ) {
            return 0;       //not completed yet
        }
        //APIの実行結果をチェック
        if( g_Mj.m_CApi.isError() ) {
            // On an HTTP error the request is terminated and the flags are left untouched.
            g_Mj.terminateAPI();
            return -1;      //error
        }
        //
        if( m_fThreadExec == false ) {
            // Set before the thread starts, so the next poll takes the else branch rather than
            // spawning a second parse thread.
            m_fThreadExec = true;
            m_fThreadExeced = false;
            m_fThreadError = false;
            //--------------------------------------------------------------------
            new Thread(new Runnable() {      //JSONパースはバックグラウンド処理で
                @Override
                public void run() {      //ここがバックグラウンドで走る
                    try {
                        // The thread reads the static Srjmj.g_Mj instance, not the g_Mj parameter.
                        String resultStr = Srjmj.g_Mj.m_CApi.getResultStr();    //RESULT STR
                        int rc = getCharaParam( Srjmj.g_Mj, resultStr );
                        Srjmj.g_Mj.terminateAPI();
                        //
                        if( rc == 0 ) {
                            //保存
                            Srjmj.g_Mj.m_MJSetting.saveString( "gacha_charaparam", resultStr );
                            m_fThreadError = false;
                        } else {
                            m_fThreadError = true;
                        }
                    } catch (Exception e) {
                        m_fThreadError = true;
                    } finally {
                        // The error flag is written before this one, so a poll that sees
                        // m_fThreadExeced true also sees the final error state. Both flags are
                        // volatile.
                        m_fThreadExeced = true;
                    }
                }
            }).start();
            //--------------------------------------------------------------------
            return 0;       //not completed yet
        } else {        //2回目以降はここ
            if( m_fThreadExeced == false ) {
                return 0;       //not completed yet
            } else if( m_fThreadError == false ) {
                return 1;       //completed successfully
            } else {
                return -1;      //error
            }
        }
    }
    //API HTTP通信 JSONパース
    //　 0 : 成功
    //　 0以外 : エラー
    static int getCharaParam( final Srjmj g_Mj, final String resultStr )
    {
        //
        JSONObject jobj = null;
        try {
            jobj = new JSONObject( resultStr );
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if( jobj == null ) {    //異常
            return -1;
        }
        int status = -1;
        //正常
        if( jobj.length() > 0 ) {
            try {
                status = jobj.getInt("status");
                if( status == 0 ) {
                    String ver = jobj.getString("ver");
                    // Any ver other than this exact string is treated as an error and nothing is
                    // loaded.
                    if( ver.equals("g.c.1000") ) {
                        JSONArray jChara = jobj.getJSONArray( "charaparamall" );
                        //キャラパラ取得＆補正テーブル展開
                        getCharaParamMain( g_Mj, jChara );
                        //自分の順位取得
                        JSONObject jobj_mycr = jobj.getJSONObject("mycranking");
                        if( jobj_mycr != null && jobj_mycr.length() > 0 ) {
                            int rank = jobj_mycr.getInt("rank");
                            g_Mj.m_MJSetting.setInt("gacha_chararanking", rank );
                        } else {
                            Srjmj.ASSERT(false);
                        }
                    } else {
                        //バージョン違い??
                        Srjmj.ASSERT(false);
                        status = -1;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                status = -1;
            }
        }
        //statusが取得できなければエラー
        return status;
    }
    /**
     * Returns 0 in every case; with a null argument the list is not even cleared. Missing keys
     * become 0 through getInt. An element that is not an object is skipped silently. Example: for
     * a three-element array whose index 1 is a number, two entries are added.
     */
    static int getCharaParamMain( final Srjmj g_Mj, final JSONArray jChara )
    {
        if( g_Mj == null || jChara == null ) {
            return 0;
        }
        //一旦、クリア
        initCharaParamArray( g_Mj );
        //補正テーブルの展開(これをもとに表示用テーブルを作成する)
        final String kcharaid = "gcp_gc_id";
        final String knumber = "gcp_number";
        final String krankpt = "gcp_rankpt";
        final String krareid = "gcp_rareid";
        int szjarray = jChara.length();
        for( int i = 0; i < szjarray; i ++ ) {
            int cpid = 0;
            int cpnum = 0;
            int cprankmag = 0;
            int cprareid = 0;
            try {
                JSONObject job = jChara.getJSONObject(i);
                cpid = getInt( job, kcharaid, 0 );
                cpnum = getInt( job, knumber, 0 );
                cprankmag = getInt( job, krankpt, 0 );
                cprareid = getInt( job, krareid, 0 );
                GachaCharaParam gcParam = new GachaCharaParam();
                // Set takes the rarity second, so the read order above differs from the argument
                // order.
                gcParam.Set( cpid, cprareid, cpnum, cprankmag );
                g_Mj.m_GachaCharaParam.add(gcParam);
            } catch (JSONException e) {
            }
        }
        return 0;
    }
    //前回取得分をレスポンスtextから取り出す
    static int getCharaParamFromPref( final Srjmj g_Mj )
    {
        if( g_Mj == null ) {
            return -1;
        }
        // This text is written by the parse thread in waitApiGetGachaCharaParam only after a
        // successful load.
        String json_text = g_Mj.m_MJSetting.getString("gacha_charaparam", "");
        if( json_text.length() > 0 ) {
            // If the stored text no longer parses, its error code is returned. Defaults are used
            // only when nothing is stored.
            return getCharaParam(g_Mj, json_text);
        }
        //仮の値展開
        return makeDefaultCharaParam( g_Mj );
    }
    /**
     * Builds ten entries, ids 1–2 and 1001–1008, each with rarity 1, number 1 and rank point 1000.
     */
    static int makeDefaultCharaParam( final Srjmj g_Mj )
    {
        Srjmj.ASSERT( g_Mj != null );
        initCharaParamArray(g_Mj);      //クリア
        //赤入り2種
        for( int i = 1; i <= 2; i ++ ) {
            GachaCharaParam gcParam = new GachaCharaParam();
            gcParam.Set( i, 1, 1, 1000 );
            g_Mj.m_GachaCharaParam.add( gcParam );
        }
        //合い言葉8種
        for( int i = 1001; i <= 1008; i ++ ) {
            GachaCharaParam gcParam = new GachaCharaParam();
            gcParam.Set( i, 1, 1, 1000 );
            g_Mj.m_GachaCharaParam.add( gcParam );
        }
        //
        return 0;
    }
    static int getGachaCharaAllNum( final Srjmj g_Mj )
    {
        return g_Mj.m_GachaCharaParam.size();
    }
    /**
     * The index follows list order, which is the server array order or the default order.
     * Out-of-range indexes assert and give -1.
     */
    static int getGachaCharaId( final Srjmj g_Mj, int nIndex )
    {
        if( nIndex >= 0 && nIndex < g_Mj.m_GachaCharaParam.size() ) {
            return g_Mj.m_GachaCharaParam.get(nIndex).m_nCharaId;
        }
        Srjmj.ASSERT(false);
        return -1;
    }
    /**
     * Linear first-match search, so with duplicate ids the earliest entry wins. A missing id gives
     * 1000.
     */
    static int getGachaCharaRankPt( final Srjmj g_Mj, int nCharaId )
    {
        for( int i = 0; i < g_Mj.m_GachaCharaParam.size(); i ++ ) {
            if( g_Mj.m_GachaCharaParam.get(i).m_nCharaId == nCharaId ) {
                return g_Mj.m_GachaCharaParam.get(i).m_nRankPtMag;
            }
        }
        Srjmj.ASSERT(false);
        return 1000;
    }
    static int getGachaCharaRareId( final Srjmj g_Mj, int nCharaId )
    {
        for( int i = 0; i < g_Mj.m_GachaCharaParam.size(); i ++ ) {
            if( g_Mj.m_GachaCharaParam.get(i).m_nCharaId == nCharaId ) {
                return g_Mj.m_GachaCharaParam.get(i).m_nRareId;
            }
        }
        Srjmj.ASSERT(false);
        //
        if( g_Mj.m_GachaRareDef.size() > 0 ) {
            return g_Mj.m_GachaRareDef.get(0).m_rareid;     //先頭のレアリティ
        }
        Srjmj.ASSERT(false);
        return 1;
    }
    static int getGachaCharaNumber( final Srjmj g_Mj, int nCharaId )
    {
        for( int i = 0; i < g_Mj.m_GachaCharaParam.size(); i ++ ) {
            if( g_Mj.m_GachaCharaParam.get(i).m_nCharaId == nCharaId ) {
                return g_Mj.m_GachaCharaParam.get(i).m_nNumber;
            }
        }
        Srjmj.ASSERT(false);
        return 0;
    }
}
