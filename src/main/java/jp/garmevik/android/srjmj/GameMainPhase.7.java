package jp.garmevik.android.srjmj;

/**
 * Keeps the four players' hand and drawn-tile images in step with each player's CTehai. Every tile
 * has two images, at index [0] and [1] of the texture tables, and both are always changed, moved
 * and shown together. Keep them paired when editing.
 */
public class GameMainPhase extends MDSubPhase {
    public int m_MJPhase;
    public CPlayer[] m_CPlayer;
    public GSubTsumoAnimPhase m_GSubTsumoAnimPhase;
    public GSubSuteAnimPhase m_GSubSuteAnimPhase;
    public GSubAgariAnimPhase m_GSubAgariAnimPhase;
    public GSubRyukyokuDispPhase m_GSubRyukyokuDispPhase;
    public GSubAgariDispPhase m_GSubAgariDispPhase;
    public GameFuro m_GameFuro;
    int[][][] m_TehaiTexId;
    int[][] m_TsumoTexId;
    int[][] m_TsumoBaseX;
    int[][] m_TsumoBaseY;

    /**
     * Refreshes the 13 hand slots and the drawn tile of players 0 to 3. A slot holding -1 is
     * hidden. Any other value is shown, and its image is swapped only when the rules of that
     * player's case ask for it. Otherwise the image already set stays.
     */
    public void updateRegistTehai() {
        try {
            // Runs once before the player loop, so every player's pass in phase 20 comes after the
            // agari hand has been set.
            if (m_MJPhase == 20) {
                m_GSubAgariAnimPhase.setAgariTehai();
            }
            int _index;
            // Each player has its own case because each uses a different image conversion and
            // layout. This needs at least four CPlayer entries and four texture entries per table.
            for (int _i = 0; _i < 4; _i++) {
                switch (_i) {
                    case 0: {
                        short _shHai = m_CPlayer[_i].m_CTehai.m_shTsumohai;
                        boolean _enable;
                        // A drawn tile of -1 means the player holds no drawn tile, so the tile is
                        // hidden below.
                        if (_shHai > -1) {
                            // While isLastTsumoDraw is false, only the image is swapped. Position
                            // and visibility stay as they were. Here the tile comes before the
                            // hand, so the continue also skips this player's 13 hand slots.
                            if (!m_GSubTsumoAnimPhase.isLastTsumoDraw()) {
                                ChangeImage(m_TsumoTexId[1][_i],
                                        TehaiShimoPaiSeralNumberCovImageID(_shHai,
                                                isTsumoOpenFlg(_i)));
                                ChangeImage(m_TsumoTexId[0][_i],
                                        TehaiShimoPaiSeralNumberCovImageID(_shHai,
                                                isTsumoOpenFlg(_i)));
                                // Nothing else of this player is refreshed in this pass
                                continue;
                            }
                            // The drawn tile is hidden during rihai and while this player's
                            // discard animation draws. In phases 25 and 26 it shows only if the
                            // ryukyoku display allows it. In phases 20, 24 and 27 it shows only if
                            // the agari animation allows it and the hand is not nagashi mangan.
                            _enable = !isRihai();
                            if (_enable && m_GSubSuteAnimPhase.isSuteAnmDraw(_i)) {
                                _enable = false;
                            }
                            if ((m_MJPhase == 26 || m_MJPhase == 25)
                                    && !m_GSubRyukyokuDispPhase.getTsumohaiShow(_i)) {
                                _enable = false;
                            }
                            // Nagashi mangan hides the drawn tile even when getTsumohaiShow says
                            // it should be shown.
                            if ((m_MJPhase == 20 || m_MJPhase == 24 || m_MJPhase == 27)
                                    && (!m_GSubAgariAnimPhase.getTsumohaiShow(_i)
                                    || m_GSubAgariDispPhase.isNagashiMangan())) {
                                _enable = false;
                            }
                        } else {
                            _enable = false;
                        }

                        // The drawn tile is placed only when melds change, otherwise it keeps its
                        // last position. Each slot the hand has lost moves it 25 px down. For
                        // example, m_shTsumohaiIdx 10 gives base Y + (13 - 10) * 25 = base Y + 75.
                        if (m_GameFuro.isUpdateFuro(_i)) {
                            int _basy;

                            _basy = m_TsumoBaseY[0][_i];
                            _basy += (13 - m_CPlayer[_i].m_CTehai.m_shTsumohaiIdx) * 25;
                            MoveImageY_LT(m_TsumoTexId[0][_i], _basy);

                            _basy = m_TsumoBaseY[1][_i];
                            _basy += (13 - m_CPlayer[_i].m_CTehai.m_shTsumohaiIdx) * 25;
                            MoveImageY_LT(m_TsumoTexId[1][_i], _basy);
                        }

                        // Open or face-down tiles sit 7 px further left than closed ones (447/767
                        // against 454/774). Keep this pair of offsets in line with the one used
                        // for the hand slots below.
                        if (isTsumoOpenFlg(_i) || isTehaiBackFlg(_i)) {
                            MoveImageX_LT(m_TsumoTexId[0][_i], 447);
                            MoveImageX_LT(m_TsumoTexId[1][_i], 767);
                        } else {
                            MoveImageX_LT(m_TsumoTexId[0][_i], 454);
                            MoveImageX_LT(m_TsumoTexId[1][_i], 774);
                        }

                        if (_enable) {
                            ChangeImage(m_TsumoTexId[1][_i],
                                    TehaiShimoPaiSeralNumberCovImageID(_shHai,
                                            isTsumoOpenFlg(_i)));
                            ChangeImage(m_TsumoTexId[0][_i],
                                    TehaiShimoPaiSeralNumberCovImageID(_shHai,
                                            isTsumoOpenFlg(_i)));
                        }
                        // Visibility is set on every pass, even when the image was not swapped, so
                        // a tile that was hidden shows its old image until _enable is true again.
                        SetImageShow(m_TsumoTexId[1][_i], _enable);
                        SetImageShow(m_TsumoTexId[0][_i], _enable);

                        // Slots -1 are empty and get hidden. The hand x offset follows
                        // isTehaiOpenFlg, while the drawn tile's offset follows isTsumoOpenFlg, so
                        // the two can differ.
                        for (_index = 12; _index >= 0; _index--) {
                            if (isTehaiOpenFlg(_i) || isTehaiBackFlg(_i)) {
                                MoveImageX_LT(m_TehaiTexId[0][_i][_index], 447);
                                MoveImageX_LT(m_TehaiTexId[1][_i][_index], 767);
                            } else {
                                MoveImageX_LT(m_TehaiTexId[0][_i][_index], 454);
                                MoveImageX_LT(m_TehaiTexId[1][_i][_index], 774);
                            }
                            short _shTehai = m_CPlayer[_i].m_CTehai.m_ashTehai[_index];
                            boolean _show = false;

                            if (_shTehai > -1) {
                                _show = true;
                                if (isTehaiOpenFlg(_i) || isTehaiBackFlg(_i)) {
                                    // In the open or face-down state, a slot is redrawn only when
                                    // its tile changed, the open state changed, or the hand is
                                    // face down. Otherwise it is redrawn only when isRehaiFlg is
                                    // set.
                                    if (isTehaiUpdate(_i, _index, _shTehai) ||
                                            isTehaiOpenUpdate(_i) || isTehaiBackFlg(_i)) {
                                        ChangeImage(m_TehaiTexId[1][_i][_index],
                                                TehaiShimoPaiSeralNumberCovImageID(_shTehai,
                                                        isTehaiOpenFlg(_i)));
                                        ChangeImage(m_TehaiTexId[0][_i][_index],
                                                TehaiShimoPaiSeralNumberCovImageID(_shTehai,
                                                        isTehaiOpenFlg(_i)));
                                    }
                                } else if (isRehaiFlg()) {
                                    ChangeImage(m_TehaiTexId[1][_i][_index],
                                            TehaiShimoPaiSeralNumberCovImageID(_shTehai,
                                                    isTehaiOpenFlg(_i)));
                                    ChangeImage(m_TehaiTexId[0][_i][_index],
                                            TehaiShimoPaiSeralNumberCovImageID(_shTehai,
                                                    isTehaiOpenFlg(_i)));
                                }
                            }
                            SetImageShow(m_TehaiTexId[1][_i][_index], _show);
                            SetImageShow(m_TehaiTexId[0][_i][_index], _show);
                        }
                        break;
                    }
                    case 1: {
                        for (_index = 12; _index >= 0; _index--) {
                            short _shTehai = m_CPlayer[_i].m_CTehai.m_ashTehai[_index];
                            boolean _show = false;

                            if (_shTehai > -1) {
                                _show = true;
                                if (isTehaiOpenFlg(_i) || isTehaiBackFlg(_i)) {
                                    if (isTehaiUpdate(_i, _index, _shTehai) ||
                                            isTehaiOpenUpdate(_i) || isTehaiBackFlg(_i)) {
                                        ChangeImage(m_TehaiTexId[1][_i][_index],
                                                TehaiToiPaiSeralNumberCovImageID(_shTehai,
                                                        isTehaiOpenFlg(_i)));
                                        ChangeImage(m_TehaiTexId[0][_i][_index],
                                                TehaiToiPaiSeralNumberCovImageID(_shTehai,
                                                        isTehaiOpenFlg(_i)));
                                    }
                                } else if (isTehaiBackFlg(_i)) {
                                    ChangeImage(m_TehaiTexId[1][_i][_index],
                                            TehaiToiPaiSeralNumberCovImageID(_shTehai,
                                                    isTehaiOpenFlg(_i)));
                                    ChangeImage(m_TehaiTexId[0][_i][_index],
                                            TehaiToiPaiSeralNumberCovImageID(_shTehai,
                                                    isTehaiOpenFlg(_i)));
                                } else if (isRehaiFlg()) {
                                    ChangeImage(m_TehaiTexId[1][_i][_index],
                                            TehaiToiPaiSeralNumberCovImageID(_shTehai,
                                                    isTehaiOpenFlg(_i)));
                                    ChangeImage(m_TehaiTexId[0][_i][_index],
                                            TehaiToiPaiSeralNumberCovImageID(_shTehai,
                                                    isTehaiOpenFlg(_i)));
                                }
                            }
                            SetImageShow(m_TehaiTexId[1][_i][_index], _show);
                            SetImageShow(m_TehaiTexId[0][_i][_index], _show);
                        }

                        short _shHai = m_CPlayer[_i].m_CTehai.m_shTsumohai;
                        boolean _enable;
                        if (_shHai > -1) {
                            if (!m_GSubTsumoAnimPhase.isLastTsumoDraw()) {
                                ChangeImage(m_TsumoTexId[1][_i],
                                        TehaiToiPaiSeralNumberCovImageID(_shHai,
                                                isTsumoOpenFlg(_i)));
                                ChangeImage(m_TsumoTexId[0][_i],
                                        TehaiToiPaiSeralNumberCovImageID(_shHai,
                                                isTsumoOpenFlg(_i)));
                                // For players 1 to 3 the hand is already refreshed at this point.
                                // The continue skips only the drawn tile's placement and
                                // visibility, which keep their previous values.
                                continue;
                            }
                            _enable = !isRihai();
                            if (_enable && m_GSubSuteAnimPhase.isSuteAnmDraw(_i)) {
                                _enable = false;
                            }
                            if ((m_MJPhase == 26 || m_MJPhase == 25)
                                    && !m_GSubRyukyokuDispPhase.getTsumohaiShow(_i)) {
                                _enable = false;
                            }
                            if ((m_MJPhase == 20 || m_MJPhase == 24 || m_MJPhase == 27)
                                    && (!m_GSubAgariAnimPhase.getTsumohaiShow(_i)
                                    || m_GSubAgariDispPhase.isNagashiMangan())) {
                                _enable = false;
                            }
                        } else {
                            _enable = false;
                        }

                        if (m_GameFuro.isUpdateFuro(_i)) {
                            int _basx;

                            _basx = m_TsumoBaseX[0][_i];
                            // This player's drawn tile moves along X, by 24 px per slot lost. For
                            // example, m_shTsumohaiIdx 11 gives base X + 2 * 24 = base X + 48.
                            _basx += (13 - m_CPlayer[_i].m_CTehai.m_shTsumohaiIdx) * 24;
                            MoveImageX_LT(m_TsumoTexId[0][_i], _basx);

                            _basx = m_TsumoBaseX[1][_i];
                            _basx += (13 - m_CPlayer[_i].m_CTehai.m_shTsumohaiIdx) * 24;
                            MoveImageX_LT(m_TsumoTexId[1][_i], _basx);
                        }

                        if (_enable) {
                            ChangeImage(m_TsumoTexId[1][_i],
                                    TehaiToiPaiSeralNumberCovImageID(_shHai,
                                            isTsumoOpenFlg(_i)));
                            ChangeImage(m_TsumoTexId[0][_i],
                                    TehaiToiPaiSeralNumberCovImageID(_shHai,
                                            isTsumoOpenFlg(_i)));
                        }
                        SetImageShow(m_TsumoTexId[1][_i], _enable);
                        SetImageShow(m_TsumoTexId[0][_i], _enable);
                        break;
                    }
                    case 2: {
                        for (_index = 0; _index < 13; _index++) {
                            if (isTehaiOpenFlg(_i) || isTehaiBackFlg(_i)) {
                                // Same 7 px shift as player 0: x 1/0 when open or face down, and
                                // -6/-7 when closed.
                                MoveImageX_LT(m_TehaiTexId[0][_i][_index], 1);
                                MoveImageX_LT(m_TehaiTexId[1][_i][_index], 0);
                            } else {
                                MoveImageX_LT(m_TehaiTexId[0][_i][_index], -6);
                                MoveImageX_LT(m_TehaiTexId[1][_i][_index], -7);
                            }
                            short _shTehai = m_CPlayer[_i].m_CTehai.m_ashTehai[_index];
                            boolean _show = false;

                            if (_shTehai > -1) {
                                _show = true;
                                if (isTehaiOpenFlg(_i) || isTehaiBackFlg(_i)) {
                                    if (isTehaiUpdate(_i, _index, _shTehai) ||
                                            isTehaiOpenUpdate(_i) || isTehaiBackFlg(_i)) {
                                        ChangeImage(m_TehaiTexId[1][_i][_index],
                                                TehaiKamiPaiSeralNumberCovImageID(_shTehai,
                                                        isTehaiOpenFlg(_i)));
                                        ChangeImage(m_TehaiTexId[0][_i][_index],
                                                TehaiKamiPaiSeralNumberCovImageID(_shTehai,
                                                        isTehaiOpenFlg(_i)));
                                    }
                                } else if (isRehaiFlg()) {
                                    ChangeImage(m_TehaiTexId[1][_i][_index],
                                            TehaiKamiPaiSeralNumberCovImageID(_shTehai,
                                                    isTehaiOpenFlg(_i)));
                                    ChangeImage(m_TehaiTexId[0][_i][_index],
                                            TehaiKamiPaiSeralNumberCovImageID(_shTehai,
                                                    isTehaiOpenFlg(_i)));
                                }
                            }
                            SetImageShow(m_TehaiTexId[1][_i][_index], _show);
                            SetImageShow(m_TehaiTexId[0][_i][_index], _show);
                        }

                        short _shHai = m_CPlayer[_i].m_CTehai.m_shTsumohai;
                        boolean _enable;
                        if (_shHai > -1) {
                            if (!m_GSubTsumoAnimPhase.isLastTsumoDraw()) {
                                ChangeImage(m_TsumoTexId[1][_i],
                                        TehaiKamiPaiSeralNumberCovImageID(_shHai,
                                                isTsumoOpenFlg(_i)));
                                ChangeImage(m_TsumoTexId[0][_i],
                                        TehaiKamiPaiSeralNumberCovImageID(_shHai,
                                                isTsumoOpenFlg(_i)));
                                continue;
                            }
                            _enable = !isRihai();
                            if (_enable && m_GSubSuteAnimPhase.isSuteAnmDraw(_i)) {
                                _enable = false;
                            }
                            if ((m_MJPhase == 26 || m_MJPhase == 25)
                                    && !m_GSubRyukyokuDispPhase.getTsumohaiShow(_i)) {
                                _enable = false;
                            }
                            if ((m_MJPhase == 20 || m_MJPhase == 24 || m_MJPhase == 27)
                                    && (!m_GSubAgariAnimPhase.getTsumohaiShow(_i)
                                    || m_GSubAgariDispPhase.isNagashiMangan())) {
                                _enable = false;
                            }
                        } else {
                            _enable = false;
                        }

                        if (m_GameFuro.isUpdateFuro(_i)) {
                            int _basy;

                            _basy = m_TsumoBaseY[0][_i];
                            // Subtracting moves this tile the other way from player 0.
                            // m_shTsumohaiIdx 10 gives base Y - 75.
                            _basy -= (13 - m_CPlayer[_i].m_CTehai.m_shTsumohaiIdx) * 25;
                            MoveImageY_LT(m_TsumoTexId[0][_i], _basy);

                            _basy = m_TsumoBaseY[1][_i];
                            _basy -= (13 - m_CPlayer[_i].m_CTehai.m_shTsumohaiIdx) * 25;
                            MoveImageY_LT(m_TsumoTexId[1][_i], _basy);
                        }

                        if (isTsumoOpenFlg(_i) || isTehaiBackFlg(_i)) {
                            MoveImageX_LT(m_TsumoTexId[0][_i], 1);
                            MoveImageX_LT(m_TsumoTexId[1][_i], 0);
                        } else {
                            MoveImageX_LT(m_TsumoTexId[0][_i], -6);
                            MoveImageX_LT(m_TsumoTexId[1][_i], -7);
                        }

                        if (_enable) {
                            ChangeImage(m_TsumoTexId[1][_i],
                                    TehaiKamiPaiSeralNumberCovImageID(_shHai,
                                            isTsumoOpenFlg(_i)));
                            ChangeImage(m_TsumoTexId[0][_i],
                                    TehaiKamiPaiSeralNumberCovImageID(_shHai,
                                            isTsumoOpenFlg(_i)));
                        }
                        SetImageShow(m_TsumoTexId[1][_i], _enable);
                        SetImageShow(m_TsumoTexId[0][_i], _enable);
                        break;
                    }
                    case 3: {
                        for (_index = 0; _index < 13; _index++) {
                            int _disp_hid = m_TehaiTexId[1][_i][_index];
                            int _disp_gid = m_TehaiTexId[0][_i][_index];
                            short _shTehai = m_CPlayer[_i].m_CTehai.m_ashTehai[_index];
                            boolean _show = false;

                            if (_shTehai > -1) {
                                _show = true;
                                // Player 3 redraws every filled slot on each pass while the hand
                                // is open, face down or in rehai, not only when a tile changed.
                                if (isTehaiUpdate(_i, _index, _shTehai) || isTehaiBackFlg(_i)
                                        || isTehaiOpenFlg(_i) || isRehaiFlg()) {
                                    // Variant 2 goes with texture [1] and variant 1 with texture
                                    // [0]. Keep this pairing the same for the drawn tile below.
                                    ChangeImage(_disp_hid,
                                            TehaiMyPaiSeralNumberCovImageID(_shTehai,
                                                    isTehaiOpenFlg(_i), 2));
                                    ChangeImage(_disp_gid,
                                            TehaiMyPaiSeralNumberCovImageID(_shTehai,
                                                    isTehaiOpenFlg(_i), 1));
                                }
                            }
                            SetImageShow(_disp_hid, _show);
                            SetImageShow(_disp_gid, _show);
                            // The color is reset to full brightness on every pass, so tiles
                            // darkened in phase 17 come back once the phase or riichi state
                            // changes.
                            SetImageColor(_disp_hid, 1.0f, 1.0f, 1.0f);
                            SetImageColor(_disp_gid, 1.0f, 1.0f, 1.0f);
                            // Darken tiles that cannot be discarded while declaring riichi
                            if (m_MJPhase == 17) {
                                // In phase 17, when m_shReachApp is 2 or 4, every slot not marked
                                // in m_afReachSutePai is dimmed to half brightness.
                                if (m_CPlayer[_i].m_shReachApp == 2 ||
                                        m_CPlayer[_i].m_shReachApp == 4) {
                                    if (!m_CPlayer[_i].m_CTehai.m_afReachSutePai[_index]) {
                                        SetImageColor(_disp_hid, 0.5f, 0.5f, 0.5f);
                                        SetImageColor(_disp_gid, 0.5f, 0.5f, 0.5f);
                                    }
                                }
                            }
                        }

                        short _shHai = m_CPlayer[_i].m_CTehai.m_shTsumohai;
                        boolean _enable;
                        if (_shHai > -1) {
                            if (!m_GSubTsumoAnimPhase.isLastTsumoDraw()) {
                                ChangeImage(m_TsumoTexId[0][_i],
                                        TehaiMyPaiSeralNumberCovImageID(_shHai,
                                                isTsumoOpenFlg(_i), 1));
                                ChangeImage(m_TsumoTexId[1][_i],
                                        TehaiMyPaiSeralNumberCovImageID(_shHai,
                                                isTsumoOpenFlg(_i), 2));
                                // This continue also skips the color reset below, so a drawn tile
                                // dimmed earlier stays dimmed until isLastTsumoDraw turns true.
                                continue;
                            }
                            _enable = !isRihai();
                            if (_enable && m_GSubSuteAnimPhase.isSuteAnmDraw(_i)) {
                                _enable = false;
                            }
                            if ((m_MJPhase == 26 || m_MJPhase == 25)
                                    && !m_GSubRyukyokuDispPhase.getTsumohaiShow(_i)) {
                                _enable = false;
                            }
                            if ((m_MJPhase == 20 || m_MJPhase == 24 || m_MJPhase == 27)
                                    && (!m_GSubAgariAnimPhase.getTsumohaiShow(_i)
                                    || m_GSubAgariDispPhase.isNagashiMangan())) {
                                _enable = false;
                            }
                        } else {
                            _enable = false;
                        }

                        if (m_GameFuro.isUpdateFuro(_i)) {
                            int _basx;

                            _basx = m_TsumoBaseX[0][_i];
                            // The two images of player 3's drawn tile move by different steps: 32
                            // px for [0] and 46 px for [1]. For example, m_shTsumohaiIdx 11 moves
                            // them 64 px and 92 px left.
                            _basx -= (13 - m_CPlayer[_i].m_CTehai.m_shTsumohaiIdx) * 32;
                            MoveImageX_LT(m_TsumoTexId[0][_i], _basx);

                            _basx = m_TsumoBaseX[1][_i];
                            _basx -= (13 - m_CPlayer[_i].m_CTehai.m_shTsumohaiIdx) * 46;
                            MoveImageX_LT(m_TsumoTexId[1][_i], _basx);
                        }

                        if (_enable) {
                            ChangeImage(m_TsumoTexId[0][_i],
                                    TehaiMyPaiSeralNumberCovImageID(_shHai,
                                            isTsumoOpenFlg(_i), 1));
                            ChangeImage(m_TsumoTexId[1][_i],
                                    TehaiMyPaiSeralNumberCovImageID(_shHai,
                                            isTsumoOpenFlg(_i), 2));
                        }
                        SetImageShow(m_TsumoTexId[0][_i], _enable);
                        SetImageShow(m_TsumoTexId[1][_i], _enable);
                        SetImageColor(m_TsumoTexId[0][_i], 1.0f, 1.0f, 1.0f);
                        SetImageColor(m_TsumoTexId[1][_i], 1.0f, 1.0f, 1.0f);
                        // The drawn tile is dimmed by the same riichi rule as the hand, using
                        // m_fReachSuteTsumohai in place of the per-slot array.
                        if (m_MJPhase == 17) {
                            if (m_CPlayer[_i].m_shReachApp == 2 ||
                                    m_CPlayer[_i].m_shReachApp == 4) {
                                if (!m_CPlayer[_i].m_CTehai.m_fReachSuteTsumohai) {
                                    SetImageColor(m_TsumoTexId[0][_i], 0.5f, 0.5f, 0.5f);
                                    SetImageColor(m_TsumoTexId[1][_i], 0.5f, 0.5f, 0.5f);
                                }
                            }
                        }
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // An exception stops the loop, so later players are not refreshed on this pass. It is
            // reported through ASSERT_E and not rethrown.
            m_Mj.ASSERT_E(false, e);
            e.printStackTrace();
        }
    }

    private void updateRegistFuro() {
        m_GameFuro.updateRegistFuro();
    }

    private void FuroUpDateFlgOn() {
        m_GameFuro.FuroUpDateFlgOn();
    }

    private void initFuroSoundFlg() {
        m_GameFuro.initFuroSoundFlg();
    }

    private void FuroSoundFlgOff() {
        m_GameFuro.FuroSoundFlgOff();
    }

    private boolean isFuroSoundFlg() {
        return m_GameFuro.isFuroSoundFlg();
    }
}
