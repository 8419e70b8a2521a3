/*
 * Fetches the player's item list from the server, then shows a dialog with the first two items and
 * no-item, buy and cancel choices. The caller posts the request with postLoadItemList, polls
 * isEndLoadItemList until it returns true, then calls createDlg. While isShowDlg is true the
 * dialog is still open; afterwards the choice is read through the flags and getters.
 * showItemConfDlg then shows a confirmation, and initDlgFlg resets the choice before the dialog is
 * reused.
 */
package jp.garmevik.android.srjmj;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemSelectDialog {
	Srjmj m_Mj;
	private View m_itemselectview;
	private AlertDialog m_dlg;
	/**
	 * True from createDlg or showItemConfDlg until a dialog button clears it. It is set before the
	 * UI-thread work runs, so a poll right after the call already sees it.
	 */
	boolean m_showdlg;
	int m_nGotoShopPhase;
	boolean b_noitem;
	boolean b_buyitem;
	boolean b_cancel;

	/**
	 * charalistid and number of the chosen item; both stay 0 when no item button was pressed.
	 */
	int nSelItemId;
	int nSelEffect;


	/**
	 * Item list parsed from the server reply. It is null until a reply parses, and while null both
	 * item buttons are disabled.
	 */
	JSONArray m_Jsons;

	/**
	 * Item ids that pick the confirmation message in showItemConfDlg.
	 */
	final int SCORE2BAI = 2001;
	final int SCORE10BAI = 2004;
	boolean m_bConfOk;
	boolean m_bItemListErr;

	static final String SVAPI_MYITEM = "MyItem.php";

	public ItemSelectDialog(Srjmj mj) {
		m_bConfOk = false;
		m_showdlg = false;
		m_nGotoShopPhase = 0;
		m_Mj = mj;
		b_noitem = false;
		b_buyitem = false;
		b_cancel = false;
		nSelItemId = 0;
		nSelEffect = 0;
		m_Jsons = null;
		m_bItemListErr = false;
	}

	public void createDlg() {
		m_showdlg = true;

		// The views are built on the UI thread while holding m_Mj.lock.
		m_Mj.runOnUiThread(new Runnable() {
			@Override
			public void run(){
				synchronized(m_Mj.lock) {

					// フォルダ「res/layout」の「itemselect_dlg」からViewを作成
					LayoutInflater inflater = (LayoutInflater) m_Mj
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					m_itemselectview = inflater.inflate(
							R.layout.itemselect_dlg,
							null);

					// AlertDialogの作成
					AlertDialog.Builder builder = new AlertDialog.Builder(m_Mj,
							R.style.SrjmjAlertDialogStyle);
					builder.setView(m_itemselectview);

					((TextView) m_itemselectview
							.findViewById(R.id.textView1))
							.setText(" アイテム選択 ");
					Button btn1, btn2;

					String sName = "";
					int nCount = 0;
					int nNum;
					if (m_Jsons != null) {
						nNum = m_Jsons.length();
					} else {
						nNum = 0;
					}

					btn1 = (Button) (m_itemselectview
							.findViewById(R.id.button1));
					// Each item button maps to the array entry at the same position. A missing
					// entry leaves the button blank and disabled, and a count below 1 disables it
					// while its name is still shown.
					if (nNum < 1) {
						btn1.setText("");
						btn1.setEnabled(false);
					} else {
						try {
							JSONObject json = m_Jsons.getJSONObject(0);
							sName = json.getString("name");
							nCount = json.getInt("count");
							if (nCount < 1) {
								btn1.setEnabled(false);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						btn1.setText(sName + "："
								+ "所持[" + nCount + "]");

						btn1.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// A JSON error on click is ignored, leaving nSelItemId and
								// nSelEffect as they were; the dialog closes either way.
								try {
									JSONObject json = m_Jsons
											.getJSONObject(0);
									nSelItemId = json
											.getInt("charalistid");
									nSelEffect = json
											.getInt("number");
								} catch (JSONException e) {
								}
								m_showdlg = false;
								m_dlg.dismiss();
							}
						});
					}

					btn2 = (Button) (m_itemselectview
							.findViewById(R.id.button2));
					if (nNum < 2) {
						btn2.setText("");
						btn2.setEnabled(false);
					} else {
						try {
							JSONObject json = m_Jsons.getJSONObject(1);
							sName = json.getString("name");
							nCount = json.getInt("count");
							if (nCount < 1) {
								btn2.setEnabled(false);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						btn2.setText(sName + "："
								+ "所持[" + nCount + "]");
						btn2.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								try {
									JSONObject json = m_Jsons
											.getJSONObject(1);
									nSelItemId = json
											.getInt("charalistid");
									nSelEffect = json
											.getInt("number");
								} catch (JSONException e) {
								}
								m_showdlg = false;
								m_dlg.dismiss();
							}
						});
					}

					Button btn;
					btn = (Button) (m_itemselectview
							.findViewById(R.id.button3));
					btn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The no-item, buy and cancel buttons each set only their own flag.
							// Only the constructor and initDlgFlg reset these flags.
							b_noitem = true;
							m_showdlg = false;
							m_dlg.dismiss();
						}
					});

					btn = (Button) (m_itemselectview
							.findViewById(R.id.button4));
					btn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							b_buyitem = true;
							m_showdlg = false;
							m_dlg.dismiss();
						}
					});

					btn = (Button) (m_itemselectview
							.findViewById(R.id.button5));
					btn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							b_cancel = true;
							m_showdlg = false;
							m_dlg.dismiss();
						}
					});

					m_dlg = builder.show();
					// With outside-touch and Back cancelling turned off, only a button press
					// dismisses the dialog and clears m_showdlg.
					if (m_dlg != null) {
						m_dlg.setCanceledOnTouchOutside(false);
						m_dlg.setCancelable(false);
					}
				}
			}
		});
	}

	boolean isConfOk() {
		return m_bConfOk;
	}

	void initDlgFlg() {
		b_noitem = false;
		b_buyitem = false;
		b_cancel = false;
		nSelItemId = 0;
		nSelEffect = 0;
	}

	void showItemConfDlg() {
		m_Mj.runOnUiThread(new Runnable() {
			public void run() {
				String sMes = "";
				// The message depends on the item id: 2001 and 2004 ask about the 2x and 10x score
				// items. Any other id gets the no-item question if that flag is set, or else an
				// empty message.
				if (nSelItemId == SCORE2BAI) {
					sMes = "[ スコア2倍増 ]を使用しますか？";
				} else if (nSelItemId == SCORE10BAI) {
					sMes = "[ スコア10倍増 ]を使用しますか？";
				} else {
					if (isNoItem()) {
						sMes = "アイテムを使用しません。\nよろしいですか？";
					}
				}

				m_Mj.createCustomAlertDialog("アイテム選択確認", sMes, -1, "", -1, "OK", "キャンセル");
			}
		});
		// These run on the calling thread, possibly before the dialog appears; m_bConfOk stays
		// false until setConfOk is called.
		m_bConfOk = false;
		m_showdlg = true;
	}

	boolean isShowDlg() {
		return m_showdlg;
	}

	void setShowDlg(boolean flg) {
		m_showdlg = flg;
	}

	void setGotoShopPhase(int nPhase) {
		m_nGotoShopPhase = nPhase;
	}

	int getGotoShopPhase() {
		return m_nGotoShopPhase;
	}

	boolean isGotoShopPhase() {
		if (m_nGotoShopPhase == 0) {
			return false;
		}
		return true;
	}

	boolean isNoItem() {
		return b_noitem;
	}

	boolean isBuyItem() {
		return b_buyitem;
	}

	boolean isCancel() {
		return b_cancel;
	}

	int getSelectItemId() {
		return nSelItemId;
	}

	int getSelectEffect() {
		return nSelEffect;
	}

	void setSelectItemId(int nItemId) {
		nSelItemId = nItemId;
	}

	void setSelectEffect(int nEffect) {
		nSelEffect = nEffect;
	}

	void setConfOk(boolean f) {
		m_bConfOk = f;
	}

	boolean isItemListErr() {
		return m_bItemListErr;
	}

	void onDestroy() {
		m_Mj = null;
		m_itemselectview = null;
		m_dlg = null;
		m_Jsons = null;

	}

	protected boolean postLoadItemList() {
		// Clears the old list first, so a failed or empty reply leaves no stale items. Returns
		// whatever postAPIAsync reports about starting the request.
		m_Jsons = null;
		ContentValues cv = getItemListDataValue();
		// APIを呼び出す。
		return m_Mj.postAPIAsync(getApiURL(), cv, 5000);	//5秒タイムアウト
	}

	private ContentValues getItemListDataValue() {
		ContentValues cv = new ContentValues();
		m_Jsons = null;

		// snuid carries the value from getUidBase64Enc; the other fields are fixed values.
		cv.put("userid", "");
		cv.put("snuid",
				m_Mj.getUidBase64Enc());
		cv.put("usedevice",
				String.valueOf(0));
		cv.put("app_type", "1");
		return cv;
	}

	protected boolean getItemJsonData(String jsonstr) {
		boolean fret = true;
		try {
			// On a parse error m_Jsons keeps its previous value, which is null after
			// postLoadItemList, and false is returned.
			m_Jsons = new JSONArray(jsonstr);
		} catch (JSONException e) {
			e.printStackTrace();
			fret = false;
		}
		return fret;
	}


	public String getApiURL() {
		return CApi.getServerPath() + SVAPI_MYITEM;
	}

	protected boolean isEndLoadItemList() {
		String jsonstr;

		// The error flag is cleared on every poll, including pending ones, so read isItemListErr
		// only after this method returns true.
		m_bItemListErr = false;

		if (!m_Mj.m_CApi.isFinished()) {
			return false;
		}
		if (m_Mj.m_CApi.isError()) {
			m_bItemListErr = true;
		} else {
			jsonstr = m_Mj.m_CApi.getResultStr();
			// A null or empty reply is not an error; m_Jsons stays null and the dialog then shows
			// no items.
			if ((jsonstr != null) && (jsonstr.length() > 0)) {
				if (!getItemJsonData(jsonstr)) {
					m_bItemListErr = true;
				}
			}
		}
		// terminateAPI runs once the request has finished, whether or not it failed.
		m_Mj.terminateAPI();
		return true;
	}
}
