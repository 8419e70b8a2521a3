/*
 * Record for one drawn item: id, count, point and previous point, rarity, and the kakutei flag.
 * There are three constructors: an empty item with id -1, one that sets each field, and a copy of
 * another item.
 */
package jp.garmevik.android.srjmj;

//GachaResultItemクラス
public class GachaResultItem {
    public int m_itemid;
    public int m_num;
    public int m_point;
    public int m_point_pre;
    public int m_rare;
    public boolean m_kakutei;
    //Constructor
    GachaResultItem()
    {
        init();
    }
    GachaResultItem( int itemid, int num, int point, int point_pre, int rare, boolean kakutei) {
        set(itemid, num, point, point_pre, rare, kakutei);
    }
    GachaResultItem(GachaResultItem grg ){
        set( grg.m_itemid, grg.m_num, grg.m_point, grg.m_point_pre, grg.m_rare, grg.m_kakutei );
    }
    void init(){
        // An item id of -1 marks an item that has not been set.
        m_itemid = -1;
        m_num = 0;
        m_point = 0;
        m_point_pre = 0;
        m_rare = 0;
        m_kakutei = false;
    }
    void set( int itemid, int num, int point, int point_pre, int rare, boolean kakutei){
        m_itemid = itemid;
        m_num = num;
        m_point = point;
        m_point_pre = point_pre;
        m_rare = rare;
        m_kakutei = kakutei;
    }
}
