/*
 * Tracks a player's mahjong achievement progress: eleven running counters plus, for every row of
 * m_jissekiItem, an achieved flag and a pending-reward flag. Game events raise counters on one
 * instance. saveJissekiAchive then loads the saved totals, folds that per-game instance in, resets
 * it and writes it to a temporary file, tests the count thresholds and turns every pending flag
 * into rank points and a queued row index for achievement messages. State moves to and from
 * app-private files through load and save, which must keep one fixed field order, and to and from
 * a 229-field comma string through CreateJissekiPostData and setJissekiData.
 */
package jp.garmevik.android.srjmj;

import android.content.Context;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * One instance holds a whole achievement state; m_Mj supplies the Context for file access, the
 * game-selection phase that picks the temporary file name, and the record store that receives
 * points.
 */
public class MJDocJisseki {

	/**
	 * Main save file; load and save use it when bBack is false, and Clear and the public
	 * isExistFile only ever look at this name.
	 */
	public static final String MJDocJisseki_SAVE_FILE_NAME   = "mj_jisseki.mjd";
	/**
	 * Used instead of the main file when bBack is true and the current game is not an event game;
	 * the _EVT name below takes its place during an event game.
	 */
	public static final String MJDocJisseki_SAVE_FILE_NAME_TMP   = "mj_jisseki_tmp.mjd";
	public static final String MJDocJisseki_SAVE_FILE_NAME_TMP_EVT   = "mj_jisseki_tmp_evt.mjd";
	/**
	 * Written first in every save file and restored by load, but load never compares it, so a
	 * changed layout is not detected through this string.
	 */
	public static final String MJDocJisseki_FILE_VERSION = "0102";

	/**
	 * Thresholds for TYPE_TIMES rows, indexed by the row's ITEM_IDX_TIMESIDX column 0 to 4; for
	 * example index 3 requires a count of 500.
	 */
	public static final int[] TIMES = {1,10,100,500,1000};
	/**
	 * Thresholds for TYPE_TIMES2 rows, which are only the two ITEM_ZENYAKUMAN rows: index 0 needs
	 * m_yakumanNum of 10, index 1 needs 100.
	 */
	public static final int[] TIMES2 = {10,100};
	/**
	 * Points per rank, indexed by the ITEM_IDX_RANK column; table ranks run 1 to 5, so rank 1 pays
	 * 20 and rank 5 pays 2000.
	 */
	public static final int[] GETPOINT = {0,20,100,500,1000,2000};
	// アイテム詳細
	public static final int ITEM_IDX_ITEM = 0;//アイテム
	public static final int ITEM_IDX_RANK = 1;//ランク
	public static final int ITEM_IDX_TYPE = 2;//タイプ
	public static final int ITEM_IDX_TIMESIDX = 3;//回数指数
	/**
	 * Field count of the comma string: 11 counters plus two flags for each of the 109 rows, 11 +
	 * 109 + 109 = 229; it must change whenever a row or counter is added.
	 */
	static final int JISSEKI_LENGTH = 229;
	// アイテムタイプ
	public static final int TYPE_TIMES = 1;//回数のみ
	public static final int TYPE_YAKU = 2;//役達成
	public static final int TYPE_TIMES2 = 3;//２つの指数
	// ルール
	public static final int RULE_HAN        = 0;//半荘戦ルール
	public static final int RULE_TONPU      = 1;//東風戦ルール
	public static final int RULE_IKKYOKU    = 2;//一局勝負ルール
	
	//実績アイテム
	public static final int ITEM_REACH = 1;//リーチ
	public static final int ITEM_CHI = 2;//チー
	public static final int ITEM_PON = 3;//ポン
	public static final int ITEM_KAN = 4;//カン
	public static final int ITEM_TSUMO = 5;//ツモ
	public static final int ITEM_RON = 6;//ロン
	public static final int ITEM_FURIKOMI = 7;//振り込み
	public static final int ITEM_IKKYOKU = 8;//一局目1位獲得
	public static final int ITEM_TONPU = 9;//東風戦1位獲得
	public static final int ITEM_HANCHAN = 10;//半荘戦1位獲得
	public static final int ITEM_YAKU = 11;//役
	public static final int ITEM_MANGAN = 12;//満貫以上
	public static final int ITEM_HANEMAN = 13;//跳満以上
	public static final int ITEM_2BAIMAN = 14;//倍満以上
	public static final int ITEM_3BAIMAN = 15;//三倍満以上
	public static final int ITEM_KAZOE = 16;//数え
	public static final int ITEM_ZENYAKUMAN = 17;//全役満

	// 実績インデックス
	public static final int IDX_YAKUMAN_START          = 30;
	/**
	 * Together with IDX_YAKUMAN_START this bounds yaku ids, the bit numbers tested by isYakuman,
	 * not rows of m_jissekiItem; ids 30 to 47 land on rows 80 to 97.
	 */
	public static final int IDX_YAKUMAN_END          = 47;
	/**
	 * Row of yaku id 0; ids 0 to 51 fill rows 50 to 101, right after the ten five-row count groups
	 * (10 × 5 = 50).
	 */
	public static final int IDX_YAKU_START          = 50;
	/**
	 * Rows 102 to 106 follow the 52 yaku rows and are set by updateJissekiMangan; the two
	 * ITEM_ZENYAKUMAN rows take 107 and 108.
	 */
	public static final int IDX_MANGAN          = 102;
	public static final int IDX_HANEMAN          = 103;
	public static final int IDX_2BAIMAN          = 104;
	public static final int IDX_3BAIMAN          = 105;
	public static final int IDX_KAZOE          = 106;

	/**
	 * Row layout is item, rank, type, threshold index. TYPE_YAKU rows have only three columns, so
	 * ITEM_IDX_TIMESIDX may be read only for TYPE_TIMES and TYPE_TIMES2 rows, as setAchiveFlagOn
	 * does. Row order is the index used by m_achive, m_achivemsg, the save file and the comma
	 * string, so inserting a row shifts every later index and misaligns stored data.
	 */
	public static final int[][] m_jissekiItem = {
		//アイテム,   ランク,     タイプ,回数指数
		// リーチ1回、10回、100回、500回、1000回
		{ITEM_REACH,     1,   TYPE_TIMES,0},
		{ITEM_REACH,     1,   TYPE_TIMES,1},
		{ITEM_REACH,     2,   TYPE_TIMES,2},
		{ITEM_REACH,     2,   TYPE_TIMES,3},
		{ITEM_REACH,     3,   TYPE_TIMES,4},
		// チー1回、10回、100回、500回、1000回
		{ITEM_CHI,       1,   TYPE_TIMES,0},
		{ITEM_CHI,       1,   TYPE_TIMES,1},
		{ITEM_CHI,       2,   TYPE_TIMES,2},
		{ITEM_CHI,       2,   TYPE_TIMES,3},
		{ITEM_CHI,       3,   TYPE_TIMES,4},
		// ポン1回、10回、100回、500回、1000回
		{ITEM_PON,       1,   TYPE_TIMES,0},
		{ITEM_PON,       1,   TYPE_TIMES,1},
		{ITEM_PON,       2,   TYPE_TIMES,2},
		{ITEM_PON,       2,   TYPE_TIMES,3},
		{ITEM_PON,       3,   TYPE_TIMES,4},
		// カン1回、10回、100回、500回、1000回
		{ITEM_KAN,       1,   TYPE_TIMES,0},
		{ITEM_KAN,       1,   TYPE_TIMES,1},
		{ITEM_KAN,       2,   TYPE_TIMES,2},
		{ITEM_KAN,       2,   TYPE_TIMES,3},
		{ITEM_KAN,       3,   TYPE_TIMES,4},
		// ツモ1回、10回、100回、500回、1000回
		{ITEM_TSUMO,     2,   TYPE_TIMES,0},
		{ITEM_TSUMO,     2,   TYPE_TIMES,1},
		{ITEM_TSUMO,     2,   TYPE_TIMES,2},
		{ITEM_TSUMO,     3,   TYPE_TIMES,3},
		{ITEM_TSUMO,     3,   TYPE_TIMES,4},
		// ロン1回、10回、100回、500回、1000回
		{ITEM_RON,       2,   TYPE_TIMES,0},
		{ITEM_RON,       2,   TYPE_TIMES,1},
		{ITEM_RON,       2,   TYPE_TIMES,2},
		{ITEM_RON,       3,   TYPE_TIMES,3},
		{ITEM_RON,       3,   TYPE_TIMES,4},
		// 振り込み1回、10回、100回、500回、1000回
		{ITEM_FURIKOMI,  1,   TYPE_TIMES,0},
		{ITEM_FURIKOMI,  1,   TYPE_TIMES,1},
		{ITEM_FURIKOMI,  1,   TYPE_TIMES,2},
		{ITEM_FURIKOMI,  1,   TYPE_TIMES,3},
		{ITEM_FURIKOMI,  1,   TYPE_TIMES,4},
		// 一局目1位獲得1回、10回、100回、500回、1000回
		{ITEM_IKKYOKU,   1,   TYPE_TIMES,0},
		{ITEM_IKKYOKU,   1,   TYPE_TIMES,1},
		{ITEM_IKKYOKU,   1,   TYPE_TIMES,2},
		{ITEM_IKKYOKU,   2,   TYPE_TIMES,3},
		{ITEM_IKKYOKU,   2,   TYPE_TIMES,4},
		// 東風戦1位獲得1回、10回、100回、500回、1000回
		{ITEM_TONPU,     1,   TYPE_TIMES,0},
		{ITEM_TONPU,     1,   TYPE_TIMES,1},
		{ITEM_TONPU,     1,   TYPE_TIMES,2},
		{ITEM_TONPU,     2,   TYPE_TIMES,3},
		{ITEM_TONPU,     2,   TYPE_TIMES,4},
		// 半荘戦1位獲得1回、10回、100回、500回、1000回
		{ITEM_HANCHAN,   1,   TYPE_TIMES,0},
		{ITEM_HANCHAN,   2,   TYPE_TIMES,1},
		{ITEM_HANCHAN,   2,   TYPE_TIMES,2},
		{ITEM_HANCHAN,   2,   TYPE_TIMES,3},
		{ITEM_HANCHAN,   3,   TYPE_TIMES,4},
		// 役
		{ITEM_YAKU,      1,   TYPE_YAKU},
		{ITEM_YAKU,      1,   TYPE_YAKU},
		{ITEM_YAKU,      1,   TYPE_YAKU},
		{ITEM_YAKU,      1,   TYPE_YAKU},
		{ITEM_YAKU,      1,   TYPE_YAKU},
		{ITEM_YAKU,      1,   TYPE_YAKU},
		{ITEM_YAKU,      1,   TYPE_YAKU},
		{ITEM_YAKU,      1,   TYPE_YAKU},
		{ITEM_YAKU,      1,   TYPE_YAKU},
		{ITEM_YAKU,      1,   TYPE_YAKU},
		{ITEM_YAKU,      1,   TYPE_YAKU},
		{ITEM_YAKU,      1,   TYPE_YAKU},
		{ITEM_YAKU,      1,   TYPE_YAKU},
		{ITEM_YAKU,      1,   TYPE_YAKU},
		{ITEM_YAKU,      1,   TYPE_YAKU},
		{ITEM_YAKU,      1,   TYPE_YAKU},
		{ITEM_YAKU,      1,   TYPE_YAKU},
		{ITEM_YAKU,      1,   TYPE_YAKU},
		{ITEM_YAKU,      2,   TYPE_YAKU},
		{ITEM_YAKU,      1,   TYPE_YAKU},
		{ITEM_YAKU,      1,   TYPE_YAKU},
		{ITEM_YAKU,      1,   TYPE_YAKU},
		{ITEM_YAKU,      2,   TYPE_YAKU},
		{ITEM_YAKU,      1,   TYPE_YAKU},
		{ITEM_YAKU,      1,   TYPE_YAKU},
		{ITEM_YAKU,      1,   TYPE_YAKU},
		{ITEM_YAKU,      2,   TYPE_YAKU},
		{ITEM_YAKU,      1,   TYPE_YAKU},
		{ITEM_YAKU,      1,   TYPE_YAKU},
		{ITEM_YAKU,      3,   TYPE_YAKU},
		{ITEM_YAKU,      4,   TYPE_YAKU},
		{ITEM_YAKU,      4,   TYPE_YAKU},
		{ITEM_YAKU,      4,   TYPE_YAKU},
		{ITEM_YAKU,      4,   TYPE_YAKU},
		{ITEM_YAKU,      4,   TYPE_YAKU},
		{ITEM_YAKU,      4,   TYPE_YAKU},
		{ITEM_YAKU,      4,   TYPE_YAKU},
		{ITEM_YAKU,      4,   TYPE_YAKU},
		{ITEM_YAKU,      4,   TYPE_YAKU},
		{ITEM_YAKU,      4,   TYPE_YAKU},
		{ITEM_YAKU,      4,   TYPE_YAKU},
		{ITEM_YAKU,      4,   TYPE_YAKU},
		{ITEM_YAKU,      5,   TYPE_YAKU},
		{ITEM_YAKU,      5,   TYPE_YAKU},
		{ITEM_YAKU,      5,   TYPE_YAKU},
		{ITEM_YAKU,      5,   TYPE_YAKU},
		{ITEM_YAKU,      4,   TYPE_YAKU},
		{ITEM_YAKU,      4,   TYPE_YAKU},
		{ITEM_YAKU,      4,   TYPE_YAKU},
		{ITEM_YAKU,      5,   TYPE_YAKU},
		{ITEM_YAKU,      2,   TYPE_YAKU},
		{ITEM_YAKU,      1,   TYPE_YAKU},
		{ITEM_MANGAN,         2,   TYPE_YAKU},
		{ITEM_HANEMAN,    2,           TYPE_YAKU},
		{ITEM_2BAIMAN,    3,   TYPE_YAKU},
		{ITEM_3BAIMAN,    3,   TYPE_YAKU},
		{ITEM_KAZOE,       4,   TYPE_YAKU},
		{ITEM_ZENYAKUMAN,   4,   TYPE_TIMES2, 0},
		{ITEM_ZENYAKUMAN,   5,   TYPE_TIMES2, 1},
	};
	/**
	 * 109 rows: 50 count rows, 52 yaku rows, 5 hand-value rows and 2 yakuman-total rows.
	 */
	public static final int ITEM_NUM =  m_jissekiItem.length;



	/**
	 * Also passed as the Context for every file call that is not given one explicitly.
	 */
	private Srjmj m_Mj;
	private String m_version = "";

	/**
	 * Running totals that getNum hands to the threshold test; the update methods raise them on the
	 * in-game instance and saveJissekiAchive folds them into the saved totals.
	 */
	private int m_reachNum = 0;
	private int m_chiNum = 0;
	private int m_ponNum = 0;
	private int m_kanNum = 0;
	private int m_tsumoNum = 0;
	private int m_ronNum = 0;
	private int m_furikomiNum = 0;
	private int m_ikkyokuFirstNum = 0;
	private int m_tonpuFirstNum = 0;
	private int m_hanchanFirstNum = 0;
	private int m_yakumanNum = 0;
	/**
	 * Achieved flag per row; only init, load and setJissekiData ever set an entry back to false.
	 */
	private boolean[] m_achive;
	/**
	 * True from the moment a row is newly achieved until addPoint pays its points and queues it;
	 * it is saved with the file, so a pending reward survives a reload.
	 */
	private boolean[] m_achivemsg;

	/**
	 * Persisted and merged alongside the main counters, but no threshold test or comma string
	 * reads them.
	 */
	private int m_reachNum_add = 0;
	private int m_chiNum_add = 0;
	private int m_ponNum_add = 0;
	private int m_kanNum_add = 0;
	private int m_tsumoNum_add = 0;
	private int m_ronNum_add = 0;
	private int m_furikomiNum_add = 0;
	private int m_ikkyokuFirstNum_add = 0;
	private int m_tonpuFirstNum_add = 0;
	private int m_hanchanFirstNum_add = 0;
	private int m_yakumanNum_add = 0;

	/**
	 * Set to the number of values written (229) by CreateJissekiPostData.
	 */
	int m_nIndex = 0;

	/**
	 * First-in, first-out list of row indexes filled by addPoint and drained by getAchiveMsgIdx;
	 * it is not written to any file.
	 */
	private ArrayList<Integer> m_JissekiAchiveMsgOn;

	/**
	 * Runs init so the flag arrays and message list exist before any load or update call.
	 */
	public MJDocJisseki(Srjmj mj) 
	{
		m_Mj = mj;
		init();
	}

	public void init() 
	{
		// 初期化
		m_version = MJDocJisseki_FILE_VERSION;

		m_reachNum = 0;
		m_chiNum = 0;
		m_ponNum = 0;
		m_kanNum = 0;
		m_tsumoNum = 0;
		m_ronNum = 0;
		m_furikomiNum = 0;
		m_ikkyokuFirstNum = 0;
		m_tonpuFirstNum = 0;
		m_hanchanFirstNum = 0;
		m_yakumanNum = 0;

		// Sized from ITEM_NUM so the arrays always match the table; Java already fills them with
		// false, and the loop restates it.
		m_achive = new boolean[ITEM_NUM];
		m_achivemsg = new boolean[ITEM_NUM];
		for (int i = 0; i < ITEM_NUM; i++){
			m_achive[i] = false;//未達成
			m_achivemsg[i] = false;//メッセージ表示できる状態にない
		}

		m_JissekiAchiveMsgOn = new ArrayList<Integer>();

		m_reachNum_add = 0;
		m_chiNum_add = 0;
		m_ponNum_add = 0;
		m_kanNum_add = 0;
		m_tsumoNum_add = 0;
		m_ronNum_add = 0;
		m_furikomiNum_add = 0;
		m_ikkyokuFirstNum_add = 0;
		m_tonpuFirstNum_add = 0;
		m_hanchanFirstNum_add = 0;
		m_yakumanNum_add = 0;
	}

	/**
	 * item is a row index from 0 to ITEM_NUM - 1, not one of the ITEM_ constants.
	 */
	public boolean getAchiveFlag(int item) {
		return m_achive[item];
	}

	/**
	 * Checks only the main save file, scanning Context.fileList for an exact name match.
	 */
	public boolean isExistFile(Context context) {
		String[] file_list = context.fileList();
		boolean bFilesCheck = false;

		for (int i = 0; i < file_list.length; i++) {
			if (file_list[i].equals(MJDocJisseki_SAVE_FILE_NAME)) {
				bFilesCheck = true;
				break;
			}
		}

		return bFilesCheck;
    }

	

    /**
     * Deletes only when the name is listed, so a missing file is not an error; the result is true
     * in every case.
     */
    private boolean deleteFile(Context context, String file) {
		String[] file_list = context.fileList();

		for (int i = 0; i < file_list.length; i++) {
			if (file_list[i].equals(file)) {
				context.deleteFile(file);
				break;
			}
		}
		return true;
    }
    ////////////////////////////////////////////////////////////////////////////////
	// isExistFile
	// 
	// ファイルの存在チェック
	// 引数：context コンテキスト、sFileName ファイル名
	// 戻値：true=ファイル存在, false＝ファイル未存在
	////////////////////////////////////////////////////////////////////////////////
    private boolean isExistFile(Context context, String sFileName) {

		String[] file_list = context.fileList();
		boolean bFilesCheck = false;
		// ファイルの一覧を取得して、セーブファイルが存在するかチェックする
		// ファイルの数
		for (int i = 0; i < file_list.length; i++) {
			// ファイル名が一致
			if (file_list[i].equals(sFileName)) {
				bFilesCheck = true;
				break;
			}
		}
		// 存在チェックを戻す
		return bFilesCheck;
    }

	/**
	 * bBack picks the temporary file (event variant during an event game) and bClearAchiveMsg
	 * empties the message queue first. A missing file leaves the current state untouched and
	 * returns false; an I/O error goes to ASSERT_E and returns false, with the fields read before
	 * the failure already overwritten.
	 */
	public boolean load(Context context, boolean bBack, boolean bClearAchiveMsg) {
		if(bClearAchiveMsg){
			// 実績達成時のメッセージ表示ステータスとアイコン表示ステータスをクリア
			clearAchiveMsgIdx();
		}
    	// ファイルを開く
        FileInputStream fileInput = null;
        DataInputStream dataInput = null;
    	boolean ret = false;

    	String filename = MJDocJisseki_SAVE_FILE_NAME;
    	if(bBack){
	    	filename = MJDocJisseki_SAVE_FILE_NAME_TMP;
	    	if(m_Mj.m_MainPhase.m_GameSelPhase.isEventGame()){
	    		filename = MJDocJisseki_SAVE_FILE_NAME_TMP_EVT;
	    	}
    	}
    	if(isExistFile(context, filename)){
        	try {
        		fileInput = context.openFileInput(filename);
        		dataInput = new DataInputStream(fileInput);
        		// Order must mirror save exactly: version, 11 counters, 109 achieved flags, 109
        		// message flags, 11 _add counters; a file written with a different ITEM_NUM would
        		// shift every later value.
        		m_version = dataInput.readUTF();

        		m_reachNum = dataInput.readInt();		/* リーチ回数 INT型	*/
        		m_chiNum = dataInput.readInt();			/* チー回数 INT型	*/
        		m_ponNum = dataInput.readInt();			/* ポン回数 INT型	*/
        		m_kanNum = dataInput.readInt();			/* カン回数 INT型	*/
        		m_tsumoNum = dataInput.readInt();		/* ツモ和了り回数 INT型 */
        		m_ronNum = dataInput.readInt();			/* ロン和了り回数 INT型	*/
        		m_furikomiNum = dataInput.readInt();		/* 振り込み回数 INT型	*/
        		m_ikkyokuFirstNum = dataInput.readInt();	/* １局目１位獲得回数 INT型	*/
        		m_tonpuFirstNum = dataInput.readInt();	/* 東風戦１位獲得回数 INT型		*/
        		m_hanchanFirstNum = dataInput.readInt();	/* 半荘戦１位獲得回数 INT型 	*/
        		m_yakumanNum = dataInput.readInt();	/* 役満和了回数 INT型 */

        		for (int i = 0; i < ITEM_NUM; i++) {
        			m_achive[i] = dataInput.readBoolean();
        		}
        		for (int i = 0; i < ITEM_NUM; i++) {
        			m_achivemsg[i] = dataInput.readBoolean();
        		}

        		m_reachNum_add = dataInput.readInt();		/* リーチ回数 INT型	*/
        		m_chiNum_add = dataInput.readInt();		/* チー回数 INT型	*/
        		m_ponNum_add = dataInput.readInt();		/* ポン回数 INT型	*/
        		m_kanNum_add = dataInput.readInt();		/* カン回数 INT型	*/
        		m_tsumoNum_add = dataInput.readInt();	/* ツモ和了り回数 INT型 */
        		m_ronNum_add = dataInput.readInt();	/* ロン和了り回数 INT型	*/
        		m_furikomiNum_add = dataInput.readInt();	/* 振り込み回数 INT型	*/
        		m_ikkyokuFirstNum_add = dataInput.readInt();	/* １局目１位獲得回数 INT型	*/
        		m_tonpuFirstNum_add = dataInput.readInt();	/* 東風戦１位獲得回数 INT型		*/
        		m_hanchanFirstNum_add = dataInput.readInt();	/* 半荘戦１位獲得回数 INT型 		*/
        		m_yakumanNum_add = dataInput.readInt();

        		// Reached only after every field has been read.
        		ret =  true;
        	} catch (FileNotFoundException e) {
        		m_Mj.ASSERT_E(false,e);
    		} catch (IOException e){
    			m_Mj.ASSERT_E(false,e);
		    } finally {
        		try {
        			dataInput.close();
		        } catch (IOException e) {
        		}
        	}
        		
    	}
    	return ret;
	}

	/**
	 * Removes the main save file only; in-memory state and the temporary files stay as they are.
	 */
	void Clear(
			)
	{
    	if(isExistFile(m_Mj) == true){
    		deleteFile(m_Mj
    				, MJDocJisseki_SAVE_FILE_NAME);
    	}
	}
	
	/**
	 * Writes the full state in the order load reads it, to the same file load picks for the same
	 * bBack and event-game state. The old file is deleted first, then recreated with mode 0
	 * (Context.MODE_PRIVATE). Returns true once the stream is flushed, false after an error
	 * reported through ASSERT_E.
	 */
	public boolean save(Context context, boolean bBack) {
    	// ファイルを開く
        FileOutputStream fileOutput = null;
        DataOutputStream dataOutput = null;
    	int mode = 0;
    	//通常の実績保存
    	String filename = MJDocJisseki_SAVE_FILE_NAME;
    	
    	if(bBack){
    		filename = MJDocJisseki_SAVE_FILE_NAME_TMP;
    		if(m_Mj.m_MainPhase.m_GameSelPhase.isEventGame()){
    			filename = MJDocJisseki_SAVE_FILE_NAME_TMP_EVT;
    		}
    	}
   		deleteFile(context, filename);
    	try {
			fileOutput = context.openFileOutput(filename
    				, mode);
			dataOutput = new DataOutputStream(fileOutput); 

			dataOutput.writeUTF(m_version);
			dataOutput.writeInt(m_reachNum);		/* リーチ回数 INT型	*/
			dataOutput.writeInt(m_chiNum);			/* チー回数 INT型	*/
			dataOutput.writeInt(m_ponNum);			/* ポン回数 INT型	*/
			dataOutput.writeInt(m_kanNum);			/* カン回数 INT型	*/
			dataOutput.writeInt(m_tsumoNum);		/* ツモ和了り回数 INT型 */
			dataOutput.writeInt(m_ronNum);			/* ロン和了り回数 INT型	*/
			dataOutput.writeInt(m_furikomiNum);		/* 振り込み回数 INT型	*/
			dataOutput.writeInt(m_ikkyokuFirstNum);	/* １局目１位獲得回数 INT型	*/
			dataOutput.writeInt(m_tonpuFirstNum);	/* 東風戦１位獲得回数 INT型		*/
			dataOutput.writeInt(m_hanchanFirstNum);	/* 半荘戦１位獲得回数 INT型 		*/
			dataOutput.writeInt(m_yakumanNum);	/* 役満和了回数 INT型 */

			for (int i = 0; i < ITEM_NUM; i++) {
    			dataOutput.writeBoolean(m_achive[i]);
			}
			for (int i = 0; i < ITEM_NUM; i++) {
    			dataOutput.writeBoolean(m_achivemsg[i]);
			}
			
			dataOutput.writeInt(m_reachNum_add);		/* リーチ回数 INT型	*/
			dataOutput.writeInt(m_chiNum_add);		/* チー回数 INT型	*/
			dataOutput.writeInt(m_ponNum_add);		/* ポン回数 INT型	*/
			dataOutput.writeInt(m_kanNum_add);		/* カン回数 INT型	*/
			dataOutput.writeInt(m_tsumoNum_add);	/* ツモ和了り回数 INT型 */
			dataOutput.writeInt(m_ronNum_add);	/* ロン和了り回数 INT型	*/
			dataOutput.writeInt(m_furikomiNum_add);	/* 振り込み回数 INT型	*/
			dataOutput.writeInt(m_ikkyokuFirstNum_add);	/* １局目１位獲得回数 INT型	*/
			dataOutput.writeInt(m_tonpuFirstNum_add);	/* 東風戦１位獲得回数 INT型		*/
			dataOutput.writeInt(m_hanchanFirstNum_add);	/* 半荘戦１位獲得回数 INT型 		*/
			
			dataOutput.writeInt(m_yakumanNum_add);

			// Flushed before returning true so buffered bytes reach the file; the finally block
			// closes the stream on both paths.
			dataOutput.flush();
			return true;
		} catch (FileNotFoundException e) {
    		m_Mj.ASSERT_E(false,e);
		} catch (IOException e){
    		m_Mj.ASSERT_E(false,e);
		} finally {
    		try {
    			if (dataOutput != null) dataOutput.close();
    		} catch (IOException e) {
        						
    		}
		}
		return false;
	}

	/**
	 * Marks row 50 + yakuid, setting its message flag only on the first achievement, and counts a
	 * yakuman whenever the id is 30 to 47, even if the row was already achieved. Example: yakuid
	 * 35 sets row 85 and raises m_yakumanNum by one.
	 */
	public void updateJissekiYaku(int yakuid) {
		int item = IDX_YAKU_START+yakuid;
		// すでに達成済みの場合は何もしない
		if(m_achive[item] == true){
		}else{//新規達成の場合は達成指数を加算
			setAchiveFlagOn(item, 0);
		}

		// Tested against the id, not item, because the yakuman bounds are yaku ids.
		if ((yakuid >= IDX_YAKUMAN_START)&&(yakuid <= IDX_YAKUMAN_END)){
			m_yakumanNum++;
		}
	}

	/**
	 * Maps han to one hand-value row: 4–5 to 102, 6–7 to 103, 8–10 to 104, 11–12 to 105, and 13 or
	 * more to 106 only when the yaku mask holds no yakuman bit. Below 4 han, or 13+ with a
	 * yakuman, nothing changes. Example: han 9 picks row 104.
	 */
	public void updateJissekiMangan(int han, long yaku) {
		int item = -1;

		if ((4/*han*/ <= han)&&(han <= 5/*han*/)){//満貫
			item = IDX_MANGAN;
		}else if ((6/*han*/ <= han)&&(han <= 7/*han*/)){//跳満
			item = IDX_HANEMAN;
		}else if ((8/*han*/ <= han)&&(han <= 10/*han*/)){//倍満
			item = IDX_2BAIMAN;
		}else if ((11/*han*/ <= han)&&(han <= 12/*han*/)){//3倍満
			item = IDX_3BAIMAN;
		}else if ((13/*han*/ <= han)&&(isYakuman(yaku) == false)){//数え
			item = IDX_KAZOE;
		}
				
		// すでに達成済み、または達成すべき成績なしの場合は何もしない
		if(item == -1);
		else if(m_achive[item] == true);
		else{//新規達成の場合は達成指数を加算
			setAchiveFlagOn(item, 0);
		}
	}

	// RECORDデータを元に実績データ取得
	// 
	// 引数：無し
	// 戻値：無し
	void updateJissekiFromRecordDate(
			)
	{
		// Rebuilds counters and achieved flags from the record store: totals are summed over every
		// rule key, then count rows go through setYakuJisseki0_1000 and yaku rows through
		// setYakuJissekiFromRecordDate. Only m_achive is touched, so rows raised here earn no
		// points and show no message. Chi, pon, kan and yakuman counts are not rebuilt, and
		// first-place counts are stored without setting their rows.
		int ruleNum = m_Mj.m_MJRecord.m_ruleKeyName.length;
		String k;
		int num = 0;
		// リーチ回数
		for(int r=0; r<ruleNum; r++){
			k = m_Mj.m_MJRecord.m_ruleKeyName[r] + "reachnum";
			num += (m_Mj.m_MJRecord.getInt(k));
		}
		m_reachNum = num;
		// Offsets 0, 20, 25 and 30 are the first rows of the reach, tsumo, ron and furikomi groups
		// in m_jissekiItem.
		setYakuJisseki0_1000(0, num);// リーチ実績の先頭
		num = 0;
		// ツモ回数
		for(int r=0; r<ruleNum; r++){
			k = m_Mj.m_MJRecord.m_ruleKeyName[r] + "tsumoagarinum";
			num += (m_Mj.m_MJRecord.getInt(k));
		}
		m_tsumoNum = num;
		setYakuJisseki0_1000(20, num);// ツモ実績の先頭
		num = 0;
		// ロン回数
		for(int r=0; r<ruleNum; r++){
			k = m_Mj.m_MJRecord.m_ruleKeyName[r] + "ronagarinum";
			num += (m_Mj.m_MJRecord.getInt(k));
		}
		m_ronNum = num;
		setYakuJisseki0_1000(25, num);// ロン実績の先頭
		num = 0;
		// 振り込み回数
		for(int r=0; r<ruleNum; r++){
			k = m_Mj.m_MJRecord.m_ruleKeyName[r] + "frikominum";
			num += (m_Mj.m_MJRecord.getInt(k));
		}
		m_furikomiNum = num;
		setYakuJisseki0_1000(30, num);// 振り込み実績の先頭
		num = 0;
		// 半荘戦1位獲得回数
		k = m_Mj.m_MJRecord.m_ruleKeyName[RULE_HAN] + "firstnum";
		// Each first-place count comes from one rule's key, not a sum over rules.
		m_hanchanFirstNum = m_Mj.m_MJRecord.getInt(k);
		// 東風戦１位獲得回数
		k = m_Mj.m_MJRecord.m_ruleKeyName[RULE_TONPU] + "firstnum";
		m_tonpuFirstNum = m_Mj.m_MJRecord.getInt(k);
		// １局目１位獲得回数
		k = m_Mj.m_MJRecord.m_ruleKeyName[RULE_IKKYOKU] + "firstnum";
		m_ikkyokuFirstNum = m_Mj.m_MJRecord.getInt(k);
		num = 0;
		// 0から52個のレコード取得
		for(int i=0; i<52; i++){
			// The 52 record entries line up with yaku ids 0 to 51, so entry i belongs to row
			// IDX_YAKU_START + i.
			num = m_Mj.m_MJRecord.getInt(m_Mj.m_MJRecord.m_yakuKeyName[i]);
			if(num < 1){
				// 実績に記録されてるのに1未満だったら1にする
				if(m_achive[IDX_YAKU_START+i] == true){
					// A yaku already achieved but recorded below 1 is raised to 1 in the record
					// too, so the record agrees with the flag.
					num = 1;
					m_Mj.m_MJRecord.saveInt(m_Mj.m_MJRecord.m_yakuKeyName[i], num);
				}
				else{
					num = 0;
				}
			}
			// 結果を実績にセット
			setYakuJissekiFromRecordDate(i, num);
		}
	}
	// MJRecordから実績をセット
	// 
	// 引数：k 0から52、num 0より大きい数値であること
	// 戻値：無し
	private void setYakuJissekiFromRecordDate(
			int k		,
			int num		
			)
	{
		// Ignores ids outside 0 to 51 and counts of 0 or less; it never clears a flag.
		if( (k>=0&&k<52) && (num>0) ){
			// 達成フラグＯＮ
			m_achive[IDX_YAKU_START+k] = true;
		}
	}

	// ０から１０００までの数値を実績をセット
	// 
	// 引数：s 実績の先頭インデックス、num 数値
	// 戻値：無し
	private void setYakuJisseki0_1000(
			int s		,
			int num		
			)
	{
		// Sets the consecutive rows from s up to the highest threshold reached and never clears
		// any. Example: s = 25, num = 120 sets rows 25, 26 and 27 (1, 10, 100) and leaves 28 and
		// 29.
		if(num > 0){
			// 1回は達成してる
			m_achive[s] = true;
			if(num >= 10){
				// 10回は達成してる
				m_achive[s+1] = true;
				if(num >= 100){
					// 100回は達成してる
					m_achive[s+2] = true;
					if(num >= 500){
						// 500回は達成してる
						m_achive[s+3] = true;
						if(num >= 1000){
							// 1000回は達成してる
							m_achive[s+4] = true;
						}
					}
				}
			}
		}
	}

	// 実績保存
	// 実績のデータがあるファイルをロードして、ゲームのデータを足し算する
	//
	// 引数：無し
	// 戻値：無し
	public void saveJissekiAchive()
	{
		// 保存済みの実績データを読み込む
		load(m_Mj, false, true);// カウント直後なのでメッセージオンセット

		// ゲームのデータを実績データにマージ
		if(m_Mj.m_MJDocJissekiGame != null){
			// The load above replaced this instance's state with the main file and emptied the
			// queue. Merge rules differ: reach, tsumo, ron and furikomi are added only when
			// positive; the three first-place counts replace the saved value when positive; chi,
			// pon, kan, yakuman and every _add counter are added as they are.
			int cnt = 0;
			// まずはリーチ回数
			cnt = m_Mj.m_MJDocJissekiGame.m_reachNum;
			if(cnt>0)m_reachNum += cnt;
			// ツモ回数
			cnt = m_Mj.m_MJDocJissekiGame.m_tsumoNum;
			if(cnt>0)m_tsumoNum += cnt;
			// ロン回数
			cnt = m_Mj.m_MJDocJissekiGame.m_ronNum;
			if(cnt>0)m_ronNum += cnt;
			// 振り込み回数
			cnt = m_Mj.m_MJDocJissekiGame.m_furikomiNum;
			if(cnt>0)m_furikomiNum += cnt;
			// 局目１位獲得回数
			cnt = m_Mj.m_MJDocJissekiGame.m_ikkyokuFirstNum;
			// Assignment, not addition: the in-game value becomes the new total.
			if(cnt>0)m_ikkyokuFirstNum = cnt;
			// 東風戦１位獲得回数
			cnt = m_Mj.m_MJDocJissekiGame.m_tonpuFirstNum;
			if(cnt>0)m_tonpuFirstNum = cnt;
			// 半荘戦１位獲得回数
			cnt = m_Mj.m_MJDocJissekiGame.m_hanchanFirstNum;
			if(cnt>0)m_hanchanFirstNum = cnt;

			m_chiNum += m_Mj.m_MJDocJissekiGame.m_chiNum;
			m_ponNum += m_Mj.m_MJDocJissekiGame.m_ponNum;
			m_kanNum += m_Mj.m_MJDocJissekiGame.m_kanNum;
			m_yakumanNum += m_Mj.m_MJDocJissekiGame.m_yakumanNum;

			m_reachNum_add += m_Mj.m_MJDocJissekiGame.m_reachNum_add;
			m_chiNum_add += m_Mj.m_MJDocJissekiGame.m_chiNum_add;
			m_ponNum_add += m_Mj.m_MJDocJissekiGame.m_ponNum_add;
			m_kanNum_add += m_Mj.m_MJDocJissekiGame.m_kanNum_add;
			m_tsumoNum_add += m_Mj.m_MJDocJissekiGame.m_tsumoNum_add;
			m_ronNum_add += m_Mj.m_MJDocJissekiGame.m_ronNum_add;
			m_furikomiNum_add += m_Mj.m_MJDocJissekiGame.m_furikomiNum_add;
			m_ikkyokuFirstNum_add += m_Mj.m_MJDocJissekiGame.m_ikkyokuFirstNum_add;
			m_tonpuFirstNum_add += m_Mj.m_MJDocJissekiGame.m_tonpuFirstNum_add;
			m_hanchanFirstNum_add += m_Mj.m_MJDocJissekiGame.m_hanchanFirstNum_add;
			m_yakumanNum_add += m_Mj.m_MJDocJissekiGame.m_yakumanNum_add;

			// 各役欄を見て MJDocJisseki に存在しなければ MJDocJisseki に足し算
			for(int i=0; i<ITEM_NUM; i++){
				// Yaku rows have no counter, so they are copied by flag; setAchiveFlagOn also
				// raises the message flag, so each newly copied row pays points below.
				if(m_jissekiItem[i][ITEM_IDX_TYPE] == TYPE_YAKU){
					if(m_Mj.m_MJDocJissekiGame.m_achive[i] == true){
						// ゲームのデータが達成済み
						if(m_achive[i] == false){//当人は未達成
							setAchiveFlagOn(i,0);
						}
					}
				}
			}
			// ゲームデータをクリア
			m_Mj.m_MJDocJissekiGame.init();
			// After init the in-game instance holds zeros, and save with bBack true writes those
			// zeros to the temporary file that load reads for the same setting.
			m_Mj.m_MJDocJissekiGame.save(m_Mj, true);
			// カウントしたものをフラグに反映
			for(int i = 0; i < ITEM_NUM; i++){
					// Count rows are tested only after the merge, against merged totals; already
					// achieved rows are skipped so their message flag is not raised again.
					if(m_jissekiItem[i][ITEM_IDX_TYPE] != TYPE_YAKU){
						if(m_achive[i] == false){
							setAchiveFlagOn(i, getNum(i));
						}
					}
			}

			// 達成フラグをみてポイント加算
			addPoint();
		}

	}	

	// 現時点の数値取得
	//
	// 引数：i アイテム番号
	// 戻値：数値
	private int getNum(int i)
	{
		// Returns the counter compared with row i's threshold; yaku and hand-value items fall to
		// default and give 0.
		int num = 0;
		switch(m_jissekiItem[i][ITEM_IDX_ITEM]){
		case ITEM_ZENYAKUMAN:
			num = m_yakumanNum;
			break;
		case ITEM_REACH:
			num = m_reachNum;
			break;
		case ITEM_CHI:
			num = m_chiNum;
			break;
		case ITEM_PON:
			num = m_ponNum;
			break;
		case ITEM_KAN:
			num = m_kanNum;
			break;
		case ITEM_TSUMO:
			num = m_tsumoNum;
			break;
		case ITEM_RON:
			num = m_ronNum;
			break;
		case ITEM_FURIKOMI:
			num = m_furikomiNum;
			break;
		case ITEM_IKKYOKU:
			num = m_ikkyokuFirstNum;
			break;
		case ITEM_TONPU:
			num = m_tonpuFirstNum;
			break;
		case ITEM_HANCHAN:
			num = m_hanchanFirstNum;
			break;
		default:
			break;
		}

		return num;
	}

	// チェックして達成フラグをセットする
	// 
	// 引数：num 発生したイベント数
	// 戻値：無し
	private void setAchiveFlagOn(int i, int num){
		// The row type decides the test: count rows need their TIMES threshold, yakuman-total rows
		// their TIMES2 threshold, and yaku rows ignore num. Success raises both flags; a miss
		// changes nothing. Example: row 3 has threshold index 3, so num 500 or more achieves it.
		switch(m_jissekiItem[i][ITEM_IDX_TYPE]){
		case TYPE_TIMES:// 回数タイプ
			if(TIMES[m_jissekiItem[i][ITEM_IDX_TIMESIDX]] <= num){
				m_achive[i] = true;
				// メッセージ表示を許可
				m_achivemsg[i] = true;
			}
			break;
		case TYPE_YAKU:
			// 役側から直接セットされる m_achive は TRUE に FALSE は無い
			m_achive[i] = true;
			// メッセージ表示を許可
			m_achivemsg[i] = true;
			break;
		case TYPE_TIMES2:// 実績タイプ
			if( (TIMES2[m_jissekiItem[i][ITEM_IDX_TIMESIDX]] <= num) ){
				m_achive[i] = true;
				// メッセージ表示を許可
				m_achivemsg[i] = true;
			}
			break;
		}
	}

	// 加点
	// 
	// 引数：無し
	// 戻値：無し
	private void addPoint(){
	    // 実績達成時のメッセージ表示ステータスとアイコン表示ステータスをクリア
	    clearAchiveMsgIdx();

		// After clearing the queue, each row with a pending message flag adds its rank's GETPOINT
		// to the record, is queued in table order, and loses the flag so it is never paid twice.
		// Example: a rank-2 row pays 100 points.
		for(int i = 0; i < ITEM_NUM; i++){
			int pt = 0;
			// メッセージ未表示の達成なら加点
			if(m_achivemsg[i] == true){
				// 達成したランク毎のポイントを加点する
				pt = GETPOINT[m_jissekiItem[i][ITEM_IDX_RANK]];
				m_Mj.m_MJRecord.addGamePointJisseki(pt);// 親に渡す
				// 達成時のメッセージ表示時に追加
				addAchiveMsgIdx(i);
				// メッセージは表示済み、同じことが起こっても2度は表示しない
				m_achivemsg[i] = false;
			}
		}
	}
	// 達成メッセージの件数を返す
	public int getMsgFlagOnSize()
	{
		// Number of queued rows not yet taken by getAchiveMsgIdx().
		return m_JissekiAchiveMsgOn.size();
	}
	// 先頭の達成アイテムＩＤを取り出す
	public int getAchiveMsgIdx()
	{
    	// Pops the oldest queued row index, or returns -1 when the queue is empty.
    	int idx = -1;
    	
    	if(m_JissekiAchiveMsgOn.size()>0){
	    	// top
	    	idx = m_JissekiAchiveMsgOn.get(0);
	    	// top 消去
	    	m_JissekiAchiveMsgOn.remove(0);
    	}
    	
    	return idx;
	}
	// 末尾からnOffset番目の達成アイテムＩＤを返す
	public int getAchiveMsgIdx(int nOffset)
	{
    	int idx = -1;
    	
    	// Reads without removing: offset 1 is the newest entry and an offset equal to the size is
    	// the oldest; a larger offset gives -1.
    	int nArrayIndex = m_JissekiAchiveMsgOn.size() - nOffset;
    	
    	if(nArrayIndex >= 0){
	    	idx = m_JissekiAchiveMsgOn.get(nArrayIndex);
    	}
    	
    	return idx;
	}
	// 実績達成時のメッセージ表示ステータスとアイコン表示ステータスをクリア
	public  void clearAchiveMsgIdx()
	{
    	// Drops queued indexes only; flags and points already granted stay.
    	m_JissekiAchiveMsgOn.clear();
	}
    // 達成時のメッセージ表示時に追加
	public void addAchiveMsgIdx(int n)
	{
		m_JissekiAchiveMsgOn.add(n);
	}

	public int getAchiveMsgIdxNum(int nIdx)
	{
    	// Reads by position from the oldest entry without removing it; a position outside the list
    	// makes ArrayList throw IndexOutOfBoundsException.
    	return m_JissekiAchiveMsgOn.get(nIdx);
	}
	
	// アイテムのランクに応じた獲得ポイントを返す
	public int getAchivePoint(int idx)
	{
		// idx is a row index; for example a rank-4 row gives GETPOINT[4] = 1000.
		int pt = GETPOINT[m_jissekiItem[idx][ITEM_IDX_RANK]];
		return pt;
	}
	
	void setJissekiData(String data)
	{		
		// "-1" leaves the state as it is; any other string must split into exactly JISSEKI_LENGTH
		// fields or it is ignored.
		if(data.equals("-1")) return;
		String[] result = data.split(",");
		if(result.length != JISSEKI_LENGTH){
			return;
		}
		
		// Order matches CreateJissekiPostData: 11 counters, 109 achieved values, 109 message
		// values, where any value above 0 means true. A non-numeric field makes Integer.parseInt
		// throw NumberFormatException, leaving earlier fields already replaced. The _add counters
		// and the version are not in the string and keep their values.
		int index = 0;
		int work;
		// 数値データ保存
		m_reachNum = Integer.parseInt(result[index]);
		index++;
		m_chiNum = Integer.parseInt(result[index]);
		index++;
		m_ponNum = Integer.parseInt(result[index]);
		index++;
		m_kanNum = Integer.parseInt(result[index]);
		index++;
		m_tsumoNum = Integer.parseInt(result[index]);
		index++;
		m_ronNum = Integer.parseInt(result[index]);
		index++;
		m_furikomiNum = Integer.parseInt(result[index]);
		index++;
		m_ikkyokuFirstNum = Integer.parseInt(result[index]);
		index++;
		m_tonpuFirstNum = Integer.parseInt(result[index]);
		index++;
		m_hanchanFirstNum = Integer.parseInt(result[index]);
		index++;
		m_yakumanNum = Integer.parseInt(result[index]);
		index++;

		// 達成データ保存
		for (int i = 0; i < ITEM_NUM; i++) {
			work = Integer.parseInt(result[index]);
			index++;
			if(work > 0){
				m_achive[i] = true;
			}else{
				m_achive[i] = false;
			}
		}

		// 実績メッセージ表示フラグ保存
		for (int i = 0; i < ITEM_NUM; i++) {
			work = Integer.parseInt(result[index]);
			index++;
			if(work > 0){
				m_achivemsg[i] = true;
			}else{
				m_achivemsg[i] = false;
			}
		}
			// The parsed state is written straight to the main file, replacing what was saved.
			save(m_Mj, false);
	}
	
	String CreateJissekiPostData()
	{
		// The main file is reloaded first without touching the message queue, so when it exists
		// the string reflects saved data rather than unsaved in-memory changes.
		int i;
		// ファイルを読み込む
		this.load(m_Mj, false, false);
		
		// 成績送信
		int index = 0;
		// Output is 229 comma-separated values in setJissekiData's order, flags as 1 or 0, with no
		// comma after the last one; index counts the values.
		String postData = "";
		// 数値データ生成
		postData += m_reachNum;
		postData += ",";	index++;
		postData += m_chiNum;
		postData += ",";	index++;
		postData += m_ponNum;
		postData += ",";	index++;
		postData += m_kanNum;
		postData += ",";	index++;
		postData += m_tsumoNum;
		postData += ",";	index++;
		postData += m_ronNum;
		postData += ",";	index++;
		postData += m_furikomiNum;
		postData += ",";	index++;
		postData += m_ikkyokuFirstNum;
		postData += ",";	index++;
		postData += m_tonpuFirstNum;
		postData += ",";	index++;
		postData += m_hanchanFirstNum;
		postData += ",";	index++;
		postData += m_yakumanNum;
		postData += ",";	index++;


		// 達成データ生成
		for (i = 0; i < ITEM_NUM; i++) {
			postData += m_achive[i] == true ? "1" : "0";
			postData += ",";	index++;
		}
		// 実績メッセージ表示フラグ生成
		for (i = 0; i < ITEM_NUM; i++) {
			postData += m_achivemsg[i] == true ? "1" : "0";
			if(i != ITEM_NUM-1){
				postData += ",";
			}
			index++;
		}

		m_nIndex = index;
		return postData;
	}

	/**
	 * Tests bits 0 to 51 of the yaku mask and is true when any set bit is a yakuman id (30 to 47).
	 * 1L keeps the shift 64-bit; an int shift would wrap for bits 32 and up. Example: only bit 35
	 * set gives true; only bit 12 gives false.
	 */
	public boolean isYakuman(long yaku){
	    int i=0;
	    int result=0;
	    // 役満の役が含まれているか調べる
	    for(i=0; i<52; i++){
	        if((yaku & (1L << i))!=0){
	        	if((IDX_YAKUMAN_START <= i)&&(i <= IDX_YAKUMAN_END)){
	        		result = 1;
	        		break;
	        	}
            }
		}
	    return (result != 0);
	}
	
	void onDestroy(
			)
	{
		// After this, any call that uses m_Mj or the message queue throws NullPointerException.
		m_Mj = null;
		m_JissekiAchiveMsgOn = null;
	}

	public void updateJissekiFirstNum(
			int rule		,
			int num		
			)
	{
		// num replaces the stored first-place total for that rule; unknown rule values are
		// ignored.
		switch(rule){
		case RULE_IKKYOKU:
			m_ikkyokuFirstNum = num;
			break;
		case RULE_TONPU:
			m_tonpuFirstNum = num;
			break;
		case RULE_HAN:
			m_hanchanFirstNum = num;
			break;
		default:
			break;
		}
	}

	public void updateJissekiFurikomi()
	{
		// Counted on this instance only; the matching rows are tested later, when
		// saveJissekiAchive merges and calls setAchiveFlagOn.
		++m_furikomiNum;
	}

	public void updateJissekiNaki(
			int Jtype		
			)
	{
		// Only the listed codes change a counter: 26 adds a pon, 16, 17 and 25 add a kan, and 27
		// adds a chi; any other code is ignored.
		switch(Jtype){
		case 26:
			++m_ponNum;
			break;
		case 16:
		case 17:
		case 25:
			++m_kanNum;
			break;
		case 27:
			++m_chiNum;
			break;
		default:
			break;
		}
	}

	public void updateJissekiReach()
	{
		++m_reachNum;
	}

	public void updateJissekiRon()
	{
		++m_ronNum;
	}

	public void updateJissekiTsumo()
	{
		++m_tsumoNum;
	}


}
