/*
 * Holds the data for one row of an icon list: either a heading row or an entry with an icon, a
 * name, up to three description lines, prices, a count and purchase or download state. Each
 * constructor fills a different subset of fields for its kind of row, and the fields it skips keep
 * Java defaults (null, 0 or false). The two setItemInfo overloads can later turn an instance into
 * a plain entry by clearing the section, purchase-section and not-use-section flags. Status values
 * are the STS_ constants, which getStatusText turns into display text.
 */
package jp.garmevik.android.srjmj;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * アイコン付きリスト項目のデータ
 */
public class CIconTextArrayItem{

	/** 購入状態を表す定数(未購入) */
	public static final int STS_NOPURCHASE = 0;
	/** 購入状態を表す定数(購入済) */
	public static final int STS_PURCHASE = 1;
	/** 購入状態を表す定数(無料) */
	public static final int STS_FREE = 2;
	/** 購入状態を表す定数(サブスク) */
	public static final int STS_SUBSCRIPT = 3;

	/**
	 * Item types: the (int, String) constructor uses them to pick which section flag to set, and
	 * setItemInfo stores one in m_itemtype.
	 */
	public static final int ITEMTYPE_CHARA = 0;
	public static final int ITEMTYPE_SCORE = 1;

	/**
	 * Written only by setItemInfo, so it stays 0 (ITEMTYPE_CHARA) for rows built without that
	 * call.
	 */
	private int m_itemtype;
	/** アイテムID */
	private int m_itemid;

	/** アイコンのリソースID */
	private int m_iconResource;

	/** アイテムの購入状態 */
	private int m_status;

	// セクションタイトル
	private String m_textSectionTitle;

	/** アイコン画像 */
	private Drawable m_drawable;

	/** 名称と説明のテキスト */
	private String m_textName;
	/**
	 * Second and third description lines, matching getDesc2 and getDesc3.
	 */
	private String m_textDesc1;
	private String m_textDesc2;
	private String m_textDesc3;

	/** 購入価格 */
	private String m_textPriceJp;
	/**
	 * Coin price text; getPriceText appends "Coin" to it.
	 */
	private String m_textPriceCoin;

	/** アイテムの個数 */
	private String m_count;

	/** アイテムの効果 */
	private int m_itemEffect;

	/** セクション見出しかどうか */
	private boolean m_section;
	/**
	 * These two section flags are set only by the (int, String) constructor and are cleared by
	 * both setItemInfo overloads.
	 */
	private boolean m_bNotUseItem;
	private boolean m_bPurchaseItem;
	/**
	 * True only for rows built by the (Drawable, int, int) constructor; it is read through the
	 * package-private isSubscript.
	 */
	private boolean m_bSubscript;

	/**
	 * Selection flag for character rows, set by the Bitmap constructor or by setCharaSelected.
	 */
	private boolean m_bCharaSelected;

	/**
	 * Only the Bitmap constructor sets this, so getBitmap returns null for every other kind of
	 * row.
	 */
	private Bitmap m_bitmap;

	// ダウンロードファイル名
	private String m_pdlfilename;

	// アイコンファイル名とダウンロード状態
	private String m_iconfilename;
	/**
	 * Download flag and integer count, filled by the seven-argument setItemInfo; m_number is
	 * separate from the text count m_count.
	 */
	private boolean m_dlfinish;
	private int m_number;

	/**
	 * Minimal row with just an icon, an id and a purchase status; it is the only constructor that
	 * sets m_bSubscript to true.
	 */
	public CIconTextArrayItem(Drawable drawable, int id,int status){
		m_drawable = drawable;
		m_itemid = id;
		m_status = status;
		m_bSubscript = true;
	}

	/**
	 * Inventory row: the int count is stored as text, so 3 becomes "3"; the price fields stay
	 * null.
	 */
	public CIconTextArrayItem(Drawable drawable,int itemId, int itemEffect,int count,String textName, String textDesc1, String textDesc2, String textDesc3){
		m_drawable = drawable;
		m_itemid = itemId;
		m_itemEffect = itemEffect;
		m_count = String.valueOf(count);
		m_textName = textName;
		m_textDesc1 = textDesc1;
		m_textDesc2 = textDesc2;
		m_textDesc3 = textDesc3;
		m_bSubscript = false;
	}

	/**
	 * Shop row with yen and coin price texts; the item id is left at 0.
	 */
	public CIconTextArrayItem(Drawable drawable, String name, String desc1, String desc2, String desc3, String priceJp, String priceCoin, String count){
		m_bSubscript = false;
		m_drawable = drawable;
		m_textName = name;
		m_textDesc1 = desc1;
		m_textDesc2 = desc2;
		m_textDesc3 = desc3;
		m_textPriceJp = priceJp;
		m_textPriceCoin = priceCoin;
		m_count = count;
	}

	/**
	 * Character row built from a Bitmap rather than a Drawable, so getDrawable returns null for
	 * it.
	 */
	public CIconTextArrayItem(Bitmap drawable, int id, String name, String desc1, boolean _m_bselect){
		m_bSubscript = false;
		m_bitmap = drawable;
		m_itemid = id;
		m_textName = name;
		m_textDesc1 = desc1;
		m_bCharaSelected = _m_bselect;
	}

	/**
	 * Heading row; this is the only constructor that makes isSection return true.
	 */
	public CIconTextArrayItem(String str) {
		m_section = true;
		m_bSubscript = false;
		m_textSectionTitle = str;
	}

	/**
	 * Typed heading: ITEMTYPE_CHARA marks the purchase section, ITEMTYPE_SCORE marks the not-use
	 * section, and any other id leaves both flags false. m_section is not set here, so isSection
	 * returns false for these rows.
	 */
	public CIconTextArrayItem(int id, String str) {
		m_bSubscript = false;
		if (id == ITEMTYPE_CHARA) {
			m_bPurchaseItem = true;
			m_bNotUseItem = false;
		} else if(id == ITEMTYPE_SCORE){
			m_bPurchaseItem = false;
			m_bNotUseItem = true;
		}
		m_bSubscript = false;
		m_textSectionTitle = str;
	}

	public void setIconResource(int id) {
		m_iconResource = id;
	}

	/**
	 * Concatenates the coin text with a suffix, e.g. "120" gives "120Coin".
	 */
	public String getPriceText() {
		return m_textPriceCoin + "Coin";
	}

	public boolean isSection() {
		return m_section;
	}

	public void setSectionTitle(String title) {
		m_textSectionTitle = title;
	}

	/**
	 * アイテムの名称テキストを取得する
	 * @return
	 */
	public String getName(){
		return m_textName;
	}

	/**
	 * アイテムの名称テキストを設定する
	 */
	public void setName(String name){
		 m_textName = name;
	}

	/**
	 * 1行目のテキストを設定する
	 */
	public void setDesc1(String desc){
		 m_textDesc1 = desc;
	}

	public void setDesc2(String desc){
		 m_textDesc2 = desc;
	}

	/**
	 * 1行目のテキストを取得する
	 */
	public String getDesc1(){
		return m_textDesc1;
	}

	/**
	 * 2行目のテキストを取得する
	 */
	public String getDesc2(){
		return m_textDesc2;
	}
	/**
	 * 3行目のテキストを設定する
	 */
	public void setDesc3(String desc){
		 m_textDesc3 = desc;
	}
	/**
	 * 3行目のテキストを取得する
	 */
	public String getDesc3(){
		return m_textDesc3;
	}

	/**
	 * 円の価格を表すテキストを設定する
	 */
	public void setPrice(String price){
		 m_textPriceJp = price;
	}
	/**
	 * 円の価格を表すテキストを取得する
	 */
	public String getPriceJp(){
		return m_textPriceJp;
	}

	/**
	 * コインの価格を表すテキストを取得する
	 */
	public String getPriceCoin(){
		return m_textPriceCoin;
	}

	public void setCount(String count) {
		 m_count = count;
	}

	/**
	 * 個数を表すテキストを取得する
	 */
	public String getCount(){
		return m_count;
	}

	public void setCharacterId(int id) {
		m_itemid = id;
	}

	/**
	 * Drawableを取得する
	 * @return
	 */
	public Drawable getDrawable(){
		return m_drawable;
	}

	/***
	 * Bitmapを取得する
	 * @return
	 */
	public Bitmap getBitmap() {
		return m_bitmap;
	}

	/**
	 * アイテムのIDを設定する
	 */
	public void setItemId(int id) {
		m_itemid = id;
	}

	/**
	 * アイテムのIDを取得する
	 */
	public int getItemId() {
		return m_itemid;
	}

	/**
	 * アイテムの効果を設定する
	 * @param effect
	 */
	public void setItemEffect(int effect)
	{
		m_itemEffect = effect;
	}

	public int getItemEffect() {
		return m_itemEffect;
	}

	/**
	 * 購入状態を設定する
	 * @param status
	 */
	public void setStatus(int status)
	{
		m_status = status;
	}

	/**
	 * 購入状態を取得する
	 * @return
	 */
	public int getStatus()
	{
		return m_status;
	}

	/**
	 * 購入状態のテキストを取得する
	 * @return
	 */
	public String getStatusText(){
		String str = "";
		// Only STS_NOPURCHASE and STS_PURCHASE have a label; STS_FREE, STS_SUBSCRIPT and any other
		// value give the empty string.
		switch (m_status) {
		case STS_NOPURCHASE:
			str = "未購入";
			break;
		case STS_PURCHASE:
			str = "購入済";
			break;

		default:
			break;
		}
		return str;
	}

	/**
	 * 購入アイテムのセクションかを取得する
	 */
	public boolean isPurchaseItem() {
		return m_bPurchaseItem;
	}

	/**
	 * 未使用アイテムのセクションかを取得する
	 * @return
	 */
	public boolean isNotUseItem() {
		return m_bNotUseItem;
	}

	public String getSectionTitle(){
		return m_textSectionTitle;
	}

	boolean isSubscript(){
		return m_bSubscript;
	}

	// DLインフォメーション
	public void setItemInfo(int id, String iconfilename, int type){
		m_itemid = id;
		m_iconfilename = iconfilename;
		m_itemtype = type;
		m_section = false;
		m_bPurchaseItem = false;
		m_bNotUseItem = false;
		m_bSubscript = false;
	}

	/**
	 * ファイル情報の設定
	 */
	public void setItemInfo(int id, String pdl, int status, boolean dlfinish, String iconfilename, int count, int type) {
		m_itemid = id;
		m_pdlfilename = pdl;
		m_status = status;
		m_dlfinish = dlfinish;
		m_iconfilename = iconfilename;
		m_number = count;
		m_itemtype = type;
		m_section = false;
		m_bPurchaseItem = false;
		m_bNotUseItem = false;
		m_bSubscript = false;
	}

	/***
	 * ダウンロードの状態を設定する
	 * @param finish
	 */
	public void setDLFinish(boolean finish){
		m_dlfinish = finish;
	}

	/***
	 * ダウンロードの状態の文字列を取得する
	 * @return
	 */
	public String getDLFinishText(){
		// The text defaults to the not-downloaded label and changes only when m_dlfinish is true.
		String ret = "未ダウンロード";
		if(m_dlfinish)
			ret = "ダウンロード済";
		return ret;
	}

	/***
	 * ダウンロードの状態を取得する
	 * @return
	 */
	public boolean getDLFinish(){
		return m_dlfinish;
	}

	public String getPdlFileName() {
		return m_pdlfilename;
	}

	public String getIconFileName(){
		return m_iconfilename;
	}

	public int getItemType(){
		return m_itemtype;
	}

	public int getIconResource() {
		return m_iconResource;
	}

	/**
	 * 個数の取得
	 * @return
	 */
	public int getNumber()
	{
		return m_number;
	}

	public boolean getCharaSelected()
	{
		return m_bCharaSelected;
	}

	public void setCharaSelected(boolean b) {
		m_bCharaSelected = b;
	}

}
