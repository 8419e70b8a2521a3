/*
 * Keeps the game rule settings in memory as a genten (starting score) value, an uma value and one
 * int of bit flags, kept in step with the preference store inherited from MDSettingManager. load
 * rebuilds all three from stored preferences on a background thread and sets a flag that isLoaded
 * reports. setInt and saveInt update the flags before passing each value to the superclass, and
 * getKeyValueOnMember turns the flags back into preference values for refreshSetting. keepCurRule
 * and reloadCurRule take one snapshot of the in-memory rule and restore it once.
 */
package jp.garmevik.android.srjmj;

import android.app.Activity;

public class MJRule extends MDSettingManager {
	/**
	 * Preference values of the game_type key; load and updateInt map RULE_TONPU to bit 0x0001 and
	 * RULE_KYOKU to bit 0x0800, and RULE_TONAN sets neither.
	 */
	public static final int RULE_TONAN = 0;
	public static final int RULE_TONPU = 1;
	public static final int RULE_KYOKU = 2;

	/**
	 * Fallbacks used by load when a key is missing and written back by defSetting; for on/off keys
	 * 1 means the bit is set.
	 */
	public static final int DEF_GAME_TYPE = RULE_TONAN;
	public static final int DEF_GENTEN = 250;
	public static final int DEF_UMA = 1;
	public static final int DEF_RENCHAN = 1;
	public static final int DEF_KUIKAE = 1;
	public static final int DEF_RYANHAN_S = 1;
	public static final int DEF_ATODUKE = 1;
	public static final int DEF_KUITAN = 1;
	public static final int DEF_IPPATSU = 1;
	public static final int DEF_KIRIAGE = 1;
	public static final int DEF_URA_DORA = 1;
	public static final int DEF_KAN_DORA = 1;
	public static final int DEF_KANURA_DORA = 1;
	public static final int DEF_AKAHAI = 1;
	public static final int DEF_DOBON = 1;
	public static final int DEF_AGARIYAME = 1;
	public static final int DEF_OPEN_REACH = 1;
	public static final int DEF_RON_TYPE = 2;

	// Copy of the current rule kept by keepCurRule / restored by reloadCurRule
	private short m_gentenKeep;
	private int m_ruleKeep;
	private int m_ruleUmaKeep;
	/**
	 * True only between keepCurRule and the next reloadCurRule, so a reload without a snapshot
	 * changes nothing.
	 */
	private boolean m_fKeep = false;

	/**
	 * Cleared when load starts and set by its worker thread once all fields are rebuilt; both
	 * accesses lock this object.
	 */
	private boolean m_fLoaded = false;

	/**
	 * Bit set of all enabled rules; each preference key owns one bit, or two for game_type,
	 * renchan and ron_type.
	 */
	private int m_rule = 0;
	private int m_ruleUma = 0;

	private short m_genten = DEF_GENTEN;

	/**
	 * Returns at once; m_genten, m_ruleUma and m_rule are rebuilt on a new thread, so callers
	 * should wait for isLoaded to return true before reading them.
	 */
	public void load(final Activity activity) {
		synchronized (this) {
			m_fLoaded = false;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Read the stored preferences and rebuild the rule bit flags
				{
					loadPreference(activity);

					// The stored int is narrowed to short, so values outside the short range wrap.
					m_genten = (short)getInt(genten, DEF_GENTEN);
					m_ruleUma = getInt(uma, DEF_UMA);
					// The flags are rebuilt from zero, so any stored value other than those tested
					// below leaves that rule's bits clear.
					m_rule = 0;

					int key;
					// 0x800 / 0x01
					key = getInt(game_type, DEF_GAME_TYPE);
					switch (key) {
					case RULE_TONAN:
						break;
					case RULE_TONPU:
						m_rule |= 0x0001;
						break;
					case RULE_KYOKU:
						m_rule |= 0x0800;
						break;
					}

					// 0x02 / 0x400000
					key = getInt(renchan, DEF_RENCHAN);
					switch (key) {
					case 1:
						m_rule |= 2;
						break;
					case 2:
						m_rule |= 0x00400000;
						break;
					}

					// 0x80000
					key = getInt(kuikae, DEF_KUIKAE);
					if (key == 1) {
						m_rule |= 0x0080000;
					}

					// 0x100000
					key = getInt(ryanhan_sibari, DEF_RYANHAN_S);
					if (key == 1) {
						m_rule |= 0x0100000;
					}

					// 0x20
					key = getInt(atoduke, DEF_ATODUKE);
					if (key == 1) {
						m_rule |= 0x20;
					}

					// 0x10
					key = getInt(kuitan, DEF_KUITAN);
					if (key == 1) {
						m_rule |= 0x10;
					}

					// 0x400
					key = getInt(ippatsu, DEF_IPPATSU);
					if (key == 1) {
						m_rule |= 0x0400;
					}

					// 0x200000
					key = getInt(kiriage_mangan, DEF_KIRIAGE);
					if (key == 1) {
						m_rule |= 0x0200000;
					}

					// 0x40
					key = getInt(ura_dora, DEF_URA_DORA);
					if (key == 1) {
						m_rule |= 0x40;
					}

					// 0x80
					key = getInt(kan_dora, DEF_KAN_DORA);
					if (key == 1) {
						m_rule |= 0x80;
					}

					// 0x100
					key = getInt(kanura_dora, DEF_KANURA_DORA);
					if (key == 1) {
						m_rule |= 0x100;
					}

					// 0x200
					key = getInt(akahai, DEF_AKAHAI);
					if (key == 1) {
						m_rule |= 0x200;
					}

					// 0x4
					key = getInt(dobon, DEF_DOBON);
					if (key == 1) {
						m_rule |= 4;
					}

					// 0x8
					key = getInt(agariyame, DEF_AGARIYAME);
					if (key == 1) {
						m_rule |= 8;
					}

					// 0x40000
					key = getInt(open_reach, DEF_OPEN_REACH);
					if (key == 1) {
						m_rule |= 0x40000;
					}

					// 0x28000 / 0x20000
					key = getInt(ron_type, DEF_RON_TYPE);
					// Ron type 0 falls through to also get 0x20000, giving 0x28000; type 2 sets
					// nothing.
					switch (key) {
					case 0:
						m_rule |= 0x8000;
						// falls through
					case 1:
						m_rule |= 0x20000;
						break;
					case 2:
						break;
					}
				}
				synchronized (MJRule.this) {
					m_fLoaded = true;
				}
			}
		}).start();

	}
	/**
	 * Synchronized to pair with the locked writes of m_fLoaded in load.
	 */
	public synchronized boolean isLoaded(){
		return m_fLoaded;
	}

	/**
	 * Changes only the in-memory fields, never the preference store; an unknown key changes
	 * nothing.
	 */
	public void updateInt(String key, int value) {
		if (key.equals(genten)) {
			m_genten = (short) value;
		} else if (key.equals(uma)) {
			m_ruleUma = value;
		} else  if (key.equals(game_type)) {
			// Both game_type bits are cleared first so the two types stay exclusive; for example,
			// going from RULE_KYOKU to RULE_TONPU turns 0x0801 into 0x0001 rather than keeping
			// both bits. A value outside the three constants leaves the type as RULE_TONAN.
			m_rule &= ~(0x0800 | 0x0001);
			switch (value) {
			case RULE_TONAN:
				break;
			case RULE_TONPU:
				m_rule |= 0x0001;
				break;
			case RULE_KYOKU:
				m_rule |= 0x0800;
				break;
			}
		} else if (key.equals(renchan)) {
			// As with game_type, both renchan bits are cleared first; a value other than 1 or 2
			// leaves both off.
			m_rule &= ~(0x00400000 | 0x02);
			switch (value) {
			case 1:
				m_rule |= 2;
				break;
			case 2:
				m_rule |= 0x00400000;
				break;
			}
		} else if (key.equals(kuikae)) {
			if (value == 1) {
				m_rule |= 0x0080000;
			} else {
				m_rule &= ~0x0080000;
			}
		} else if (key.equals(ryanhan_sibari)) {
			if (value == 1) {
				m_rule |= 0x0100000;
			} else {
				m_rule &= ~0x0100000;
			}
		} else if (key.equals(atoduke)) {
			if (value == 1) {
				m_rule |= 0x20;
			} else {
				m_rule &= ~0x20;
			}
		} else if (key.equals(kuitan)) {
			if (value == 1) {
				m_rule |= 0x10;
			} else {
				m_rule &= ~0x10;
			}
		} else if (key.equals(ippatsu)) {
			if (value == 1) {
				m_rule |= 0x0400;
			} else {
				m_rule &= ~0x0400;
			}
		} else if (key.equals(kiriage_mangan)) {
			if (value == 1) {
				m_rule |= 0x0200000;
			} else {
				m_rule &= ~0x0200000;
			}
		} else if (key.equals(ura_dora)) {
			if (value == 1) {
				m_rule |= 0x40;
			} else {
				m_rule &= ~0x40;
			}
		} else if (key.equals(kan_dora)) {
			if (value == 1) {
				m_rule |= 0x80;
			} else {
				m_rule &= ~0x80;
			}
		} else if (key.equals(kanura_dora)) {
			if (value == 1) {
				m_rule |= 0x100;
			} else {
				m_rule &= ~0x100;
			}
		} else if (key.equals(akahai)) {
			if (value == 1) {
				m_rule |= 0x200;
			} else {
				m_rule &= ~0x200;
			}
		} else if (key.equals(dobon)) {
			if (value == 1) {
				m_rule |= 4;
			} else {
				m_rule &= ~4;
			}
		} else if (key.equals(agariyame)) {
			if (value == 1) {
				m_rule |= 8;
			} else {
				m_rule &= ~8;
			}
		} else if (key.equals(open_reach)) {
			if (value == 1) {
				m_rule |= 0x40000;
			} else {
				m_rule &= ~0x40000;
			}
		} else if (key.equals(ron_type)) {
			// Clearing both bits first makes type 2 mean neither bit; type 0 sets both, matching
			// load.
			m_rule &= ~(0x8000 | 0x20000);
			switch (value) {
			case 1:
				m_rule |= 0x20000;
				break;
			case 0:
				m_rule |= 0x8000;
				m_rule |= 0x20000;
				break;
			case 2:
				break;
			}
		}
	}

	/**
	 * The flags are updated before the superclass stores the value, so getRule agrees with the
	 * preference as soon as this returns.
	 */
	@Override
	public void saveInt(String key, int value) {
		updateInt(key, value);
		super.saveInt(key, value);
	}

	@Override
	public void setInt(String key, int value) {
		updateInt(key, value);
		super.setInt(key, value);
	}
	/**
	 * Every key goes through the overriding setInt, so the flags are reset along with the stored
	 * values, then save writes them while the updateStart/updateEnd bracket is open.
	 */
	public void defSetting() {
		updateStart();
		setInt(game_type, DEF_GAME_TYPE);
		setInt(genten, DEF_GENTEN);
		setInt(uma, DEF_UMA);
		setInt(renchan, DEF_RENCHAN);
		setInt(kuikae, DEF_KUIKAE);
		setInt(ryanhan_sibari, DEF_RYANHAN_S);
		setInt(atoduke, DEF_ATODUKE);
		setInt(kuitan, DEF_KUITAN);
		setInt(ippatsu, DEF_IPPATSU);
		setInt(kiriage_mangan, DEF_KIRIAGE);
		setInt(ura_dora, DEF_URA_DORA);
		setInt(kan_dora, DEF_KAN_DORA);
		setInt(kanura_dora, DEF_KANURA_DORA);
		setInt(akahai, DEF_AKAHAI);
		setInt(dobon, DEF_DOBON);
		setInt(agariyame, DEF_AGARIYAME);
		setInt(open_reach, DEF_OPEN_REACH);
		setInt(ron_type, DEF_RON_TYPE);
		save();
		updateEnd();
	}
	/**
	 * Writes the stored preferences back from the in-memory fields, for example after setRule or
	 * reloadCurRule changed them. super.setInt is called so updateInt does not rebuild the flags
	 * it is reading; when fBefCanGou is true the game_type preference is left as it is.
	 */
	public void refreshSetting(boolean fBefCanGou) {
		updateStart();

		if(!fBefCanGou){
			super.setInt(game_type, getKeyValueOnMember(game_type));
		}
		super.setInt(genten, getKeyValueOnMember(genten));
		super.setInt(uma, getKeyValueOnMember(uma));
		super.setInt(renchan, getKeyValueOnMember(renchan));
		super.setInt(kuikae, getKeyValueOnMember(kuikae));
		super.setInt(ryanhan_sibari, getKeyValueOnMember(ryanhan_sibari));
		super.setInt(atoduke, getKeyValueOnMember(atoduke));
		super.setInt(kuitan, getKeyValueOnMember(kuitan));
		super.setInt(ippatsu, getKeyValueOnMember(ippatsu));
		super.setInt(kiriage_mangan, getKeyValueOnMember(kiriage_mangan));
		super.setInt(ura_dora, getKeyValueOnMember(ura_dora));
		super.setInt(kan_dora, getKeyValueOnMember(kan_dora));
		super.setInt(kanura_dora, getKeyValueOnMember(kanura_dora));
		super.setInt(akahai, getKeyValueOnMember(akahai));
		super.setInt(dobon, getKeyValueOnMember(dobon));
		super.setInt(agariyame, getKeyValueOnMember(agariyame));
		super.setInt(open_reach, getKeyValueOnMember(open_reach));
		super.setInt(ron_type, getKeyValueOnMember(ron_type));
		save();
		updateEnd();
	}
	public short getGenten() {
		return m_genten;
	}

	// Converts the in-memory rule flags back to the preference value of the key
	public int getKeyValueOnMember(String key) {
		if (key == genten) {
			return m_genten;
		}
		else if(key == uma){
			return m_ruleUma;
		}
		else if (key == game_type) {
			if ((m_rule & 0x0800) != 0) {
				return RULE_KYOKU;
			} else if ((m_rule & 0x0001) != 0) {
				return RULE_TONPU;
			}
		} else if (key == renchan) {
			if ((m_rule & 0x02) != 0) {
				return 1;
			} else if ((m_rule & 0x00400000) != 0) {
				return 2;
			}
		} else if (key == kuikae) {
			if ((m_rule & 0x0080000) != 0) {
				return 1;
			}
		} else if (key == ryanhan_sibari) {
			if ((m_rule & 0x0100000) != 0) {
				return 1;
			}
		} else if (key == atoduke) {
			if ((m_rule & 0x20) != 0) {
				return 1;
			}
		} else if (key == kuitan) {
			if ((m_rule & 0x10) != 0) {
				return 1;
			}
		} else if (key == ippatsu) {
			if ((m_rule & 0x0400) != 0) {
				return 1;
			}
		} else if (key == kiriage_mangan) {
			if ((m_rule & 0x0200000) != 0) {
				return 1;
			}
		} else if (key == ura_dora) {
			if ((m_rule & 0x40) != 0) {
				return 1;
			}
		} else if (key == kan_dora) {
			if ((m_rule & 0x80) != 0) {
				return 1;
			}
		} else if (key == kanura_dora) {
			if ((m_rule & 0x100) != 0) {
				return 1;
			}
		} else if (key == akahai) {
			if ((m_rule & 0x200) != 0) {
				return 1;
			}
		} else if (key == dobon) {
			if ((m_rule & 4) != 0) {
				return 1;
			}
		} else if (key == agariyame) {
			if ((m_rule & 8) != 0) {
				return 1;
			}
		} else if (key == open_reach) {
			if ((m_rule & 0x40000) != 0) {
				return 1;
			}
		} else if (key == ron_type) {
			// Bit 0x8000 alone is enough to give 0; for example, 0x20000 without 0x8000 gives 1,
			// and neither bit gives 2.
			if (((m_rule & 0x8000) != 0 && (m_rule & 0x20000) != 0)
					|| (m_rule & 0x8000) != 0) {
				return 0;
			} else if ((m_rule & 0x20000) != 0) {
				return 1;
			} else {
				return 2;
			}
		}
		return 0;
	}

	/**
	 * The whole bit set as built by load, updateInt or setRule.
	 */
	public int getRule() {
		return m_rule;
	}

	public int getRuleUma() {
		return m_ruleUma;
	}

	public boolean haveKeepCurRule() {
		return m_fKeep;
	}

	/**
	 * Copies the current values over any earlier snapshot, so only the latest one can be restored.
	 */
	public void keepCurRule() {
		m_fKeep = true;
		m_ruleKeep = m_rule;
		m_ruleUmaKeep = m_ruleUma;
		m_gentenKeep = m_genten;
	}

	/**
	 * Restores the snapshot once and clears m_fKeep; the preferences are not touched until
	 * refreshSetting is called.
	 */
	public void reloadCurRule() {
		if (m_fKeep) {
			m_fKeep = false;
			m_rule = m_ruleKeep;
			m_ruleUma = m_ruleUmaKeep;
			m_genten = m_gentenKeep;
		}
	}

	public void setGenten(short value) {
		m_genten = value;
	}

	/**
	 * Replaces every flag at once without touching the preference store; getKeyValueOnMember then
	 * reports values derived from this int.
	 */
	public void setRule(int value) {
		m_rule = value;
	}

	public void setRuleUma(int value) {
		m_ruleUma = value;
	}
	/**
	 * Preference key names; getKeyValueOnMember compares against these exact String objects.
	 */
	public static final String game_type = "rule_game_type";
	public static final String genten = "rule_genten";
	public static final String uma = "rule_uma";
	public static final String renchan = "rule_renchan";
	public static final String kuikae = "rule_kuikae";
	public static final String ryanhan_sibari = "rule_ryanhan_sibari";
	public static final String atoduke = "rule_atoduke";
	public static final String kuitan = "rule_kuitan";
	public static final String ippatsu = "rule_ippatsu";
	public static final String kiriage_mangan = "rule_kiriage_mangan";
	public static final String ura_dora = "rule_ura_dora";
	public static final String kan_dora = "rule_kan_dora";
	public static final String kanura_dora = "rule_kanura_dora";
	public static final String akahai = "rule_akahai";
	public static final String dobon = "rule_dobon";
	public static final String agariyame = "rule_agariyame";
	public static final String open_reach = "rule_open_reach";
	public static final String ron_type = "rule_ron_type";
}
