package jp.garmevik.android.srjmj;

public class CConfigCtgDlg extends MDSubPhase {

    /**
     * Each loading display is destroyed once and its field cleared, so a second onDestroy call
     * skips it.
     */
    @Override
    void onDestroy() {
        super.onDestroy();
        if (m_GSubLoadingDisp != null) {
            m_GSubLoadingDisp.onDestroy();
            m_GSubLoadingDisp = null;
        }
        if (m_GSubLoadingDispComm != null) {
            m_GSubLoadingDispComm.onDestroy();
            m_GSubLoadingDispComm = null;
        }
    }

    boolean m_fAccountDeleted = false;
    boolean isAccountDeleted() {
        return m_fAccountDeleted;
    }

    int m_subphase = 0;
    int m_nextphase = -1;

    public int m_prevPhase;

    /**
     * Two entries, indexed the same way as the second argument passed to getMoveY in
     * MoveSysLimiter.
     */
    int m_system1[] = new int[2];
    int m_SoundMuteBtnON[];
    int m_SoundMuteBtnOFF[];
    int m_SoundVolTsumamiKouka[];
    int m_SoundVolTsumamiNaki[];
    int m_SoundVolTsumamiBgm[];
    int m_SoundVolColorBarOnKouka[];
    int m_SoundVolColorBarOnNaki[];
    int m_SoundVolColorBarOnBgm[];

    /**
     * Keeps a scroll step for entry i from pushing its y past 0. If p.y + x would go above 0, the
     * returned step lands exactly on 0, e.g. p.y = -10, x = 25 gives 10. If it would go below -80,
     * the step is dropped entirely rather than clamped to -80.
     */
    float MoveSysLimiter(int i, float x) {
        CGPoint p = getMoveY(m_system1[i], i);
        if (p.y + x > 0) {
            return x - (p.y + x);
        } else if (p.y + x < -80) {
            return 0;
        }
        return x;
    }

    /**
     * Places knobs and filled bars from the stored volumes (0 to 100, default 50), with 100%
     * spanning 400 px. For a value of 50 that is 200 px: knob 0 at x 275, knob 1 at x 360, and
     * both bars scaled by 200 / 20 = 10 and moved to x 165 and 250. Both index 0 and index 1
     * sprites are set. Unlike the drag handlers, no 0.1 is added to the bar scale here and alpha
     * is left alone.
     */
    void initVol() {
        float volume;

        //400pixel/100% １００%は４００p !

        //効果音
        volume = m_Mj.m_MJSetting.getInt("se_vol", 50) / 100.0f;
        volume = 400.0f * volume;

        float dx1 = 75 + volume;
        MoveImageX_LT(m_SoundVolTsumamiKouka[0], dx1);

        float dx2 = 160 + volume;
        MoveImageX_LT(m_SoundVolTsumamiKouka[1], dx2);

        float _d1 = dx1 - 75;
        // The bar's x moves by half the filled width, so the bar stretches from a fixed start as
        // the scale grows.
        int dx3 = 65 + (int) ((_d1) / 2);
        float ax = _d1 / 20;
        SetImageScale(m_SoundVolColorBarOnKouka[0], ax, 1.0f);
        MoveImageX_LT(m_SoundVolColorBarOnKouka[0], dx3);

        float _d2 = dx2 - 160;
        int dx4 = 150 + (int) (_d2 / 2);
        float ax2 = _d2 / 20;
        SetImageScale(m_SoundVolColorBarOnKouka[1], ax2, 1.0f);
        MoveImageX_LT(m_SoundVolColorBarOnKouka[1], dx4);

        //鳴き　ボイス
        volume = m_Mj.m_MJSetting.getInt("naki_vol", 50) / 100.0f;
        volume = 400.0f * volume;

        dx1 = 75 + volume;
        MoveImageX_LT(m_SoundVolTsumamiNaki[0], dx1);

        dx2 = 160 + volume;
        MoveImageX_LT(m_SoundVolTsumamiNaki[1], dx2);

        _d1 = dx1 - 75;
        dx3 = 65 + (int) ((_d1) / 2);
        ax = _d1 / 20;
        SetImageScale(m_SoundVolColorBarOnNaki[0], ax, 1.0f);
        MoveImageX_LT(m_SoundVolColorBarOnNaki[0], dx3);

        _d2 = dx2 - 160;
        dx4 = 150 + (int) (_d2 / 2);
        ax2 = _d2 / 20;
        SetImageScale(m_SoundVolColorBarOnNaki[1], ax2, 1.0f);
        MoveImageX_LT(m_SoundVolColorBarOnNaki[1], dx4);

        //BGM
        volume = m_Mj.m_MJSetting.getInt("bgm_vol", 50) / 100.0f;
        volume = 400.0f * volume;

        dx1 = 75 + volume;
        MoveImageX_LT(m_SoundVolTsumamiBgm[0], dx1);

        dx2 = 160 + volume;
        MoveImageX_LT(m_SoundVolTsumamiBgm[1], dx2);

        _d1 = dx1 - 75;
        dx3 = 65 + (int) ((_d1) / 2);
        ax = _d1 / 20;
        SetImageScale(m_SoundVolColorBarOnBgm[0], ax, 1.0f);
        MoveImageX_LT(m_SoundVolColorBarOnBgm[0], dx3);

        _d2 = dx2 - 160;
        dx4 = 150 + (int) (_d2 / 2);
        ax2 = _d2 / 20;
        SetImageScale(m_SoundVolColorBarOnBgm[1], ax2, 1.0f);
        MoveImageX_LT(m_SoundVolColorBarOnBgm[1], dx4);
    }

    /**
     * Drag handler for effect volume, with index 0 used in portrait and index 1 in landscape. The
     * portrait track runs from x 75 to 451 and the landscape track from 160 to 536. Each is 376 px
     * wide, so the highest volume a drag can give is 376 / 400 = 0.94.
     */
    void setKoukaVol(int cX, int cY, boolean save) {
        CGPoint move_o;

        int anc;
        if (!m_Mj.isLandscape()) {
            anc = 1;
        } else {
            anc = 2;
        }

        MDSpriteInfo spr = GetSpriteInfo(m_SoundVolTsumamiKouka[0]);
        move_o = CnvCenterToLeftTopPoint(cX, cY, spr.m_width, spr.m_height, anc);

        if (!m_Mj.isLandscape()) {//縦

            float moveX = move_o.x;
            // A touch up to 20 px past either end snaps to that end. Farther out, nothing moves
            // and the volume is unchanged.
            if (moveX > 451 && moveX <= 471) {
                moveX = 451;
            } else if (moveX < 75 && moveX >= 55) {
                moveX = 75;
            }

            //左ツマミ
            if (moveX <= 451 && moveX >= 75) {//clip範囲内なら動かす

                MoveImageX_LT(m_SoundVolTsumamiKouka[0], moveX);

                float _d1 = moveX - 75;
                int dx1 = 65 + (int) ((_d1) / 2);
                float ax = _d1 / 20;
                SetImageScale(m_SoundVolColorBarOnKouka[0], ax + 0.1f, 1);
                MoveImageX_LT(m_SoundVolColorBarOnKouka[0], dx1);

                // Example: moveX 275 gives 200 / 400 = 0.5, which is stored as 50. The int cast
                // truncates, so 0.947 would be stored as 94.
                float volume = _d1 / 400.0f;
                m_Mj.m_MainPhase.m_SoundManager.SetVolumeSe(volume);

                // Writes the setting when save is set, or whenever the knob sits at either end of
                // the track.
                if (save || setVolOverSave(volume)) {
                    m_Mj.m_MJSetting.saveInt("se_vol", (int) (volume * 100));
                }


                //右ツマミ、バー
                float volume2 = volume * 400;
                float dx2 = 160 + volume2;
                MoveImageX_LT(m_SoundVolTsumamiKouka[1], dx2);

                float _d2 = dx2 - 160;
                dx1 = 150 + (int) ((_d2) / 2);
                ax = _d2 / 20;
                SetImageScale(m_SoundVolColorBarOnKouka[1], ax + 0.1f, 1);
                MoveImageX_LT(m_SoundVolColorBarOnKouka[1], dx1);

                // At the left end both fill bars are hidden. Any other position shows them.
                if (moveX == 75) {
                    SetImageAlpha(m_SoundVolColorBarOnKouka[0], 0);
                    SetImageAlpha(m_SoundVolColorBarOnKouka[1], 0);
                } else {
                    SetImageAlpha(m_SoundVolColorBarOnKouka[0], 1);
                    SetImageAlpha(m_SoundVolColorBarOnKouka[1], 1);
                }
            }

        } else {//横

            float moveX = move_o.x;
            if (moveX > 536 && moveX <= 556) {
                moveX = 536;
            } else if (moveX < 160 && moveX >= 140) {
                moveX = 160;
            }

            //右ツマミ
            if (moveX <= 536 && moveX >= 160) {
                MoveImageX_LT(m_SoundVolTsumamiKouka[1], moveX);

                float _d1 = moveX - 160;
                float ax = _d1 / 20;
                SetImageScale(m_SoundVolColorBarOnKouka[1], ax + 0.1f, 1);
                int dx1 = 150 + (int) ((_d1) / 2);
                MoveImageX_LT(m_SoundVolColorBarOnKouka[1], dx1);

                float volume = _d1 / 400.0f;
                m_Mj.m_MainPhase.m_SoundManager.SetVolumeSe(volume);

                if (save || setVolOverSave(volume)) {
                    m_Mj.m_MJSetting.saveInt("se_vol", (int) (volume * 100));
                }


                //左ツマミ、バー
                float volume2 = volume * 400;
                float dx2 = 75 + volume2;
                MoveImageX_LT(m_SoundVolTsumamiKouka[0], dx2);

                float _d2 = dx2 - 75;
                dx1 = 65 + (int) ((_d2) / 2);
                ax = _d2 / 20;
                SetImageScale(m_SoundVolColorBarOnKouka[0], ax + 0.1f, 1);
                MoveImageX_LT(m_SoundVolColorBarOnKouka[0], dx1);

                if (moveX == 160) {
                    SetImageAlpha(m_SoundVolColorBarOnKouka[0], 0);
                    SetImageAlpha(m_SoundVolColorBarOnKouka[1], 0);
                } else {
                    SetImageAlpha(m_SoundVolColorBarOnKouka[0], 1);
                    SetImageAlpha(m_SoundVolColorBarOnKouka[1], 1);
                }
            }

        }
    }

    /**
     * 0.94 is the largest volume the 376 px track can produce (376 / 400), so true means the knob
     * is at one end.
     */
    boolean setVolOverSave(float volume) {
        return (volume >= 0.94f || volume <= 0.0f);
    }

    void setBgmVol(int cX, int cY, boolean save) {

        int anc;
        if (!m_Mj.isLandscape()) {
            anc = 1;
        } else {
            anc = 2;
        }

        // The size comes from the current orientation's own knob (index anc - 1). The effect and
        // voice handlers take it from index 0 in both orientations.
        MDSpriteInfo spr = GetSpriteInfo(m_SoundVolTsumamiBgm[anc - 1]);
        CGPoint move_o = CnvCenterToLeftTopPoint(cX, cY, spr.m_width, spr.m_height, anc);

        if (!m_Mj.isLandscape()) {//縦

            float moveX = move_o.x;
            if (moveX > 451 && moveX <= 471) {
                moveX = 451;
            } else if (moveX < 75 && moveX >= 55) {
                moveX = 75;
            }

            //左ツマミ
            if (moveX <= 451 && moveX >= 75) {//clip範囲内なら動かす

                MoveImageX_LT(m_SoundVolTsumamiBgm[0], moveX);

                float _d1 = moveX - 75;
                int dx1 = 65 + (int) ((_d1) / 2);
                float ax = _d1 / 20;
                SetImageScale(m_SoundVolColorBarOnBgm[0], ax + 0.1f, 1);
                MoveImageX_LT(m_SoundVolColorBarOnBgm[0], dx1);

                float volume = _d1 / 400.0f;
                m_Mj.m_MainPhase.m_SoundManager.SetVolumeBgm(volume);

                if (save || setVolOverSave(volume)) {
                    m_Mj.m_MJSetting.saveInt("bgm_vol", (int) (volume * 100));
                }


                //右ツマミ、バー
                float volume2 = volume * 400;
                float dx2 = 160 + volume2;
                MoveImageX_LT(m_SoundVolTsumamiBgm[1], dx2);

                float _d2 = dx2 - 160;
                dx1 = 150 + (int) ((_d2) / 2);
                ax = _d2 / 20;
                SetImageScale(m_SoundVolColorBarOnBgm[1], ax + 0.1f, 1);
                MoveImageX_LT(m_SoundVolColorBarOnBgm[1], dx1);

                if (moveX == 75) {
                    SetImageAlpha(m_SoundVolColorBarOnBgm[0], 0);
                    SetImageAlpha(m_SoundVolColorBarOnBgm[1], 0);
                } else {
                    SetImageAlpha(m_SoundVolColorBarOnBgm[0], 1);
                    SetImageAlpha(m_SoundVolColorBarOnBgm[1], 1);
                }
            }

        } else {//横

            float moveX = move_o.x;
            if (moveX > 536 && moveX <= 556) {
                moveX = 536;
            } else if (moveX < 160 && moveX >= 140) {
                moveX = 160;
            }

            //右ツマミ
            if (moveX <= 536 && moveX >= 160) {
                MoveImageX_LT(m_SoundVolTsumamiBgm[1], moveX);

                float _d1 = moveX - 160;
                float ax = _d1 / 20;
                SetImageScale(m_SoundVolColorBarOnBgm[1], ax + 0.1f, 1);
                int dx1 = 150 + (int) ((_d1) / 2);
                MoveImageX_LT(m_SoundVolColorBarOnBgm[1], dx1);

                float volume = _d1 / 400.0f;
                m_Mj.m_MainPhase.m_SoundManager.SetVolumeBgm(volume);

                if (save || setVolOverSave(volume)) {
                    m_Mj.m_MJSetting.saveInt("bgm_vol", (int) (volume * 100));
                }


                //左ツマミ、バー
                float volume2 = volume * 400;
                float dx2 = 75 + volume2;
                MoveImageX_LT(m_SoundVolTsumamiBgm[0], dx2);

                float _d2 = dx2 - 75;
                dx1 = 65 + (int) ((_d2) / 2);
                ax = _d2 / 20;
                SetImageScale(m_SoundVolColorBarOnBgm[0], ax + 0.1f, 1);
                MoveImageX_LT(m_SoundVolColorBarOnBgm[0], dx1);

                if (moveX == 160) {
                    SetImageAlpha(m_SoundVolColorBarOnBgm[0], 0);
                    SetImageAlpha(m_SoundVolColorBarOnBgm[1], 0);
                } else {
                    SetImageAlpha(m_SoundVolColorBarOnBgm[0], 1);
                    SetImageAlpha(m_SoundVolColorBarOnBgm[1], 1);
                }
            }

        }

    }

    void setNakiVol(int cX, int cY, boolean save) {

        int anc;
        if (!m_Mj.isLandscape()) {
            anc = 1;
        } else {
            anc = 2;
        }

        MDSpriteInfo spr = GetSpriteInfo(m_SoundVolTsumamiNaki[0]);
        CGPoint move_o = CnvCenterToLeftTopPoint(cX, cY, spr.m_width, spr.m_height, anc);

        if (!m_Mj.isLandscape()) {//縦

            float moveX = move_o.x;
            if (moveX > 451 && moveX <= 471) {
                moveX = 451;
            } else if (moveX < 75 && moveX >= 55) {
                moveX = 75;
            }

            //左ツマミ
            if (moveX <= 451 && moveX >= 75) {//clip範囲内なら動かす

                MoveImageX_LT(m_SoundVolTsumamiNaki[0], moveX);

                float _d1 = moveX - 75;
                int dx1 = 65 + (int) ((_d1) / 2);
                float ax = _d1 / 20;
                SetImageScale(m_SoundVolColorBarOnNaki[0], ax + 0.1f, 1);
                MoveImageX_LT(m_SoundVolColorBarOnNaki[0], dx1);

                float volume = _d1 / 400.0f;
                m_Mj.m_MainPhase.m_SoundManager.SetVolumeVo(volume);

                if (save || setVolOverSave(volume)) {
                    m_Mj.m_MJSetting.saveInt("naki_vol", (int) (volume * 100));
                }


                //右ツマミ、バー
                float volume2 = volume * 400;
                float dx2 = 160 + volume2;
                MoveImageX_LT(m_SoundVolTsumamiNaki[1], dx2);

                float _d2 = dx2 - 160;
                dx1 = 150 + (int) ((_d2) / 2);
                ax = _d2 / 20;
                SetImageScale(m_SoundVolColorBarOnNaki[1], ax + 0.1f, 1);
                MoveImageX_LT(m_SoundVolColorBarOnNaki[1], dx1);

                if (moveX == 75) {
                    SetImageAlpha(m_SoundVolColorBarOnNaki[0], 0);
                    SetImageAlpha(m_SoundVolColorBarOnNaki[1], 0);
                } else {
                    SetImageAlpha(m_SoundVolColorBarOnNaki[0], 1);
                    SetImageAlpha(m_SoundVolColorBarOnNaki[1], 1);
                }
            }

        } else {//横

            float moveX = move_o.x;
            if (moveX > 536 && moveX <= 556) {
                moveX = 536;
            } else if (moveX < 160 && moveX >= 140) {
                moveX = 160;
            }

            //右ツマミ
            if (moveX <= 536 && moveX >= 160) {
                MoveImageX_LT(m_SoundVolTsumamiNaki[1], moveX);

                float _d1 = moveX - 160;
                float ax = _d1 / 20;
                SetImageScale(m_SoundVolColorBarOnNaki[1], ax + 0.1f, 1);
                int dx1 = 150 + (int) ((_d1) / 2);
                MoveImageX_LT(m_SoundVolColorBarOnNaki[1], dx1);

                float volume = _d1 / 400.0f;
                m_Mj.m_MainPhase.m_SoundManager.SetVolumeVo(volume);

                if (save || setVolOverSave(volume)) {
                    m_Mj.m_MJSetting.saveInt("naki_vol", (int) (volume * 100));
                }


                //左ツマミ、バー
                float volume2 = volume * 400;
                float dx2 = 75 + volume2;
                MoveImageX_LT(m_SoundVolTsumamiNaki[0], dx2);

                float _d2 = dx2 - 75;
                dx1 = 65 + (int) ((_d2) / 2);
                ax = _d2 / 20;
                SetImageScale(m_SoundVolColorBarOnNaki[0], ax + 0.1f, 1);
                MoveImageX_LT(m_SoundVolColorBarOnNaki[0], dx1);

                if (moveX == 160) {
                    SetImageAlpha(m_SoundVolColorBarOnNaki[0], 0);
                    SetImageAlpha(m_SoundVolColorBarOnNaki[1], 0);
                } else {
                    SetImageAlpha(m_SoundVolColorBarOnNaki[0], 1);
                    SetImageAlpha(m_SoundVolColorBarOnNaki[1], 1);
                }
            }

        }
    }

    /**
     * Maps a touched sprite id to a volume knob id. An id that already is a knob comes back
     * unchanged. Otherwise the first knob to pass the position test is returned, checked in the
     * order effect, voice, BGM with index 0 before 1. If none passes, the original id is returned.
     */
    int volTsumamiHosei(int cX, int cY, int id) {

        if ((m_SoundVolTsumamiKouka[0] == id ||
                m_SoundVolTsumamiKouka[1] == id) ||
                (m_SoundVolTsumamiNaki[0] == id ||
                        m_SoundVolTsumamiNaki[1] == id) ||
                (m_SoundVolTsumamiBgm[0] == id ||
                        m_SoundVolTsumamiBgm[1] == id)) {

            return id;
        }

        CGPoint move;
        if (!m_Mj.isLandscape()) {
            // A width and height of 0 leave the touch as a single point.
            move = m_Mj.m_SpriteMg.CnvCenterToLeftTopPoint(cX, cY, 0, 0, 1);
        } else {
            move = m_Mj.m_SpriteMg.CnvCenterToLeftTopPoint(cX, cY, 0, 0, 2);
        }

        CGPoint moves;
        int ret = -1;
        for (int i = 0; i < 2; i++) {

            //タッチ
            //Kouka
            moves = getMoveY(m_SoundVolTsumamiKouka[i], i);
            if (moves.x - 30 < move.x && moves.x + 54 < move.x) {
                if (moves.y - 30 < move.y && moves.y + 82 < move.y) {

                    ret = m_SoundVolTsumamiKouka[i];
                    // break leaves the for loop, so no later group or index 1 is tested once a
                    // knob matches.
                    break;
                }
            }

            //Naki
            moves = getMoveY(m_SoundVolTsumamiNaki[i], i);
            if (moves.x - 30 < move.x && moves.x + 54 < move.x) {
                if (moves.y - 30 < move.y && moves.y + 82 < move.y) {

                    ret = m_SoundVolTsumamiNaki[i];
                    break;
                }
            }

            //BGM
            moves = getMoveY(m_SoundVolTsumamiBgm[i], i);
            if (moves.x - 30 < move.x && moves.x + 54 < move.x) {
                if (moves.y - 30 < move.y && moves.y + 82 < move.y) {

                    ret = m_SoundVolTsumamiBgm[i];
                    break;
                }
            }

        }

        if (ret == -1) {
            return id;
        } else {
            return ret;
        }
    }

    /**
     * True for sub phase 12 only.
     */
    boolean isKishuhenPhase() {
        if (m_subphase == 12) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True for sub phases 8 to 11.
     */
    boolean isPrivacyPolicyPhase() {
        switch (m_subphase) {
            case 8:
            case 9:
            case 10:
            case 11:
                return true;
            default:
                return false;
        }
    }

    /**
     * a is the mute state already stored. The setting is written only when a is false, so a
     * repeated call does not rewrite it. b controls whether the button images are swapped.
     */
    void OnMute(boolean a, boolean b) {
        if (!a) {
            m_Mj.m_MJSetting.saveBoolean("mute", true);
        }
        if (b) {
            ChangeImage(m_SoundMuteBtnON[0], 10164);
            ChangeImage(m_SoundMuteBtnON[1], 10164);
            ChangeImage(m_SoundMuteBtnOFF[0], 10165);
            ChangeImage(m_SoundMuteBtnOFF[1], 10165);
        }
    }

    /**
     * Writes false only when a says mute is stored. When b is set, it also restores the BGM volume
     * from bgm_vol (default 50), a setting OnMute never changes.
     */
    void OffMute(boolean a, boolean b) {
        if (a) {
            m_Mj.m_MJSetting.saveBoolean("mute", false);
        }
        if (b) {
            ChangeImage(m_SoundMuteBtnON[0], 10163);
            ChangeImage(m_SoundMuteBtnON[1], 10163);
            ChangeImage(m_SoundMuteBtnOFF[0], 10166);
            ChangeImage(m_SoundMuteBtnOFF[1], 10166);

            //戻す
            float volume = m_Mj.m_MJSetting.getInt("bgm_vol", 50) / 100.0f;
            m_Mj.m_MainPhase.m_SoundManager.SetVolumeBgm(volume);
        }
    }

    /**
     * Passing the stored flag as a means neither branch writes the setting. The call only syncs
     * the images and, when unmuted, the BGM volume, and both of those happen only when noanime is
     * set.
     */
    void initMute(boolean noanime) {
        boolean m = m_Mj.m_MJSetting.getBoolean("mute", false);
        if (!m) {
            OffMute(m, noanime);
        } else {
            OnMute(m, noanime);
        }
    }

    /**
     * Records the current main phase id as m_prevPhase. Every type starts at sub phase -1. Types
     * 0, 1 and 2 queue next phase 1, 2 and 3; unlisted types reset it to -1; type -1 leaves
     * m_nextphase as it was.
     */
    public void createConfig(int type) {
        m_prevPhase = m_Mj.m_MainPhase.m_pid;
        switch (type) {

            case -1:
                m_subphase = -1;
                break;

            case 0:
                m_subphase = -1;
                m_nextphase = 1;
                break;

            case 1:
                m_subphase = -1;
                m_nextphase = 2;
                break;

            case 2:
                m_subphase = -1;
                m_nextphase = 3;
                break;

            default:
                m_subphase = -1;
                m_nextphase = -1;
                break;

        }
    }

    /**
     * a is passed straight through, as in initMute, so the mute setting is never written here.
     * Only the images and BGM volume change, and only when b is set.
     */
    public void setSCMenuMute(boolean a, boolean b) {
        if (!a) {
            OffMute(a, b);
        } else {
            OnMute(a, b);
        }
    }

    public void setSCMenuNoNaki(boolean a) {
        setNakiSousa(-1, false);
    }

    public void setSCMenuAutoSute(boolean a) {
        setReachAutoSute(-1, false);
    }

    /**
     * All four page layouts are rebuilt before the ad is hidden and re-placed for the current sub
     * phase.
     */
    public void onConfigurationChanged() {
        onConfigChangeMenu();
        onConfigChangeRule();
        onConfigChangeSound();
        onConfigChangeSystem();

        if (m_Mj.m_AdManager.isActAd()) {
            m_Mj.m_AdManager.hideAd();
        }

        // Sub phase 8 skips re-placing, so an ad hidden above stays hidden. Sub phases 9 to 11 and
        // any unlisted value use the default placement.
        switch (m_subphase) {
            default:
                m_Mj.m_AdManager.ChangeBottomLeftAd();
                m_Mj.m_AdManager.DeviceDirAd(0);
                break;

            case 2:
                m_Mj.m_MainPhase.updateAdDirBottomLeftOffset2();
                break;

            case 5:
            case 6:
                m_Mj.m_MainPhase.m_NoticePhase.onConfigurationChanged();
                m_Mj.m_AdManager.ChangeBottomLeftAd();
                m_Mj.m_AdManager.DeviceDirAd(0);
                break;

            case 7:
                m_Mj.m_MainPhase.m_SupportPhase.onConfigurationChanged();
                m_Mj.m_AdManager.ChangeBottomLeftAd();
                m_Mj.m_AdManager.DeviceDirAd(0);
                break;

            case 8:
                // no ad update in this sub phase
                break;
        }
    }

    boolean setUserType(int type, boolean flag) {
        return false;
    }

    /**
     * Counts as a scroll only when the two positions differ by more than 7. For example, b 100 and
     * a 108 is a scroll, but a 107 is not.
     */
    boolean isScrole(int b, int a) {
        boolean Kakomi;

        if (a - b > 7 || a - b < -7) {//スクロールした
            Kakomi = true;
        } else {//していない
            Kakomi = false;
        }
        return Kakomi;
    }

    private void toCharaAddPhase() {
        m_Mj.m_MainPhase.m_CharaAddPhase.createCharaView();
    }

    private void toGamePhase() {
        m_Mj.m_MainPhase.m_GameMain.setGameStop(false);
    }

    public GSubLoadingDisp m_GSubLoadingDisp;
    public GSubLoadingDisp m_GSubLoadingDispComm;

}
