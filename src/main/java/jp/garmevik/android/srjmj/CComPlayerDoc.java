/*
 * Loads game characters from PDL packages and unpacks their images and voice clips into the app's
 * files directory. A PDL holds a leading string, then the id, name, profile and comma-separated
 * parameters, fourteen sizes, one more string, and fourteen data blocks in slot order. Default
 * characters are read from assets and downloaded ones from m_filepath. Each package that loads
 * adds a ComPlayer to the COM list or the user list. init must run first, because it creates both
 * lists and sets m_filepath. The class also validates, lists and deletes downloaded PDLs and the
 * files unpacked from them.
 */
package jp.garmevik.android.srjmj;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

public class CComPlayerDoc
{
	// 定数
	public static final int COMP_PLAYER_MAX = 50; //DLキャラ用

	/**
	 * Not referenced by the loading loops here; those loops stop at COMP_PLAYER_MAX instead.
	 */
	public static final int USER_PLAYER_MAX = 9999; //　これ以上のキャラ数にはしないものとする
	
	/**
	 * These values are passed as comflag; they choose the file name prefixes, the PDL number
	 * mapping and which list receives the player.
	 */
	public static final boolean LOAD_COM = true; //　COMキャラの読み込み
	public static final boolean LOAD_USER = false; //　USERキャラの読み込み

	/**
	 * Default COM IDs 1001 to 1008 map to indices 0 to 7 by subtracting DEF_COMP_ID_MIN, so index
	 * 0 reads cpd1001.pdl.
	 */
	public static final int DEF_COMP_ID_MAX = 1008;
	public static final int DEF_COMP_ID_MIN = 1001;

	/**
	 * Default user IDs 1 and 2 map to indices 0 and 1, so user index 1 reads cpd2.pdl.
	 */
	public static final int DEF_USER_ID_MAX = 2;
	public static final int DEF_USER_ID_MIN = 1;

	/**
	 * DEFCOMP is 8 and DEFUSERS is 2; each is also the first index that the download loaders scan.
	 */
	public static final int DEFCOMP = DEF_COMP_ID_MAX - DEF_COMP_ID_MIN + 1;
	public static final int DEFUSERS = DEF_USER_ID_MAX - DEF_USER_ID_MIN + 1;

	/**
	 * A PDL name is header, ID and extension, for example cpd1012.pdl; the downloaded-file code
	 * recovers the ID by stripping lowercase letters and dots.
	 */
	public static final String PDL_FILENAME_HEADER = "cpd";
	public static final String PDL_FILENAME_EXT = ".pdl";

	// PDLファイルから展開されるファイル数（立ち絵L,M,S + ボイス + 共通セリフ）
	private static final int PDL_EXTRACT_FILE_NUM = 14;
	
	// 音声は下記の変数から取り出す
	public static final int VOICE_MIN    =  0;     // 音声データ番号の最小値
	public static final int VOICE_PON    =  0;
	public static final int VOICE_CHI    =  1;
	public static final int VOICE_KAN    =  2;
	public static final int VOICE_REA    =  3;
	public static final int VOICE_RON    =  4;
	public static final int VOICE_TSU    =  5;     // ツモ
	public static final int VOICE_AISATSU = 6; // 挨拶
	public static final int VOICE_YATTANE = 7; // やったね
	public static final int VOICE_FURIKOMI = 8; // 振り込み
	public static final int VOICE_TOORE = 9; // 通れ
	public static final int VOICE_JIMAN = 10; // 自慢
	public static final int VOICE_MAX    =  10;    // 音声データ番号の最大値
	
	
	// メンバ変数
	private String m_filepath = "";        //最新ファイルがあるロケーションがセットされる
	/**
	 * Set only by removeComPlayerList; it is cleared by init or by setRemoveComPlayerFlag.
	 */
	private boolean m_removeComPlayerFlag; // 削除したCAPがあるフラグ

	/**
	 * Slot-indexed parallel arrays that GetFileName combines: slots 0 to 2 are the L, M and S
	 * images, 3 to 8 are the chi, kan, pon, rea, ron and tsu voices, and 9 to 13 are the five
	 * common lines.
	 */
	private String[] m_comfilename = {"com", "com","com", "v_chi_c", "v_kan_c", "v_pon_c", "v_rea_c", "v_ron_c", "v_tsu_c", 
					"v_serif_c", "v_serif_c", "v_serif_c", "v_serif_c", "v_serif_c"};
	private String[] m_userfilename = {"user", "user", "user", "v_chi_u", "v_kan_u", "v_pon_u", "v_rea_u", "v_ron_u", "v_tsu_u", 
					"v_serif_u", "v_serif_u", "v_serif_u", "v_serif_u", "v_serif_u"};
	private String[] m_fileext = {"_l.png", "_m.png", "_s.png", ".mp3", ".mp3", ".mp3", ".mp3", ".mp3", ".mp3",
					"_1.mp3", "_2.mp3", "_3.mp3", "_4.mp3", "_5.mp3"};
	
	/**
	 * GetFileName output that contains this substring marks a common-line slot (9 to 13); those
	 * names are collected for setVoiceSerif.
	 */
	private String m_comseriffilename = "v_serif_c";
	private String m_userseriffilename = "v_serif_u";
	/**
	 * Both lists are created in init; load methods append to them and never deduplicate.
	 */
	private ArrayList<ComPlayer> m_ComPlayerList; // 配信用のCAP・・・ロードされたPDLがセットされる
	private ArrayList<ComPlayer> m_UserPlayerList; // ユーザ用のCAP・・・ロードされたPDLがセットされる
	
	final int Readnum = 1;

	CComPlayerDoc()
	{
	}
	
	/**
	 * Must be called before any load or list access. If the files directory is missing and cannot
	 * be created, m_filepath falls back to the package directory.
	 */
	void init(String packagename)
	{
		m_ComPlayerList = new ArrayList<ComPlayer>();
		m_UserPlayerList = new ArrayList<ComPlayer>();

		m_filepath = "/data/data/" + packagename + "/files/";
    	File isFile = new File(m_filepath);
    	if(!isFile.exists()){
    		if(!isFile.mkdir()){ //作成できなければパッケージ直下を使う
    			m_filepath = "/data/data/" + packagename + "/";
    		}
    	}
    	m_removeComPlayerFlag = false;
	}

	/**
	 * Always returns the files subdirectory, even when init fell back to the package directory.
	 */
	public static String getFilePath(String packagename)//最新ファイルの場所を返す
	{
		String filepath = "/data/data/" + packagename + "/files/";
		return filepath;
	}
	
	/**
	 * Lists of 0 or 1 entries come back unchanged. Otherwise the IDs are parsed as integers and
	 * sorted numerically, so "1010" comes after "1009". Each sorted ID is then matched back to a
	 * player by comparing its decimal string with getId. Example: IDs "1003","1001" become
	 * [1001,1003] and the list is reordered. The field is replaced only if every ID found a match;
	 * otherwise the unsorted list is returned.
	 */
	ArrayList<ComPlayer> getComPlayerList()
	{
		if(m_ComPlayerList.size() < 2){
			return m_ComPlayerList;
		}
		//IDの昇順に並べ替える
		ArrayList<ComPlayer> m_ComPlayerList_sort = new ArrayList<ComPlayer>();
		ArrayList<Integer> sortid = new ArrayList<Integer>(); // ソートされた値がセットされる

		for(int i=0;i<m_ComPlayerList.size();i++){
			//ゲーム中のキャラのIdセット
			sortid.add(Integer.valueOf(m_ComPlayerList.get(i).getId()));
		}
		Collections.sort(sortid); //　ソート
		
		for(int i=0;i<sortid.size();i++){
			String strid = sortid.get(i).toString();
			// ソートされたIdと等しいキャラをリストからさがし、ソートされたリストに追加する
			for(int j=0;j<sortid.size();j++){
				ComPlayer CapData = m_ComPlayerList.get(j);
				if(strid.equals(CapData.getId())){
					m_ComPlayerList_sort.add(CapData);
					break;
				}
			}
		}

		// すべてのキャラがソートされたリストに追加されていたら入れ替える
		if(m_ComPlayerList_sort.size() == m_ComPlayerList.size()){
			m_ComPlayerList = m_ComPlayerList_sort;
		}
		
		return m_ComPlayerList;
	}

	//COMプレイヤーキャラリストからキャラを削除する
	public void removeComPlayerList(String capid) {
		// Removes only the first player whose ID matches. The loop breaks right after remove, so
		// the stale c_Size bound is never used past the shrink.
		ArrayList<ComPlayer> c_seting_data = m_ComPlayerList; 
		int c_Size = c_seting_data.size();
		for(int i = 0; i < c_Size; i++){
			if(capid.equals(c_seting_data.get(i).getId())){
				c_seting_data.remove(i);
				m_removeComPlayerFlag = true;
				break;
			}
		}		
	}

	// メンバ関数
	
	boolean DefAllPlayerDataLoad(Srjmj pApp) throws IOException
	{
		// The COM result is discarded. DefPlayerDataLoad either returns true or throws, so in
		// practice this reports true or propagates the exception.
		DefAllComplayerDataLoad(pApp);
		return DefAllUserplayerDataLoad(pApp);
	}
	
	/**
	 * Loads user indices 0 and 1, that is cpd1.pdl and cpd2.pdl from assets.
	 */
	boolean DefAllUserplayerDataLoad(Srjmj pApp) throws IOException
	{
		boolean ret = true;
		for(int i=0;i<DEFUSERS;i++)
		{
			ret = DefPlayerDataLoad(pApp,i,LOAD_USER);            //プレイヤーデータのセット
			if(!ret)
			{
				return ret;
			}
		}
		return ret;
	}

	/**
	 * Loops over IDs 1001 to 1008 and converts each to index 0 to 7; getComPlayerNumber adds the
	 * offset back to form the asset name.
	 */
	boolean DefAllComplayerDataLoad(Srjmj pApp) throws IOException
	{
		boolean ret = true;
		for(int i=DEF_COMP_ID_MIN; i<=DEF_COMP_ID_MAX; i++)
		{
			int capid = i - DEF_COMP_ID_MIN;
			ret = DefPlayerDataLoad(pApp,capid,LOAD_COM);            //プレイヤーデータのセット
			if(!ret)
			{
				return ret;
			}
		}
		return ret;
	}

	/**
	 * Reloads every default COM character, stopping at the first load that reports failure.
	 */
	boolean LoadDefComPlayer(Srjmj pApp,int pAppnum) throws IOException
	{
		boolean ret = false,ret2=true;
		for(int i=DEF_COMP_ID_MIN; i<=DEF_COMP_ID_MAX; i++)
		{
			int capid = i - DEF_COMP_ID_MIN;
			ret2 = DefPlayerDataLoad(pApp,capid,LOAD_COM);            //プレイヤーデータのセット
			if(!ret2)
			{
				ret = ret2;
				break;
			}
		}
		return ret;				
	}

	
	//ユーザプレイヤーキャラを読み込む User1-2
	boolean LoadDefUserPlayer(Srjmj pApp,int pAppnum) throws IOException
	{
		// An index outside 0 to DEFUSERS-1 returns false without touching assets.
		boolean ret = false;
		if(pAppnum >= 0 && pAppnum < DEFUSERS){
			ret = DefPlayerDataLoad(pApp,pAppnum,LOAD_USER);
		}
		return ret;
	}
	
	//
	//アセットのPDLからキャラデータを１人分読み込み、画像・音声ファイルを展開する
	//
	boolean DefPlayerDataLoad(Srjmj pApp, int pAppnum, boolean comflag) throws IOException
	{
		// Reads one asset PDL, for example index 0 COM giving cpd1001.pdl. It writes each of the
		// 14 blocks to m_filepath when the target is missing or an app update boot is flagged. If
		// all four header strings are non-empty it appends a ComPlayer. It returns true on every
		// path that does not throw.
		String fileName;
		DataInputStream isr = null;
		FileOutputStream osw = null;
		DataOutputStream sw = null;
		ComPlayer newplayer;
		String name = "";
		String id = "";
		String profile = "";
		String param = "";
		String[] paraminfo;

		int[] datasize = new int[PDL_EXTRACT_FILE_NUM];
		File imgfile = null;
		String cpfile_name = "";
		byte[] buff;
		String[] fileNames = new String[PDL_EXTRACT_FILE_NUM];
		
		ArrayList<String> serif_ArrayList = new ArrayList<String>(); // 　コモンセリフリスト

		try {
			if(Srjmj.isDebug()){
				long time1 = System.currentTimeMillis();
			}
			AssetManager as = pApp.getResources().getAssets(); //キャラ画像は Assetsフォルダからのみ読み出す
			
			//capファイルの名前指定 (cpd + 番号 + .pdl)
			cpfile_name = PDL_FILENAME_HEADER;
			if(comflag){
				cpfile_name += getComPlayerNumber(pAppnum);
			}
			else{
				cpfile_name += getUserPlayerNumber(pAppnum);
			}
			cpfile_name += PDL_FILENAME_EXT;

			// Fields must be read in exactly this order; the first and last strings are read only
			// to advance past them.
			isr = new DataInputStream(as.open(cpfile_name));
			
			isr.readUTF();
			id = isr.readUTF();
			name = isr.readUTF();
			profile = isr.readUTF();
			param = isr.readUTF();
			
			for(int i=0; i<PDL_EXTRACT_FILE_NUM; i++)
			{
				datasize[i] = isr.readInt();
			}
			isr.readUTF();

			// For文：(立ち絵L,M,S + ボイス＋共通セリフ) 順番にファイルを作成  
			for(int i=0; i<PDL_EXTRACT_FILE_NUM; i++)
			{
				if(Srjmj.isDebug()){
					long time1 = System.currentTimeMillis();
				}
				
				fileName = GetFileName(pAppnum, i, id, comflag);//1枚目からL,M,Sの立ち絵つづきにボイスファイルの名前読み込み 
				fileNames[i] = fileName;

			    // Slot names are collected in loop order, so serif_ArrayList ends up holding slots
			    // 9 to 13 as _1 to _5.
			    if(fileName.indexOf(comflag ? m_comseriffilename : m_userseriffilename) != -1){
			    	serif_ArrayList.add(fileName); // コモンファイルの場合はファイル名をセット
			    }
				
			    // 展開先ファイルの有無を確認する
				imgfile = new File(m_filepath + fileName);

				boolean upDateApp_Boot = pApp.m_MainPhase.m_BootPhase.isUpDateApp_Boot();
				
				// ファイルがない || アップデート起動時は上書きする
				if((!imgfile.exists()) || (upDateApp_Boot)){
					// Opening a FileOutputStream creates or truncates the file, so the length
					// check below always sees 0 and the block is written.
					osw = new FileOutputStream(imgfile);
					sw = new DataOutputStream(osw);
				}
				else{
					// Even when the file is kept, the block's bytes must be consumed so the next
					// slot starts at its own data.
					isr.read(new byte[datasize[i]], 0, datasize[i]);
					continue;
				}
				if(imgfile.length() == 0){
					int size = datasize[i];
					buff = new byte[size];
					// A single read call is used, and the whole buffer is written whenever at
					// least one byte came back.
					int len = isr.read(buff,0,size);
					if(len > 0)
						sw.write(buff);
					sw.flush();
					sw.close();
				}
			}
				
			isr.close();
			isr = null;
		} catch(IOException ex) {
			// Only IOException is wrapped here. A NumberFormatException from GetFileName passes
			// through unchanged, with the finally block still closing the streams.
			Srjmj.ASSERT(false);
			ex.printStackTrace();
			throw new IOException("DefPlayerDataLoad()");
		}
		finally{
			if(isr != null){
				try {
					isr.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(sw != null){
				try {
					sw.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// An empty header string silently skips creating the player, while the method still
		// returns true.
		if(!id.equals("") && !name.equals("") && !profile.equals("") && !param.equals("")){
			//プレイヤーデータをセット *******************************************************************************
			newplayer = new ComPlayer(pAppnum);
			newplayer.init();
			
			newplayer.setId(id); //indexをセット
			newplayer.setName(name);
			newplayer.setProfile(profile);
			newplayer.setImageName(fileNames[0], 0); // 立ち絵Lをセット
			newplayer.setImageName(fileNames[1], 1);  // 立ち絵M
			newplayer.setImageName(fileNames[2], 2); // 立ち絵S

			newplayer.setIVoiceChi(m_filepath + fileNames[3]);
			newplayer.setIVoiceKan(m_filepath + fileNames[4]);
			newplayer.setIVoicePon(m_filepath + fileNames[5]);
			newplayer.setIVoiceRea(m_filepath + fileNames[6]);
			newplayer.setIVoiceRon(m_filepath + fileNames[7]);
			newplayer.setIVoiceTsu(m_filepath + fileNames[8]);
			
			newplayer.setVoiceSerif(m_filepath,serif_ArrayList);
			
			// 画像をセットする
			newplayer.setImagePath(imgfile.getPath());
			
			//パラメーター値をセット
			int[] paramint = new int[7];
			// param must hold at most seven comma-separated integers. Missing fields stay 0, an
			// eighth field overruns paramint, and a non-number throws NumberFormatException.
			paraminfo = param.split(",");
			for(int i=0; i<paraminfo.length; i++){
				paramint[i] = Integer.parseInt(paraminfo[i]);
			}
			newplayer.setParam(paramint);
			ArrayList<ComPlayer> c_seting_data; // 格納リスト
			if(comflag){
				c_seting_data = m_ComPlayerList; }
			else{
				c_seting_data = m_UserPlayerList; 
			}
			c_seting_data.add(newplayer); // 格納リストに追加
		}
		return true;
	}

	//ゲームファイル名を返す（CPD以外）
	private String GetFileName(int playerid,int number,String id, boolean complayerflag){
		// Image names use the header ID; voice names use playerid+1.
		int idNumber = Integer.parseInt(id); // IDが数値でなければ例外になる
		String fileName = "";
		// Example for COM playerid 0 with ID "1001": slot 0 gives com1001_l.png.
		if(number<3){ //number 0-2 立ち絵
			if(complayerflag)
				fileName += m_comfilename[number] + id + m_fileext[number];
			else
				fileName += m_userfilename[number] + id + m_fileext[number]; // 立ち絵
		}
		else{ //3-13ボイス
			// Same example: slot 3 gives v_chi_c1.mp3 and slot 9 gives v_serif_c1_1.mp3.
			if(complayerflag)
				fileName += m_comfilename[number] + (playerid+1) + m_fileext[number];
			else
				fileName += m_userfilename[number] + (playerid+1) + m_fileext[number];
		}
	    return fileName;
	}
	
	//*****************************************************************************************************
	//
	//ダウンロードされたPDLがあったら新たにキャラの読み込みをします
	//
	//*****************************************************************************************************
	void NewAllPlayerDataLoad(Srjmj pApp)throws IOException
	{
		// Users are loaded before COM characters, so the user list fills first.
		NewUserplayerDataLoad(pApp);
		NewComplayerDataLoad(pApp);
	}

	void NewUserplayerDataLoad(Srjmj pApp)throws IOException
	{
		// Indices 2 to 49 correspond to cpd3.pdl through cpd50.pdl; files that are absent are
		// skipped inside NewPlayerDataLoad.
		for(int i=DEFUSERS;i<COMP_PLAYER_MAX;i++){
			NewPlayerDataLoad(pApp,i,LOAD_USER);
		}
	}
	
	void NewComplayerDataLoad(Srjmj pApp)throws IOException
	{
		// Indices 8 to 49 correspond to cpd1009.pdl through cpd1050.pdl.
		for(int i=DEFCOMP; i<COMP_PLAYER_MAX; i++)
		{
			NewPlayerDataLoad(pApp,i,LOAD_COM);            //プレイヤーデータのセット
		}
	}

	//　コンDLキャラ読み込む（一覧のpAppnum番目のみ）
	boolean LoadNewComPlayer2(Srjmj pApp, int pAppnum)throws IOException
	{
		// Requires setNewComPlayerFileList to have filled m_newpdlfilelist. Only entry pAppnum is
		// loaded. The method returns false, and clears the "complayer_no_load" setting, when
		// pAppnum is the last index or beyond it.
		boolean ret = true;
				
		// Example with 3 entries: pAppnum 0 narrows the bound to 1, loads index 0 and returns
		// true. pAppnum 2 makes loadend 3, so 3<=3 returns false but index 2 is still loaded.
		int loadend = pAppnum + 1;
		int listlength = m_newpdlfilelist.length;

	    if( listlength <= loadend){
	    	pApp.m_MJSetting.saveString("complayer_no_load", "");
	    	ret = false;
	    }else{
	    	listlength = loadend;
	    }
	    
	    for(int i=pAppnum; i<listlength; i++){
			String pdlfilename = m_newpdlfilelist[i];
			// "cpd1012.pdl" becomes "1012" and then index 11, which NewPlayerDataLoad maps back to
			// cpd1012.pdl.
			String id = pdlfilename.replaceAll("[a-z.]", ""); //キャラの指定ファイルIdを取得 
			int complayer_number = getComPlayerNumber(id); //Id-1001 を取得。ー＞キャラの番号を指定
						
			NewPlayerDataLoad(pApp,complayer_number,LOAD_COM);
	    }
		return ret;
	}

	//ダウンロードされたPDLファイル名の一覧（ソート済み）
	public String[] m_newpdlfilelist;
	
	//ＣＰＤファイル一覧を取得する
	public void setNewComPlayerFileList(){
		// Lists the instance m_filepath, which can differ from the static getFilePath result if
		// init fell back to the package directory.
		String fildir = getFilePath(); //最新ファイルフォルダの場所を取得
		File file = new File(fildir);
		m_newpdlfilelist = file.list(new fileTypeFilter());
		ArrayList<String> sortid = new ArrayList<String>(); // ソートされた値がセットされる
		for(String s : m_newpdlfilelist){
			sortid.add(s);
		}
		// The sort is lexicographic on full names, which orders the COM names correctly because
		// they all have the same length. The sorted copy is written back into the same array.
		Collections.sort(sortid); //　ソート
		
		int i = 0;
		for(String s : sortid){
			m_newpdlfilelist[i] = s;
			i++;
		}
	}
	
	//ダウンロードされたPDLファイルからキャラを読み込み、画像・音声ファイルを展開する
	void NewPlayerDataLoad(Srjmj pApp, int pAppnum, boolean comflag) throws IOException
	{
		// Loads one downloaded PDL from m_filepath. It rewrites a slot file only when the file is
		// missing or shorter than its block. A package judged broken is deleted together with its
		// unpacked files, and no player is added.
		DataInputStream dis = null;
		FileOutputStream osw = null;
		DataOutputStream sw = null;
		ComPlayer newplayer;
		String masterTermStr = "";
		String name = "";
		String profile = "";
		String id = "";
		String param = "";
		String[] paraminfo;
		String fileName;
		int[] datasize = new int[PDL_EXTRACT_FILE_NUM];
		byte[] buff;
		String[] fileNames = new String[PDL_EXTRACT_FILE_NUM];
		
		ArrayList<String> serif_ArrayList = new ArrayList<String>(); // 　コモンセリフリスト
		
        String pdl_filename, pdl_fullpath;
        File isPdl, imgfile = null;
        boolean isBroken = false;

        // Uses the same index-to-ID mapping as the asset loader, for example COM index 8 gives
        // cpd1008... rather, cpd1009.pdl.
        pdl_filename = (comflag == LOAD_COM)? 
        		getComPlayerNumber(pAppnum) : getUserPlayerNumber(pAppnum);
        pdl_fullpath = m_filepath + PDL_FILENAME_HEADER + pdl_filename + PDL_FILENAME_EXT;
        isPdl = new File(pdl_fullpath);
        // File.length returns 0 for a missing file, so absent packages fall into the size-1000
        // branch: the delete does nothing and the method returns.
        long fileLen = isPdl.length();
        if(fileLen<=1000) {
           isPdl.delete();
           return;
        }
        else if(!isPdl.canRead()) {
           return;
        }

		try {
            // A NumberFormatException from GetFileName is caught below as Exception and rethrown
            // as IOException.
            FileInputStream fis = new FileInputStream(isPdl);
            dis = new DataInputStream(fis);
	        //ヘッダー部分の読み込み
	        masterTermStr = dis.readUTF();
	        id = dis.readUTF(); // キャラID
	        name = dis.readUTF();
	        profile = dis.readUTF();
	        param = dis.readUTF();   //変数パラメーター

	        int totalsize = 0;
	        for(int i=0; i<PDL_EXTRACT_FILE_NUM; i++) {
	        	datasize[i] = dis.readInt(); // データーサイズ
	        	totalsize += datasize[i];
	        }
	        // After this string the stream sits at the first block. The next check treats the file
	        // as broken when the sum of the 14 sizes, plus the header character counts, plus 57,
	        // exceeds the file length. Example: fileLen 5000, sizes summing to 4950 and 40 header
	        // characters give 5047, so the file is broken.
	        dis.readUTF();

	        // データサイズの合計がファイル長を超えていれば壊れたファイルとみなす
	        isBroken = totalsize + (masterTermStr.length() + id.length() + name.length()
	        		+ profile.length() + param.length() + 57) > fileLen;

			for(int i=0; i<PDL_EXTRACT_FILE_NUM; i++) // 立ち絵L,M,S + ボイス + 共通セリフ
			{
				fileName = GetFileName(pAppnum, i, id, comflag);//1枚目からL,M,Sの立ち絵つづきにボイスファイルの名前読み込み 
				fileNames[i] = fileName;

				//注意！！ ファイルの名前で判別している
			    if(fileName.indexOf(comflag ? m_comseriffilename : m_userseriffilename) != -1){
			    	serif_ArrayList.add(fileName); // コモンファイルの場合はファイル名をセット
			    }
				
			    // 展開先ファイルの有無を確認する
				imgfile = new File(m_filepath + fileName);

				// ファイルがない || サイズが足りない場合は書き込む
				boolean wd = !(imgfile.exists() && imgfile.length() >= datasize[i]);

				// A broken package reads no block data and only removes files extracted earlier.
				if(isBroken){ // 壊れたPDLの場合は展開済みファイルを削除する
					if(imgfile.exists()){
						imgfile.delete();
					}
					continue;
				}
				
				// Every block is read, even one that will not be written, so that later slots stay
				// aligned.
				int size = datasize[i];
				buff = new byte[size];
				int len = dis.read(buff,0,size);
				// A file that already exists with at least the block's size is kept, even if its
				// content differs.
				if(!wd){
					continue;
				}
				// The target is truncated before the length check. A short read therefore leaves
				// an empty file, which counts as too short and is rewritten on a later run.
				osw = new FileOutputStream(imgfile);
				sw = new DataOutputStream(osw);
				if((len > 0) && len == datasize[i]){
					sw.write(buff); // ファイル作成・更新
				}
				sw.flush();
				sw.close();
			}
			dis.close();
		} catch (Exception ex) {
			// Any failure ends the load with a generic IOException, so later slots are not
			// extracted.
			Srjmj.ASSERT(false);
			ex.printStackTrace();
			throw new IOException("NewPlayerDataLoad()");
		}
		finally{
			if(dis != null){
				try {
					dis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(sw != null){
				try {
					sw.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		// The package is deleted only after the streams above are closed.
		if(isBroken){ // 壊れたPDLファイルは削除する
			isPdl.delete();
			return;
		}

		// Same player construction as DefPlayerDataLoad; param has the same limit of at most seven
		// integer fields.
		if(!id.equals("") && !name.equals("") && !profile.equals("") && !param.equals("")){
			//プレイヤーデータをセット *******************************************************************************
			newplayer = new ComPlayer(pAppnum);
			newplayer.init();
			
			newplayer.setId(id); //indexをセット
			newplayer.setName(name);
			newplayer.setProfile(profile);
			newplayer.setImageName(fileNames[0], 0); // 立ち絵L
			newplayer.setImageName(fileNames[1], 1);  // 立ち絵M
			newplayer.setImageName(fileNames[2], 2); // 立ち絵S

			newplayer.setIVoiceChi(m_filepath + fileNames[3]);
			newplayer.setIVoiceKan(m_filepath + fileNames[4]);
			newplayer.setIVoicePon(m_filepath + fileNames[5]);
			newplayer.setIVoiceRea(m_filepath + fileNames[6]);
			newplayer.setIVoiceRon(m_filepath + fileNames[7]);
			newplayer.setIVoiceTsu(m_filepath + fileNames[8]);
			
			newplayer.setVoiceSerif(m_filepath,serif_ArrayList); // コモンセリフをセットする
			
			// 画像をセットする
			newplayer.setImagePath(imgfile.getPath());
			
			//パラメーター値をセット
			int[] paramint = new int[7];
			paraminfo = param.split(",");
			for(int i=0; i<paraminfo.length; i++){
				paramint[i] = Integer.parseInt(paraminfo[i]);
			}
			newplayer.setParam(paramint);
			ArrayList<ComPlayer> c_seting_data; // 格納リスト
				
			if(comflag == LOAD_COM){
				c_seting_data = m_ComPlayerList; }
			else{
				c_seting_data = m_UserPlayerList; 
			}
			
			c_seting_data.add(newplayer); // 格納リストに追加
		}
		return;
	}
	
	//CPDファイル(cpd####.pdl)が正しく読めるかどうかをチェックする
	static boolean checkPdlFile(String filename)
	{
		// Returns true only for a readable file over 1000 bytes whose sizes fit the file length
		// and whose 14 blocks each come back whole from one read call. Any exception gives false.
		boolean ret = false;
		DataInputStream dis = null;
		try{
			File isFile = new File(filename);
	        long fileLen = isFile.length();
	        if(fileLen > 1000 && isFile.canRead()) {
		        int[] datasize = new int[PDL_EXTRACT_FILE_NUM];
		        FileInputStream fis = new FileInputStream(isFile);
		        dis = new DataInputStream(fis);
		
		        //ヘッダー部分の読み込み
		        String masterTermStr = dis.readUTF();
		        String id = dis.readUTF(); // キャラID
		        String name = dis.readUTF();
		        String profile = dis.readUTF();
		        String paraminfo = dis.readUTF();   //変数パラメーター
		        int totalsize = 0;
		        for(int i=0; i<PDL_EXTRACT_FILE_NUM; i++) {
		        	datasize[i] = dis.readInt(); // データーサイズ
		        	totalsize += datasize[i];
		        }
		        dis.readUTF();

		        // データサイズの合計がファイル長を超えていれば壊れたファイル
		        boolean isBroken = totalsize + (masterTermStr.length() + id.length() + name.length()
		        		+ profile.length() + paraminfo.length() + 57) > fileLen;
		        if(!isBroken){
		        	// 各データが指定サイズ分読めるかを確認する
		        	for(int i=0; i<PDL_EXTRACT_FILE_NUM; i++){
		        		int size = datasize[i];
		        		// A block of size 0 reads 0 bytes and therefore marks the file broken.
		        		int len = dis.read(new byte[size], 0, size);
		        		if(len <= 0 || len != datasize[i]){
		        			isBroken = true;
		        			break;
		        		}
		        	}
		        }
		        dis.close();
		        ret = !isBroken;
	        }
		}
		catch(Exception e) {
			Srjmj.ASSERT(false);
			e.printStackTrace();
		}
		finally{
			if(dis != null){
				try {
					dis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return ret;
	}

	/**
	 * Matches the ".pdl" suffix case-insensitively. Uppercase letters in a name survive the
	 * "[a-z.]" stripping used by callers and then fail integer parsing.
	 */
	static class fileTypeFilter implements FilenameFilter{
		@Override
		public boolean accept(File dir, String name) {
			if (name.toLowerCase().endsWith(PDL_FILENAME_EXT)){
               return true;
            }
            else {
            	 return false;
            }

		}
	}

	//コンピュータープレイヤーの番号からIDの文字列を返す
	String getComPlayerNumber(int pAppnum){
		// Example: 0 gives "1001", and 11 gives "1012".
		return String.valueOf(pAppnum+DEF_COMP_ID_MIN);
	}
	//ユーザーの番号からIDの文字列を返す
	String getUserPlayerNumber(int pAppnum){
		// Example: 0 gives "1", and 2 gives "3".
		return String.valueOf(pAppnum+DEF_USER_ID_MIN);
	}

	// IDから逆算した番号を返す
	public int getComPlayerNumber(String id){
		// Example: "1012" gives 11; a non-numeric ID throws NumberFormatException.
		return Integer.parseInt(id)-DEF_COMP_ID_MIN;
	}

	//PDLファイル名から展開済みの画像・音声ファイルをすべて削除する
	public void deletePlayerAllFile(Context context, String pdlfilename, boolean complayerflag)
	{
		// Example: "cpd1012.pdl" with the COM flag removes com1012_l.png through the image files
		// and v_chi_c12.mp3 through the voice files, deleting only those that exist.
		String filePath = getFilePath(context.getPackageName());
		String id = pdlfilename.replaceAll("[a-z.]", "");
		int complayer_number = getComPlayerNumber(id);
		for(int i=0; i<PDL_EXTRACT_FILE_NUM; i++){
			String fileName = GetFileName(complayer_number, i, id, complayerflag);
			if(isFileExist(filePath + fileName)){
				deleteFile(filePath + fileName);
			}
		}
	}

	/**
	 * Any exception from the existence check is reported as false.
	 */
	public static boolean isFileExist(String filename)
	{
		boolean exists;
		try {
			exists = new File(filename).exists();
		} catch (Exception e) {
			e.printStackTrace();
			exists = false;
		}
		return exists;
	}

	/**
	 * Returns true only if the file existed and File.delete succeeded.
	 */
	public static boolean deleteFile(String filename)
	{
		boolean fileExist = isFileExist(filename);
		boolean ret = false;
		if(fileExist){
			try {
				ret = new File(filename).delete();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	//DLキャラのPDLファイルと展開済みファイルをすべて削除する
	void deleteAllDLCharaFile(Context context)
	{
		// The list is refreshed before deleting so every current PDL is covered, and again
		// afterwards so m_newpdlfilelist reflects what remains.
		setNewComPlayerFileList();
		String filePath = getFilePath(context.getPackageName());
		for(int i=0; i<m_newpdlfilelist.length; i++){
			String pdlfilename = m_newpdlfilelist[i];
			deleteFile(filePath + pdlfilename);
			deletePlayerAllFile(context, pdlfilename, true);
		}
		setNewComPlayerFileList();
	}

	String getFilePath()
	{
		return m_filepath;
	}

	boolean getRemoveComPlayerFlag()
	{
		return m_removeComPlayerFlag;
	}

	ArrayList<ComPlayer> getUserPlayerList()
	{
		return m_UserPlayerList;
	}

	/**
	 * The flag is never cleared automatically after a removal; the caller resets it with this
	 * setter.
	 */
	void setRemoveComPlayerFlag(boolean removeComPlayerFlag)
	{
		m_removeComPlayerFlag = removeComPlayerFlag;
	}
}
