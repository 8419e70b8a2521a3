/*
 * Saves an event's result document to its own private file: after the version string, the
 * superclass writes the base result data with saveItem, and the same event fields as the event
 * document follow. Unlike MJDocEvent, load stops and returns null when the version is rejected,
 * and it returns the buffer from loadItem only once every field has been read.
 */
package jp.garmevik.android.srjmj;

import android.content.Context;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class MJDocEventResult extends MJDocResult {
	//////////////////////////////////////////////////////////////////////
	//	定数定義
	//////////////////////////////////////////////////////////////////////
	public static final String FILE_VERSION = "0101";
	/**
	 * Clear, load and save all share this name.
	 */
	public static final String SAVE_FILE_NAME = "mj_result_evt.mjd";

	//////////////////////////////////////////////////////////////////////
	// このクラスが使用する拡張フィールド
	//////////////////////////////////////////////////////////////////////
	public int m_EventId;
	/**
	 * No constructor sets these fields, so the strings stay null until they are loaded or
	 * assigned; saving with a null string throws inside writeUTF, the generic catch handles it,
	 * and save returns false.
	 */
	public int m_EventType;
	public int m_SubmitScore;
	public String m_Title;
	public String m_Gaiyou;
	public String m_StartTime;
	public String m_EndTime;
	public int m_NeedTicket;
	public String m_RuleTypeName;

	//////////////////////////////////////////////////////////////////////
	//	公開メソッド
	//////////////////////////////////////////////////////////////////////
	// データクリア
	@Override
	public void Clear(Context activity) {
		activity.deleteFile(SAVE_FILE_NAME);
	}

	// データを読み込み
	@Override
	public byte[] load(Srjmj srjmj, Context activity) {
		int vermaj[] = new int[1];
		int verwn[] = new int[1];
		byte existbuf[] = null;

		DataInputStream dataInStream = null;
		try {
			FileInputStream fis = activity.openFileInput(SAVE_FILE_NAME);
			dataInStream = new DataInputStream(fis);
			m_sVersion = dataInStream.readUTF();
			// A rejected version closes the stream and returns null without reading any data.
			if (!getVersionInt(m_sVersion, vermaj, verwn)) {
				m_sLastErrString = "保存されている麻雀データのバージョンが不正です。";
				try {
					dataInStream.close();
				} catch (Exception ei) {
					srjmj.ASSERT_E(false, ei);
				}
				return null;
			}
			// The buffer is returned only if every read below succeeds; otherwise null is
			// returned, though fields read before the failure keep their new values.
			existbuf = super.loadItem(srjmj, dataInStream, vermaj[0],
					verwn[0]);
			// The order of reads must match save: three ints, four strings, one int, one string.
			m_EventId = dataInStream.readInt(); // イベントＩＤ
			m_EventType = dataInStream.readInt(); // イベントタイプ
			m_SubmitScore = dataInStream.readInt(); // 提出得点
			m_Title = dataInStream.readUTF(); // タイトル
			m_Gaiyou = dataInStream.readUTF(); // 概要
			m_StartTime = dataInStream.readUTF(); // 開始日時
			m_EndTime = dataInStream.readUTF(); // 終了日時
			m_NeedTicket = dataInStream.readInt(); // 必要チケット枚数
			m_RuleTypeName = dataInStream.readUTF(); // ルール名
			dataInStream.close();
			return existbuf;
		} catch (FileNotFoundException e) {
			// A missing file is recorded only as a message, with no ASSERT_E report.
			m_sLastErrString = "保存した麻雀データが見つかりませんでした。";
			if (dataInStream != null) {
				try {
					dataInStream.close();
				} catch (Exception ei) {
					srjmj.ASSERT_E(false, ei);
				}
			}
		} catch (Exception e) {
			srjmj.ASSERT_E(false, e);
			e.printStackTrace();
			m_sLastErrString = "保存した麻雀データの読み込みに失敗しました。";
			if (dataInStream != null) {
				try {
					dataInStream.close();
				} catch (Exception ei) {
					srjmj.ASSERT_E(false, ei);
				}
			}
		}
		return null;
	}

	// データ保存
	@Override
	public boolean save(Srjmj srjmj, Context activity, byte[] name_buf) {
		FileOutputStream fos;
		DataOutputStream dataOutStream = null;
		boolean res = false;

		try {
			fos = activity.openFileOutput(SAVE_FILE_NAME, Context.MODE_PRIVATE);
			dataOutStream = new DataOutputStream(fos);
			dataOutStream.writeUTF(FILE_VERSION); // ファイルのバージョン情報
			res = super.saveItem(srjmj, dataOutStream, name_buf);
			// Event fields are appended only after saveItem succeeds; otherwise save returns
			// false.
			if (res) {
				dataOutStream.writeInt(m_EventId); // イベントＩＤ
				dataOutStream.writeInt(m_EventType); // イベントタイプ
				dataOutStream.writeInt(m_SubmitScore); // 提出得点
				dataOutStream.writeUTF(m_Title); // タイトル
				dataOutStream.writeUTF(m_Gaiyou); // 概要
				dataOutStream.writeUTF(m_StartTime); // 開始日時
				dataOutStream.writeUTF(m_EndTime); // 終了日時
				dataOutStream.writeInt(m_NeedTicket); // 必要チケット枚数
				dataOutStream.writeUTF(m_RuleTypeName); // ルール名
			}
			dataOutStream.flush();
			// On success the stream closes here; on failure the catch closes it.
			dataOutStream.close();
		} catch (Exception e) {
			srjmj.ASSERT_E(false, e);
			e.printStackTrace();
			m_sLastErrString = "麻雀データの保存に失敗しました。";
			res = false;
			if (dataOutStream != null) {
				try {
					dataOutStream.close();
				} catch (Exception e1) {
					srjmj.ASSERT_E(false, e1);
					e1.printStackTrace();
				}
			}
		}
		return res;
	}
}
