/*
 * Plays a game's background music, sound effects and voice clips through Android audio players.
 * One looping or one-shot MediaPlayer holds the music, a two-slot MediaPlayer array is shared by
 * effects, dice sounds and voice files, and a six-slot SoundPool holds short preloaded samples.
 * Music calls lock on m_bgmlock and slot calls lock on m_selock. Call init once to create the slot
 * array and pool, load samples, then play; End stops and releases everything and onDestroy then
 * drops the references. Levels are clamped to 0..1 and mute forces players to zero.
 */
package jp.garmevik.android.srjmj;

import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class MDSoundManager{
	public Object m_bgmlock = new Object();
	public Object m_selock = new Object();
	/**
	 * Size of m_Se and m_voicef; the dice code fills exactly slots 0 and 1.
	 */
	static final int MP_SE_MAX = 2;//mediaplayer se の最大数
	private MediaPlayer m_bgm;								// BGM
	private MediaPlayer [] m_Se;//効果音
	/**
	 * Marks slots that hold a voice file, so mediaSeRelease waits 100 ms before releasing them.
	 */
	private boolean [] m_voicef = new boolean[MP_SE_MAX];	// 音声f
	private SoundPool m_soundPool;
	/**
	 * Six SoundPool sample ids by slot, -1 meaning empty; init and PoolReset reset every entry to
	 * -1.
	 */
	private int[] m_sePoolId = new int[6];					// サウンドプールのID nullだとエラーになるのでちいかっこ
	/**
	 * Stream id returned by the last play of each slot, kept so poolStop can stop that exact
	 * stream.
	 */
	private int[] m_seStreamId = new int[6];				// 再生中のストリームID
	/**
	 * Set by mediaPlayVoice to the clip length when not muted, or 0 when muted.
	 */
	public int	m_msecVoiceDuration = 0;				//　音声の長さ(mili.sec)
	float	m_volSe = 1;
	float	m_volBgm = 1;
	float	m_volVo = 1;
	private boolean	m_muteflg = false;					// ミュートする場合のおまじない
	int		m_baseVolume = 0;							// BGMのベースボリューム
	/**
	 * While true, mediaPlaySe and mediaSeRelease return at once so the prepared dice players stay
	 * untouched.
	 */
	boolean m_MediaPlaySeLock = false;					// サイコロフリック用ロック
	Srjmj	m_Mj;	
	
    AudioAttributes m_Attributes;	// 21対応SoundPool Media 
            
	//コンストラクタ
	MDSoundManager(Srjmj mj) {
		m_Mj = mj;		
		// AudioAttributes needs API 21; older versions use stream types instead, so this stays
		// null there.
		if(m_Mj.getAndroidVer() >= 21 ){
			m_Attributes = new AudioAttributes.Builder()
				.setUsage(AudioAttributes.USAGE_GAME)
				.setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
				.build();
		}
	}
	//初期化
	void init() {
		m_bgm = null;
		m_Se = new MediaPlayer[MP_SE_MAX];
		
		init_sub();
		for (int n = 0; n < 6;n++){
			m_sePoolId[n] = -1;
		}
		
	}
	//SoundPool初期化
	void init_sub(){
		// Builds the pool only on API 21 or later; PoolReset_sub also covers older versions
		// through the legacy constructor.
		if(m_Mj.getAndroidVer() >= 21 )
		{
			AudioAttributes attributes;
			attributes = new AudioAttributes.Builder()
			.setUsage(AudioAttributes.USAGE_GAME)
			.setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
			.build();
			m_soundPool = new SoundPool.Builder()
			.setAudioAttributes(attributes)
			.setMaxStreams(6)
			.build();
		}
	}
	//SoundPool再生成
	void PoolReset(){
		// The old pool is released first so its samples are freed; the ids in m_sePoolId then mean
		// nothing, hence the reset to -1 below.
		if(m_soundPool != null){
			m_soundPool.release();
			m_soundPool = null;
		}
		PoolReset_sub();
		for (int n = 0; n < 6;n++){
			m_sePoolId[n] = -1;//読み込み済み音声の読み込みキャンセル	
		}
	}
	void PoolReset_sub(){
		if(m_Mj.getAndroidVer() >= 21 )
		{
			AudioAttributes attributes;
			attributes = new AudioAttributes.Builder()
			.setUsage(AudioAttributes.USAGE_GAME)
			.setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
			.build();
			m_soundPool = new SoundPool.Builder()
			.setAudioAttributes(attributes)
			.setMaxStreams(6)
			.build();
		}
		else{
			PoolReset_sub_api20();
		}
	}
	void PoolReset_sub_api20(){
		// Legacy constructor: six streams on the music stream; the third argument is the
		// sample-rate quality, 0 being the default.
		m_soundPool = new SoundPool(6, AudioManager.STREAM_MUSIC, 0);
	}
	//BGM終了、サウンドプール終了、音声終了
	void End(){
		// Order matters: music and effects are stopped and released, then each loaded sample is
		// unloaded before the pool itself is released.
		try{
			if(m_bgm != null){
				mediaBgmStop();
			}
			mediaSeStop();
			mediaSeWaitStop();
			int n;
			for (int i = 0; i < 6;i++){
				n = m_sePoolId[i];
				if(n != -1) {
					try{
						m_soundPool.unload(m_sePoolId[i]);
					}catch(Exception ex){//unloadはnpeを投げるっぽい
						ex.printStackTrace();
						m_Mj.ASSERT_E(false,ex);
					}
					m_sePoolId[i] = -1;
				}
			}
			m_soundPool.release();
			m_soundPool = null;
		}catch(ArrayIndexOutOfBoundsException e){
			m_Mj.ASSERT_E(false,e);
			
		}
	} 	
	void poolunloadVoice(){
		// プールを必要になったらとかにすればいいんじゃね
		try{
			for (int i = 0; i < 6;i++){
				int n = m_sePoolId[i];
				if(n != -1) {
					if(i > 5){
						try{
							m_soundPool.unload(m_sePoolId[i]);
						}catch(Exception ex){//unloadはnpeを投げるっぽい
							ex.printStackTrace();
							m_Mj.ASSERT_E(false,ex);
						}
						m_sePoolId[i] = -1;
					}
				}
			}
		}catch(ArrayIndexOutOfBoundsException e){
			m_Mj.ASSERT_E(false,e);
			
		}
	} 
	void onPauseApp(){
		// Re-applies the stored music level to the current player, if one exists.
		float vol = calcVol(m_volBgm);
		if(m_bgm != null){
			m_bgm.setVolume(vol,vol);
		}	
	}
	void onResumeApp(){
		float vol = calcVol(m_volBgm);
		if(m_bgm != null){
			m_bgm.setVolume(vol,vol);
		}	
	}
	/**
	 * Stores the sample id for slot n and always returns 0; SoundPool loads in the background, so
	 * the sample may not be playable yet.
	 */
	int poolLoadRes(int n,int id){
		try{
			m_sePoolId[n] = m_soundPool.load(m_Mj, id, 1);
		}catch(ArrayIndexOutOfBoundsException e){
			m_Mj.ASSERT_E(false,e);
		}
		return 0;
	}
	int poolLoadFile(int n,String directory){
		try{
			m_sePoolId[n] = m_soundPool.load(directory, 1);
		}catch(ArrayIndexOutOfBoundsException e){
			m_Mj.ASSERT_E(false,e);
		}
		return 0;
	}
	/**
	 * Polls readiness instead of using a load callback: it picks the highest-numbered slot holding
	 * an id and tries a silent play (volume 0) up to 12 times, 100 ms apart. SoundPool.play
	 * returns 0 while the sample is not ready, so a nonzero result ends the wait with true; after
	 * about 1.2 s, or an interrupt, it returns false.
	 */
	boolean isDecodeComplate(){
		int	result = -1;
		boolean success = false;
		int num = 0;
		// ???????????? :onLoadCompleteじゃだめなの？
		for (int loop = 5; loop >= 0; loop--) {
			num = loop;
			if (m_sePoolId[num] != -1){
				break;
			}
		}
		// 無音で再生できるまで待つ
		for (int loop = 0; loop < 12; loop++) {
			result = m_soundPool.play(m_sePoolId[num], 0, 0, 0, 0, 1);
			if (result != 0) {
				success = true;
				break;
			}
			try{
				if(Srjmj.isDebug())Log.v("DEBUG","MDSoundManager : sleep(100) in isDecodeComplate()");
				Thread.sleep(100L);
			}catch(InterruptedException e){
				m_Mj.ASSERT_E(false,e);
				break;
			}

		}
		return success;
	}
	/**
	 * Does nothing when muted or when the slot is empty; the returned stream id is kept for
	 * poolStop, and a 0 result means the play failed.
	 */
	void poolPlay(int no){
		if(!isMute()){
			try{
				if(m_sePoolId[no] != -1 ){
					float vol = calcVol(m_volSe);
					int res = m_soundPool.play(m_sePoolId[no],vol,vol,0,0,1);
					m_seStreamId[no] = res;
					if(res == 0)Srjmj.ASSERT(false);
				}
			}catch(ArrayIndexOutOfBoundsException e){
				m_Mj.ASSERT_E(false,e);
			}
		}
	}
	/**
	 * Only a negative index is rejected here; an index of 6 or more lands in the catch block.
	 */
	void poolStop(int no){
		if(no > -1){
			try{
				m_soundPool.stop(m_seStreamId[no]);
			}catch(ArrayIndexOutOfBoundsException e){
				m_Mj.ASSERT_E(false,e);
			}
		}
	}
	/**
	 * Same as poolPlay but uses the voice level instead of the effect level.
	 */
	void poolPlayVoice(int no){
		if(!isMute()){
			try{
				if(m_sePoolId[no] != -1 ){
					float vol = calcVol(m_volVo);
					int res = m_soundPool.play(m_sePoolId[no],vol,vol,0,0,1);
					m_seStreamId[no] = res;
					if(res == 0)Srjmj.ASSERT(false);
				}
			}catch(ArrayIndexOutOfBoundsException e){
				m_Mj.ASSERT_E(false,e);
			}
		}
	}
	//指定したサウンドプールの音声を解放
	void poolFree(int n){
		try{
			if(m_sePoolId != null ){
				if(m_sePoolId[n] != -1) {
					m_soundPool.unload(m_sePoolId[n]);
					m_sePoolId[n] = -1;
				}
			}
		}catch(ArrayIndexOutOfBoundsException e){
			m_Mj.ASSERT_E(false,e);
		}
	}
	// BGMをメモリから完全消去
	// 毎回enc
	void mediaPlayBgm(int no,boolean loop) {
		// The previous player is stopped and released before a new one is created, so only one
		// music player exists. MediaPlayer.create returns null when the resource cannot be
		// prepared, which the NullPointerException catch turns into an assertion. When muted,
		// playback still starts at volume 0.
		try{
			if(m_bgm != null) {
				if(m_bgm.isPlaying()) {
					m_bgm.stop();
				}
				m_bgm.release();
				m_bgm = null;
			}
			m_bgm = MediaPlayer.create(m_Mj,no);
			m_bgm.setLooping(loop);
			if(!isMute()){
				float vol = calcVol(m_volBgm);
				m_bgm.setVolume(vol,vol);
			}else{
				m_bgm.setVolume(0,0);
			}
			try{
				m_bgm.start();
			}catch(IllegalStateException e){//one more start ?
				m_Mj.ASSERT_E(false,e);
			}
		}catch(NullPointerException e){
			m_Mj.ASSERT_E(false,e);
		}
	}
		// サイコロフリック用を外だし
	boolean mediaPlaySeForDiceStandBy(int[] resid) {
		synchronized(m_selock){
			if(m_Se == null){
				return true;
			}
			// Set before the slots are emptied, so a concurrent mediaPlaySe ignores its request
			// instead of claiming a slot.
			m_MediaPlaySeLock = true;// サイコロタイムに鳴る曲以外はロック
			try{
				for(int i=0; i<MP_SE_MAX; i++){
					if(m_Se[i] != null){
						m_Se[i].stop();
						m_Se[i].release();
						m_Se[i] = null;
						m_voicef[i] = false;
					}
				}
				m_Se[0] = MediaPlayer.create(m_Mj,resid[5]);
				m_Se[0].setLooping(false);
				m_Se[1] = MediaPlayer.create(m_Mj,resid[6]);
				m_Se[1].setLooping(false);
				if(!isMute()){
					float vol = calcVol(m_volSe);
					for(int i=0; i<MP_SE_MAX; i++){
						 m_Se[i].setVolume(vol,vol);
					}
				}else{
					for(int i=0; i<MP_SE_MAX; i++){
						m_Se[i].setVolume(0,0);
					}
				}
			}catch(IllegalStateException e){
				m_Mj.ASSERT_E(false,e);
				return false;
			}catch(NullPointerException e2){
				m_Mj.ASSERT_E(false,e2);
				return false;
			}
			return true;
		}
	}
	// ここだけシーク対応
	// /data/data/jp.garmevik.android.srjmj/files/script/10/10.srs			Nullpointerエラー その２
	boolean playSeDiceA() {
		synchronized(m_selock){
			if(m_Se == null){
				return true;
			}
			if(!m_MediaPlaySeLock){
				return true;
			}
			try{
				if(m_Se[0] != null){
					m_Se[0].seekTo(0);
					m_Se[0].start();
				}
			}catch(IllegalStateException e){// 2度目のstart
				m_Mj.ASSERT_E(false,e);
				return false;
			}
			return true;
		}
	}
	/**
	 * Same as playSeDiceA for slot 1, the second dice sound.
	 */
	boolean playSeDiceB() {
		synchronized(m_selock){
			if(m_Se == null){
				return true;
			}
			if(!m_MediaPlaySeLock){
				return true;
			}
			boolean res = true;
			try{
				if(m_Se[1] != null){
					m_Se[1].seekTo(0);
					m_Se[1].start();
				}
			}catch(IllegalStateException e){// 2度目のstart
				m_Mj.ASSERT_E(false,e);
				res = false;
			}
			return res;
		}
	}
	/**
	 * The lock is checked before synchronizing, so effects requested during dice play are dropped
	 * but still report success.
	 */
	boolean mediaPlaySe(int no) {
		if(m_MediaPlaySeLock){
			return true;
		}		
		synchronized(m_selock){
			if(m_Se == null){
				return true;
			}
			
			try{
				// Slot choice: a free slot is used first; if both are taken, the first one no
				// longer playing is released and reused; if both are playing, num stays 0.
				// Example: slot 0 playing, slot 1 finished gives num 1; both playing gives num 0,
				// and slot 0's sound is cut off below.
				int num = 0;// 使用フリー
				for(int i = 0; i < MP_SE_MAX; i++){
					if(m_Se[i] == null){
						num = i;
						break;
					}
					if(i == 1){
						// 第二弾のチェック
						for(int j = 0; j < MP_SE_MAX; j++){
							if(!m_Se[j].isPlaying()){
								// すでに鳴り終わっている
								m_Se[j].stop();
								m_Se[j].release();
								m_Se[j] = null;
								num = j;
								break;
							}
						}
					}
				}
				if(Srjmj.isDebug())Log.v("usenum","se num="+num);
				// Only reached when the slot still holds a playing player, i.e. both slots were
				// busy.
				if(m_Se[num] != null){
					m_Se[num].stop();
					m_Se[num].release();
					m_voicef[num] = false;
				}
				m_Se[num] = MediaPlayer.create(m_Mj,no);
				m_Se[num].setLooping(false);
				if(!isMute()){
					float vol = calcVol(m_volSe);
					m_Se[num].setVolume(vol,vol);
				}else{
					m_Se[num].setVolume(0,0);
				}
				try{
					m_Se[num].start();
				}catch(IllegalStateException e){// 2度目のstart
					m_Mj.ASSERT_E(false,e);
					return false;
				}
			}catch(NullPointerException e){
				m_Mj.ASSERT_E(false,e);
				return false;
			}
			return true;
		}
	}
	//以降再生されないSEをReleasefreeで解放 
	void mediaSeRelease() {
		// サイコロの音が再生中
		if(m_MediaPlaySeLock){
			return;
		}
		
		synchronized(m_selock){
			if(m_Se == null){
				return;
			}
			try{
				for(int i=0; i<MP_SE_MAX; i++){
					if((m_Se[i] != null) &&(!m_Se[i].isPlaying())){
						if(m_voicef[i] == true){
							try{
								if(Srjmj.isDebug())Log.v("DEBUG","MDSoundManager : sleep(100) in mediaSeRelease()");
								Thread.sleep(100L);
							}catch(InterruptedException e){
								// ここでも例外が発生したら壊れてしまう？
							}
							m_voicef[i] = false;
						}
						m_Se[i].release();
						m_Se[i] = null;
					}
				}
			}catch(Exception ex){
				// Nullpointerどころか例外すらなっているみたい
				// Exception catch
				return;
			}
		}
	}
	/**
	 * Releases only players that are still playing; finished ones are left for mediaSeRelease or
	 * mediaSeWaitStop.
	 */
	void mediaSeStop(){
		synchronized(m_selock){
			if(m_Se == null){
				return;
			}
			try{
				for(int i=0; i<MP_SE_MAX; i++){
					if((m_Se[i] != null) &&(m_Se[i].isPlaying()== true)){
						m_Se[i].stop();
						m_Se[i].release();
						m_Se[i] = null;
					}
				}
			}catch(IllegalStateException e){
				m_Mj.ASSERT_E(false,e);
			}catch(NullPointerException e2){
				m_Mj.ASSERT_E(false,e2);
			}
		}
	}
	/**
	 * Each playing slot is polled every 100 ms until it ends or twelve sleeps (about 1.2 s) pass,
	 * then released either way; idle slots are released at once.
	 */
	void mediaSeWaitStop(){
		synchronized(m_selock){
			try{
				if(m_Se == null)return;
				for(int i=0; i<MP_SE_MAX;i++){
					if(m_Se[i] != null && m_Se[i].isPlaying()== true){
						int count = 0;
						while(m_Se[i].isPlaying()){
							if(Srjmj.isDebug())Log.v("DEBUG","MDSoundManager : sleep(100) in mediaSeWaitStop()");
							Thread.sleep(100L);
							if(count > 10){
								break;
							}
							count++;
						}
						m_Se[i].release();
						m_Se[i] = null;
					}
					else if(m_Se[i] != null){
						m_Se[i].release();
						m_Se[i] = null;
					}
				}
			}catch(InterruptedException e){
				m_Mj.ASSERT_E(false,e);
			}catch(NullPointerException e2){
				m_Mj.ASSERT_E(false,e2);
			}
		}	
	}
	/****************************************************************************/
	//音声ファイル再生
	/****************************************************************************/
	synchronized boolean mediaPlayVoice(String directory){
		boolean	successFull = true;
		synchronized(m_selock){
			if(m_Se == null){
				return true;
			}
			
			if(Srjmj.isDebug())Log.d("DEBUG","mediaPlayVoice filePath=[" + directory + "]");
			File file = new File(directory);
			if(file.exists()){
				int i = 0;
				// Finished players are released first so they can be reused.
				for(i=0; i<MP_SE_MAX; i++){
					// すでに再生終了していれば停止して空きを作る？
					if(m_Se[i] != null){
						if(m_Se[i].isPlaying() == false ){
							m_Se[i].stop();
							m_Se[i].release();
							m_Se[i] = null;
							m_voicef[i] = false;
						}
					}
				}
				// 空きを探す
				int		num = -1;
				for(i=0; i<MP_SE_MAX; i++){
					if(m_Se[i] == null){
						// A fresh player is made here because the file is set through
						// setDataSource rather than MediaPlayer.create.
						m_Se[i] = new MediaPlayer();
						m_voicef[i] = true;
						num = i;
						break;
					}
				}
				// プレイ中で停止は無理
				if(num == -1){
					// どれもつかえないので、なにもはならない
					for(i=0; i<MP_SE_MAX; i++){
						if(m_Se[i] != null){
							if(m_Se[i].isPlaying()) {
								m_Se[i].stop(); 
								m_Se[i].release();
								m_Se[i] = new MediaPlayer();
								m_voicef[i] = true;
								num = i;
								break;
							}
						}
					}
				}
				// ここまでくると空き＝numになる
				if(Srjmj.isDebug())Log.v("usenum","vo num="+num);
				FileInputStream stream = null; 
				try {
					stream = new FileInputStream(file); 
					// The file is passed as a descriptor, so the stream can be closed in the
					// finally block once prepare has run.
					m_Se[num].setDataSource(stream.getFD());
					m_Se[num].prepare();
					// api20とapi21の違い
					mediaPlayVoice_sub(num);
					
					m_Se[num].setLooping(false);
					if(!isMute()){
						float vol = calcVol(m_volVo);
						m_Se[num].setVolume(vol,vol);
						m_msecVoiceDuration = m_Se[num].getDuration();
					}else{
						m_Se[num].setVolume(0,0);
						m_msecVoiceDuration = 0;
					}
					// 中断Seekはこのようにするようためし
					m_Se[num].seekTo(0);
					m_Se[num].start();
				} catch(FileNotFoundException e){
					m_Mj.ASSERT_E(false,e);
					successFull = false;
				}catch(IOException e){
					m_Mj.ASSERT_E(false,e);
					successFull = false;
				}catch(IllegalArgumentException e){
					m_Mj.ASSERT_E(false,e);
					successFull = false;
				}catch(IllegalStateException e2){
					m_Mj.ASSERT_E(false,e2);
					successFull = false;
				}finally{
					if(stream != null){
						try{
							stream.close();
						} catch (IOException ie){
						}
					}
				}
			}
			else{// ファイルがなかった場合
				successFull = false;
			}
		}
		return successFull;
	}
	/**
	 * API 21 and up use the shared m_Attributes built in the constructor; older versions fall back
	 * to the music stream type.
	 */
	private void mediaPlayVoice_sub(int num){
		if(m_Mj.getAndroidVer() >= 21 )
		{
	        m_Se[num].setAudioAttributes(m_Attributes);
		}
		else{
			mediaPlayVoice_sub_api20(num);
		}
	}
	private void mediaPlayVoice_sub_api20(int num){
        m_Se[num].setAudioStreamType(AudioManager.STREAM_MUSIC);
	}
	
	/**
	 * False when no music player exists, including after mediaBgmStop.
	 */
	boolean isPlayBgm(){
		synchronized(m_bgmlock){
			if(m_bgm != null){
				return m_bgm.isPlaying();
			}
			else{
				return false;
			}
		}
	}
	void mediaBgmStop() {
		synchronized(m_bgmlock){
			if( m_bgm != null) {
				if(m_bgm.isPlaying()) {
					try{
						m_bgm.stop();
					}catch(IllegalStateException e){
						m_Mj.ASSERT_E(false,e);
					}
				}
				m_bgm.release();
				m_bgm = null;
			}
		}
	}
	//再生完了しているBGMを解放する
	void mediaBgmRelease() {
		synchronized(m_bgmlock){
			if( m_bgm != null) {
				try{
					if(!m_bgm.isPlaying()) {
						m_bgm.stop();
						m_bgm.release();
						m_bgm = null;
					}
				}catch(IllegalStateException e){
					m_Mj.ASSERT_E(false,e);
				}
			}
		}
	}
	//ボリューム設定
	//BGM・SE
	void SetVolumeBgm(float volume){
		// Clamps the level: 1.5 becomes 1, -0.2 becomes 0, and NaN fails both tests and becomes 0.
		// When muted the level is stored but applied only when SetMute turns mute off.
		if(volume <=1  && volume >= 0)m_volBgm = volume;
		else if(volume > 1)m_volBgm = 1;
		else m_volBgm = 0;
		
		if(isMute())
			return;

		float vol = calcVol(m_volBgm);
		synchronized(m_bgmlock){
			if(m_bgm != null){
				m_bgm.setVolume(vol, vol);
			}
		}
	}
	
	/**
	 * Mute applies to the music player at once; effects and voices read isMute when they start, so
	 * sounds already playing keep their level.
	 */
	void SetMute( boolean muteflg ){
		m_muteflg = muteflg;
		if(isMute()){
			synchronized(m_bgmlock){
				if(m_bgm != null){
					m_bgm.setVolume(0, 0);
				}
			}
		}else{
			synchronized(m_bgmlock){
				if(m_bgm != null){
					m_bgm.setVolume(m_volBgm, m_volBgm);
				}
			}
		}
	}
	// 再生されてから変更は必要か？
	void SetVolumeSe( float volume ){
		if(volume <=1  && volume >= 0){
			m_volSe = volume;
		}
		else if(volume > 1)m_volSe = 1;
	 	else m_volSe = 0;
	}
	void SetVolumeVo(float volume){
		if(volume <=1  && volume >= 0){
			m_volVo = volume;
		}
		else if(volume > 1)m_volVo = 1;
	 	else m_volVo = 0;
	}
	/**
	 * Returns the given level as is, so the stored 0..1 value is what the players receive.
	 */
	float calcVol( float volume ){
		return volume;
	}

	//使用途中、停止再生中でも再生する音の長さ(ミリ秒)を取得
	int	getSecVoiceDuration(){
		return m_msecVoiceDuration;
	}
	
	boolean isMute(){
		return m_muteflg;
	}
	/**
	 * Only drops references; releasing is End's job, so End goes before this.
	 */
	void onDestroy(){
		m_Mj  = null;
		m_bgmlock = null;
		m_selock = null;
		m_bgm = null;						// BGM
		m_Se = null;//効果音
		m_soundPool = null;
		m_Attributes = null;
	}
	
}
