/*
 * Saves one event's game document to an app-private file and reads it back. save writes a version
 * string, then the base data through the superclass's saveItem, then the event fields in a fixed
 * order; load reads them back in that same order, so the two methods must always change together.
 * Clear deletes the file. Failures set m_sLastErrString and report through ASSERT_E instead of
 * throwing to the caller.
 */
package jp.garmevik.android.srjmj;

import android.content.Context;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class MJDocEvent extends MJDoc {
	//////////////////////////////////////////////////////////////////////
	//	定数定義
	//////////////////////////////////////////////////////////////////////
	public static final String FILE_VERSION = "0102";
	/**
	 * Clear, load and save all use this name, so changing it leaves files saved under the old name
	 * unread.
	 */
	public static final String SAVE_FILE_NAME = "mjdoc_evt.mjd";
	//////////////////////////////////////////////////////////////////////
	// このクラスが使用する拡張フィールド
	//////////////////////////////////////////////////////////////////////
	// イベントＩＤ
	public int m_EventId;
	// イベントタイプ
	public int m_EventType;
	// 提出得点
	public int m_SubmitScore;
	// タイトル
	public String m_Title;
	// 概要
	public String m_Gaiyou;
	// 開始日時
	public String m_StartTime;
	// 終了日時
	public String m_EndTime;
	// 必要チケット枚数
	public int m_NeedTicket;
	// ルール名
	public String m_RuleTypeName;
	
	//////////////////////////////////////////////////////////////////////
	//	初期化
	//////////////////////////////////////////////////////////////////////
	public MJDocEvent() {
		// Strings start as empty rather than null because writeUTF throws on a null string, so
		// save can run before any load.
		m_EventId = 0;
		m_EventType = 0;
		m_SubmitScore = 0;
		m_Title = "";
		m_Gaiyou = "";
		m_StartTime = "";
		m_EndTime = "";
		m_NeedTicket = 0;
		m_RuleTypeName = "";
	}
	//////////////////////////////////////////////////////////////////////
	//	公開メソッド
	//////////////////////////////////////////////////////////////////////
	// データクリア
	@Override
	public void Clear(Context activity){
		// The boolean from deleteFile is ignored, so clearing when no file exists is harmless.
		activity.deleteFile(SAVE_FILE_NAME);
	}
	// データを読み込み
	// バージョンが不正でも読み込みは続行します。
	@Override
	public byte[] load(Srjmj srjmj, Context activity){
		int vermaj[] = new int[1];
		int verwn[] = new int[1];
		byte[] res = null;
		DataInputStream dataInStream = null;
		try {
			FileInputStream fis = activity.openFileInput(SAVE_FILE_NAME);
			dataInStream = new DataInputStream(fis);
			m_sVersion = dataInStream.readUTF();
			// A rejected version only records a message; reading goes on with whatever
			// getVersionInt left in the two arrays.
			if (!getVersionInt(m_sVersion,vermaj,verwn)){
				m_sLastErrString = "保存されている麻雀データのバージョンが不正です。";
			}
			// 基本データ読み込み
			res = super.loadItem(srjmj, dataInStream, vermaj[0], verwn[0]);
			//////////////////////////////////////////////////////////////////////
			// このクラスが使用する拡張フィールドの読み込み
			//////////////////////////////////////////////////////////////////////
			m_EventId = dataInStream.readInt();				// イベントＩＤ
			// The order of reads must match save exactly: three ints, four strings, one int, one
			// string.
			m_EventType = dataInStream.readInt();			// イベントタイプ
			m_SubmitScore = dataInStream.readInt();			// 提出得点
			m_Title = dataInStream.readUTF();				// タイトル
			m_Gaiyou = dataInStream.readUTF();				// 概要
			m_StartTime = dataInStream.readUTF();			// 開始日時
			m_EndTime = dataInStream.readUTF();				// 終了日時
			m_NeedTicket = dataInStream.readInt();			// 必要チケット枚数
			m_RuleTypeName = dataInStream.readUTF();		// ルール名
		} catch (FileNotFoundException e) {
			// A missing file is reported through ASSERT_E as well as by message.
			srjmj.ASSERT_E(false,e);
			m_sLastErrString = "保存した麻雀データが見つかりませんでした。";
		} catch (Exception e) {
			srjmj.ASSERT_E(false,e);
			m_sLastErrString = "保存した麻雀データの読み込みに失敗しました。";
		} finally{
			// Closing in finally covers both success and failure; errors from close are ignored.
			if (dataInStream != null){
				try{
					dataInStream.close();
				} catch (Exception e) {
				}
			}
		}
		return res;
	}
	// データ保存
	@Override
	public boolean save(Srjmj srjmj, Context activity,byte[] grid_info){
		FileOutputStream fos;
		DataOutputStream dataOutStream = null;
		boolean res = false;
		
		try {
			// MODE_PRIVATE replaces any earlier contents as soon as the file opens, so a save that
			// stops midway leaves only a partial file.
			fos = activity.openFileOutput(SAVE_FILE_NAME, Context.MODE_PRIVATE);
			dataOutStream = new DataOutputStream(fos);
			dataOutStream.writeUTF(FILE_VERSION);			// ファイルのバージョン情報
			// 基本データを保存
			res = super.saveItem(srjmj, dataOutStream,grid_info);
			// Event fields are written only when saveItem succeeds; otherwise the file holds the
			// version and whatever saveItem wrote, and save returns false.
			if (res){
				//////////////////////////////////////////////////////////////////////
				// このクラスが使用する拡張フィールドの保存
				//////////////////////////////////////////////////////////////////////
				dataOutStream.writeInt(m_EventId);			// イベントＩＤ
				dataOutStream.writeInt(m_EventType);		// イベントタイプ
				dataOutStream.writeInt(m_SubmitScore);		// 提出得点
				dataOutStream.writeUTF(m_Title);			// タイトル
				dataOutStream.writeUTF(m_Gaiyou);			// 概要
				dataOutStream.writeUTF(m_StartTime);		// 開始日時
				dataOutStream.writeUTF(m_EndTime);			// 終了日時
				dataOutStream.writeInt(m_NeedTicket);		// 必要チケット枚数
				dataOutStream.writeUTF(m_RuleTypeName);		// ルール名
			}
			dataOutStream.flush();
		} catch (IOException e) {
			srjmj.ASSERT_E(false,e);
			m_sLastErrString = "麻雀データの保存に失敗しました。";
			// Only IOException is caught here; other exceptions pass to the caller after finally
			// closes the stream.
			res = false;
		} finally{
			if (dataOutStream != null){
				try{
					dataOutStream.close();
				} catch (Exception e) {
				}
			}
		}
		return res;
	}
}
