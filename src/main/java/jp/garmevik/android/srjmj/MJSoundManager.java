/*
 * Maps small integer ids onto tables of raw sound resources and forwards play, stop and volume
 * calls to the base sound class. Most play and volume calls do nothing while the sound flag is
 * off. Effects come in two kinds: PlaySe plays pooled effects that LoadFile loads, and playMpSe
 * plays media-player effects from their own table. Background music fades through a call sequence:
 * FadeOutBgmStart saves the current volume, repeated FadeOutBgm calls lower it step by step until
 * the music stops and the volume is restored, and PlayBgm cancels any fade first.
 */
package jp.garmevik.android.srjmj;

public class MJSoundManager extends MDSoundManager {

	public static final int		SOUND_MPSE004 = 0;
	public static final int		SOUND_MPSE005a = 1;
	public static final int		SOUND_MPSE005b = 2;
	public static final int		SOUND_MPSE006a = 3;
	public static final int		SOUND_MPSE006b = 4;
	public static final int		SOUND_MPSE007a = 5;
	public static final int		SOUND_MPSE007b = 6;
	public static final int		SOUND_MPSE008 = 7;
	public static final int		SOUND_MPSE009 = 8;
	public static final int		SOUND_MPSE010 = 9;
	public static final int		SOUND_MPSE012 = 10;
	public static final int		SOUND_MPSE014 = 11;
	public static final int		SOUND_MPSE016 = 12;
	
	/**
	 * Inclusive bounds for playMpSe; SOUND_MPSE_LAST is the last index of the 13-entry
	 * m_SoundResoucesMP table.
	 */
	public static final int		SOUND_MPSE_TOP			= 0;
	public static final int		SOUND_MPSE_LAST			= 12;
	
	public static final int		SOUND_SE001 = 0;
	public static final int		SOUND_SE002 = 1;
	public static final int		SOUND_SE003 = 2;
	public static final int		SOUND_SE011 = 3;
	public static final int		SOUND_SE013 = 4;
	public static final int		SOUND_SE015 = 5;
	/**
	 * Count of pooled effects, equal to the length of m_SoundResoucesPool and used as the
	 * exclusive bound in LoadFile, PlaySe and StopSe.
	 */
	public static final int		SOUND_SE_SYSNUM = 6;
	
	public static final int		SOUND_BGM_TITLE = 0;
	public static final int		SOUND_BGM_SELECT = 1;
	public static final int		SOUND_BGM_GAME = 2;
	public static final int		SOUND_BGM_KYOKUEND = 3;
	public static final int		SOUND_BGM_RESULT = 4;
	private static final int		SOUND_BGM_MIN				= 0;
	/**
	 * Inclusive bounds matching the five entries of m_BgmResources.
	 */
	private static final int		SOUND_BGM_MAX				= 4;
	
	/**
	 * Indexed by the SOUND_SE constants, so the order of entries must match their values.
	 */
	static final int[] m_SoundResoucesPool = {
		R.raw.se001,
		R.raw.se002,
		R.raw.se003,
		R.raw.se011,
		R.raw.se013,
		R.raw.se015,
	};

	static final int[] m_SoundResoucesMP = {
		R.raw.se004,
		R.raw.se005a,
		R.raw.se005b,
		R.raw.se006a,
		R.raw.se006b,
		R.raw.se007a,
		R.raw.se007b,
		R.raw.se008,
		R.raw.se009,
		R.raw.se010,
		R.raw.se012,
		R.raw.se014,
		R.raw.se016,
	};
	
	static final int[] m_BgmResources = {
		R.raw.bgm001,
		R.raw.bgm002,
		R.raw.bgm003,
		R.raw.bgm004,
		R.raw.bgm005,
	};
	
	/**
	 * Starting fade step; FadeOutBgm divides it by 10, so the first fade step plays at 90% of the
	 * saved volume.
	 */
	static final float		FADE_COUNTDEF		= 9.f;
	
	private boolean m_soundflg = true;	// sound on/off flg
	private int m_PlayingBgmNum = -1;	//再生中のＢＧＭ番号（再生してなければマイナス値）
	float			m_PrevBgmVol		= 0.0f;
	boolean			m_FadeBgmFlg		= false;
	float			m_FadeCount			= FADE_COUNTDEF;
	MJSoundManager(Srjmj	mj){
		super(mj);
	}
	
	void init()
	{
		//サウンドOFF
		if(m_soundflg == false) return;
		// Fade state is only reset when sound is on, because the early return above skips these
		// lines.
		super.init();
		m_PlayingBgmNum = -1;
		m_PrevBgmVol = 0.0f;
		m_FadeBgmFlg = false;
		m_FadeCount = FADE_COUNTDEF;
	}
	
	void End(){
		super.End();
	}
	
	void unLoadVoice(){
		super.poolunloadVoice();
	}
	
	void PoolReset(){
		super.PoolReset();
	}
	
	void LoadFile()
	{
		//サウンドOFF
		if(m_soundflg == false) return;
		
		for(int i=0;i < SOUND_SE_SYSNUM;i++){
			poolLoadRes(i, m_SoundResoucesPool[i]);
		}
	}
	
	//アプリが中断された時・再開された時
	void onPauseApp()
	{
		super.onPauseApp();
	}
	void onResumeApp()
	{
		super.onResumeApp();
	}
	
	// poolsoundend列挙se
	void PlaySe(int n){
		//サウンドOFF
		if(m_soundflg == false) return;
		
		if(n<0 || n>=SOUND_SE_SYSNUM) return;
		
		super.poolPlay(n);
	}
	
	// poolsound列挙se
	void StopSe(int n){
		//変な値が来たら何もしない。
		if(n<0 || n>=SOUND_SE_SYSNUM) return;
		
		super.poolStop(n);
	}
	
	// seボイス再生
	boolean PlayVoice(int id, int nVoiceType)
	{
		String	file;
		boolean b = false;
		
		file = getVoicePath(id, nVoiceType);
		// An empty path comes from a negative id and means there is nothing to play.
		if(file.equals("")) return false;
		
		b = playVoice(file);
		
		return b;
	}
	
	String getVoicePath(int id, int nVoiceType)
	{
		String	file = "";
		
		// A negative id means there is no player, so the empty name is returned before the player
		// lookup.
		if(id < 0){
			return file;
		}
		
		ComPlayer 		pClass;
		pClass = m_Mj.m_MainPhase.m_GameMain.GetPlayerClass(id);
		file = pClass.getVoiceFilename(nVoiceType);
		
		return file;
	}

	//BGM再生
	void PlayBgm(int num){
		//サウンドOFF
		if(m_soundflg == false) return;
		
		if(num < SOUND_BGM_MIN || num > SOUND_BGM_MAX) return;
		
		// Restores any partly faded volume first, so the new track does not start at a lowered
		// level.
		FadeOutBgmStop();

		super.mediaPlayBgm(m_BgmResources[num], true);
		m_PlayingBgmNum = num;
	}
	
	//play se
	void playMpSe(int nSeNum)
	{
		//サウンドOFF
		if(m_soundflg == false) return;
		
		if(nSeNum < SOUND_MPSE_TOP || nSeNum > SOUND_MPSE_LAST) return;
		
		// A failed start is retried once, and the result of the retry is ignored.
		boolean b = super.mediaPlaySe(m_SoundResoucesMP[nSeNum]);
		if(b==false){
			//もう一回
			super.mediaPlaySe(m_SoundResoucesMP[nSeNum]);
		}
	}
	
	boolean isMediaPlaySeLock()
	{
		return super.m_MediaPlaySeLock;
	}
	
	void setMediaPlaySeLock(boolean b)
	{
		super.m_MediaPlaySeLock = b;
	}
	
	//サイコロを振る音を再生
	boolean mediaPlaySeForDiceStandBy()
	{
		return super.mediaPlaySeForDiceStandBy(m_SoundResoucesMP);
	}
	
	//サイコロ転がり効果音再生
	boolean playSeDiceA()
	{
		return super.playSeDiceA();
	}
	
	//サイコロ転がり停止音を再生
	boolean playSeDiceB()
	{
		return super.playSeDiceB();
	}
	
	//voiceを再生する
	boolean playVoice(String filename)
	{
		// Tries a second time on failure, and the caller gets the result of that second attempt.
		boolean b = super.mediaPlayVoice(filename);
		if(b == false){
			//もう一回
			b = super.mediaPlayVoice(filename);
		}
		return b;
	}
	
	void stopVoice(){
		
	}

	void FadeOutBgmStop(){
		//フェード中だった場合、ボリュームを元に戻す
		if(isFadeBgm()){
			m_FadeBgmFlg = false;
			SetVolumeBgm(m_PrevBgmVol);
			m_PrevBgmVol		= 0.0f;
			m_FadeCount			= FADE_COUNTDEF;
		}
	}
	
	void FadeOutBgmStart(){
		// The volume is only saved when no fade is running, so starting again mid-fade does not
		// save a volume that is already lowered.
		if(!isFadeBgm()){
			m_PrevBgmVol		= m_volBgm;
			m_FadeBgmFlg		= true;
			m_FadeCount			= FADE_COUNTDEF;
		}
	}

	void FadeOutBgm(){
		//再生中でフェード中でなければ終了
		if(!isPlayBgm() || !isFadeBgm()) return;
		
		// With a saved volume of 1.0, counts 9 down to 1 set volumes 0.9 to 0.1, and the call at
		// count 0 gives 0 and stops the music. A saved volume of 0 stops it on the first call.
		float rate = m_FadeCount / 10.0f;
		float fVol  = m_PrevBgmVol * rate;
		if(fVol>0.0f){
			SetVolumeBgm(fVol);	//ボリュームを徐々に下げていく
			m_FadeCount -= 1.0f;
		}else{
			fVol = 0.0f;
		}
		//減衰しきった
		if(fVol<=0.0f){
			// Stops the music before restoring the saved volume, so the next track plays at the
			// level it had before the fade.
			StopBgm();
			//フラグ幾つか復元
			m_FadeBgmFlg		= false;
			SetVolumeBgm(m_PrevBgmVol);
			m_PrevBgmVol		= 0.0f;
			m_FadeCount			= FADE_COUNTDEF;
		}
		
	}

	
	void StopBgm(){
		super.mediaBgmStop();
		m_PlayingBgmNum = -1;
	}
	void stopSe(){
		super.mediaSeStop();
	}
	
	boolean isPlayBgm(){
		return super.isPlayBgm();
	}
	
	/**
	 * Like the other volume setters, this ignores the request while sound is off.
	 */
	void SetVolumeSe(float vol)
	{
		//サウンドオフなら何もしない
		if(m_soundflg == false) return;
		
		super.SetVolumeSe(vol);
	}
	
	void SetVolumeVo(float vol)
	{
		//サウンドオフなら何もしない
		if(m_soundflg == false) return;
		
		super.SetVolumeVo(vol);
	}
	
	//BGMボリューム設定
	void SetVolumeBgm(float vol)
	{
		//サウンドオフなら何もしない
		if(m_soundflg == false) return;
		
		super.SetVolumeBgm(vol);
	}
	
	//ミュート設定
	void SetMute(boolean sw)
	{
		//サウンドオフなら何もしない
		if(m_soundflg == false) return;
		
		super.SetMute(sw);
	}
	
	boolean isMute()
	{
		return super.isMute();
	}
	
	//フェーズとアニメIDから、再生すべきＢＧＭのＩＤを取得する
	//いらない場合は、マイナス値が返る
	int getBGMId(int nPhase, int nAnimeId){
		// Returns -1 for phases not listed and for some animation ids in phase 14, meaning no
		// track is needed.
		switch(nPhase){
		case 7:
		case 8:
		case 15:
		case 16:
		case 17:
		case 23:
			return SOUND_BGM_TITLE;
		case 11:
		case 12:
			return SOUND_BGM_SELECT;
		case 24:
			//呼び出し元によってＢＧＭを切り替える
			if(m_Mj.m_MainPhase.m_GachaCharaPhase.m_nFrom != 3){
				return SOUND_BGM_TITLE;
			}
			return SOUND_BGM_SELECT;
		case 14:
			switch(nAnimeId){
			case 8:
			case 10:
			case 11:
			case 12:
			case 20:
			case 30:
			case 31:
			case 32:
				return -1;
			case 24:
			case 25:
			case 26:
			case 27:
			case 28:
				return SOUND_BGM_KYOKUEND;
			case 33:
				return SOUND_BGM_RESULT;
			default:
				return SOUND_BGM_GAME;
			}
		default:
			return -1;
		}
	}

	boolean isFadeBgm(){
		return m_FadeBgmFlg;
	}
	
	/**
	 * Returns -1 when no track is playing; StopBgm sets this value.
	 */
	int isPlayNumber(){
		return m_PlayingBgmNum;
	}
	
}
