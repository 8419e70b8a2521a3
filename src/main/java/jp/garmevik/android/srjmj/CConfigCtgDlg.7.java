package jp.garmevik.android.srjmj;

/*
 * Sound settings panel of CConfigCtgDlg: registers, shows, hides and moves its images.
 * Index 0 of each array is the 480x800 layout (layer 1), index 1 the 800x480 layout (layer 2).
 */
public class CConfigCtgDlg extends MDSubPhase
	{
	int m_sound[] = new int[2];
	int m_SoundMuteBtnON[];
	int m_SoundMuteBtnOFF[];
	int m_SoundVolBaseKouka[];
	int m_SoundVolBaseNaki[];
	int m_SoundVolBaseBgm[];
	int m_SoundVolBaseKouka2[];
	int m_SoundVolBaseNaki2[];
	int m_SoundVolBaseBgm2[];
	int m_SoundVolTsumamiKouka[];
	int m_SoundVolTsumamiNaki[];
	int m_SoundVolTsumamiBgm[];
	int m_SoundVolColorBarOnKouka[];
	int m_SoundVolColorBarOnNaki[];
	int m_SoundVolColorBarOnBgm[];
	int m_syokikaBtnSound[] = new int[2];
	int m_backBtnSound[] = new int[2];

	/**
	 * Registers every sound-panel image in both layouts and leaves each one hidden until
	 * showSound. Each image registered here must also be added to both showSound and hideSound.
	 */
	void RegistSound()
		{
		m_sound[0] = RegistImageLT(10092, 0, 0, 480, 800, 1);
		SetImageShow(m_sound[0], false);
		m_sound[1] = RegistImageLT(10093, 0, 0, 800, 480, 2);
		SetImageShow(m_sound[1], false);

		m_SoundMuteBtnON[0] = RegistImageLT(10163, 120, 6, 102, 62, 1);
		SetImageShow(m_SoundMuteBtnON[0], false);
		m_SoundMuteBtnON[1] = RegistImageLT(10163, 105, 4, 102, 62, 2);
		SetImageShow(m_SoundMuteBtnON[1], false);
		
		m_SoundMuteBtnOFF[0] = RegistImageLT(10166, 225, 6, 102, 62, 1);
		SetImageShow(m_SoundMuteBtnOFF[0], false);
		m_SoundMuteBtnOFF[1] = RegistImageLT(10166, 210, 4, 102, 62, 2);
		SetImageShow(m_SoundMuteBtnOFF[1], false);
		
		// The three slider rows sit 120 px apart in each layout: Y 150, 270, 390 in layer 1 and Y
		// 98, 218, 338 in layer 2.
		m_SoundVolBaseBgm[0] = RegistImageLT(10194, 75, 150, 400, 40, 1);
		SetImageShow(m_SoundVolBaseBgm[0], false);
		m_SoundVolBaseBgm[1] = RegistImageLT(10194, 160, 98, 400, 40, 2);
		SetImageShow(m_SoundVolBaseBgm[1], false);
		// The colour bar sits 1 px left of and 1 px below the base's corner and is 2 px shorter.
		// With the base at y 150 and height 40, the bar spans y 151 to 189, one pixel inside the
		// base at top and bottom.
		m_SoundVolColorBarOnBgm[0] = RegistImageLT(10190, 74, 151, 20, 38, 1);
		SetImageShow(m_SoundVolColorBarOnBgm[0], false);
		m_SoundVolColorBarOnBgm[1] = RegistImageLT(10190, 159, 99, 20, 38, 2);
		SetImageShow(m_SoundVolColorBarOnBgm[1], false);
		// Base2 uses the same rectangle as Base, so the two images overlap exactly.
		m_SoundVolBaseBgm2[0] = RegistImageLT(10195, 75, 150, 400, 40, 1);
		SetImageShow(m_SoundVolBaseBgm2[0], false);
		m_SoundVolBaseBgm2[1] = RegistImageLT(10195, 160, 98, 400, 40, 2);
		SetImageShow(m_SoundVolBaseBgm2[1], false);
		
		m_SoundVolBaseKouka[0] = RegistImageLT(10194, 75, 270, 400, 40, 1);
		SetImageShow(m_SoundVolBaseKouka[0], false);
		m_SoundVolBaseKouka[1] = RegistImageLT(10194, 160, 218, 400, 40, 2);
		SetImageShow(m_SoundVolBaseKouka[1], false);
		m_SoundVolColorBarOnKouka[0] = RegistImageLT(10190, 74, 271, 20, 38, 1);
		SetImageShow(m_SoundVolColorBarOnKouka[0], false);
		m_SoundVolColorBarOnKouka[1] = RegistImageLT(10190, 159, 219, 20, 38, 2);
		SetImageShow(m_SoundVolColorBarOnKouka[1], false);
		m_SoundVolBaseKouka2[0] = RegistImageLT(10195, 75, 270, 400, 40, 1);
		SetImageShow(m_SoundVolBaseKouka2[0], false);
		m_SoundVolBaseKouka2[1] = RegistImageLT(10195, 160, 218, 400, 40, 2);
		SetImageShow(m_SoundVolBaseKouka2[1], false);
		
		m_SoundVolBaseNaki[0] = RegistImageLT(10194, 75, 390, 400, 40, 1);
		SetImageShow(m_SoundVolBaseNaki[0], false);
		m_SoundVolBaseNaki[1] = RegistImageLT(10194, 160, 338, 400, 40, 2);
		SetImageShow(m_SoundVolBaseNaki[1], false);
		m_SoundVolColorBarOnNaki[0] = RegistImageLT(10190, 74, 391, 20, 38, 1);
		SetImageShow(m_SoundVolColorBarOnNaki[0], false);
		m_SoundVolColorBarOnNaki[1] = RegistImageLT(10190, 159, 339, 20, 38, 2);
		SetImageShow(m_SoundVolColorBarOnNaki[1], false);
		m_SoundVolBaseNaki2[0] = RegistImageLT(10195, 75, 390, 400, 40, 1);
		SetImageShow(m_SoundVolBaseNaki2[0], false);
		m_SoundVolBaseNaki2[1] = RegistImageLT(10195, 160, 338, 400, 40, 2);
		SetImageShow(m_SoundVolBaseNaki2[1], false);
		// The knob starts with its left edge at the base midpoint: 75 + 400 / 2 = 275 in layer 1
		// and 160 + 200 = 360 in layer 2. At height 52 against the base's 40, it overhangs by 6 px
		// above and below (144 to 196 against 150 to 190).
		m_SoundVolTsumamiBgm[0] = RegistBtnImageLT(10192, 275, 144, 24, 52, 1);
		SetImageShow(m_SoundVolTsumamiBgm[0], false);
		m_SoundVolTsumamiBgm[1] = RegistBtnImageLT(10192, 360, 92, 24, 52, 2);
		SetImageShow(m_SoundVolTsumamiBgm[1], false);
		m_SoundVolTsumamiKouka[0] = RegistBtnImageLT(10192, 275, 264, 24, 52, 1);
		SetImageShow(m_SoundVolTsumamiKouka[0], false);
		m_SoundVolTsumamiKouka[1] = RegistBtnImageLT(10192, 360, 212, 24, 52, 2);
		SetImageShow(m_SoundVolTsumamiKouka[1], false);
		m_SoundVolTsumamiNaki[0] = RegistBtnImageLT(10192, 275, 384, 24, 52, 1);
		SetImageShow(m_SoundVolTsumamiNaki[0], false);
		m_SoundVolTsumamiNaki[1] = RegistBtnImageLT(10192, 360, 332, 24, 52, 2);
		SetImageShow(m_SoundVolTsumamiNaki[1], false);
		m_syokikaBtnSound[0] = RegistBtnImageLT(10126, 220, 544, 250, 60, 1);
		SetImageShow(m_syokikaBtnSound[0], false);
		m_syokikaBtnSound[1] = RegistBtnImageLT(10126, 540, 410, 250, 60, 2);
		SetImageShow(m_syokikaBtnSound[1], false);
		
		// The portrait back-button Y comes from m_Mj.getBackBtnOffsetY(false), while the landscape
		// Y is fixed at 422. onConfigChangeSound repeats both positions, so any change here has to
		// be made there too.
		int size = m_Mj.getBackBtnOffsetY(false);
		m_backBtnSound[0] = RegistBlinkBtnImageLT(37, 4, size, 50, 50, 1);
		SetImageShow(m_backBtnSound[0], false);
		m_backBtnSound[1] = RegistBlinkBtnImageLT(37, 0, 422, 50, 50, 2);
		SetImageShow(m_backBtnSound[1], false);
		}
	
	/**
	 * Re-reads the portrait back-button offset and moves only the two back buttons; every other
	 * sound image keeps its registered position. A slot still holding -1 is skipped.
	 */
	void onConfigChangeSound()
		{
		int size = m_Mj.getBackBtnOffsetY(false);
		if (m_backBtnSound[0] != -1) { MoveImage_LT(m_backBtnSound[0], 4, size); }
		if (m_backBtnSound[1] != -1) { MoveImage_LT(m_backBtnSound[1], 0, 422); }
		}

	/**
	 * Shows both layouts at once; the layer number each image was registered with decides which
	 * one is drawn. This list must stay identical to hideSound's.
	 */
	void showSound()
		{
		SetImageShow(m_sound[0], true);
		SetImageShow(m_sound[1], true);
		SetImageShow(m_SoundMuteBtnON[0], true);
		SetImageShow(m_SoundMuteBtnON[1], true);
		SetImageShow(m_SoundMuteBtnOFF[0], true);
		SetImageShow(m_SoundMuteBtnOFF[1], true);
		SetImageShow(m_SoundVolBaseKouka[0], true);
		SetImageShow(m_SoundVolBaseKouka[1], true);
		SetImageShow(m_SoundVolBaseNaki[0], true);
		SetImageShow(m_SoundVolBaseNaki[1], true);
		SetImageShow(m_SoundVolBaseBgm[0], true);
		SetImageShow(m_SoundVolBaseBgm[1], true);
		SetImageShow(m_SoundVolBaseKouka2[0], true);
		SetImageShow(m_SoundVolBaseKouka2[1], true);
		SetImageShow(m_SoundVolBaseNaki2[0], true);
		SetImageShow(m_SoundVolBaseNaki2[1], true);
		SetImageShow(m_SoundVolBaseBgm2[0], true);
		SetImageShow(m_SoundVolBaseBgm2[1], true);
		SetImageShow(m_SoundVolColorBarOnKouka[0], true);
		SetImageShow(m_SoundVolColorBarOnKouka[1], true);
		SetImageShow(m_SoundVolColorBarOnNaki[0], true);
		SetImageShow(m_SoundVolColorBarOnNaki[1], true);
		SetImageShow(m_SoundVolColorBarOnBgm[0], true);
		SetImageShow(m_SoundVolColorBarOnBgm[1], true);
		SetImageShow(m_SoundVolTsumamiKouka[0], true);
		SetImageShow(m_SoundVolTsumamiKouka[1], true);
		SetImageShow(m_SoundVolTsumamiNaki[0], true);
		SetImageShow(m_SoundVolTsumamiNaki[1], true);
		SetImageShow(m_SoundVolTsumamiBgm[0], true);
		SetImageShow(m_SoundVolTsumamiBgm[1], true);
		SetImageShow(m_syokikaBtnSound[0], true);
		SetImageShow(m_syokikaBtnSound[1], true);
		SetImageShow(m_backBtnSound[0], true);
		SetImageShow(m_backBtnSound[1], true);
		}

	void hideSound()
		{
		SetImageShow(m_sound[0], false);
		SetImageShow(m_sound[1], false);
		SetImageShow(m_SoundMuteBtnON[0], false);
		SetImageShow(m_SoundMuteBtnON[1], false);
		SetImageShow(m_SoundMuteBtnOFF[0], false);
		SetImageShow(m_SoundMuteBtnOFF[1], false);
		SetImageShow(m_SoundVolBaseKouka[0], false);
		SetImageShow(m_SoundVolBaseKouka[1], false);
		SetImageShow(m_SoundVolBaseNaki[0], false);
		SetImageShow(m_SoundVolBaseNaki[1], false);
		SetImageShow(m_SoundVolBaseBgm[0], false);
		SetImageShow(m_SoundVolBaseBgm[1], false);
		SetImageShow(m_SoundVolBaseKouka2[0], false);
		SetImageShow(m_SoundVolBaseKouka2[1], false);
		SetImageShow(m_SoundVolBaseNaki2[0], false);
		SetImageShow(m_SoundVolBaseNaki2[1], false);
		SetImageShow(m_SoundVolBaseBgm2[0], false);
		SetImageShow(m_SoundVolBaseBgm2[1], false);
		SetImageShow(m_SoundVolColorBarOnKouka[0], false);
		SetImageShow(m_SoundVolColorBarOnKouka[1], false);
		SetImageShow(m_SoundVolColorBarOnNaki[0], false);
		SetImageShow(m_SoundVolColorBarOnNaki[1], false);
		SetImageShow(m_SoundVolColorBarOnBgm[0], false);
		SetImageShow(m_SoundVolColorBarOnBgm[1], false);
		SetImageShow(m_SoundVolTsumamiKouka[0], false);
		SetImageShow(m_SoundVolTsumamiKouka[1], false);
		SetImageShow(m_SoundVolTsumamiNaki[0], false);
		SetImageShow(m_SoundVolTsumamiNaki[1], false);
		SetImageShow(m_SoundVolTsumamiBgm[0], false);
		SetImageShow(m_SoundVolTsumamiBgm[1], false);
		SetImageShow(m_syokikaBtnSound[0], false);
		SetImageShow(m_syokikaBtnSound[1], false);
		SetImageShow(m_backBtnSound[0], false);
		SetImageShow(m_backBtnSound[1], false);
		}
	}
