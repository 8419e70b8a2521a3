/*
 * Keeps per-event score records (event ID, score and play count) in three parallel lists that are
 * aligned by index, and saves them to a private file. save writes the version, an entry count
 * taken from m_eventID, then one triple per entry; load clears the lists and reads the triples
 * back in that order. addScoreData and removeScoreData change all three lists together, so index i
 * keeps naming the same event in each. Errors are kept for getLastErrString rather than thrown.
 */
package jp.garmevik.android.srjmj;

import android.content.Context;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class MJDocEventGameScore{
	//////////////////////////////////////////////////////////////////////
	//	定数定義
	//////////////////////////////////////////////////////////////////////
	public static final String FILE_VERSION = "0100";
	public static final String SAVE_FILE_NAME = "mj_evscore.mjd";
	//////////////////////////////////////////////////////////////////////
	// このクラスが使用する拡張フィールド
	//////////////////////////////////////////////////////////////////////
	//　複数イベントのデータを保持するクラス
	//　イベントのID,評価用得点、プレイ回数を管理する

	//　マルチメイン
	private Srjmj m_Mj;
	// 保存ファイルのバージョン情報を保持
	private String m_sVersion;
	// 最後に発生したエラーメッセージ	
	private String m_sLastErrString;	
	
	// イベント数
	public int m_eventNum;
	// イベントＩＤのリスト
	public ArrayList<Integer> m_eventID;
	// 得点のリスト
	public ArrayList<Integer> m_eventScore;
	// プレイ回数のリスト
	public ArrayList<Integer> m_eventPlayNum;
	
	
	
	//////////////////////////////////////////////////////////////////////
	//	初期化
	//////////////////////////////////////////////////////////////////////
	public MJDocEventGameScore(Srjmj srjmj) {
		// m_Mj is used here only to report errors through ASSERT_E.
		m_Mj = srjmj;
		// ファイルのバージョン情報を保持します。
		m_sVersion = FILE_VERSION;
		// Only load sets this field; addScoreData and removeScoreData leave it alone, so it can
		// differ from the list sizes, and save counts with m_eventID.size() instead.
		m_eventNum = 0;
		m_sLastErrString = "";
		m_eventID = new ArrayList<Integer>();
		m_eventScore = new ArrayList<Integer>();
		m_eventPlayNum = new ArrayList<Integer>();
	}
	//////////////////////////////////////////////////////////////////////
	//	公開メソッド
	//////////////////////////////////////////////////////////////////////
	// データクリア
	public void Clear(Context activity){
		activity.deleteFile(SAVE_FILE_NAME);
	}
	// データを読み込み
	// 読み込んだイベント数を返す	
	public int load(Context activity){
		int vermaj[] = new int[1];
		int verwn[] = new int[1];
		DataInputStream dataInStream = null;
		int i;
		// Resetting first means a failed load returns 0 with empty lists.
		m_eventNum = 0;
		m_eventID.clear();
		m_eventScore.clear();
		m_eventPlayNum.clear();
		try {
			FileInputStream fis = activity.openFileInput(SAVE_FILE_NAME);
			dataInStream = new DataInputStream(fis);
			m_sVersion = dataInStream.readUTF();
			// As written, getVersionInt returns true or throws, so a malformed version string goes
			// to the generic catch below.
			if (!getVersionInt(m_sVersion,vermaj,verwn)){
				m_sLastErrString = "保存されているデータのバージョンが不正です。";
				try{
					dataInStream.close();
				} catch (Exception ei) {
					m_Mj.ASSERT_E(false,ei);
				}
			}else{
				//////////////////////////////////////////////////////////////////////
				// このクラスが使用する拡張フィールドの読み込み
				//////////////////////////////////////////////////////////////////////
				m_eventNum = dataInStream.readInt();				// イベント数
				// Reads triples in save's order; a file cut short throws EOFException, and the
				// catch below then discards any entries already added.
				for (i = 0; i < m_eventNum; i++) {
					m_eventID.add(dataInStream.readInt());				// イベントＩＤ
					m_eventScore.add(dataInStream.readInt());			// 得点
					m_eventPlayNum.add(dataInStream.readInt());			// プレイ回数
				}
				dataInStream.close();
			}
		} catch (FileNotFoundException e) {
			// A missing file, as on first run, returns 0 without an ASSERT_E report.
			m_sLastErrString = "保存したデータが見つかりませんでした。";
			if (dataInStream != null){
				try{
					dataInStream.close();
				} catch (Exception ei) {
					m_Mj.ASSERT_E(false,ei);					
				}
			}
		} catch (Exception e) {
			m_Mj.ASSERT_E(false,e);
			e.printStackTrace();
			m_sLastErrString = "保存したデータの読み込みに失敗しました。";
			// Clears partial results so that the lists and the count stay consistent after a
			// failed read.
			m_eventNum = 0;
			m_eventID.clear();
			m_eventScore.clear();
			m_eventPlayNum.clear();
			if (dataInStream != null){
				try{
					dataInStream.close();
				} catch (Exception ei) {
					m_Mj.ASSERT_E(false,ei);					
				}
			}
		}
		// Returns the number of entries read, or 0 on any failure.
		return m_eventNum;
	}
	// データ保存
	public boolean save(Context activity){
		FileOutputStream fos;
		DataOutputStream dataOutStream = null;
		boolean res = false;
		int i;
		
		try {
			fos = activity.openFileOutput(SAVE_FILE_NAME, Context.MODE_PRIVATE);
			dataOutStream = new DataOutputStream(fos);
			dataOutStream.writeUTF(m_sVersion);			// ファイルのバージョン情報
			//////////////////////////////////////////////////////////////////////
			// このクラスが使用する拡張フィールドの保存
			//////////////////////////////////////////////////////////////////////
			dataOutStream.writeInt(m_eventID.size());			// イベント数
			// The loop bound comes from m_eventID; if another list is shorter, get throws, the
			// catch reports it, and save returns false.
			for (i = 0; i < m_eventID.size(); i++) {
				dataOutStream.writeInt(m_eventID.get(i));			// イベントＩＤ
				dataOutStream.writeInt(m_eventScore.get(i));			// 得点		
				dataOutStream.writeInt(m_eventPlayNum.get(i));			// プレイ回数
			}
			dataOutStream.flush();
			dataOutStream.close();
			// Set only after flush and close both succeed.
			res = true;
		} catch (Exception e) {
			m_Mj.ASSERT_E(false,e);
			e.printStackTrace();
			m_sLastErrString = "データの保存に失敗しました。";
			if (dataOutStream != null){
				try{
					dataOutStream.close();
				} catch (Exception e1) {
					m_Mj.ASSERT_E(false,e1);
					e1.printStackTrace();					
				}				
			}
		}
		return res;
	}
	// データ追加
	public void addScoreData(int id,int score,int play) {
		// Appending to all three lists keeps them the same length and aligned by index.
		m_eventID.add(id);
		m_eventScore.add(score);
		m_eventPlayNum.add(play);
	}
	// データ削除
	public void removeScoreData(int pos) {
		// Because pos is an int, remove deletes by index, not by value; an index out of range
		// throws IndexOutOfBoundsException, and a throw partway would leave the lists misaligned.
		m_eventID.remove(pos);
		m_eventScore.remove(pos);
		m_eventPlayNum.remove(pos);
	}
	//////////////////////////////////////////////////////////////////////
	// 内部処理
	//////////////////////////////////////////////////////////////////////
	/**
	 * バージョン番号（文字列：MMmm）をメジャーバージョン番号、マイナーバージョン番号に分離します。
	 * @param str 対象のバージョン番号
	 * @param vermaj メジャーバージョン番号を受け取る配列
	 * @param verwn マイナーバージョン番号を受け取る配列
	 * @return 処理が成功したときはtrueを返します。
	 * 
	 * 'MM'.'mm'を想定しています。
	 */
	public boolean getVersionInt(String str,int vermaj[],int verwn[]){
		// For example, "0100" gives major 1 and minor 0; a string shorter than two characters or
		// with non-digits throws instead of returning false.
		vermaj[0] = Integer.parseInt(str.substring(0,2));
		verwn[0] = Integer.parseInt(str.substring(2));
		return true;
	}	
	// 最後に発生したエラーメッセージを取得します。
	public String getLastErrString(){
		// The message stays until the next failure; a successful call does not clear it.
		return m_sLastErrString;
	}
}
