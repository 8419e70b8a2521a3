/*
 * Holds the state of one mahjong match plus two sets of running statistics, and stores them in a
 * private app file. save writes a UTF version tag, and then saveItem writes every field in a fixed
 * binary order, ending with a length-prefixed tile byte array. load reads the tag, splits it with
 * getVersionInt, and loadItem reads the same order back, skipping fields that older tags lack.
 * Per-player loops run to srjmj.getPlayerNum(), so that count must be the same when saving and
 * loading. Failures are recorded in m_sLastErrString for getLastErrString rather than thrown.
 */
package jp.garmevik.android.srjmj;

import android.content.Context;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import jp.co.garmevik.mjlib.HOANPAIDATA;
import jp.co.garmevik.mjlib.WARYODATA;

// 麻雀対戦クラス
public class MJDoc
{
	public byte 	m_chicha;					// 起家
	public short	m_genten;					// 原点
	public int   	m_rule;
	public int   	m_ruleUma;
	public int   	m_MJPhase;
	public int   	m_MJPhasePrev;
	public int   	m_phase;
	public int		m_MyPlayerNo;
	/**
	 * Sized for four seats, but only the first getPlayerNum() entries are saved and loaded, so the
	 * player count must not exceed 4.
	 */
	public int[]	m_PNoList = new int[4];
	public int[]	m_aPlayerNumber = new int[4];
	/**
	 * Written by every save, but read back only from files whose tag has major at least 1 and
	 * minor at least 2; older files leave it at zero.
	 */
	public short	m_ashReach[] = new short[4];
	public short	m_ashReachCall[] = new short[4];
	public WARYODATA 	m_WaryoData;			// 和了データ
	public HOANPAIDATA m_HoanpaiData;
	public byte 	m_sbRyukyokuCode;					// 流局のタイプ
	public int		m_sbReachJyun; 				// 流局時リーチ順
	public short   	m_shChankanpai;
 	public byte 	m_fChankan;

	// 統計データ
	// 本日分
	public int		m_totalkyokunum;			// 対戦局数
	public int		m_totalreachnum;			// リーチした回数
	public int		m_totalreachjyun;			// リーチした順番の合計(平均を求めるのに必要)
	public int		m_agarinum;					// 上がった回数
	public int		m_max_agariscore;			// 最大獲得点
	public int		m_totalagariscore;			// 上がった点数の合計
	public int		m_ronagarinum;				// ロンの回数
	public int		m_tsumoagarinum;			// ツモの回数
	public int		m_frikominum;				// 振り込んだ回数
	public int		m_rknum;					// 流局した回数
	public int		m_tenpainum;				// 流局した時にテンパイ(ノーテンを除く)だった回数
	public int		m_furonum;					// フーロした回数

	// 累計
	public int		m_startGamePoint;

	// 今回分
	public int		m_totalkyokunum_add;		// 対戦局数
	public int		m_GamePoint;				// ゲーム中の得点
	public int		m_totalreachnum_add;		// リーチした回数
	public int		m_totalreachjyun_add;		// リーチした順番の合計(平均を求めるのに必要)
	public int		m_agarinum_add;				// 上がった回数
	public int		m_max_agariscore_add;		// 最大獲得点
	public int		m_totalagariscore_add;		// 上がった点数の合計
	public int		m_ronagarinum_add;			// ロンの回数
	public int		m_tsumoagarinum_add;		// ツモの回数
	public int		m_frikominum_add;			// 振り込んだ回数
	public int		m_rknum_add;				// 流局した回数
	public int		m_tenpainum_add;			// 流局した時にテンパイ(ノーテンを除く)だった回数
	public int		m_furonum_add;				// フーロした回数
	public int		m_GamePoint_add;

	/**
	 * One slot per yaku, 52 in all; saveItem and loadItem always stream all 52 ints, so changing
	 * the size changes the file layout.
	 */
	public int		m_yakunum[] = new int[52];		// 上がった時の役毎の回数
	public int		m_yakunum_add[] = new int[52];		// 上がった時の役毎の回数
	/**
	 * Set only on failure paths and never reset on success, so a caller should read it right after
	 * a call that reported failure.
	 */
	protected String m_sLastErrString;
	public static final String SAVE_FILE_NAME = "mjdoc.mjd";
	/**
	 * Holds the tag read by the last load; save always writes FILE_VERSION instead.
	 */
	protected String m_sVersion;
	/**
	 * getVersionInt parses the two leading digits as major and the rest as minor, so this value is
	 * major 1, minor 2.
	 */
	public static final String FILE_VERSION = "0102";

	public MJDoc( )
	{
		m_chicha = 0;
		m_genten = 0;
		m_rule = 0;
		m_ruleUma = 0;
		m_MJPhase = 0;
		m_MJPhasePrev = 0;
		m_phase = 0;
		m_MyPlayerNo = 0;

		m_sbRyukyokuCode = 0;
		m_sbReachJyun = 0;
		m_shChankanpai = 0;
		m_fChankan = 0;
		m_totalkyokunum = 0;
		m_totalreachnum = 0;
		m_totalreachjyun = 0;
		m_agarinum = 0;
		m_max_agariscore = 0;
		m_totalagariscore = 0;
		m_ronagarinum = 0;
		m_tsumoagarinum = 0;
		m_frikominum = 0;
		m_rknum = 0;
		m_tenpainum = 0;
		m_furonum = 0;
		m_GamePoint = 0;
		m_startGamePoint = 0;

		m_totalkyokunum_add = 0;
		m_totalreachnum_add = 0;
		m_totalreachjyun_add = 0;
		m_agarinum_add = 0;
		m_max_agariscore_add = 0;
		m_totalagariscore_add = 0;
		m_ronagarinum_add = 0;
		m_tsumoagarinum_add = 0;
		m_frikominum_add = 0;
		m_rknum_add = 0;
		m_tenpainum_add = 0;
		m_furonum_add = 0;
		m_GamePoint_add = 0;

		m_sLastErrString = "";
		m_sVersion = FILE_VERSION;

		int i;
		for( i=0; i<4; i++ )
		{
			m_PNoList[i] = 0;
			m_aPlayerNumber[i] = 0;
			m_ashReach[i] = 0;
			m_ashReachCall[i] = 0;
		}

		m_WaryoData = new WARYODATA();
		m_HoanpaiData = new HOANPAIDATA();

		// Reallocates the arrays already created by the field initialisers; Java zero-fills new
		// int arrays, so the loop below only restates that.
		m_yakunum = new int[52];
		m_yakunum_add = new int[52];
		for( i=0; i<52; i++ )
		{
			m_yakunum[i] = 0;
			m_yakunum_add[i] = 0;
		}
	}

	/**
	 * Once the save file is deleted, a later load takes the not-found path and returns null.
	 */
	public void Clear( Context con )
	{
		con.deleteFile( SAVE_FILE_NAME );
	}

	// ファイルから、麻雀対戦データを読み込む。配牌のバイトデータのみ返す。
	public byte[] load( Srjmj srjmj, Context con )
	{
		// Stays null when the file is missing or the read fails, and that null is how the caller
		// sees the failure.
		byte[]				pyamahai = null;

		int major[] = new int[1];
		int minor[] = new int[1];

		DataInputStream	dis = null;
		boolean fexec = true;
		try
	    {
	        // A FileNotFoundException here means no save exists; dis is then still null, so the
	        // finally block has nothing to close.
	        FileInputStream fis = con.openFileInput( SAVE_FILE_NAME );
	        dis = new DataInputStream( fis );
	        m_sVersion = dis.readUTF();	// FILE_VERSION
	        if( !getVersionInt( m_sVersion, major, minor ) ) {
	            m_sLastErrString = "保存されている麻雀データのバージョンが不正です。";
	        }
	        // The stream sits just after the tag here, and loadItem must read in exactly the order
	        // saveItem wrote. If the read fails partway, fields read before the failure keep their
	        // new values.
	        pyamahai = loadItem( srjmj, dis, major[0], minor[0] );
	    }
	    catch( FileNotFoundException fe )
	    {
	    	fexec = false;
	    	m_sLastErrString = "保存した麻雀データが見つかりませんでした。";
			Srjmj.ASSERT(false);

	    }
	    catch (IOException e)
	    {
	    	m_sLastErrString = "保存した麻雀データが見つかりませんでした。";
			Srjmj.ASSERT(false);
	    }
		finally
		{
			// Closing dis also closes the FileInputStream it wraps.
			if( dis != null && fexec == true ) {
		        try{ dis.close(); }
				catch( Exception ee ){}
			}
		}
		return( pyamahai );
	}

	/**
	 * Reads fields in saveItem's order into this object and returns the tile bytes, or null after
	 * recording an IOException. Tag "0101" reads scmove but sets m_ashReach to 0; tag "0100" skips
	 * both.
	 */
	public byte[] loadItem( Srjmj srjmj, DataInputStream dis, int major, int minor )
	{
		byte[] yamahai = null;
		int i, j;
		int	PlayerNum = srjmj.getPlayerNum( );
		try
		{
			m_chicha = dis.readByte();
			m_genten = dis.readShort();
			m_rule = dis.readInt();
			m_ruleUma = dis.readInt();
			m_MJPhase = dis.readInt();
			m_MJPhasePrev = dis.readInt();
			m_phase = dis.readInt();
			m_MyPlayerNo = dis.readInt();
			
			// Each player has two ints, then a reach short gated by version, then a reachCall
			// short.
			for( i=0; i<PlayerNum; i++ )
			{
				m_PNoList[i] = dis.readInt();
				m_aPlayerNumber[i] = dis.readInt();
				// For "0101", major is 1 and minor is 1, so minor < 2 holds; nothing is read and
				// the reach value becomes 0.
				if( major < 1 || minor < 2 ) {
					m_ashReach[i] = 0;
				}
				else {
					m_ashReach[i] = dis.readShort();
				}
				m_ashReachCall[i] = dis.readShort();
			}
			m_WaryoData.tsumo = dis.readByte();
			m_WaryoData.wcnt = dis.readByte();

			// Only PlayerNum-1 records are stored, for example 3 with four players, so wdat must
			// hold at least that many.
			for( i=0; i<PlayerNum-1; i++ )
			{
				m_WaryoData.wdat[i].aplayer = dis.readByte();
				m_WaryoData.wdat[i].fplayer = dis.readByte();
				m_WaryoData.wdat[i].pplayer = dis.readByte();
				m_WaryoData.wdat[i].fu = dis.readShort();
				m_WaryoData.wdat[i].han = dis.readShort();
				m_WaryoData.wdat[i].score = dis.readShort();
				m_WaryoData.wdat[i].yaku = dis.readLong();
				m_WaryoData.wdat[i].tsumi = dis.readShort();
				m_WaryoData.wdat[i].reach = dis.readShort();
				// Files below minor 1 have no scmove block, so the four entries keep whatever they
				// held before.
				if( major >= 1 && minor >= 1 ) {
					for( j=0; j<4; j++ ) {
						m_WaryoData.wdat[i].scmove[j] = dis.readShort();
					}
				}
			}
			m_HoanpaiData.tcnt = dis.readShort();
			for( i=0; i<PlayerNum; i++ )
			{
				m_HoanpaiData.tsc[i] = dis.readShort();
			}

			m_sbRyukyokuCode = dis.readByte();
			m_sbReachJyun = dis.readInt();
			m_shChankanpai = dis.readShort();
			m_fChankan = dis.readByte();
			m_totalkyokunum = dis.readInt();
			m_totalreachnum = dis.readInt();
			m_totalreachjyun = dis.readInt();
			m_agarinum = dis.readInt();
			m_max_agariscore = dis.readInt();
			m_totalagariscore = dis.readInt();
			m_ronagarinum = dis.readInt();
			m_tsumoagarinum = dis.readInt();
			m_frikominum = dis.readInt();
			m_rknum = dis.readInt();
			m_tenpainum = dis.readInt();
			m_furonum = dis.readInt();
			// Always 52 per-yaku counters, whatever the player count.
			for( i=0; i<52; i++ )
			{
				m_yakunum[i] = dis.readInt();
			}
			m_GamePoint = dis.readInt();
			m_startGamePoint = dis.readInt();

			m_totalkyokunum_add = dis.readInt();
			m_totalreachnum_add = dis.readInt();
			m_totalreachjyun_add = dis.readInt();
			m_agarinum_add = dis.readInt();
			m_max_agariscore_add = dis.readInt();
			m_totalagariscore_add = dis.readInt();
			m_ronagarinum_add = dis.readInt();
			m_tsumoagarinum_add = dis.readInt();
			m_frikominum_add = dis.readInt();
			m_rknum_add = dis.readInt();
			m_tenpainum_add = dis.readInt();
			m_furonum_add = dis.readInt();
			for( i=0; i<52; i++ )
			{
				m_yakunum_add[i] = dis.readInt();
			}
			m_GamePoint_add = dis.readInt();
			// 配牌の読み込み
			int buflen = dis.readInt();

			yamahai = new byte [buflen];
			// This is a single read call, and only a return of zero or less trips the assertion.
			if( dis.read( yamahai, 0, buflen ) <= 0 ) {
				Srjmj.ASSERT(false);
			}
		}
		catch( IOException ie ) {
			srjmj.ASSERT_E( false, ie );
			m_sLastErrString = "保存した麻雀データの読み込みに失敗しました。";
		}
		return( yamahai );
	}


	// 麻雀対戦データと配牌のバイトデータをファイルに保存する。
	public boolean save( Srjmj srjmj, Context con, byte[] yamahai )
	{
		// Stays false unless saveItem completes. MODE_PRIVATE replaces the previous file, so the
		// old save is gone once writing starts.
		boolean				fexec = false;
		DataOutputStream	dos = null;
		try
		{
			FileOutputStream fos = con.openFileOutput( SAVE_FILE_NAME, Context.MODE_PRIVATE );
			dos = new DataOutputStream( fos );
	        // Always tags the file with the current FILE_VERSION, so every file written now
	        // carries m_ashReach and scmove.
	        dos.writeUTF( FILE_VERSION );
	        fexec = saveItem( srjmj, dos, yamahai );
	        dos.flush();
		}
	    catch( Exception e )
	    {
	    	// Catches Exception, not just IOException, so anything else thrown out of saveItem is
	    	// recorded here too. One example is a null yamahai, whose length saveItem reads.
	    	srjmj.ASSERT_E( false, e );
	    	m_sLastErrString = "麻雀データの保存に失敗しました。";
	    }
	    finally
	    {
	        try{ if( dos != null ) dos.close(); }
			catch(Exception e){}
	    }
		return( fexec );
	}

	/**
	 * The write order here defines the file layout and must match loadItem. A new field goes in
	 * the same position in both methods, with its read gated on a new FILE_VERSION.
	 */
	public boolean saveItem( Srjmj srjmj, DataOutputStream dos, byte[] pyamahai )
	{
		boolean				fexec = false;
		int i, j;
		int	PlayerNum = srjmj.getPlayerNum( );

		try
		{
			dos.writeByte(m_chicha);
			dos.writeShort(m_genten);
			dos.writeInt(m_rule);
			dos.writeInt(m_ruleUma);
			dos.writeInt(m_MJPhase);
			dos.writeInt(m_MJPhasePrev);
			dos.writeInt(m_phase);
			dos.writeInt(m_MyPlayerNo);
			for( i=0; i<PlayerNum; i++ )
			{
				dos.writeInt(m_PNoList[i]);
				dos.writeInt(m_aPlayerNumber[i]);
				dos.writeShort(m_ashReach[i]);
				dos.writeShort(m_ashReachCall[i]);
			}
			dos.writeByte(m_WaryoData.tsumo);
			dos.writeByte(m_WaryoData.wcnt);
			for( i=0; i<PlayerNum-1; i++ )
			{
				dos.writeByte(m_WaryoData.wdat[i].aplayer);
				dos.writeByte(m_WaryoData.wdat[i].fplayer);
				dos.writeByte(m_WaryoData.wdat[i].pplayer);
				dos.writeShort(m_WaryoData.wdat[i].fu);
				dos.writeShort(m_WaryoData.wdat[i].han);
				dos.writeShort(m_WaryoData.wdat[i].score);
				dos.writeLong(m_WaryoData.wdat[i].yaku);
				dos.writeShort(m_WaryoData.wdat[i].tsumi);
				dos.writeShort(m_WaryoData.wdat[i].reach);
				// scmove is always written with four entries, matching the version-gated read in
				// loadItem.
				for( j=0; j<4; j++ ) {
					dos.writeShort(m_WaryoData.wdat[i].scmove[j]);
				}
			}
			dos.writeShort(m_HoanpaiData.tcnt);
			for( i=0; i<PlayerNum; i++ )
			{
				dos.writeShort(m_HoanpaiData.tsc[i]);
			}
			dos.writeByte(m_sbRyukyokuCode);
			dos.writeInt(m_sbReachJyun);
			dos.writeShort(m_shChankanpai);
			dos.writeByte(m_fChankan);
			dos.writeInt(m_totalkyokunum);
			dos.writeInt(m_totalreachnum);
			dos.writeInt(m_totalreachjyun);
			dos.writeInt(m_agarinum);
			dos.writeInt(m_max_agariscore);
			dos.writeInt(m_totalagariscore);
			dos.writeInt(m_ronagarinum);
			dos.writeInt(m_tsumoagarinum);
			dos.writeInt(m_frikominum);
			dos.writeInt(m_rknum);
			dos.writeInt(m_tenpainum);
			dos.writeInt(m_furonum);
			for( i=0; i<52; i++ )
			{
				dos.writeInt(m_yakunum[i]);
			}

			dos.writeInt(m_GamePoint);
			dos.writeInt(m_startGamePoint);

			dos.writeInt(m_totalkyokunum_add);
			dos.writeInt(m_totalreachnum_add);
			dos.writeInt(m_totalreachjyun_add);
			dos.writeInt(m_agarinum_add);
			dos.writeInt(m_max_agariscore_add);
			dos.writeInt(m_totalagariscore_add);
			dos.writeInt(m_ronagarinum_add);
			dos.writeInt(m_tsumoagarinum_add);
			dos.writeInt(m_frikominum_add);
			dos.writeInt(m_rknum_add);
			dos.writeInt(m_tenpainum_add);
			dos.writeInt(m_furonum_add);
			for( i=0; i<52; i++ )
			{
				dos.writeInt(m_yakunum_add[i]);
			}
			dos.writeInt(m_GamePoint_add);
			// 配牌の保存
			dos.writeInt( pyamahai.length );
			dos.write( pyamahai, 0, pyamahai.length );
			// Reached only after every write succeeds; save still flushes and closes the stream
			// afterwards.
			fexec = true;
		}
		catch( IOException ie ) {
			srjmj.ASSERT_E( false, ie );
			m_sLastErrString = "麻雀データの保存に失敗しました。";
		}

		return( fexec );
	}

	/**
	 * Copies values into the existing m_WaryoData object instead of keeping the wdp reference.
	 * Only tsumo, wcnt and the first PlayerNum-1 records are copied.
	 */
	public void setWaryoData( Srjmj srjmj, WARYODATA wdp )
	{
		int i, j;
		int	PlayerNum = srjmj.getPlayerNum( );

		m_WaryoData.tsumo = wdp.tsumo;
		m_WaryoData.wcnt = wdp.wcnt;
		for( i=0; i<PlayerNum-1; i++ )
		{
			m_WaryoData.wdat[i].aplayer = wdp.wdat[i].aplayer;
			m_WaryoData.wdat[i].fplayer = wdp.wdat[i].fplayer;
			m_WaryoData.wdat[i].pplayer = wdp.wdat[i].pplayer;
			m_WaryoData.wdat[i].fu = wdp.wdat[i].fu;
			m_WaryoData.wdat[i].han = wdp.wdat[i].han;
			m_WaryoData.wdat[i].score = wdp.wdat[i].score;
			m_WaryoData.wdat[i].yaku = wdp.wdat[i].yaku;
			m_WaryoData.wdat[i].tsumi = wdp.wdat[i].tsumi;
			m_WaryoData.wdat[i].reach = wdp.wdat[i].reach;
			for( j=0; j<4; j++ ) {
				m_WaryoData.wdat[i].scmove[j] = wdp.wdat[i].scmove[j];
			}
		}
	}

	/**
	 * Works like setWaryoData in the other direction, filling the caller's wdp. Its wdat must
	 * already hold PlayerNum-1 allocated records.
	 */
	public void getWaryoData( Srjmj srjmj, WARYODATA wdp )
	{
		int i, j;
		int	PlayerNum = srjmj.getPlayerNum( );

		wdp.tsumo = m_WaryoData.tsumo;
		wdp.wcnt = m_WaryoData.wcnt;
		for( i=0; i<PlayerNum-1; i++ )
		{
			wdp.wdat[i].aplayer = m_WaryoData.wdat[i].aplayer;
			wdp.wdat[i].fplayer = m_WaryoData.wdat[i].fplayer;
			wdp.wdat[i].pplayer = m_WaryoData.wdat[i].pplayer;
			wdp.wdat[i].fu = m_WaryoData.wdat[i].fu;
			wdp.wdat[i].han = m_WaryoData.wdat[i].han;
			wdp.wdat[i].score = m_WaryoData.wdat[i].score;
			wdp.wdat[i].yaku = m_WaryoData.wdat[i].yaku;
			wdp.wdat[i].tsumi = m_WaryoData.wdat[i].tsumi;
			wdp.wdat[i].reach = m_WaryoData.wdat[i].reach;
			for( j=0; j<4; j++ ) {
				wdp.wdat[i].scmove[j] = m_WaryoData.wdat[i].scmove[j];
			}
		}
	}

	/**
	 * Copies tcnt and one tsc entry per player into the stored object; hdp.tsc must hold at least
	 * PlayerNum entries.
	 */
	public void setHoanpaiData( Srjmj srjmj, HOANPAIDATA hdp )
	{
		int i;
		int	PlayerNum = srjmj.getPlayerNum( );

		m_HoanpaiData.tcnt = hdp.tcnt;
		for( i=0; i<PlayerNum; i++ )
		{
			m_HoanpaiData.tsc[i] = hdp.tsc[i];
		}
	}

	/**
	 * Fills the caller-supplied hdp, whose tsc must hold at least PlayerNum entries.
	 */
	public void getHoanpaiData( Srjmj srjmj, HOANPAIDATA hdp )
	{
		int i;
		int	PlayerNum = srjmj.getPlayerNum( );

		hdp.tcnt = m_HoanpaiData.tcnt;
		for( i=0; i<PlayerNum; i++ )
		{
			hdp.tsc[i] = m_HoanpaiData.tsc[i];
		}
	}
	
	/**
	 * Splits the tag at index 2: "0102" gives "01", which is 1, and "02", which is 2. The results
	 * go into slot 0 of the one-element arrays, which act as out parameters. It returns true
	 * whenever it returns; a tag shorter than three characters or containing non-digits throws
	 * instead.
	 */
	public boolean getVersionInt( String versionString, int major[], int minor[] ) {
		int v1 = Integer.parseInt( versionString.substring( 0, 2 ) );
		int v2 = Integer.parseInt( versionString.substring( 2 ) );
		
		major[0] = v1;
		minor[0] = v2;

		return( true );
	}
	
	/**
	 * Returns the message from the most recent failure, or the empty string if nothing has failed
	 * since construction.
	 */
	public String getLastErrString( ) {
		return( m_sLastErrString );
	}
};

// <EOF>
