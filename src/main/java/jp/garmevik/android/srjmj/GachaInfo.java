/*
 * Plain data record for one gacha: id, type, name, character string, period strings, image name,
 * single and 10-pull prices in coin, free stone and paid stone, the two Kakutei rarity values,
 * free-draw flags, and matching flags recording whether each free draw was used. The constructor
 * runs Init, which gives the fields fixed starting values and leaves m_strImgDate at the Java
 * default null.
 */
package jp.garmevik.android.srjmj;

//GachaInfoクラス
public class GachaInfo {
    //ガチャ種別
    static final int GT_NULL = -1;
    static final int GT_NORMAL = 0;
    static final int GT_EVENT = 1;
    //ガチャ画像配置フォルダ　　　gachaフォルダの下に来る
    public static final String LOCAL_FOLDER_GACHA = "gacha";
    public static final String LOCAL_FOLDER_GACHA_IMG = "img";
    //
    public int m_nId;
    public int m_nType;
    public String m_strName;
    public String m_strChara;
    public boolean m_fUnlimitedPeriod;
    public String m_strStartDate;
    public String m_strEndDate;
    public boolean m_fEnable;
    public String m_strImg;
    public String m_strImgDate;
    public int m_nPriceCoin;        //金単発
    public int m_nPriceFreeStone;   //無料石単発
    public int m_nPricePaidStone;   //有料石単発
    public int m_nPriceCoin10;        //金10連
    public int m_nPriceFreeStone10;   //無料石10連
    public int m_nPricePaidStone10;   //有料石10連
    public int m_nKakuteiRare;
    public int m_nKakuteiRare10;
    public boolean m_fFreeFirst;
    public boolean m_fFreeFirst10;
    public boolean m_fFreeEveryday;
    public boolean m_fFreeEveryday10;
    // ↓実行用
    public boolean m_fFreeFirstExecuted;
    public boolean m_fFreeFirst10Executed;
    public boolean m_fFreeEverydayExecuted;
    public boolean m_fFreeEveryday10Executed;
    //Constructor
    GachaInfo()
    {
        Init();
    }
    //initialize
    void Init() {
        m_nId = 0;
        m_nType = GT_NULL;
        m_strName = "";
        m_strChara = "";
        m_fUnlimitedPeriod = false;
        // Period fields are kept as text, and the getters below return them unparsed. They start
        // as a fixed past timestamp in year/month/day hour:minute:second form.
        m_strStartDate = "1900/01/01 00:00:00";
        m_strEndDate = "1900/01/01 00:00:00";
        m_fEnable = false;
        m_strImg = "";
        // Coin prices start at -1 while stone prices start at 0, so the two kinds have different
        // unset values.
        m_nPriceCoin = -1;
        m_nPriceFreeStone = 0;
        m_nPricePaidStone = 0;
        m_nPriceCoin10 = -1;
        m_nPriceFreeStone10 = 0;
        m_nPricePaidStone10 = 0;
        m_nKakuteiRare = 0;
        m_nKakuteiRare10 = 0;
        m_fFreeFirst = false;
        m_fFreeFirst10 = false;
        m_fFreeEveryday = false;
        m_fFreeEveryday10 = false;
        //
        m_fFreeFirstExecuted = false;
        m_fFreeFirst10Executed = false;
        m_fFreeEverydayExecuted = false;
        m_fFreeEveryday10Executed = false;
    }
    //終了日時文字列取得
    String GetEndDateString(){
        return m_strEndDate;
    }
    //開始日時文字列取得
    String GetStartDateString(){
        return m_strStartDate;
    }
}
