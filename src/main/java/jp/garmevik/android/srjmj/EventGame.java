/*
 * Holds the settings of one server-run event match and tallies, sends and stores the player's
 * event score. Server calls come in pairs that share m_Mj.m_CApi: a post method starts the
 * request, then the matching isEnd method is polled until it returns true. It parses the reply and
 * calls terminateAPI. Event info from the server fills the event fields and m_ruleinfo, and
 * setRuleInfo folds these into the m_rule bit set. Scoring methods add to m_SubmitScore only after
 * setSelEventGame(true). Totals that cannot be posted are merged into the stored
 * MJDocEventGameScore list for a later resend.
 */
package jp.garmevik.android.srjmj;

import android.content.ContentValues;

import jp.co.garmevik.mjlib.RESULTDATA;
import jp.co.garmevik.mjlib.WARYODATA;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventGame {

	/**
	 * Codes compared with m_EventType, which comes from the server's "eventtype" key;
	 * updateEventGameScore handles 3, 4 and 6, and saveEventGameScore handles 1, 2 and 5.
	 */
	public static final int EVENTTYPE_ORDER1=2;
	public static final int EVENTTYPE_REACHNUM=4;
	public static final int EVENTTYPE_SCORE=1;
	public static final int EVENTTYPE_MOCHITEN=5;
	public static final int EVENTTYPE_DORANUM=3;
	public static final int EVENTTYPE_YAKUMANNUM=6;
	
	public static final int EVENTSCORE_SUCCESS=1;
	public static final int EVENTSCORE_OUTOFDATE=2;
	public static final int EVENTSCORE_ERROR=-1;
	
	/**
	 * Indices into m_ruleinfo, each filled from the JSON key of the same name; rulenum is both the
	 * array length and the loop bound in init and setRuleInfo, so a new rule needs an index below
	 * it and rulenum raised.
	 */
	public static final int renchan=0;				//連荘回数
	public static final int kuikae=1;				//喰い替え
	public static final int ryanhan_sibari=2;		//縛り
	public static final int atoduke=3;				//後付け
	public static final int kuitan=4;				//喰いタン
	public static final int ippatsu=5;				//一発
	public static final int kiriage_mangan=6;		//切り上げ満貫
	public static final int ura_dora=7;				//裏ドラ
	public static final int kan_dora=8;				//カンドラ
	public static final int kanura_dora=9;			//カンウラ
	public static final int akahai=10;				//赤牌
	public static final int dobon=11;				//W役満
	public static final int agariyame=12;			//アガリヤメ
	public static final int open_reach=13;			//オープンリーチ
	public static final int ron_type=14;			//ロン
	public static final int rulenum=15;				//ルール項目数
	
	/**
	 * Indices into m_eventRankinfo; rank_info_num sizes the array.
	 */
	public static final int rank_score = 0;	
	public static final int rank_order = 1;
	public static final int rank_info_num = 2;
	
	/**
	 * Both entries are reset to -1 before each rank request, so -1 means that value was not in the
	 * reply.
	 */
	public int[] m_eventRankinfo = new int[rank_info_num];
	
	public static final String SVAPI_EVENTOPEN="eventopen.php";
	public static final String SVAPI_EVENTSCORE="eventscore.php";
	public static final String SVAPI_EVENTRANK="eventrank.php";
	
	/**
	 * Put in m_sErr when the event info request cannot be started or its reply is empty or
	 * unparsable, and when a rank reply is empty.
	 */
	public static final String EVT_ERR_MSG="イベント戦情報取得に失敗しました。\nネットワークの接続を確認してください。";
	
	//イベント情報保持しておく・・・
	public int 		m_EventId;
	/**
	 * Stays -1 until event info is loaded, which matches no scoring case, so nothing is added
	 * before then.
	 */
	public int 		m_EventType;
	public String 	m_Title;
	public String 	m_Gaiyou;
	public String 	m_StartTime;
	public String 	m_EndTime;
	public int 		m_NeedTicket;
	public String 	m_RuleTypeName;
	public String 	m_RuleTypeId;
	public String 	m_PrizeSetName;
	/**
	 * Built by setRuleInfo from m_gametype and m_ruleinfo; bits that setRuleInfo never touches
	 * keep their value across loads.
	 */
	public int  	m_rule;
	public int  	m_gametype;
	/**
	 * The default 250 is on the same scale as loaded values, which are the server's genten divided
	 * by 100.
	 */
	public short 	m_genten;
	public int 		m_ruleUma;
	public int[] 	m_ruleinfo;
	public String m_sErr="";
	/**
	 * Running event score for the current game; it is only reset by init and initSubmitScore, so
	 * each game's total must be sent or stored before the next game starts.
	 */
	public int m_SubmitScore;
	/**
	 * Position in the stored score list of the entry being resent; isEndPrefEventGameScoreAsync
	 * removes the entry at this index on success.
	 */
	protected int m_EventGameScoreidx = -1;
	public MJDocEventGameScore	m_MJDocEVGScore;
	
	private boolean m_SelEventGame;
	private boolean m_EventOpen;
	private boolean m_EventOpenNext;
	/**
	 * Set when the resend cannot start, either with no connection or when the post fails, or when
	 * the reply reports an error; cleared at the start of each resend.
	 */
	boolean	m_fNetErrorPostPrefEventGameScoreAsync = false;	// event用データ更新時のみ有効 

	Srjmj m_Mj;
	public EventGame(Srjmj mj){
		m_Mj=mj;
		m_ruleinfo = new int [rulenum];
		m_MJDocEVGScore = new MJDocEventGameScore(m_Mj);
		init();
	}
	/**
	 * Clears the event selection and open flags and all loaded event data; m_rule is reset to 0
	 * and every m_ruleinfo entry to -1, meaning not loaded.
	 */
	public void init(){
		m_SelEventGame=false;
		m_EventOpen=false;
		m_EventOpenNext=false;
		m_EventId=-1;
		m_EventType=-1;
		m_Title="";
		m_Gaiyou="";
		m_StartTime="";
		m_EndTime="";
		m_NeedTicket=0;
		m_RuleTypeName="";
		m_RuleTypeId="";
		m_PrizeSetName="";
		m_gametype=-1;
		m_genten=250;
		m_rule=0;
		m_ruleUma=0;
		for(int cnt=0;cnt<rulenum;cnt++)
			m_ruleinfo[cnt]=-1;
		m_SubmitScore = 0;

	}
	/**
	 * idx must be one of the rule index constants (0 to rulenum-1); the result is -1 until event
	 * info is loaded.
	 */
	public int getRuleInfo(int idx){
		return m_ruleinfo[idx];
	}
	/**
	 * Keeps the date part and the first two time fields, so "D H:M:S" becomes "D H:M"; an empty
	 * string is returned unchanged.
	 */
	public static String getTimeShowTx(String datetime){
		String dststr=datetime;
		if(!datetime.equals("")){
			String[] str=datetime.split(" ");
			String[] subStr=str[1].split(":");
			dststr=str[0]+" "+subStr[0]+":"+subStr[1];
		}
		return dststr;
	}
	private void setRuleInfo(){

		// Both game-type bits are cleared first so that a new load cannot keep a bit from an
		// earlier event.
		m_rule=m_rule&~(0x800|0x1);
		
		// Game type 1 and 2 each set their own bit; any other value leaves both cleared.
		switch(m_gametype){
		case 1:
			m_rule=m_rule|0x1;
			break;
		case 2:
			m_rule=m_rule|0x800;
			break;
		}
		
		// Every index from 0 to rulenum-1 has a case; for on/off rules, a value of 1 sets the bit
		// and any other value, including -1, clears it.
		for(int cnt=0;cnt<rulenum;cnt++){
			switch(cnt){
			case akahai:
				if(m_ruleinfo[cnt]==1)
					m_rule = m_rule|0x200;
				else
					m_rule=m_rule&~0x200;
				break;
			case kuitan:
				if(m_ruleinfo[cnt]==1)
					m_rule = m_rule|0x10;
				else
					m_rule=m_rule&~0x10;
				break;
			case ippatsu:
				if(m_ruleinfo[cnt]==1)
					m_rule = m_rule|0x400;
				else
					m_rule=m_rule&~0x400;
				break;
			case open_reach:
				if(m_ruleinfo[cnt]==1)
					m_rule = m_rule|0x40000;
				else
					m_rule=m_rule&~0x40000;
				break;
			case dobon:
				if(m_ruleinfo[cnt]==1)
					m_rule = m_rule|0x4;
				else
					m_rule=m_rule&~0x4;
				break;
			case ryanhan_sibari:
				if(m_ruleinfo[cnt]==1)
					m_rule = m_rule|0x100000;
				else
					m_rule=m_rule&~0x100000;
				break;
			// Both renchan bits are cleared, then value 1 sets one and value 2 sets the other; any
			// other value leaves neither set.
			case renchan:
				m_rule=m_rule&~(0x2|0x400000);
				switch(m_ruleinfo[cnt]){
				case 1:
					m_rule = m_rule|0x2;
					break;
				case 2:
					m_rule = m_rule|0x400000;
					break;
				}
				break;
			// Value 0 sets both ron bits, value 1 sets only 0x20000, and any other value leaves
			// both cleared.
			case ron_type:
				m_rule=m_rule&~(0x20000|0x8000);
				switch(m_ruleinfo[cnt]){
				case 0:
					m_rule = m_rule|(0x20000|0x8000);
					break;
				case 1:
					m_rule = m_rule|0x20000;
					break;
				}
				break;
			case ura_dora:
				if(m_ruleinfo[cnt]==1)
					m_rule = m_rule|0x40;
				else
					m_rule=m_rule&~0x40;
				break;
			case kan_dora:
				if(m_ruleinfo[cnt]==1)
					m_rule = m_rule|0x80;
				else
					m_rule=m_rule&~0x80;
				break;
			case kanura_dora:
				if(m_ruleinfo[cnt]==1)
					m_rule = m_rule|0x100;
				else
					m_rule=m_rule&~0x100;
				break;
			case agariyame:
				if(m_ruleinfo[cnt]==1)
					m_rule = m_rule|0x8;
				else
					m_rule=m_rule&~0x8;
				break;
			case kuikae:
				if(m_ruleinfo[cnt]==1)
					m_rule = m_rule|0x80000;
				else
					m_rule=m_rule&~0x80000;
				break;
			case atoduke:
				if(m_ruleinfo[cnt]==1)
					m_rule = m_rule|0x20;
				else
					m_rule=m_rule&~0x20;
				break;
			case kiriage_mangan:
				if(m_ruleinfo[cnt]==1)
					m_rule = m_rule|0x200000;
				else
					m_rule=m_rule&~0x200000;
				break;
			}
		}
	}
	
	/**	
	 * 	イベント戦のスコアを加算する
	 * 	@param player	プレイヤー番号
	 * 	@param wdata	WARYODATA	和了/流局情報
	 * 	@param resType	結果タイプ
	 */
	public void updateEventGameScore(int player, WARYODATA wdata, short	resType){
		// No score is counted unless an event game has been selected.
		if(!m_SelEventGame)
			return;
		int eventscore=0;
		switch(m_EventType){
		// Result types 1 and 3 each add one point per call.
		case EVENTTYPE_REACHNUM:
			if(resType==1||resType==3)
				eventscore=1;
			break;
		case EVENTTYPE_DORANUM:{
				if(wdata!=null){
					// Only the first winning entry whose aplayer is this player counts, even if
					// wdat lists several.
					for(int cnt=0;cnt<wdata.wcnt;cnt++){
						if(wdata.wdat[cnt].aplayer==player){
							// The score is the yaku value shifted right by 51 bits, that is, its
							// bits from 51 upward.
							eventscore=(int) (wdata.wdat[cnt].yaku>>51); 
							break;
						}
					}
				}
			}
			break;
			
		case EVENTTYPE_YAKUMANNUM:{
				if(wdata!=null){
					for(int cnt=0;cnt<wdata.wcnt;cnt++){
						if(wdata.wdat[cnt].aplayer==player){
							// A winning hand that isYakuman accepts adds one point; other hands
							// add nothing.
							if(m_Mj.m_MJDocJisseki.isYakuman(wdata.wdat[cnt].yaku))
								eventscore=1;
							break;
						}
					}
				}
			}
			break;
		}
		// Event types not handled here add 0.
		addSubmitScore(eventscore);
	}

	public void saveEventGameScore(int player, RESULTDATA rdata,int SipaiNum, int kyoku){
		if(!isEventGame())
			return;
		// The player's rdo entry selects the column of m_GetPoint for the score type and decides
		// the order-1 type.
		int resData=rdata.rdo[player];
		int eventscore=0;
		switch(m_EventType){
		case EVENTTYPE_SCORE:{
				int useitem_cnt = m_Mj.m_MJSetting.getInt("useitem_effect_event",0);
				String useid = m_Mj.m_MJSetting.getString("useitem_id_event","");
				// The multiplier is the stored use-item count, but it falls back to 1 when no item
				// id is stored or the count is 0; for example, count 2 with point 30 and rate add
				// 5 gives (30+5)*2 = 70.
				int ratio = (useid.equals("")||useitem_cnt==0)?1:useitem_cnt;
				// The cast applies to the sum, and the result is then multiplied by ratio.
				eventscore=(int) (GSubResultPhase.m_GetPoint[kyoku][resData]+m_Mj.m_MainPhase.m_GameMain.m_GSubResultPhase.scoreRatePointAdd())*ratio;
			}
			break;
		case EVENTTYPE_MOCHITEN:
			eventscore=SipaiNum;
			break;
		case EVENTTYPE_ORDER1:
			// Adds 1 only when the player's rdo entry is 0.
			eventscore=(resData==0)?1:0;
			break;
		}
		addSubmitScore(eventscore);
	}
	
	public boolean submitEventGameScoreAsync(){
		// Sends the whole game total as one play (num 1); if postAPIAsync returns false, the total
		// is merged into local storage so it can be resent later.
		boolean result = postEventGameScoreAsync(m_EventId,m_SubmitScore,1);
		if(!result){
			saveErrorScoreData(m_EventId,m_SubmitScore);
		}
		return result;
	}
	
	public boolean postPrefEventGameScoreAsync(){
		boolean result=false;
		m_fNetErrorPostPrefEventGameScoreAsync=false;
		// With no connection, nothing is loaded or posted, and the net-error flag is raised for
		// the caller to read.
		if(!MDApp.isConnected(m_Mj)){
			m_fNetErrorPostPrefEventGameScoreAsync=true;
			return result;
		}
		// Only the first stored entry is posted in each round, so resending N entries takes N
		// post-and-poll rounds.
		int dcount = m_MJDocEVGScore.load(m_Mj);

		if(dcount>0){
			m_EventGameScoreidx=0;
			result = postEventGameScoreAsync(	m_MJDocEVGScore.m_eventID.get(m_EventGameScoreidx),
												m_MJDocEVGScore.m_eventScore.get(m_EventGameScoreidx),
												m_MJDocEVGScore.m_eventPlayNum.get(m_EventGameScoreidx)
												);
			if(result)
				m_EventGameScoreidx = 0;
			else
				m_fNetErrorPostPrefEventGameScoreAsync=true;
		}
		return result;
	}
	public boolean isEndPrefEventGameScoreAsync(){
		boolean result = false;
		// Returns false while the request is still running; once it has finished, it always
		// returns true and releases the API.
		if(!m_Mj.m_CApi.isFinished())
			return result;
		result = true;
		if(m_Mj.m_CApi.isError()){
			m_fNetErrorPostPrefEventGameScoreAsync=true;
			m_Mj.m_CApi.getErrorStr();
		}else{
			String res = m_Mj.m_CApi.getResultStr();
			// The stored entry is removed and the list saved only for replies "1" or "2"; any
			// other reply keeps it for the next round.
			if(res.equals("1")||res.equals("2")){
				m_MJDocEVGScore.removeScoreData(m_EventGameScoreidx);
				m_MJDocEVGScore.save(m_Mj);
			}
		}
		m_Mj.terminateAPI();
		return result;
	}
	
	private boolean postEventGameScoreAsync(int evid,int score,int num){
		ContentValues data = getEventScoreDataValue(evid,score,num);
		String url = CApi.getServerPath()+SVAPI_EVENTSCORE;
		return m_Mj.postAPIAsync(url, data, 10000);
	}

	/**
	 * uid is sent empty and usedevice as 0; the user is identified by snuid, the encoded uid from
	 * m_Mj.
	 */
	protected ContentValues getEventScoreDataValue(int evid,int score,int num){
		ContentValues	data = new ContentValues();
		data.put("uid", "");
		data.put("snuid", m_Mj.getUidBase64Enc());
		data.put("evid", String.valueOf(evid));
		data.put("uname", m_Mj.m_sNickName);
		data.put("score", String.valueOf(score));
		data.put("num", String.valueOf(num));
		data.put("usedevice", String.valueOf(0));
		return data;
	}
	
	/**
	 * Merges with an existing entry for the same event id, adding the score and one play; for
	 * example, a stored 120 over 2 plays plus 30 becomes 150 over 3. An unknown id is added with
	 * one play. The list is saved either way.
	 */
	private void saveErrorScoreData(int evid,int score){
		int check = m_MJDocEVGScore.load(m_Mj);
		int srchidx =-1;
		if(check>0)
			srchidx = m_MJDocEVGScore.m_eventID.indexOf(evid);
		if(srchidx>=0){
			score += m_MJDocEVGScore.m_eventScore.get(srchidx);
			m_MJDocEVGScore.m_eventScore.set(srchidx,score);
			int num = m_MJDocEVGScore.m_eventPlayNum.get(srchidx);
			num++;
			m_MJDocEVGScore.m_eventPlayNum.set(srchidx,num);
		}else
			m_MJDocEVGScore.addScoreData(evid, score, 1);
		m_MJDocEVGScore.save(m_Mj);
	}
	/**
	 * Same merge as above, using the current m_EventId and m_SubmitScore.
	 */
	void saveErrorScoreData(){
		int check = m_MJDocEVGScore.load(m_Mj);
		int srchidx =-1;
		if(check>0)
			srchidx = m_MJDocEVGScore.m_eventID.indexOf(m_EventId);
		if(srchidx>=0){
			int score = m_SubmitScore;
			score += m_MJDocEVGScore.m_eventScore.get(srchidx);
			m_MJDocEVGScore.m_eventScore.set(srchidx,score);
			int num = m_MJDocEVGScore.m_eventPlayNum.get(srchidx);
			num++;
			m_MJDocEVGScore.m_eventPlayNum.set(srchidx,num);
		}else
			m_MJDocEVGScore.addScoreData(m_EventId, m_SubmitScore, 1);
		m_MJDocEVGScore.save(m_Mj);
	}
	protected ContentValues getEventRankDataValue(){
		ContentValues	data = new ContentValues();
		data.put("uid", "");
		data.put("snuid", m_Mj.getUidBase64Enc());
		data.put("evid", String.valueOf(m_EventId));
		data.put("usedevice", "0");
		return data;
	}
	/**
	 * Times and the error text are cleared before posting so that stale values do not show while
	 * waiting; the request carries no parameters.
	 */
	public boolean postEventGameInfoAsync(){		//イベント戦 情報取得
		m_StartTime = "";
		m_EndTime = "";
		m_sErr = "";
		ContentValues	data = new ContentValues();
		String url = CApi.getServerPath()+SVAPI_EVENTOPEN;
		boolean result = m_Mj.postAPIAsync(url, data, 10000);
		if(!result)
			m_sErr = EVT_ERR_MSG;
		return result;
	}	
	
	/**
	 * Returns true once the request has finished, even on failure; callers must check m_sErr to
	 * tell success apart.
	 */
	public boolean isEndEventGameInfoAsync(){		//イベント戦 情報取得　結果判定
		boolean result=false;
		if(!m_Mj.m_CApi.isFinished())
			return result;
		m_sErr = "";
		result=true;
		if(m_Mj.m_CApi.isError())
			m_sErr = m_Mj.m_CApi.getErrorStr();
		else{
			String content = m_Mj.m_CApi.getResultStr();
			// An empty or missing reply leaves the previous event data in place and only sets the
			// error text.
			if(content!=null&&content.length()>0){
				try{
					JSONArray jsonAry=new JSONArray(content);
					for(int cnt=0;cnt<jsonAry.length();cnt++){
						JSONObject	jsonCell = jsonAry.getJSONObject(cnt);
						switch(cnt){
						// Element 0 only carries evtnext: 1 means the next event is announced and
						// none is open now; any other value marks the event as open.
						case 0:
							if(jsonCell.getInt("evtnext")==1){
								m_EventOpen=false;
								m_EventOpenNext=true;
							}else{
								m_EventOpen=true;
								m_EventOpenNext=false;
							}
							break;
						// Each later element overwrites all event fields, so with several elements
						// the last one wins.
						default:
							m_EventId = jsonCell.getInt("eventid");
							m_EventType = jsonCell.getInt("eventtype");
							m_Title=jsonCell.getString("eventtitle");
							m_Gaiyou=jsonCell.getString("eventtext");

							m_StartTime=getTimeShowTx(jsonCell.getString("startdatetime"));
							m_EndTime=getTimeShowTx(jsonCell.getString("enddatetime"));
							m_NeedTicket=jsonCell.getInt("needticket");
							m_RuleTypeName=jsonCell.getString("ruletypename");
							m_RuleTypeId=jsonCell.getString("ruletypeid");
							m_PrizeSetName=jsonCell.getString("prizesetname");
														
							m_gametype = jsonCell.getInt("game_type");
							// The server sends genten in full points; for example, 25000 is stored
							// as 250.
							m_genten = (short) (jsonCell.getInt("genten")/100);
							m_ruleUma = jsonCell.getInt("uma");
							
							m_ruleinfo[renchan] = 	jsonCell.getInt("renchan");
							m_ruleinfo[kuikae] = 	jsonCell.getInt("kuikae");
							m_ruleinfo[ryanhan_sibari] = 	jsonCell.getInt("ryanhan_sibari");
							m_ruleinfo[atoduke] = 	jsonCell.getInt("atoduke");
							m_ruleinfo[kuitan] = 	jsonCell.getInt("kuitan");
							m_ruleinfo[ippatsu] = 	jsonCell.getInt("ippatsu");
							m_ruleinfo[kiriage_mangan] = 	jsonCell.getInt("kiriage_mangan");
							m_ruleinfo[ura_dora] = 	jsonCell.getInt("ura_dora");
							m_ruleinfo[kan_dora] = 	jsonCell.getInt("kan_dora");
							m_ruleinfo[kanura_dora] = 	jsonCell.getInt("kanura_dora");
							m_ruleinfo[akahai] = 	jsonCell.getInt("akahai");
							m_ruleinfo[dobon] = 	jsonCell.getInt("dobon");
							m_ruleinfo[agariyame] = 	jsonCell.getInt("agariyame");
							m_ruleinfo[open_reach] = 	jsonCell.getInt("open_reach");
							m_ruleinfo[ron_type] = 	jsonCell.getInt("ron_type");
							break;
						}
					}
					// Runs even when the array has only element 0, in which case m_rule is rebuilt
					// from whatever m_ruleinfo already holds.
					setRuleInfo();
				} catch (JSONException e) {
					// Fields parsed before the failing key keep their new values, and setRuleInfo
					// is skipped.
					e.printStackTrace();
					m_sErr = EVT_ERR_MSG;
					Srjmj.ASSERT(false);
				} catch(Exception e){
					e.printStackTrace();
					m_sErr = EVT_ERR_MSG;
					Srjmj.ASSERT(false);
				}
			}else{
				m_sErr = EVT_ERR_MSG;
			}
		}
		m_Mj.terminateAPI();
		return result;
	}

	public boolean postEventGameRankAsync(){		//イベント戦 順位取得
		// Marks both rank values as not received before the request starts.
		for(int cnt=0;cnt<rank_info_num;cnt++)
			m_eventRankinfo[cnt]=-1;
		ContentValues	data = getEventRankDataValue();
		String url = CApi.getServerPath()+SVAPI_EVENTRANK;
		return m_Mj.postAPIAsync(url, data, 10000);
	}	
	public boolean isEndEventGameRankAsync(){		//イベント戦 順位取得 　結果判定
		boolean result=false;
		if(!m_Mj.m_CApi.isFinished())
			return result;
		m_sErr = "";
		result=true;
		if(m_Mj.m_CApi.isError())
			m_sErr = m_Mj.m_CApi.getErrorStr();
		else{
			String content = m_Mj.m_CApi.getResultStr();
			if(content!=null&&content.length()>0){
				try{
					JSONArray jsonAry=new JSONArray(content);
					int len = jsonAry.length();
					// A single element carries only the rank, and the score stays -1.
					if(len==1){
						JSONObject	jsonCell = jsonAry.getJSONObject(0);
						m_eventRankinfo[rank_order] = jsonCell.getInt("rank");
					}else{
						// With several elements, element 0 gives the score and each later element
						// overwrites the rank, so the last one is kept.
						for(int cnt=0;cnt<len;cnt++){
							JSONObject	jsonCell = jsonAry.getJSONObject(cnt);
							switch(cnt){
							case 0:
								m_eventRankinfo[rank_score] = jsonCell.getInt("score");
								break;
							default:
								m_eventRankinfo[rank_order] = jsonCell.getInt("rank");
								break;
							}
						}
					}
				} catch (JSONException e) {
					// A parse failure leaves m_sErr empty, with the rank values at -1 or only
					// partly filled.
					e.printStackTrace();
					Srjmj.ASSERT(false);
				} catch(Exception e){
					e.printStackTrace();
					Srjmj.ASSERT(false);
				}
			}else{
				m_sErr = EVT_ERR_MSG;
			}
		}
		m_Mj.terminateAPI();
		return result;
	}
	private void addSubmitScore(int add){
		m_SubmitScore += add;
	}
	public 	String getEndTime(){
		return m_EndTime;
	}
	public 	int getEventID(){
		return m_EventId;
	}

	public 	int getEventType(){
		return m_EventType;
	}
	public 	String getGaiyou(){
		return m_Gaiyou;
	}
	public 	int getGameType(){
		return m_gametype;
	}
	public 	short getGenten(){
		return m_genten;
	}
	public 	String getName(){
		return m_Title;
	}
	public 	int getNeedTicket(){
		return m_NeedTicket;
	}
	public 	String getPrizeSetName(){
		return m_PrizeSetName;
	}
	public 	int getRule(){
		return m_rule;
	}
	public 	String getRuleTypeId(){
		return m_RuleTypeId;
	}
	public 	String getRuleTypeName(){
		return m_RuleTypeName;
	}

	public 	int getRuleUma(){
		return m_ruleUma;
	}
	public 	String getStartTime(){
		return m_StartTime;
	}
	/**
	 * Starts a new game total; it is called separately from init so that the loaded event data is
	 * kept.
	 */
	void initSubmitScore(){
		m_SubmitScore = 0;
	}
	public boolean isEventGame(){
		return m_SelEventGame;
	}
	
	public boolean isEventOpen(){
		return m_EventOpen;
	}
	public boolean isEventOpenNext(){
		return m_EventOpenNext;
	}
	boolean isNetErrorPostPrefEventGameScoreAsync(){
		return m_fNetErrorPostPrefEventGameScoreAsync;
	}
	/**
	 * Drops the references to the main object, the rule array and the score store; any method that
	 * uses them cannot be called afterward.
	 */
	void onDestroy(){
		m_Mj = null;
		m_ruleinfo = null;
		m_MJDocEVGScore = null;
	}
	/**
	 * Turns scoring in updateEventGameScore and saveEventGameScore on or off.
	 */
	public void setSelEventGame(boolean on){
		m_SelEventGame = on;
	}
}
