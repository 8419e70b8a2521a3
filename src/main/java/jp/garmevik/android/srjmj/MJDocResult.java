/*
 * Saves a mahjong result screen's state to a private internal-storage file and restores it. save
 * writes a version string, then saveItem writes the fields in a fixed order and ends with a
 * length-prefixed byte block that the caller supplies. load reads the version and splits it into
 * major and minor numbers, then loadItem reads the fields back in the same order and returns that
 * byte block. Both directions loop over mj.getPlayerNum(), so that count must be the same at save
 * and load time. Failures return null or false and leave a message for getLastErrString.
 */
package jp.garmevik.android.srjmj;

import android.content.Context;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;

import jp.co.garmevik.mjlib.RESULTDATA;

public class MJDocResult {
	public static final String SAVE_FILE_NAME = "mj_result.mjd";

	public int		m_MJPhase;
	public int		m_MJPhasePrev;

	public int		m_phase;
	public int		m_MyPlayerNo;
	/**
	 * These arrays hold four entries, and the per-player loops index them up to mj.getPlayerNum(),
	 * so that count must not exceed four.
	 */
	public int[]	m_PNoList = new int[4];
	public int[]	m_aPlayerNumber = new int[4];
	public RESULTDATA	m_ResultData = new RESULTDATA();	// m_ResultData.rdo,rds

	public int		m_startGamePoint = 0;

	public short	m_genten = 0;
	public int		m_rule = 0;
	public int		m_ruleUma = 0;

	public boolean	m_fAddCoinEnd = false;		//!< コイン追加通信完了フラグ
	public int 	m_nUserLevelOld = 0;
	public int 	m_nUserLevelOldInit;
	public int 	m_jissekiRestNum;
	/**
	 * saveItem writes this count and then reads that many list entries, so it must not be larger
	 * than m_achivemsgOn.size().
	 */
	public int 	m_achivemsgOnNum = 0;
	public ArrayList<Integer>  m_achivemsgOn = new ArrayList<Integer>();
	public boolean	m_fShowPoint;
	public boolean	m_fShowBetGame;

	/**
	 * version.
	 */
	public final static String FILE_VERSION = "0101";
	/**
	 * save writes this value first, and load overwrites it with the stored string, so after a load
	 * the next save writes the loaded version text.
	 */
	protected String m_sVersion = FILE_VERSION;

	/**
	 * データセーブ＆ロード。（成否）の取得
	 */
	protected String m_sLastErrString = "";

	/**
	 * CLEAR
	 * @param context
	 */
	public void	Clear(Context context){
		// The result of deleteFile is ignored, so clearing when no file exists does nothing.
		context.deleteFile(SAVE_FILE_NAME);
	}

	/**
	 * datafile(internal storage)から
	 * @param context
	 * @return この return の byte[] を、別クラスに伝送するイメージ。
	 */
	public byte[] load(Srjmj mj, Context context) {
		// One-element arrays let getVersionInt hand back two ints.
		int[] major = new int[1];
		int[] minor = new int[1];
		byte[] ret = null;
		DataInputStream is = null;
		boolean result = true;
		try {
			FileInputStream fis = context.openFileInput(SAVE_FILE_NAME);

			is = new DataInputStream(fis);
			m_sVersion = is.readUTF();
			// getVersionInt only ever returns true, so a malformed version string reaches the
			// generic catch below as a parsing exception.
			result = getVersionInt(m_sVersion, major, minor);
			if (result == false) {
				m_sLastErrString = "保存されている麻雀データのバージョンが不正です。";
				// 異常 return の前に、念の為クローズしておく。
				if (is != null) {
					try {
						is.close();
					} catch (Exception e) {
						mj.ASSERT_E(false, e);
					}
				}
				return null;
			}
			else {
				// loadItem returns null if a field read fails, and that null is passed on to the
				// caller.
				ret = loadItem(mj, is, major[0], minor[0]);
				is.close();
				return ret;
			}
		} catch (FileNotFoundException fnfe) {
			m_sLastErrString = "保存した麻雀データが見つかりませんでした。";
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
					mj.ASSERT_E(false, e);
				}
			}
		} catch (Exception e) {
			mj.ASSERT_E(false, e);
			e.printStackTrace();
			m_sLastErrString = "保存した麻雀データの読み込みに失敗しました。";
			if (is != null) {
				try {
					is.close();
				} catch (Exception ee) {
					mj.ASSERT_E(false, ee);
				}
			}
		}
		return null;
	}

	/**
	 * datafile(internal storage)から。ロ－ドのメイン処理をコールします。
	 * @param is internal storage の DataInputStream
	 * @return この return の byte[] を、別クラスに伝送するイメージ。
	 */
	public byte[] loadItem(Srjmj mj, DataInputStream is, int major, int minor) {
		byte[] ret = null;
		int dataLen;
		int i;
		int playerNum = mj.getPlayerNum();
		try {
			m_MJPhase = is.readInt();
			m_MJPhasePrev = is.readInt();
			m_phase = is.readInt();
			m_MyPlayerNo = is.readInt();
			for (i = 0; i < playerNum; i++) {
				m_PNoList[i] = is.readInt();
				m_aPlayerNumber[i] = is.readInt();
			}
			for (i = 0; i < playerNum; i++) {
				m_ResultData.rdo[i] = is.readShort();
				m_ResultData.rds[i] = is.readDouble();
			}
			m_startGamePoint = is.readInt();
			//ゲーム履歴
			m_nUserLevelOld = is.readInt();
			m_nUserLevelOldInit = is.readInt();
			m_jissekiRestNum = is.readInt();
			m_achivemsgOnNum  = is.readInt();
			m_achivemsgOn.clear();
			for (i = 0; i < m_achivemsgOnNum; i++) {
				m_achivemsgOn.add(is.readInt());
			}
			m_fShowPoint = is.readBoolean();
			m_fShowBetGame = is.readBoolean();
			// For example, "0101" parses to major 1 and minor 1, so the rule fields are read.
			// "0100" gives minor 0, so they are skipped and m_fAddCoinEnd defaults to true. Both
			// numbers must be at least 1.
			if (major >= 1 && minor >= 1) {
				m_genten = is.readShort();
				m_rule = is.readInt();
				m_ruleUma = is.readInt();
				m_fAddCoinEnd = is.readBoolean();
			}
			else {
				m_fAddCoinEnd = true;
			}
			//------------------------------------------------------------------
			dataLen = is.readInt();
			byte[] data = new byte[dataLen];
			is.readFully(data, 0, dataLen);
			ret = data;
		} catch (Exception e) {
			mj.ASSERT_E(false, e);
			e.printStackTrace();
			m_sLastErrString = "保存した麻雀データの読み込みに失敗しました。";
			if (is != null) {
				try {
					is.close();
				} catch (Exception ee) {
					mj.ASSERT_E(false, ee);
				}
			}
		}
		return ret;
	}

	/**
	 * パラメータをinternal storageにセーブ
	 * @param pdata データエリア
	 * @param context context
	 * @return 成否
	 */
	public boolean save(Srjmj mj, Context context, byte[] pdata) {
		boolean ret = false;
		DataOutputStream os = null;
		try {
			// MODE_PRIVATE replaces any existing file with this name.
			FileOutputStream fos = context.openFileOutput(SAVE_FILE_NAME, Context.MODE_PRIVATE);
			os = new DataOutputStream(fos);
			os.writeUTF(m_sVersion);
			ret = saveItem(mj, os, pdata);
			os.flush();
			os.close();
		} catch (Exception e) {
			mj.ASSERT_E(false, e);
			e.printStackTrace();
			m_sLastErrString = "麻雀データの保存に失敗しました。";
			if(os != null){
				try {
					os.close();
				} catch (Exception ee) {
					mj.ASSERT_E(false, ee);
					ee.printStackTrace();
				}
			}
		}
		return ret;
	}

	/**
	 * パラメータをinternal storageにセーブ・アイテム
	 * @param os DataOutputStream
	 * @param pdata　byte[]
	 * @return 成否
	 */
	public boolean saveItem(Srjmj mj, DataOutputStream os, byte[] pdata) {
		boolean ret = false;
		int i;
		int playerNum = mj.getPlayerNum();
		try {
			os.writeInt(m_MJPhase);
			os.writeInt(m_MJPhasePrev);
			os.writeInt(m_phase);
			os.writeInt(m_MyPlayerNo);
			for (i = 0; i < playerNum; i++) {
				os.writeInt(m_PNoList[i]);
				os.writeInt(m_aPlayerNumber[i]);
			}
			for (i = 0; i < playerNum; i++) {
				os.writeShort(m_ResultData.rdo[i]);
				os.writeDouble(m_ResultData.rds[i]);
			}
			os.writeInt(m_startGamePoint);
			//ゲーム履歴
			os.writeInt(m_nUserLevelOld);
			os.writeInt(m_nUserLevelOldInit);
			os.writeInt(m_jissekiRestNum);
			os.writeInt(m_achivemsgOnNum);
			for(i = 0; i < m_achivemsgOnNum; i++){
				os.writeInt(m_achivemsgOn.get(i));
			}
			os.writeBoolean(m_fShowPoint);
			os.writeBoolean(m_fShowBetGame);
			os.writeShort(m_genten);
			os.writeInt(m_rule);
			os.writeInt(m_ruleUma);
			os.writeBoolean(m_fAddCoinEnd);
			//------------------------------------------------------------------
			os.writeInt(pdata.length);
			os.write(pdata, 0, pdata.length);

			ret = true;
		} catch (Exception e) {
			mj.ASSERT_E(false, e);
			e.printStackTrace();
			ret = false;
			m_sLastErrString = "麻雀データの保存に失敗しました。";
			if(os != null){
				try {
					os.close();
				} catch (Exception ee) {
					mj.ASSERT_E(false, ee);
					ee.printStackTrace();
				}
			}
		}
		return ret;
	}

	/**
	 * Copies element by element, and only the first getPlayerNum entries, so the caller's arrays
	 * are never shared.
	 */
	public void setResultData(Srjmj mj, RESULTDATA resultData)
	{
		for (int i = 0; i < mj.getPlayerNum(); i++) {
			m_ResultData.rdo[i] = resultData.rdo[i];
			m_ResultData.rds[i] = resultData.rds[i];
		}
	}

	/**
	 * Fills the caller's object in place instead of returning a new one.
	 */
	public void getResultData(Srjmj mj, RESULTDATA resultData)
	{
		for (int i = 0; i < mj.getPlayerNum(); i++) {
			resultData.rdo[i] = m_ResultData.rdo[i];
			resultData.rds[i] = m_ResultData.rds[i];
		}
	}


	/**
	 * バージョンを文字列から、数字に。
	 * @param ver
	 * @param major
	 * @param minor
	 * @return true:成功
	 */
	public boolean getVersionInt(String ver, int[] major, int[] minor)
	{
		// For example, "0101" becomes "01" → 1 for major and "01" → 1 for minor. A string shorter
		// than two characters throws here.
		major[0] = Integer.parseInt(ver.substring(0, 2));
		minor[0] = Integer.parseInt(ver.substring(2));

		return true;
	}

	/**
	 * データオープン＆クローズエラーの文字列を取得のみ。
	 * @return 文字列
	 */
	public String getLastErrString() {
		// The message is set only on failure and never reset, so after a later success it can
		// still describe an earlier error.
		return m_sLastErrString;
	}



	/**
	 * After this runs, any load, save or result copy will hit these null fields.
	 */
	void onDestroy() {
		m_PNoList = null;
		m_aPlayerNumber = null;
		m_ResultData = null;
		m_achivemsgOn = null;
	}


}
