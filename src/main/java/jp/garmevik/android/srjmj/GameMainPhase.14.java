package jp.garmevik.android.srjmj;

import java.util.Vector;

import jp.co.garmevik.mjlib.ACT;
import jp.co.garmevik.mjlib.MG;

public class GameMainPhase extends MDSubPhase {

    /**
     * Expands packed meld data into its tiles, adding them to vMenzenPai.
     * Tiles at the flagged positions are added with 0x40 set.
     * Returns the meld's type code, or -1 for empty or unknown data.
     */
    short CnvMentsuDataToMentsuPaiSet(short mentsu_dat, Vector<Short> vMenzenPai) {
        if (mentsu_dat == -1) {
            return -1;
        }
        int mentsu_type;
        int mentsu_type_open = -1;
        int mentsu_type_dora1 = -1;
        short pai = (short) (mentsu_dat & 0x3f);

        switch (mentsu_dat & 0xf00) {
            case 0x000:
                return -1;
            case 0x100:
                // For four-tile groups, 0x4000 marks the last tile (index 3) and 0x8000 the first
                // (index 0), so both flags mark two different tiles.
                if ((mentsu_dat & 0x4000) != 0) {
                    mentsu_type_dora1 = 3;
                }
                if ((mentsu_dat & 0x8000) != 0) {
                    mentsu_type_open = 0;
                }
                mentsu_type = -5;
                break;
            case 0x200:
                if ((mentsu_dat & 0x4000) != 0) {
                    mentsu_type_dora1 = 3;
                }
                if ((mentsu_dat & 0x8000) != 0) {
                    mentsu_type_open = 0;
                }
                mentsu_type = -4;
                break;
            case 0x300:
                if ((mentsu_dat & 0x4000) != 0) {
                    // A three-tile group has no index 3, so the 0x4000 flag marks index 2 instead.
                    mentsu_type_dora1 = 2;
                }
                if ((mentsu_dat & 0x8000) != 0) {
                    mentsu_type_open = 0;
                }
                mentsu_type = -2;
                break;
            case 0x400:
                if ((mentsu_dat & 0x4000) != 0) {
                    // Bit 0x40 is read from mentsu_dat because pai keeps only the low six bits;
                    // when set, pai's own position is marked.
                    if ((mentsu_dat & 0x40) != 0) {
                        mentsu_type_dora1 = 0;
                    } else {
                        // If both neighbours pass IsRedTaisyoPai, the later test wins, so position
                        // 2 is marked rather than 1.
                        if (IsRedTaisyoPai((short) (pai + 1))) {
                            mentsu_type_dora1 = 1;
                        }
                        if (IsRedTaisyoPai((short) (pai + 2))) {
                            mentsu_type_dora1 = 2;
                        }
                    }
                }
                mentsu_type = 0;
                break;
            case 0x500:
                if ((mentsu_dat & 0x4000) != 0) {
                    if ((mentsu_dat & 0x40) != 0) {
                        mentsu_type_dora1 = 1;
                    } else {
                        // pai - 1 is tested last, so position 0 wins over position 2 when both
                        // match.
                        if (IsRedTaisyoPai((short) (pai + 1))) {
                            mentsu_type_dora1 = 2;
                        }
                        if (IsRedTaisyoPai((short) (pai - 1))) {
                            mentsu_type_dora1 = 0;
                        }
                    }
                }
                mentsu_type = 1;
                break;
            case 0x600:
                if ((mentsu_dat & 0x4000) != 0) {
                    if ((mentsu_dat & 0x40) != 0) {
                        mentsu_type_dora1 = 2;
                    } else {
                        // pai - 2 is tested last, so position 0 wins over position 1 when both
                        // match.
                        if (IsRedTaisyoPai((short) (pai - 1))) {
                            mentsu_type_dora1 = 1;
                        }
                        if (IsRedTaisyoPai((short) (pai - 2))) {
                            mentsu_type_dora1 = 0;
                        }
                    }
                }
                mentsu_type = 2;
                break;
            case 0xa00:
                if ((mentsu_dat & 0x4000) != 0) {
                    mentsu_type_dora1 = 3;
                }
                if ((mentsu_dat & 0x8000) != 0) {
                    mentsu_type_open = 0;
                }
                mentsu_type = -3;
                break;
            default:
                Srjmj.ASSERT(false);
                mentsu_type = -1;
                break;
        }

        // Worked example for a sequence: type 0x500 with pai 5 adds tiles 4, 5 and 6, and pai sits
        // at position 1.
        if (mentsu_type >= 0) {
            // sequence: mentsu_type is the offset of pai from the lowest tile
            for (int i = 0, p = (short) (pai - mentsu_type); i < 3; i++, p = (short) (p + 1)) {
                // Both markers use the same 0x40 bit, so if they name the same position only one
                // tile carries it.
                if (i == mentsu_type_open || i == mentsu_type_dora1) {
                    vMenzenPai.add((short) (p | 0x40));
                } else {
                    vMenzenPai.add((short) p);
                }
            }
        } else if (mentsu_type == -2) {
            for (int i = 0; i < 3; i++) {
                if (i == mentsu_type_open || i == mentsu_type_dora1) {
                    vMenzenPai.add((short) (pai | 0x40));
                } else {
                    vMenzenPai.add((short) pai);
                }
            }
        } else if (mentsu_type == -3) {
            for (int i = 0; i < 4; i++) {
                if (i == mentsu_type_open || i == mentsu_type_dora1) {
                    vMenzenPai.add((short) (pai | 0x40));
                } else {
                    vMenzenPai.add((short) pai);
                }
            }
        } else if (mentsu_type == -4) {
            for (int i = 0; i < 4; i++) {
                if (i == mentsu_type_open || i == mentsu_type_dora1) {
                    vMenzenPai.add((short) (pai | 0x40));
                } else {
                    vMenzenPai.add((short) pai);
                }
            }
        } else if (mentsu_type == -5) {
            for (int i = 0; i < 4; i++) {
                if (i == mentsu_type_open || i == mentsu_type_dora1) {
                    vMenzenPai.add((short) (pai | 0x40));
                } else {
                    vMenzenPai.add((short) pai);
                }
            }
        } else {
            Srjmj.ASSERT(false);
        }
        return (short) mentsu_type;
    }

    boolean IsHuman(int p)    {
        // The human is the last seat; with four players that is seat 3.
        return p == (getPlayerNum() - 1);
    }
    boolean IsCom(int p)    {
        return p != getMyPlayerNo();
    }


    byte GetCurrPlayerNo()    {
        // -1 when there is no game object.
        return m_mg != null ? m_mg.tp : (byte) -1;
    }

    public ComPlayer GetPlayerClass(int p) {
        try {
            // Other seats index m_ComPListCur by seat number. A failed lookup is logged and yields
            // null, so callers must check for null.
            return p == getMyPlayerNo() ? m_Mj.m_UserPCur : m_Mj.m_ComPListCur.get(p);
        } catch (Exception e) {
            m_Mj.ASSERT_E(false, e);
            e.printStackTrace();
        }
        return null;
    }

    public MG m_mg;
    public int m_nActNum;
    public int m_phase;
    public ACT m_Action;

    /**
     * Builds the user's action menu from the current action list.
     * Returns true if at least one menu entry was added.
     */
    boolean GetUserAction() {
        m_Action = m_mg.getAct(3);
        m_nActNum = 0;
        // m_anMenuList must hold at least 9 entries.
        for (int i = 0; i < 9; i++)
            m_anMenuList[i] = 0;
        int chi_count = 0;
        int pon_count = 0;
        int kan_count = 0;
        for (int ai = 0; ai < m_Action.acnt; ++ai) {
            short pai = m_Action.adat[ai];
            boolean bPush = true;
            if (pai == 0) {
                bPush = false;
            }
            else if (pai == -3) {
                m_anMenuList[m_nActNum] = 1;
            }
            else if (pai == -2) {
                m_anMenuList[m_nActNum] = 7;
                if (m_Mj.m_MJRule.getInt("rule_open_reach", 1) == 1) {
                    // The pre-increment here and the bPush increment below make this one action
                    // take two menu slots, 7 then 6. The rule defaults to 1 when unset.
                    m_anMenuList[++m_nActNum] = 6;
                }
            } else if (pai == -1) {
                if (GETP_PHASE(m_phase) == 24) {
                    m_anMenuList[m_nActNum] = 5;
                }
                else if (GETP_PHASE(m_phase) == 18) {
                    m_anMenuList[m_nActNum] = 5;
                }
                else {
                    m_anMenuList[m_nActNum] = 8;
                }
            } else {
                // only the first action of each kind gets a menu entry
                switch (pai & 0xF00) {
                    case 0x300:
                        if (pon_count > 0) {
                            bPush = false;
                        } else {
                            m_anMenuList[m_nActNum] = 3;
                            pon_count += 1;
                        }
                        break;
                    case 0x100:
                    case 0x200:
                    case 0xa00:
                        if (kan_count > 0) {
                            bPush = false;
                        } else {
                            m_anMenuList[m_nActNum] = 4;
                            kan_count += 1;
                        }
                        break;
                    case 0x400:
                    case 0x500:
                    case 0x600:
                        if (chi_count > 0) {
                            bPush = false;
                        } else {
                            m_anMenuList[m_nActNum] = 2;
                            chi_count += 1;
                        }
                        break;
                    default:
                        Srjmj.ASSERT(false);
                        bPush = false;
                }
            }
            if (bPush) {
                // m_nActNum counts menu entries, not actions, so m_anMenuList[i] need not line up
                // with adat[i].
                m_nActNum += 1;
            }
        }
        return m_nActNum != 0;
    }
    public int[] m_anMenuList;
}
