/*
 * PH_INPUT opens the dialog on the UI thread and PH_INPUT_WAIT waits for a button. The entered
 * pair is then checked, posted and awaited, and every outcome except cancel ends on a message in
 * PH_MSG_WAIT. Each true return leaves the phase at PH_INPUT, so the next call starts with a fresh
 * dialog.
 */
package jp.garmevik.android.srjmj;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 機種変更用の引継ID/PW登録 (オプション画面 サブフェーズ12)。
 * onMain() is polled each frame and returns true when the step is over. The input runs in an
 * Android dialog; the pair is registered for this user with userAuth.php mode=1 and kept in the
 * preferences MJSetting.kishuhen_id / kishuhen_pw.
 */
public class Kishuhenkou {

	static final String SVAPI_USERAUTH = "userAuth.php";

	static final int PH_INPUT = 0;
	static final int PH_INPUT_WAIT = 1;
	static final int PH_POST = 2;
	static final int PH_POST_WAIT = 3;
	static final int PH_MSG_WAIT = 4;

	Srjmj m_Mj;
	int m_phase = PH_INPUT;
	/**
	 * Written by the dialog buttons on the UI thread and read here by the polling thread; true
	 * while the dialog is open.
	 */
	boolean m_bShowDlg = false;
	boolean m_bRegist = false;
	String m_sId = "";
	String m_sPw = "";

	public Kishuhenkou(Srjmj mj) {
		m_Mj = mj;
	}

	boolean onMain() {
		switch (m_phase) {
		case PH_INPUT:
			m_bShowDlg = true;
			m_bRegist = false;
			m_Mj.runOnUiThread(new Runnable() {
				public void run() {
					createInputDlg();
				}
			});
			m_phase = PH_INPUT_WAIT;
			break;

		case PH_INPUT_WAIT:
			if (m_bShowDlg) break;
			// 戻る closes the dialog without setting m_bRegist, which ends the step with no message.
			if (!m_bRegist) {
				m_phase = PH_INPUT;
				return true;
			}
			String err = checkInput(m_sId, m_sPw);
			// An invalid pair is shown as a message and the step ends; the dialog does not reopen
			// on its own.
			if (err != null) {
				showMsg(err);
				break;
			}
			m_phase = PH_POST;
			break;

		case PH_POST:
			// When there is no connection, the post is not tried and the failure message shows at
			// once.
			if (!MDApp.isConnected(m_Mj) || !m_Mj.postAPIAsync(CApi.getServerPath() + SVAPI_USERAUTH,
					getRegistValue(), AsyncURLConnection2.NET_TIMEOUT10000)) {
				showMsg("通信に失敗しました。通信状態をご確認ください");
				break;
			}
			m_phase = PH_POST_WAIT;
			break;

		case PH_POST_WAIT:
			if (!m_Mj.m_CApi.isFinished()) break;
			// A failed request is read as "", so it falls to the failure message below.
			String result = m_Mj.m_CApi.isError() ? "" : m_Mj.m_CApi.getResultStr();
			m_Mj.terminateAPI();
			// "1" 登録成功 / "2" IDは他のユーザーが使用中
			if (result.equals("1")) {
				setKishuhenIdPw(m_sId, m_sPw);
				showMsg("引継ID・引継PWを登録しました");
			} else if (result.equals("2")) {
				showMsg("この引継IDは既に使用されています");
			} else {
				showMsg("通信に失敗しました。通信状態をご確認ください");
			}
			break;

		case PH_MSG_WAIT:
			if (m_Mj.isShowCommonAlertDlg()) break;
			m_phase = PH_INPUT;
			return true;
		}
		return false;
	}

	void showMsg(String msg) {
		m_Mj.createCommonAlertDlg("引継設定", msg, -1, "OK", "");
		m_phase = PH_MSG_WAIT;
	}

	/**
	 * 入力チェック (UserAuthFirstBootPhaseと同じ条件)。エラーがなければnull
	 */
	static String checkInput(String id, String pw) {
		// An ID with nothing after the @, or with a space anywhere, fails the pattern.
		if (id.length() == 0 || id.length() > UserAuthFirstBootPhase.MAIL_MAXLENGTH
				|| !id.matches("^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@[a-zA-Z0-9-]+(?:\\.[a-zA-Z0-9-]+)*$")) {
			return "引継IDはメールアドレスの形式で" + UserAuthFirstBootPhase.MAIL_MAXLENGTH + "文字以下にしてください";
		}
		// The PW upper limit reuses MAIL_MAXLENGTH, the same bound as the ID.
		if (pw.length() < UserAuthFirstBootPhase.PASS_MINLENGTH || pw.length() > UserAuthFirstBootPhase.MAIL_MAXLENGTH
				|| !pw.matches("^[0-9a-zA-Z@!#$%&’*+-/=?^_`{|}~.]+$")) {
			return "引継PWは半角" + UserAuthFirstBootPhase.PASS_MINLENGTH + "～" + UserAuthFirstBootPhase.MAIL_MAXLENGTH + "文字にしてください";
		}
		return null;
	}

	ContentValues getRegistValue() {
		ContentValues cv = new ContentValues();
		cv.put("identifier", m_Mj.getUidBase64Enc());
		cv.put("mailadrr", m_sId);
		cv.put("password", m_sPw);
		cv.put("mode", "1");
		cv.put("key", "YOUR_API_KEY");
		cv.put("usedevice", String.valueOf(CApi.USE_DEVICE));
		return cv;
	}

	void createInputDlg() {
		LinearLayout layout = new LinearLayout(m_Mj);
		layout.setOrientation(LinearLayout.VERTICAL);
		final EditText etId = new EditText(m_Mj);
		etId.setHint("引継ID (メールアドレス)");
		// Only the ID is prefilled from the saved pair; the PW field always starts empty.
		etId.setText(m_Mj.m_MJSetting.getString(MJSetting.kishuhen_id, ""));
		final EditText etPw = new EditText(m_Mj);
		etPw.setHint("引継PW");
		etPw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		layout.addView(etId);
		layout.addView(etPw);

		// The dialog cannot be cancelled by the back key or by a touch outside it, so only the two
		// buttons end PH_INPUT_WAIT.
		new AlertDialog.Builder(m_Mj)
			.setTitle("引継設定")
			.setView(layout)
			.setCancelable(false)
			.setPositiveButton("登録", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					m_sId = etId.getText().toString();
					m_sPw = etPw.getText().toString();
					// m_bRegist is set before m_bShowDlg clears, so when the poller sees the
					// dialog closed, the register flag is already in place.
					m_bRegist = true;
					m_bShowDlg = false;
				}
			})
			.setNegativeButton("戻る", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					m_bShowDlg = false;
				}
			})
			.show();
	}

	/**
	 * 引継ID/PWを端末に保存する (引継ぎ完了時にも呼ばれる)
	 */
	void setKishuhenIdPw(String id, String pw) {
		m_Mj.m_MJSetting.saveString(MJSetting.kishuhen_id, id);
		m_Mj.m_MJSetting.saveString(MJSetting.kishuhen_pw, pw);
	}
}
