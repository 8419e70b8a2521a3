/*
 * Collects the outcome of one draw: a success flag and a list of GachaResultItem copies. clear
 * resets both, and get returns null for an out-of-range index.
 */
package jp.garmevik.android.srjmj;

import java.util.ArrayList;

//GachaResultクラス
public class GachaResult {
    boolean m_fSuccess;
    ArrayList<GachaResultItem> m_Elements;
    //Constructor
    GachaResult()
    {
        m_Elements = new ArrayList<GachaResultItem>();
        //
        clear();
    }
    void clear(){
        m_fSuccess = false;
        m_Elements.clear();
    }
    void setSuccess(boolean b){
        m_fSuccess = b;
    }
    void addElement(GachaResultItem grsItem){
        // A copy is stored, so the caller can reuse or change its item without altering recorded
        // results.
        GachaResultItem g = new GachaResultItem(grsItem);
        m_Elements.add(g);
    }
    GachaResultItem get(int ix){
        if( ix >= 0 && ix < m_Elements.size() ) {
            return m_Elements.get(ix);
        }
        return null;
    }
    int count(){
        return m_Elements.size();
    }
}
