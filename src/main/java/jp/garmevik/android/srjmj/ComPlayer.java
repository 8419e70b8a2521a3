/*
 * Holds one character's name, profile, portrait names, seven thinking parameters and voice file
 * paths, filled in by setters after construction. init puts every field back to empty strings,
 * zeros or a new empty list, so a reused object keeps nothing from the last load. getVoiceFilename
 * maps a voice type either to one of the six call voices or, by offset, into the common line list.
 */
package jp.garmevik.android.srjmj;

import java.util.ArrayList;

/**
 * キャラクター1人分のデータ（COM・ユーザー共通）
 * CComPlayerDoc が PDL ファイルから読み込んだ値をセットする。
 */
public class ComPlayer {
	private int m_indexNumber;				// リスト内の番号（コンストラクタ引数）
	private String m_id;					// キャラクターID（数字の文字列）
	private String m_name;					// 名前
	private String m_profile;				// プロフィール
	private String[] m_imageName;			// 立ち絵 0:L 1:M 2:S
	private String m_imagePath;				// 展開した画像のパス
	private int[] m_param;					// 思考パラメータ（7個）
	// ボイス（フルパス）
	private String m_voicePon;
	private String m_voiceChi;
	private String m_voiceKan;
	private String m_voiceRea;
	private String m_voiceRon;
	private String m_voiceTsu;
	// コモンセリフ（挨拶、やったね、振り込み、通れ、自慢の順）
	private ArrayList<String> m_voiceSerif;

	public ComPlayer(int indexNumber) {
		m_indexNumber = indexNumber;
		init();
	}

	public void init() {
		m_id = "";
		m_name = "";
		m_profile = "";
		m_imageName = new String[] { "", "", "" };
		m_imagePath = "";
		// Seven zeros until setParam replaces the array.
		m_param = new int[7];
		m_voicePon = "";
		m_voiceChi = "";
		m_voiceKan = "";
		m_voiceRea = "";
		m_voiceRon = "";
		m_voiceTsu = "";
		m_voiceSerif = new ArrayList<String>();
	}

	public int getIndexNumber() { return m_indexNumber; }

	public String getId() { return m_id; }
	public void setId(String id) { m_id = id; }

	public String getName() { return m_name; }
	public void setName(String name) { m_name = name; }

	public String getProfile() { return m_profile; }
	public void setProfile(String profile) { m_profile = profile; }

	// kind 0:L 1:M 2:S
	public String getImageName(int kind) { return m_imageName[kind]; }
	/**
	 * A kind outside 0-2 throws ArrayIndexOutOfBoundsException.
	 */
	public void setImageName(String name, int kind) { m_imageName[kind] = name; }

	public void setImagePath(String path) { m_imagePath = path; }

	public int[] getParam() { return m_param; }
	/**
	 * Keeps the caller's array itself, so later changes to it show here.
	 */
	public void setParam(int[] param) { m_param = param; }

	public void setIVoicePon(String file) { m_voicePon = file; }
	public void setIVoiceChi(String file) { m_voiceChi = file; }
	public void setIVoiceKan(String file) { m_voiceKan = file; }
	public void setIVoiceRea(String file) { m_voiceRea = file; }
	public void setIVoiceRon(String file) { m_voiceRon = file; }
	public void setIVoiceTsu(String file) { m_voiceTsu = file; }

	/**
	 * dir に展開されたコモンセリフのファイル名を PDL の順に受け取る。
	 * VOICE_AISATSU 以降の番号はこの順に対応する。
	 */
	public void setVoiceSerif(String dir, ArrayList<String> names) {
		// A new list replaces the old one, so lines from an earlier call are dropped; each name is
		// appended directly to dir.
		m_voiceSerif = new ArrayList<String>();
		for (String name : names) {
			m_voiceSerif.add(dir + name);
		}
	}

	/**
	 * type は CComPlayerDoc.VOICE_*。ファイルのない番号は "" を返す。
	 */
	public String getVoiceFilename(int type) {
		switch (type) {
		case CComPlayerDoc.VOICE_PON: return m_voicePon;
		case CComPlayerDoc.VOICE_CHI: return m_voiceChi;
		case CComPlayerDoc.VOICE_KAN: return m_voiceKan;
		case CComPlayerDoc.VOICE_REA: return m_voiceRea;
		case CComPlayerDoc.VOICE_RON: return m_voiceRon;
		case CComPlayerDoc.VOICE_TSU: return m_voiceTsu;
		}
		// Types below VOICE_AISATSU give a negative index and fall through to "". Example:
		// VOICE_AISATSU + 2 gives index 2, the third line in PDL order.
		int idx = type - CComPlayerDoc.VOICE_AISATSU;
		if (idx >= 0 && idx < m_voiceSerif.size()) {
			return m_voiceSerif.get(idx);
		}
		return "";
	}
}
