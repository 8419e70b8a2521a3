/*
 * Shows a debug dialog where the user types a comma-separated tile list and passes the parsed
 * numbers to code that polls this object. createPaisousaDlg builds and shows the dialog on the UI
 * thread, and onClick parses the text when OK is pressed and sets m_bNext. Callers then check
 * isNext, read getHaipaiArr and reset the flag with setNext. The last text entered is kept and
 * prefilled when the dialog is next shown.
 */
package jp.garmevik.android.srjmj;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;

/**
 * 牌操作モードダイアログ
 *
 */
public class CPaiSousaDlg implements android.content.DialogInterface.OnClickListener{

	private String m_shaipaiString;
	private AlertDialog.Builder m_dlgBld;
	private View m_DlgView;
	private Srjmj m_Mj;
	
	/**
	 * Null until the first dialog has been shown; each showing replaces it with an empty list.
	 */
	ArrayList<Integer> m_haipaiArr;
	
    /**
     * Set by any button press and cleared only through setNext.
     */
    boolean m_bNext;
	
    public CPaiSousaDlg(Srjmj mj){
    	m_shaipaiString = "";
		m_bNext = false;
		m_Mj = mj;
    }
    
    /**
     * 牌操作ダイアログを作成する
     */
    public void createPaisousaDlg(){
    	// The view and dialog are built inside runOnUiThread because Android views must be created
    	// on the UI thread.
    	m_Mj.runOnUiThread(new Runnable() {
        	public void run() {
        		// 独自レイアウトの設定
    			LayoutInflater inflater = (LayoutInflater)m_Mj.getSystemService(Srjmj.LAYOUT_INFLATER_SERVICE);
    			m_DlgView = inflater.inflate(R.layout.debug_paisousa, null);

    			// ViewをDialogに
    			m_dlgBld = new AlertDialog.Builder(m_Mj);
    			
    			final EditText edit = (EditText)m_DlgView.findViewById(R.id.paisousa_dlg_edit);
    			edit.setInputType(InputType.TYPE_CLASS_PHONE);
    			edit.setText(m_shaipaiString);
    			
    			m_dlgBld.setView(m_DlgView);
    			m_dlgBld.setTitle("牌操作");
    			m_dlgBld.setPositiveButton("OK",CPaiSousaDlg.this);
    			m_dlgBld.setNeutralButton("cancel",CPaiSousaDlg.this);
    			// Not cancelable, so the dialog closes only through a button, and every button
    			// reaches onClick and sets m_bNext.
    			m_dlgBld.setCancelable(false);
    			m_dlgBld.show();
    			
    			// A new list for each showing, so numbers from an earlier dialog are not added
    			// again.
    			m_haipaiArr = new ArrayList<Integer>();
            }
        });
    }
    
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only OK parses input; cancel arrives as BUTTON_NEUTRAL, matches neither branch and keeps
		// the previous text.
		if(which == DialogInterface.BUTTON_POSITIVE){
			EditText edit = (EditText)m_DlgView.findViewById(R.id.paisousa_dlg_edit);
			if(edit != null){
				m_shaipaiString = edit.getText().toString();
				// Empty input adds nothing, so getHaipaiArr returns an empty list.
				if(!m_shaipaiString.equals("")){
					// Comma-separated integers, e.g. "1,2,3" adds 1, 2, 3; spaces around an entry
					// are ignored and an empty or non-numeric entry is skipped.
					String s[] = m_shaipaiString.split(",");
					for(int i=0; i<s.length;i++){
						try{
							m_haipaiArr.add(Integer.parseInt(s[i].trim()));
						}catch(NumberFormatException e){
							// 数値でない項目は無視する
						}
					}
				}
			}
		}else if(which == DialogInterface.BUTTON_NEGATIVE){
			m_shaipaiString = "";
		}
		
		// Set for every button, so a poller moves on whether or not numbers were entered.
		m_bNext = true;
	}

	/**
	 * ユーザ設定の配牌を取得する
	 * @return
	 */
	public ArrayList<Integer> getHaipaiArr() {
		return m_haipaiArr;
	}

	/**
	 * 次に進むか
	 * @return
	 */
	public boolean isNext() {
		return m_bNext;
	}

	/**
	 * 次に進めるかをセットする
	 * @param b
	 */
	public void setNext(boolean b) {
		m_bNext = b;
	}

}
