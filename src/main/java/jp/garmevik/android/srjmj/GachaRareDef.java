/*
 * Describes one rarity tier (id, name, sort key, rate, and two image names with their timestamps)
 * and maintains the shared list g_Mj.m_GachaRareDef. initRareDef loads four built-in tiers.
 * updateRareDef replaces the list from a JSON array and saves its text, and getRareDefFromPref
 * replays that saved text, falling back to the built-ins. getDownloadRareIconImageNo finds the
 * first server tier whose images are missing or older than their listed date, and GetSort maps a
 * rarity id to its sort value.
 */
package jp.garmevik.android.srjmj;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//GachaRareDefクラス
public class GachaRareDef {
    public int m_rareid;
    public String m_strName;
    public int m_sort;
    public int m_rate;
    public String  m_strImg;
    public String m_strImgDate;
    public String  m_strImgs;
    public String m_strImgsDate;
    //
    public final static int GACHA_RARE_DEFAULT_NUM = 4;      //Gachaレアリティの標準値(４種)
    //
    GachaRareDef()
    {
        Init();
    }
    GachaRareDef( int rareid, String strName, int sort, int rate, String strImg, String strImgDate, String strImgs, String strImgsDate )
    {
        Set( rareid, strName, sort, rate, strImg, strImgDate, strImgs, strImgsDate );
    }
    void Init()
    {
        m_rareid = 0;
        m_strName = "";
        m_rate = 0;
        // Init uses 9999 as the unset sort value, above the 1–4 the built-ins use.
        m_sort = 9999;
        m_strImg = "";
        m_strImgDate = "";
        m_strImgs = "";
        m_strImgsDate = "";
    }
    void Set( int rareid, String strName, int sort, int rate, String strImg, String strImgDate, String strImgs, String strImgsDate )
    {
        m_rareid = rareid;
        m_strName = strName;
        m_sort = sort;
        m_rate = rate;
        m_strImg = strImg;
        m_strImgDate = strImgDate;
        m_strImgs = strImgs;
        m_strImgsDate = strImgsDate;
    }
    //------------------------------------------------------------------------------------------
    //GachaRareDef初期化
    static void initRareDef(final Srjmj g_Mj)
    {
        Srjmj.ASSERT( g_Mj != null && g_Mj.m_GachaRareDef != null );
        //
        g_Mj.m_GachaRareDef.clear();
        GachaRareDef grd;
        // The built-ins have ids 1–4, a sort equal to the id, and empty image names and dates.
        grd = new GachaRareDef( 1, "N", 1, 6000, "", "", "", "" );
        g_Mj.m_GachaRareDef.add(grd);
        grd = new GachaRareDef( 2, "R", 2, 3000, "", "", "", "" );
        g_Mj.m_GachaRareDef.add(grd);
        grd = new GachaRareDef( 3, "SR", 3, 2000, "", "", "", "" );
        g_Mj.m_GachaRareDef.add(grd);
        grd = new GachaRareDef( 4, "UR", 4, 1000, "", "", "", "" );
        g_Mj.m_GachaRareDef.add(grd);
    }
    //------------------------------------------------------------------
    //GachaRareDef情報更新
    static void updateRareDef( final Srjmj g_Mj, JSONArray jGuid, String jGuidString )
    {
        // Any entries already in the list are discarded, even if the array turns out invalid.
        Srjmj.ASSERT( g_Mj != null && jGuid != null );
        g_Mj.m_GachaRareDef.clear();
        int szarray = jGuid.length();
        for( int i = 0; i < szarray; i ++ ) {
            JSONObject job = null;
            String id = null;
            String name = null;
            String baserate = null;
            String sort = null;
            String img = null, imgdate = null;
            String imgs = null, imgsdate = null;
            // The keys are read in order and reading stops at the first missing one. A missing
            // imgdate therefore leaves imgs null and triggers the reset below; only a missing
            // imgsdate is tolerated.
            try {
                job = jGuid.getJSONObject(i);
                id = job.getString( "id");
                name = job.getString( "name");
                baserate = job.getString( "baserate");
                sort = job.getString( "sort");
                img = job.getString("img");
                imgdate = job.getString("imgdate");
                imgs = job.getString("imgs");
                imgsdate = job.getString("imgsdate");
            } catch (JSONException e) {
            }
            // One bad element resets the whole list to the built-ins and skips saving. Example: if
            // element 2 lacks img, elements 0 and 1 are thrown away when initRareDef rebuilds the
            // list.
            if( id == null || name == null || baserate == null
                    || img == null || imgs == null ) {    //date系はnullでも可
                GachaRareDef.initRareDef(g_Mj);
                return;
            }
            int _id = Integer.parseInt( id );
            int _sort = Integer.parseInt( sort );
            int _baserate = Integer.parseInt( baserate );
            GachaRareDef grd = new GachaRareDef( _id, name, _sort, _baserate, img, imgdate, imgs, imgsdate == null ? "" : imgsdate );
            g_Mj.m_GachaRareDef.add(grd);
        }
        //情報取得できたので保存しておく
        if( jGuidString.isEmpty() == false ) {
            g_Mj.m_MJSetting.saveString("gacha_raredef", jGuidString );
        }
    }
    //インデックス範囲内で未ダウンロードの最初の番号を取得(無ければ-1)
    int getDownloadRareIconImageNo( final Srjmj g_Mj )
    {
        Srjmj.ASSERT( g_Mj != null );
        // Only entries past the first four are checked, so the built-in table alone returns -1.
        if( g_Mj.m_GachaRareDef.size() <= GACHA_RARE_DEFAULT_NUM ) {    //JSON未取得??
            return -1;
        }
        final String path = g_Mj.getLocalGachaImgFilePath();
        for( int i = GACHA_RARE_DEFAULT_NUM; i < g_Mj.m_GachaRareDef.size(); i ++ ) {
            String imgpath = g_Mj.m_GachaRareDef.get(i).m_strImg;
            if( Srjmj.isFileExist(path, imgpath) == false ) {
                return i;
            }
            String strImgDate = Srjmj.getFileTimestamp( Srjmj.makeFullPath(path, imgpath) );
            // Dates are compared as strings, so a listed date that sorts after the file's
            // timestamp marks the image as stale. This only orders correctly when both use the
            // same fixed-width format.
            if( g_Mj.m_GachaRareDef.get(i).m_strImgDate.compareTo( strImgDate ) > 0 ) {
                return i;
            }
            String imgspath = g_Mj.m_GachaRareDef.get(i).m_strImgs;
            if( Srjmj.isFileExist(path, imgspath) == false ) {
                return i;
            }
            String strImgsDate = Srjmj.getFileTimestamp( Srjmj.makeFullPath(path, imgspath) );
            if( g_Mj.m_GachaRareDef.get(i).m_strImgsDate.compareTo( strImgsDate ) > 0 ) {
                return i;
            }
        }
        return -1;
    }
    //前回取得分をレスポンスtextから取り出す
    static void getRareDefFromPref(final Srjmj g_Mj)
    {
        Srjmj.ASSERT( g_Mj != null );
        String json_text = g_Mj.m_MJSetting.getString("gacha_raredef", "");
        if( json_text.length() > 0 ) {
            //レスポンスコードよりJSONオブジェクト取り出し
            JSONArray jGuid = null;
            try {
                jGuid = new JSONArray( json_text );
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if( jGuid != null ) {
                // On a replay, an invalid element still resets the list to the built-ins through
                // updateRareDef.
                updateRareDef( g_Mj, jGuid, "" );       //改めて保存し直しするのは無駄なので空にしておく
            } else {    //json破損？
                Srjmj.ASSERT(false);
                //初期化データを殴り込み
                GachaRareDef.initRareDef( g_Mj );
            }
        } else {        //前回データの取り出し失敗・・・初回起動とか・・・
            //初期化データを殴り込み
            GachaRareDef.initRareDef( g_Mj );
        }
    }
    /**
     * First match by rarity id. An unknown id asserts and returns 0.
     */
    static int GetSort( final Srjmj g_Mj, int rareid )
    {
        for( int i = 0; i < g_Mj.m_GachaRareDef.size(); i ++ ) {
            if( g_Mj.m_GachaRareDef.get(i).m_rareid == rareid ) {
                return g_Mj.m_GachaRareDef.get(i).m_sort;
            }
        }
        Srjmj.ASSERT(false);
        return 0;
    }
}
