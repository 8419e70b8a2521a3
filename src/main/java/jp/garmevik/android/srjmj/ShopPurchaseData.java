/*
 * Holds one store purchase (order id, product id, time, state, notification id and quantity)
 * through plain getters and setters. initPurchaseData puts every field back to its defaults, and
 * onDestroy drops the reference to the Srjmj instance.
 */
package jp.garmevik.android.srjmj;

public class ShopPurchaseData {

	private Srjmj m_Mj;
	
	private String m_orderid;
	private String m_productid;
	private long m_purchasetime;
	private int m_purchasestate;
	private String m_notificationId;
	
	private int m_num;

	/**
	 * Prefix string for market product ids.
	 */
	public static final String MARKET_PRODUCT_ID_STR="srj_";

	/**
	 * Purchase state codes; initPurchaseData sets -1, which matches none of them, to mark an unset
	 * state.
	 */
	public static final int STATUS_PURCHASED=0;
	public static final int STATUS_CANCELED=1;
	public static final int STATUS_REFUNDED=2;
	public static final int STATUS_FREE=3;
	
	public ShopPurchaseData(Srjmj Mj) {
		m_Mj=Mj;
	}
	
	public String getOrderId() {
		return m_orderid;
	}

	public void setOrderId(String orderId) {
		m_orderid = orderId;
	}

	public String getProductId() {
		return m_productid;
	}

	public void setProductId(String productId) {
		m_productid = productId;
	}

	public long getPurchaseTime() {
		return m_purchasetime;
	}

	public void setPurchaseTime(long purchaseTime) {
		m_purchasetime = purchaseTime;
	}

	public int getPurchaseState() {
		return m_purchasestate;
	}

	public void setPurchaseState(int purchaseState) {
		m_purchasestate = purchaseState;
	}

	public String getNotificationId() {
		return m_notificationId;
	}

	public void setNotificationId(String notificationId) {
		m_notificationId = notificationId;
	}

	public String getSIMSerialNo(){
		String simSerialNo="";
		return simSerialNo;
	}
	
	public String getDeviceID(){
		String devId="";
		return devId;
	}
	
	public int getNum() {
		return m_num;
	}

	public void setNum(int num) {
		m_num = num;
	}

	/**
	 * Resets the strings to empty, the time to 0 and the state to -1; the quantity starts at 1
	 * rather than 0.
	 */
	public void initPurchaseData(){
		m_orderid="";
		m_productid="";
		m_purchasetime=0;;
		m_purchasestate=-1;
		m_notificationId="";
		m_num=1;
	}

	/**
	 * Drops the Srjmj reference; the instance is not meant to be used after this call.
	 */
	void onDestroy(){
		m_Mj=null;
	}
}
