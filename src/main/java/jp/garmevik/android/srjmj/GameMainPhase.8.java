package jp.garmevik.android.srjmj;

import java.lang.reflect.Array;

public class GameMainPhase extends MDSubPhase {

 /**
  * First pile slot per seat that updateRegistKawa has not drawn yet. Drawing resumes here, so
  * resetting it to 0 makes the next update walk the whole pile again.
  */
 private int[] m_KawaPosEnd;
  public GSubSuteAnimPhase m_GSubSuteAnimPhase;
  public GSubSelectNakiActionPhase m_GSubSelectNakiActionPhase;
  /**
   * Set once a sprite has taken its reach shift, so later updates over the same slot do not shift
   * it again. Only initRegistKawa clears it.
   */
  protected boolean[][] m_fReachOffset;
  protected int[][] m_iiKawa;
  public byte m_sbPNoCurr;
  protected int m_NakarePNo;
  protected int m_NakareKawaIdx;
  /**
   * Index 0 is the portrait copy on layer 1 and index 1 the landscape copy on layer 2, matching
   * the landscape ? 1 : 0 lookup in updateRegistKawa.
   */
  protected int[] m_iiKawaNakareHai;
  /**
   * First index is orientation (as for m_iiKawaNakareHai). The second picks the 38x42 frame (0) or
   * the 46x34 frame (1).
   */
  private int[][] m_iiNakareKawaFrame;
  private boolean m_fNakareKawaIdxReach;
  /**
   * Pulse counter, kept within 0..5 by updateRegistKawa.
   */
  private int m_NakareAmin;
  private int m_NakareAminDir;
  public byte m_sbPNoLastSute;
  public int m_MJPhase;
  public CPlayer[] m_CPlayer;

    // Rows 0-3 of m_iiKawa hold the landscape sprites, rows 4-7 the portrait ones.
    private void initRegistKawa(boolean fRegist) {
        try {
            if (m_iiKawa == null) {
                // Allocated only once. -1 marks a slot with no sprite handle yet.
                m_iiKawa = (int[][]) Array.newInstance(int.class, new int[] {
                    8, 26
                });
                for (int h = 0; h < 8; h++)
                    for (int l = 0; l < 26; l++) {
                        m_iiKawa[h][l] = -1;
                    }
            }
            if (m_fReachOffset == null)
                m_fReachOffset = (boolean[][]) Array.newInstance(boolean.class, new int[] {
                    4, 26
                });

            // Cleared on every call because a call with fRegist false also moves each sprite back
            // to its base position. Stale flags would then block the reach shift.
            for (int h = 0; h < 4; h++)
                for (int l = 0; l < 26; l++)
                    m_fReachOffset[h][l] = false;

            if (m_KawaPosEnd == null) {
                m_KawaPosEnd = new int[4];
            }
            for (int h = 0; h < 4; h++)
                m_KawaPosEnd[h] = 0;

            // Allocated here, so initRegistKawaNaki must not run before this method.
            if (m_iiKawaNakareHai == null) {
                m_iiKawaNakareHai = new int[2];
                for (int h = 0; h < 2; h++)
                    m_iiKawaNakareHai[h] = -1;

            }
            // Shared by all eight piles and read only by directions 0 and 1. Each of those passes
            // rewrites all 26 entries before use.
            int posX[] = new int[26];
            int posY[] = new int[26];
            int baseX = 0;
            int baseY = 0;
            int stepY = 36;
            int sprH = 48;
            int sprW = 32;
            int stepX = 32;
            // Portrait piles (layer 1) come before landscape piles (layer 2). Changing the loop
            // order changes the order in which images are registered.
            for (int kawaNo = 7; kawaNo >= 0; kawaNo--) {
                switch (kawaNo) {
                case 0:
                    baseX = 528;
                    baseY = 292;
                    stepY = 28;
                    sprW = 40;
                    sprH = 40;
                    stepX = 40;
                    break;

                case 1:
                    baseX = 480;
                    baseY = 122;
                    stepY = 36;
                    sprH = 48;
                    sprW = 32;
                    stepX = 32;
                    break;

                case 2:
                    baseX = 232;
                    baseY = 110;
                    stepY = 28;
                    sprW = 40;
                    sprH = 40;
                    stepX = 40;
                    break;

                case 3:
                    baseX = 288;
                    baseY = 262;
                    stepY = 36;
                    sprH = 48;
                    sprW = 32;
                    stepX = 32;
                    break;

                case 4:
                    baseX = 308;
                    baseY = 423;
                    stepY = 28;
                    sprW = 40;
                    sprH = 40;
                    stepX = 40;
                    break;

                case 5:
                    baseX = 336;
                    baseY = 164;
                    stepY = 36;
                    sprH = 48;
                    sprW = 32;
                    stepX = 32;
                    break;

                case 6:
                    baseX = 130;
                    baseY = 255;
                    stepY = 28;
                    sprW = 40;
                    sprH = 40;
                    stepX = 40;
                    break;

                case 7:
                    baseX = 112;
                    baseY = 506;
                    stepY = 36;
                    sprH = 48;
                    sprW = 32;
                    stepX = 32;
                    break;

                default:
                    break;
                }
                int dir;
                int layer;
                // Same layer rule as initKawaHaiSpr: portrait rows use layer 1, landscape rows
                // layer 2.
                if (kawaNo >= 4) {
                    dir = kawaNo - 4;
                    layer = 1;
                } else {
                    dir = kawaNo;
                    layer = 2;
                }
                // Each pile has rows of 7 tiles; everything from index 14 on stays in the third row.
                switch (dir) {
                case 0:
                    if (fRegist)
                        m_GSubSuteAnimPhase.RegistImage(0, layer);
                    for (int idx = 0; idx < 26; idx++) {
                        if (idx / 7 >= 2) {
                            posX[idx] = baseX + stepX * 2;
                            // Example for pile 0 (base 528,292, steps 40/28): slot 9 lands at
                            // (568,236) and slot 16 at (608,236).
                            posY[idx] = baseY - (idx - 14) * stepY;
                        } else {
                            posX[idx] = baseX + idx / 7 * stepX;
                            posY[idx] = baseY - idx % 7 * stepY;
                        }
                    }

                    // Sprites are registered from slot 25 down to slot 0. Slot 25 gets texture
                    // 16132 and slot 0 gets 16157.
                    for (int k = 0; k < 26; k++) {
                        int rev = 25 - k;
                        initKawaHaiSpr(kawaNo, rev, k + 16132, posX[rev], posY[rev], sprW, sprH, fRegist);
                    }

                    break;

                case 1:
                    if (fRegist)
                        m_GSubSuteAnimPhase.RegistImage(1, layer);
                    for (int idx = 0; idx < 26; idx++) {
                        if (idx / 7 >= 2) {
                            posX[idx] = baseX - (idx - 14) * stepX;
                            posY[idx] = baseY - stepY * 2;
                        } else {
                            posX[idx] = baseX - idx % 7 * stepX;
                            posY[idx] = baseY - idx / 7 * stepY;
                        }
                    }

                    for (int k = 0; k < 26; k++) {
                        int rev = 25 - k;
                        initKawaHaiSpr(kawaNo, rev, k + 16048, posX[rev], posY[rev], sprW, sprH, fRegist);
                    }

                    break;

                case 2:
                    for (int idx = 0; idx < 26; idx++) {
                        int texId = idx + 16090;
                        int x;
                        int row;
                        if (idx / 7 >= 2) {
                            x = baseX - stepX * 2;
                            row = idx - 14;
                        } else {
                            x = baseX - idx / 7 * stepX;
                            row = idx % 7;
                        }
                        initKawaHaiSpr(kawaNo, idx, texId, x, baseY + row * stepY, sprW, sprH, fRegist);
                    }

                    break;

                case 3:
                    for (int idx = 0; idx < 26; idx++) {
                        int texId = idx + 16006;
                        int x;
                        int offsetY;
                        if (idx / 7 >= 2) {
                            x = baseX + (idx - 14) * stepX;
                            offsetY = stepY * 2;
                        } else {
                            x = baseX + idx % 7 * stepX;
                            offsetY = idx / 7 * stepY;
                        }
                        initKawaHaiSpr(kawaNo, idx, texId, x, baseY + offsetY, sprW, sprH, fRegist);
                    }

                    break;

                default:
                    break;
                }
                // Seats 0 and 1 register their discard-animation image before their pile. Seats 2
                // and 3 register theirs after the last pile of the layer.
                if (fRegist) {
                    if (kawaNo == 0) {
                        m_GSubSuteAnimPhase.RegistImage(2, 2);
                        m_GSubSuteAnimPhase.RegistImage(3, 2);
                    }
                    if (kawaNo == 4) {
                        m_GSubSuteAnimPhase.RegistImage(2, 1);
                        m_GSubSuteAnimPhase.RegistImage(3, 1);
                    }
                }
            }

        } catch (Exception exception) {
            // An exception ends the loop, so piles not yet reached keep their previous sprites and
            // positions.
            m_Mj.ASSERT_E(false, exception);
            exception.printStackTrace();
        }
    }

    /**
     * Needs m_iiKawaNakareHai from initRegistKawa. With fRegist false the existing handles are
     * reused and only their state is reset.
     */
    private void initRegistKawaNaki(boolean fRegist) {
        try {
            int n = 0;
            for (; n < 2; n++) {
                if (fRegist) {
                    int layer = 1;
                    if (n == 1)
                        layer = 2;
                    m_iiKawaNakareHai[n] = RegistImageLT(16006, 0.0F, 0.0F, 40, 40, layer);
                }
                SetImageScale(m_iiKawaNakareHai[n], 1.5F, 1.5F);
                SetImageShow(m_iiKawaNakareHai[n], false);
            }

            m_NakarePNo = -1;
            m_NakareKawaIdx = -1;
            m_NakareAmin = 0;
            m_NakareAminDir = 0;
            if (m_iiNakareKawaFrame == null)
                m_iiNakareKawaFrame = (int[][]) Array.newInstance(int.class, new int[] {
                    2, 2
                });
            int m = 0;
            for (; m < 2; m++) {
                int layer;
                if (fRegist) {
                    layer = 1;
                    if (m == 1)
                        layer = 2;
                    m_iiNakareKawaFrame[m][0] = RegistImageLT(15783, 0.0F, 0.0F, 38, 42, layer);
                    m_iiNakareKawaFrame[m][1] = RegistImageLT(15784, 0.0F, 0.0F, 46, 34, layer);
                } else {
                    // Alpha is reset because updateRegistKawa fades the frame while it pulses.
                    SetImageAlpha(m_iiNakareKawaFrame[m][0], 1.0F);
                    SetImageAlpha(m_iiNakareKawaFrame[m][1], 1.0F);
                }
                SetImageShow(m_iiNakareKawaFrame[m][0], false);
                SetImageShow(m_iiNakareKawaFrame[m][1], false);
            }

        } catch (Exception exception) {
            m_Mj.ASSERT_E(false, exception);
            exception.printStackTrace();
        }
    }

    /**
     * Registers a new sprite, or reuses the existing handle in m_iiKawa. Either way the sprite
     * ends up hidden, and updateRegistKawa shows it once the slot holds a tile.
     */
    private void initKawaHaiSpr(int kawaNo, int idx, int texId, int x, int y, int w, int h, boolean fRegist) {
        try {
            if (fRegist) {
                int layer = kawaNo < 4 ? 2 : 1;
                m_iiKawa[kawaNo][idx] = m_Mj.m_SpriteMg.RegistImageLT(texId, x, y, w, h, layer);
            } else {
                // White undoes the 0x80 tint from updateRegistKawa. The move back to (x, y) undoes
                // any reach shift.
                m_Mj.m_SpriteMg.SetImageColor(m_iiKawa[kawaNo][idx], 1.0F, 1.0F, 1.0F);
                m_Mj.m_SpriteMg.ChangeImage(m_iiKawa[kawaNo][idx], texId);
                m_Mj.m_SpriteMg.MoveImage_LT(m_iiKawa[kawaNo][idx], x, y);
            }
            m_Mj.m_SpriteMg.SetImageShow(m_iiKawa[kawaNo][idx], false);
        } catch (Exception exception) {
            m_Mj.ASSERT_E(false, exception);
            exception.printStackTrace();
        }
    }

    /**
     * Order matters: initRegistKawaNaki reads m_iiKawaNakareHai allocated by initRegistKawa, and
     * KawaNakiReset reads m_iiNakareKawaFrame.
     */
    private void ResetKawa() {
        try {
            initRegistKawa(false);
            initRegistKawaNaki(false);
            KawaNakiReset();
        } catch (Exception exception) {
            m_Mj.ASSERT_E(false, exception);
            exception.printStackTrace();
        }
    }

    /**
     * Leaves sprites and m_fReachOffset untouched. The next update redraws every pile from slot 0,
     * and the flags keep reach shifts from being applied twice.
     */
    protected void KawaNakiReset() {
        for (int i = 0; i < m_KawaPosEnd.length; i++)
            m_KawaPosEnd[i] = 0;

        m_NakarePNo = -1;
        m_NakareKawaIdx = -1;
        for (int j = 0; j < 2; j++) {
            m_Mj.m_SpriteMg.SetImageShow(m_iiNakareKawaFrame[j][0], false);
            m_Mj.m_SpriteMg.SetImageShow(m_iiNakareKawaFrame[j][1], false);
            m_Mj.m_SpriteMg.SetImageShow(m_iiKawaNakareHai[j], false);
        }

    }

    /**
     * Returns the slot before the first -1 found from slot 1 on. Example: slots 0-4 filled and
     * slot 5 empty gives 4. It returns -1 for a seat outside 0..3 or when all 26 slots are filled.
     */
    public int getNakareKawaIdx(int i) {
        int j = -1;
        if (i < 0 || i > 3)
            return j;
        for (int k = 0; k < 26; k++) {
            if (m_CPlayer[i].m_CKawahai.m_ashKawahai[k] == -1 && k > 0) {
                j = k - 1;
                break;
            }
        }

        return j;
    }

    private void updateRegistKawa(boolean fHoldLast, boolean fHoldReach) {
        try {
            // In phase 22 the last discard of m_sbPNoLastSute is highlighted. In any other phase
            // the highlight target is cleared.
            if (m_MJPhase == 22) {
                m_NakarePNo = m_sbPNoLastSute;
                m_fNakareKawaIdxReach = false;
                m_NakareKawaIdx = getNakareKawaIdx(m_NakarePNo);
                // Seats outside 0..3 get index -1, so the short-circuit keeps m_CPlayer from being
                // indexed with them.
                if (m_NakareKawaIdx != -1 && m_NakareKawaIdx == m_CPlayer[m_NakarePNo].m_CKawahai.m_shReachPos)
                    m_fNakareKawaIdxReach = true;
            } else {
                m_NakarePNo = -1;
                m_NakareKawaIdx = -1;
                m_fNakareKawaIdxReach = false;
            }
            for (int i = 0; i < 4; i++) {
                for (int j = m_KawaPosEnd[i]; j < 26; j++) {
                    short hai = m_CPlayer[i].m_CKawahai.m_ashKawahai[j];
                    if (hai == -1) {
                        m_KawaPosEnd[i] = j;
                        break;
                    }
                    // Stops this seat without advancing m_KawaPosEnd, so the next call retries
                    // from the same slot.
                    if (!m_GSubSuteAnimPhase.isLastKawaDraw())
                        break;
                    // j < 25 keeps j + 1 inside the 26 slots, so a discard in slot 25 is never
                    // held back.
                    if (fHoldLast && i == m_sbPNoCurr && j < 25 && -1 == m_CPlayer[i].m_CKawahai.m_ashKawahai[j + 1]) {
                        m_KawaPosEnd[i] = j;
                        break;
                    }
                    if (fHoldReach && i == m_sbPNoCurr && j == m_CPlayer[i].m_CKawahai.m_shReachPos) {
                        m_KawaPosEnd[i] = j;
                        break;
                    }
                    int portraitNo = i + 4;
                    // Bit 0x80 only selects the tint below. The low 7 bits select the texture.
                    short haiKind = (short) (hai & 0x7f);
                    int texId;
                    if (j == m_CPlayer[i].m_CKawahai.m_shReachPos) {
                        texId = getReachPaiMDownTexID(i, haiKind);
                        // The sideways reach tile is shifted once, in a direction that depends on the seat.
                        int dx;
                        int dy;
                        switch (i) {
                        case 0:
                            dx = 4;
                            dy = 4;
                            break;

                        case 1:
                            dx = -4;
                            dy = 4;
                            break;

                        case 2:
                            dx = -4;
                            dy = -4;
                            break;

                        case 3:
                            dx = 4;
                            dy = -4;
                            break;

                        default:
                            dx = 0;
                            dy = 0;
                            break;
                        }
                        // The flag also guards the portrait copy, which is always shifted together
                        // with the landscape one.
                        if (i >= 0 && i <= 3 && !m_fReachOffset[i][j]) {
                            MDSpriteInfo info = m_Mj.m_SpriteMg.GetSpriteInfo(m_iiKawa[i][j]);
                            int x = (int) info.m_x + dx;
                            int y = (int) info.m_y + dy;
                            m_Mj.m_SpriteMg.MoveImage(m_iiKawa[i][j], x, y);
                            MDSpriteInfo info1 = m_Mj.m_SpriteMg.GetSpriteInfo(m_iiKawa[portraitNo][j]);
                            int x1 = (int) info1.m_x + dx;
                            int y1 = (int) info1.m_y + dy;
                            m_Mj.m_SpriteMg.MoveImage(m_iiKawa[portraitNo][j], x1, y1);
                            m_fReachOffset[i][j] = true;
                        }
                    } else {
                        texId = getPaiMDownTexID(i, haiKind);
                    }
                    m_Mj.m_SpriteMg.SetImageShow(m_iiKawa[i][j], true);
                    m_Mj.m_SpriteMg.ChangeImage(m_iiKawa[i][j], texId);
                    m_Mj.m_SpriteMg.SetImageShow(m_iiKawa[portraitNo][j], true);
                    m_Mj.m_SpriteMg.ChangeImage(m_iiKawa[portraitNo][j], texId);
                    // Tiles after the reach tile in the same row make room for the sideways tile.
                    if (-1 != m_CPlayer[i].m_CKawahai.m_shReachPos && j > m_CPlayer[i].m_CKawahai.m_shReachPos &&
                            j / 7 == m_CPlayer[i].m_CKawahai.m_shReachPos / 7)
                        switch (i) {
                        // Example: a reach tile at slot 9 shifts slots 10 to 13 (the 7..13 row) by
                        // 8 px.
                        case 0:
                            if (!m_fReachOffset[i][j]) {
                                int y = (int) m_Mj.m_SpriteMg.GetSpriteInfo(m_iiKawa[i][j]).m_y + 8;
                                m_Mj.m_SpriteMg.MoveImageY(m_iiKawa[i][j], y);
                                int y1 = (int) m_Mj.m_SpriteMg.GetSpriteInfo(m_iiKawa[portraitNo][j]).m_y + 8;
                                m_Mj.m_SpriteMg.MoveImageY(m_iiKawa[portraitNo][j], y1);
                                m_fReachOffset[i][j] = true;
                            }
                            break;

                        case 1:
                            if (!m_fReachOffset[i][j]) {
                                int x = (int) m_Mj.m_SpriteMg.GetSpriteInfo(m_iiKawa[i][j]).m_x - 8;
                                m_Mj.m_SpriteMg.MoveImageX(m_iiKawa[i][j], x);
                                int x1 = (int) m_Mj.m_SpriteMg.GetSpriteInfo(m_iiKawa[portraitNo][j]).m_x - 8;
                                m_Mj.m_SpriteMg.MoveImageX(m_iiKawa[portraitNo][j], x1);
                                m_fReachOffset[i][j] = true;
                            }
                            break;

                        case 2:
                            if (!m_fReachOffset[i][j]) {
                                int y = (int) m_Mj.m_SpriteMg.GetSpriteInfo(m_iiKawa[i][j]).m_y - 8;
                                m_Mj.m_SpriteMg.MoveImageY(m_iiKawa[i][j], y);
                                int y1 = (int) m_Mj.m_SpriteMg.GetSpriteInfo(m_iiKawa[portraitNo][j]).m_y - 8;
                                m_Mj.m_SpriteMg.MoveImageY(m_iiKawa[portraitNo][j], y1);
                                m_fReachOffset[i][j] = true;
                            }
                            break;

                        case 3:
                            if (!m_fReachOffset[i][j]) {
                                int x = (int) m_Mj.m_SpriteMg.GetSpriteInfo(m_iiKawa[i][j]).m_x + 8;
                                m_Mj.m_SpriteMg.MoveImageX(m_iiKawa[i][j], x);
                                int x1 = (int) m_Mj.m_SpriteMg.GetSpriteInfo(m_iiKawa[portraitNo][j]).m_x + 8;
                                m_Mj.m_SpriteMg.MoveImageX(m_iiKawa[portraitNo][j], x1);
                                m_fReachOffset[i][j] = true;
                            }
                            break;
                        }
                }

            }

            // Runs over every filled slot on each call. A tint is removed only by initKawaHaiSpr
            // with fRegist false.
            for (int k = 0; k < 4; k++) {
                for (int i1 = 0; i1 < 26; i1++) {
                    short hai = m_CPlayer[k].m_CKawahai.m_ashKawahai[i1];
                    if (hai == -1)
                        break;
                    if ((hai & 0x80) != 0) {
                        m_Mj.m_SpriteMg.SetImageColor(m_iiKawa[k][i1], 0.3F, 0.8F, 1.0F);
                        m_Mj.m_SpriteMg.SetImageColor(m_iiKawa[k + 4][i1], 0.3F, 0.8F, 1.0F);
                    }
                }

            }

            // The highlight is drawn only when the menu offers ron or calls are enabled in the
            // settings.
            if (m_NakarePNo != -1 && m_NakareKawaIdx != -1 && (m_GSubSelectNakiActionPhase.isMenuIncludeRon() || !m_Mj.m_MJSetting.isNoNaki())) {
                int landscape = m_Mj.isLandscape() ? 1 : 0;
                int[] frames = m_iiNakareKawaFrame[landscape];
                int frame = frames[0];
                int offsetY = 6;
                // Seats 0 and 2 use the 46x34 frame unless the discard is their reach tile. Seats
                // 1 and 3 use it only for the reach tile.
                switch (m_NakarePNo) {
                case 1:
                    if (m_fNakareKawaIdxReach) {
                        frame = frames[1];
                    }
                    break;

                case 3:
                    if (m_fNakareKawaIdxReach) {
                        frame = frames[1];
                    }
                    break;

                case 0:
                    if (!m_fNakareKawaIdxReach) {
                        frame = frames[1];
                    }
                    break;

                case 2:
                    if (!m_fNakareKawaIdxReach) {
                        frame = frames[1];
                    }
                    break;

                default:
                    offsetY = 0;
                    break;
                }
                m_Mj.m_SpriteMg.SetImageShow(frame, true);
                MDSpriteInfo mdspriteinfo;
                if (m_Mj.isLandscape()) {
                    mdspriteinfo = m_Mj.m_SpriteMg.GetSpriteInfo(m_iiKawa[m_NakarePNo][m_NakareKawaIdx]);
                } else {
                    mdspriteinfo = m_Mj.m_SpriteMg.GetSpriteInfo(m_iiKawa[m_NakarePNo + 4][m_NakareKawaIdx]);
                }
                int x = (int) mdspriteinfo.m_x;
                int y = (int) mdspriteinfo.m_y + offsetY;
                float fx = x;
                float fy = y;
                m_Mj.m_SpriteMg.MoveImage(frame, fx, fy);
                // The frame pulses: the counter runs 0..5 and back.
                if (m_NakareAminDir == 0) {
                    if (++m_NakareAmin >= 5) {
                        m_NakareAminDir = 1;
                    }
                } else {
                	m_NakareAmin--;
                	if (m_NakareAmin <= 0){
                    m_NakareAminDir = 0;
                	}
                }
                // At counter 0 alpha is 1.0 and scale 1.5. At 3 they are 0.4 and 1.8, and at 5
                // they are 0.0 and 2.0.
                float alpha = 1.0F - m_NakareAmin * 0.2F;
                m_Mj.m_SpriteMg.SetImageAlpha(frame, alpha);
                float scale = m_NakareAmin * 0.1F + 1.5F;
                m_Mj.m_SpriteMg.SetImageScale(frame, scale, scale);
                // fy already includes offsetY, so with offsetY 6 the frame ends 6 + 9 = 15 px
                // below the tile's y.
                m_Mj.m_SpriteMg.MoveImage(frame, fx, offsetY * 1.5F + fy);
                // A copy of the discarded tile, using the tile sprite's current texture, is drawn
                // at the tile's position. It is scaled 1.5 by initRegistKawaNaki.
                m_Mj.m_SpriteMg.ChangeImage(m_iiKawaNakareHai[landscape], mdspriteinfo.m_texidx);
                m_Mj.m_SpriteMg.MoveImage(m_iiKawaNakareHai[landscape], fx, fy);
                m_Mj.m_SpriteMg.SetImageShow(m_iiKawaNakareHai[landscape], true);
            }
        } catch (Exception exception) {
            m_Mj.ASSERT_E(false, exception);
            exception.printStackTrace();
        }
    }

}
