/*
 * Serves the app's HTTP calls from in-memory state. handle() merges query and form parameters,
 * takes the server lock and passes the path after BASE to answer(). answer() finds the caller's
 * User from the snuid, account or identifier parameter, creating one if unknown, and returns a
 * String, a byte array or null. handle() turns that reply into a 200 response typed by its value,
 * or a 404 for null. Ranking, receipt checks, gacha draws and the generated PNG and character
 * files are helpers that answer() calls under that same lock. Public fields such as m_bMainte,
 * m_FreePlay and m_StoreKey change what later replies say.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.PublicKey;
import java.security.Signature;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Stand-in for the game's server (the base CApi.getServerPath() points at): a small HTTP server on
 * 127.0.0.1 that answers every endpoint the app calls, in the formats the app parses, from its own
 * in-memory state (users with coins, items, names, records, gacha characters; event scores).
 * Start it with start() (free port) and hand baseUrl() to the app as system property
 * "srjmj.server"; main() runs it on its own for several runs and prints the address.
 */
public class GameServer {

	/**
	 * handle() strips this prefix from the request path, so answer() sees names like
	 * "gacha/execgacha.php"; baseUrl() ends with it.
	 */
	static final String BASE = "/character/";
	/**
	 * Cost of a single draw; execGacha skips it while the user's first free single draw is still
	 * unused.
	 */
	static final int PRICE_GACHA = 5;		// 1回
	/**
	 * Ten draws cost 45 rather than 10 × 5 = 50.
	 */
	static final int PRICE_GACHA10 = 45;	// 10連
	/**
	 * Paid by lunchtimecoin.php at most once per calendar day, and only inside m_LunchHours.
	 */
	static final int LUNCH_COIN = 2;
	/**
	 * Counted in Java chars; uname_reg.php answers "3" for a longer name.
	 */
	static final int UNAME_MAX = 10;

	// 商品: id, 種類(0 キャラ/1 アイテム), 名前, 説明, コイン価格, 倍率(アイテム)/レア(キャラ)
	static final Object[][] CATALOG = {
		{ 1009, 0, "桜", "明るく元気な雀士", 30, 1 },
		{ 1010, 0, "楓", "鳴きの名手", 30, 2 },
		{ 1011, 0, "蓮", "守りの堅い雀士", 50, 3 },
		{ 1012, 0, "葵", "一発逆転の勝負師", 80, 4 },
		{ 2001, 1, "スコア2倍", "イベントスコアが2倍", 3, 2 },
		{ 2004, 1, "スコア10倍", "イベントスコアが10倍", 10, 10 },
	};
	// レア定義: id, 名前, 出現率
	static final Object[][] RAREDEF = { { 1, "N", 6000 }, { 2, "R", 3000 }, { 3, "SR", 2000 }, { 4, "UR", 1000 } };
	/**
	 * The only event; eventscore.php answers "2" for any other evid, and eventopen.php advertises
	 * this one.
	 */
	static final int EVENT_ID = 1;

	/**
	 * One player's state, kept in m_users under the decoded uid and created with zero coins by
	 * user() the first time a request names that uid.
	 */
	static class User {
		String uid = "";
		int coins;
		String name = "";
		/**
		 * Client-sent login time in ms; 0 means never, and day() of it blocks a second login bonus
		 * on the same day.
		 */
		long lastLogin;
		/**
		 * day() value of the last lunch bonus, 0 before the first.
		 */
		int lunchDay;
		/**
		 * Last gamepoint sent to syougourank.php; the title ranking uses it.
		 */
		int gamePoint;
		String mail = "", pw = "";
		String recdata = "", jisseki = "";
		/**
		 * Set by a verified receipt whose product id starts with "srj_m"; nothing here clears it.
		 */
		boolean subs;
		/**
		 * year × 12 + month of the last monthly bonus paid; see subsBonus().
		 */
		int subsBonusMonth;
		/**
		 * Set by the first free single draw; getinfo.php reports it as freefirstexeced.
		 */
		boolean gachaFreeFirstUsed;
		Map<Integer, Integer> items = new TreeMap<>();		// 商品id → 個数
		Map<Integer, int[]> gacha = new TreeMap<>();		// キャラid → {所持数, ランクpt×1000}
		/**
		 * Keys carry a prefix ("addcoin:", "receipt:") except the raw order ids from api_chara 10,
		 * so one set guards all three kinds of resend.
		 */
		Set<String> orders = new HashSet<>();				// 使用済み orderid / 付与済みコイン
	}

	/**
	 * Insertion order makes rankPage() list tied users in the order they first appeared, since
	 * List.sort is stable.
	 */
	final Map<String, User> m_users = new LinkedHashMap<>();
	/**
	 * Only users who sent eventscore.php have an entry; rankings score the rest as
	 * Integer.MIN_VALUE.
	 */
	final Map<String, int[]> m_eventScores = new LinkedHashMap<>();	// uid → {スコア, 回数}
	/**
	 * Each feed text from feedback_send.php in arrival order; a request without feed adds null.
	 */
	public final List<String> m_feedback = new ArrayList<>();
	/**
	 * Unseeded, so gacha results differ from run to run.
	 */
	final Random m_rand = new Random();
	/**
	 * Dates the bulletin, the event window and the gacha start.
	 */
	final long m_startTime = System.currentTimeMillis();
	public volatile boolean m_bMainte = false;
	// 本日のフリープレイ: 種類 (1 半荘, 2 東風, 4 一局 の和、0 はなし), 開始時, 終了時
	public volatile int[] m_FreePlay = { 0, 0, 0 };
	// 本日の当選ボーナス: 開始時, 終了時 (同じならなし), 半荘1-3位, 東風1-2位, 一局1位のコイン
	public volatile int[] m_WinnerBounus = { 0, 0, 0, 0, 0, 0, 0, 0 };
	// ランチタイム: 開始時, 終了時 (11:00-13:59)
	public volatile int[] m_LunchHours = { 11, 14 };
	// ストアがレシートに署名する鍵の公開鍵 (本物のサーバーは Google Play の鍵を持つ)。無ければどのレシートも通らない
	public volatile PublicKey m_StoreKey;
	/**
	 * Set by start(); baseUrl() and stop() read it.
	 */
	HttpServer m_http;

	/**
	 * Port 0 lets the system choose a free port; baseUrl() reports the one chosen.
	 */
	public static GameServer start() throws IOException {
		return start(0);
	}

	public static GameServer start(int port) throws IOException {
		GameServer s = new GameServer();
		// Bound to loopback only; a backlog of 0 means the system default.
		s.m_http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		// One context receives every path under BASE; anything answer() does not know becomes a
		// 404.
		s.m_http.createContext(BASE, s::handle);
		// With no executor set, exchanges run on the server's own thread; handle() still locks
		// because public methods such as coins() read the same state from other threads.
		s.m_http.start();
		return s;
	}

	public String baseUrl() {
		return "http://127.0.0.1:" + m_http.getAddress().getPort() + BASE;
	}

	public void stop() {
		m_http.stop(0);
	}

	/**
	 * Synchronized like handle(), so it never sees a request half applied; an unknown uid gives 0
	 * without creating a user, unlike user().
	 */
	public synchronized int coins(String uid) {
		User u = m_users.get(uid);
		return u == null ? 0 : u.coins;
	}

	/**
	 * Runs the server on its own until it is stopped, for several runs of the app against one
	 * server. Arguments: port=N, mainte (maintenance), freeplay=TYPE,FROM,TO and
	 * winner=FROM,TO,C1,C2,C3,C4,C5,C6 (today's events, as in m_FreePlay and m_WinnerBounus).
	 */
	public static void main(String[] args) throws IOException {
		// port= is read in a first pass because the server must be bound before the other options
		// are set on it.
		int port = 0;
		for (String a : args) if (a.startsWith("port=")) port = Integer.parseInt(a.substring(5));
		GameServer s = start(port);
		for (String a : args) {
			if (a.equals("mainte")) s.m_bMainte = true;
			// Example: freeplay=1,11,13 gives type 1 from 11:00 to 13:00.
			if (a.startsWith("freeplay=")) s.m_FreePlay = ints(a.substring(9));
			// winner= needs all eight numbers, since playevinfo.php reads indexes 0 to 7.
			if (a.startsWith("winner=")) s.m_WinnerBounus = ints(a.substring(7));
		}
		System.out.println(s.baseUrl());
	}

	/**
	 * Each comma-separated part must be an integer; an empty or non-numeric part throws
	 * NumberFormatException.
	 */
	static int[] ints(String csv) {
		String[] v = csv.split(",");
		int[] r = new int[v.length];
		for (int i = 0; i < v.length; i++) r[i] = Integer.parseInt(v[i]);
		return r;
	}

	//------------------------------------------------------------------

	void handle(HttpExchange ex) throws IOException {
		// Only paths under BASE reach here, so /character/gacha/getinfo.php becomes
		// gacha/getinfo.php.
		String path = ex.getRequestURI().getPath().substring(BASE.length());
		Map<String, String> p = parse(ex.getRequestURI().getRawQuery());
		// Body pairs go in after the query's, so a key sent in both takes the body's value.
		p.putAll(parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
		Object reply;
		// answer() and its helpers change HashMaps and TreeMaps that are not thread-safe, so each
		// request runs under this lock.
		synchronized (this) {
			reply = answer(path, p);
		}
		byte[] body = reply instanceof byte[] ? (byte[]) reply
				: reply == null ? new byte[0] : reply.toString().getBytes(StandardCharsets.UTF_8);
		// HTML is recognised only by a leading "<"; a byte array goes out as
		// application/octet-stream.
		ex.getResponseHeaders().set("Content-Type", reply instanceof byte[] ? "application/octet-stream"
				: reply != null && reply.toString().startsWith("<") ? "text/html; charset=UTF-8" : "text/plain; charset=UTF-8");
		// Length -1 tells HttpServer that no body follows; an empty String reply still gets status
		// 200.
		ex.sendResponseHeaders(reply == null ? 404 : 200, body.length == 0 ? -1 : body.length);
		// Closing the stream ends the exchange.
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}

	/**
	 * Splits on "&" and each pair's first "=", URL-decoding both sides; "a=b=c" gives a → "b=c",
	 * pairs without "=" are skipped, and a later duplicate key wins.
	 */
	static Map<String, String> parse(String q) {
		Map<String, String> m = new HashMap<>();
		if (q == null || q.isEmpty()) return m;
		for (String kv : q.split("&")) {
			int i = kv.indexOf('=');
			if (i < 0) continue;
			m.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8),
					URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
		}
		return m;
	}

	// snuid / account / identifier は Base64 のユーザーID
	User user(String b64) {
		String uid;
		try {
			// Text that is not valid Base64 is used as the uid unchanged, and a missing id becomes
			// the empty uid, which is an ordinary user.
			uid = b64 == null ? "" : new String(Base64.getDecoder().decode(b64), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			uid = b64;
		}
		// Unknown uids get a fresh User here, so any request can create one.
		return m_users.computeIfAbsent(uid, k -> {
			User u = new User();
			u.uid = k;
			return u;
		});
	}

	User userOf(Map<String, String> p) {
		// snuid wins over account, and account over identifier; with none of them the request
		// falls to the empty-uid user.
		String b64 = p.containsKey("snuid") ? p.get("snuid") : p.containsKey("account") ? p.get("account") : p.get("identifier");
		return user(b64);
	}

	static int num(Map<String, String> p, String key) {
		try {
			// Integer.parseInt throws NumberFormatException for null too, so a missing key also
			// gives 0.
			return Integer.parseInt(p.get(key));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static String date(long ms) {
		// Formats in the JVM's local time zone, to the second.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
	}

	static String q(String s) {
		// Escapes only backslash and double quote.
		return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	static Object[] catalog(int id) {
		// Linear search over CATALOG; null for an unknown id, which callers check before indexing.
		for (Object[] c : CATALOG) if ((Integer) c[0] == id) return c;
		return null;
	}

	Object answer(String path, Map<String, String> p) {
		// The caller is resolved before the switch, so a request naming a new uid creates that
		// user even when the path ends in a 404.
		User u = userOf(p);
		switch (path) {
		// ---- 起動・設定 ----
		case "appmode.php":
			return m_bMainte ? "1" : "0";
		case "connect.php":
			return "1";
		case "appinfo.php":
			// serv_date is the server clock in whole seconds.
			return "[{\"versioncode\":\"3000011\",\"install_coin\":20,\"coinpoint_login\":3,\"review_coin\":20,\"pdllist\":\"[]\","
					+ "\"ad_kyokukan\":1,\"betgame\":1,\"adcolonyBeElected1\":0,\"adcolonyBeElected2\":0,"
					+ "\"AdMovieBeElectedUp1\":0,\"AdMovieBeElectedUp2\":0,\"serv_date\":" + System.currentTimeMillis() / 1000 + "}]";
		case "noad_api.php":
			return "{\"ver\":\"n.a.1000\",\"status\":-2,\"svtime\":\"" + date(System.currentTimeMillis()) + "\"}";
		case "AdmedmodeInfo.php":
		case "MovieBeElectedUpEvent.php":
			return "0";
		case "AdColonyBeElectedFirst.php":
			// Answers "1" once api_chara.php api 10 has recorded orderid "adcolonyBeElected" for
			// this user.
			return u.orders.contains("adcolonyBeElected") ? "1" : "0";
		case "bulletinvalid.php":
			// お知らせは起動時刻に出した1件 (id 1)。未読なら返す
			return num(p, "bulletinid") >= 1 ? "-1" : "[{\"id\":1,\"updatedate\":\"" + date(m_startTime) + "\"}]";
		case "bulletininfo.php":
			return "<html><body><h3>お知らせ</h3><p>" + date(m_startTime) + " サーバーを開始しました。</p></body></html>";
		case "support.php":
			// サポートページ: 送られてきたルール・システム設定を問い合わせ用に示す
			return "<html><body><h3>サポート</h3><p>version " + p.getOrDefault("version", "").replace("<", "&lt;") + "</p><p>ルール: "
					+ p.getOrDefault("rule", "").replace("<", "&lt;") + "</p><p>システム: " + p.getOrDefault("system", "").replace("<", "&lt;")
					+ "</p></body></html>";
		case "feedback_send.php":
			m_feedback.add(p.get("feed"));
			return "1";

		// ---- ユーザー ----
		case "userAuth.php":
			// Mode 1 stores mail and password on the caller, answering "2" if another user already
			// has that address.
			if ("1".equals(p.get("mode"))) {
				for (User o : m_users.values()) if (o != u && o.mail.equals(p.get("mailadrr"))) return "2";
				u.mail = p.get("mailadrr");
				u.pw = p.get("password");
				return "1";
			}
			// Any other mode logs in: the reply is the plain, not Base64, uid of the first user in
			// creation order whose non-empty address and password match, or "0".
			for (User o : m_users.values()) {
				if (!o.mail.isEmpty() && o.mail.equals(p.get("mailadrr")) && o.pw.equals(p.get("password"))) return o.uid;
			}
			return "0";
		case "uname_restore.php":
			return u.name.isEmpty() ? "2" : "0," + u.name;
		case "uname_reg.php": {
			// Replies "0" for no name, "3" when too long and "2" when another user holds it;
			// sending one's own name again succeeds.
			String name = p.get("uname");
			if (name == null || name.isEmpty()) return "0";
			if (name.length() > UNAME_MAX) return "3";
			for (User o : m_users.values()) if (o != u && o.name.equals(name)) return "2";
			u.name = name;
			return "1";
		}
		case "account_del.php":
			// A later request with the same id gets a fresh user with nothing.
			m_users.remove(u.uid);
			m_eventScores.remove(u.uid);
			return "1";
		case "recdata_api.php":
			// 3: 戦績・実績のバックアップ, 4: 復元 ("-1" は未保存)
			if (num(p, "api") == 3) {
				u.recdata = p.getOrDefault("recdata", "");
				u.jisseki = p.getOrDefault("jisseki", "");
				return "1";
			}
			// Restore replies recdata + ":" + jisseki; with no recdata saved it is "-1" even if
			// jisseki was saved.
			return u.recdata.isEmpty() ? "-1" : u.recdata + ":" + u.jisseki;
		case "syougourank.php":
			// Stores the sent gamepoint (0 if missing) first, so the rank is against every user's
			// last sent value.
			u.gamePoint = num(p, "gamepoint");
			return "0," + rank(u, x -> x.gamePoint);

		// ---- コイン ----
		case "Zucks.php": {
			int spend = num(p, "spendpoint");
			// A negative amount or more than the balance gives "ERR" and changes nothing; 20 coins
			// and spendpoint=5 reply "point=15".
			if (spend < 0 || spend > u.coins) return "ERR";
			u.coins -= spend;
			return "point=" + u.coins;
		}
		case "logincoin2.php": {
			// logintime must be present and numeric, or Long.parseLong throws.
			long t = Long.parseLong(p.get("logintime"));
			// Same local calendar day as the last paid login replies "2," and that earlier time,
			// with no coins: a 9:00 login pays, a second at 18:00 that day does not.
			if (u.lastLogin != 0 && day(u.lastLogin) == day(t)) return "2," + u.lastLogin;
			u.lastLogin = t;
			u.coins += num(p, "point");
			return "1";
		}
		case "addcoin.php":
			// 同じ種別・時刻の再送は一度だけ加算
			if (u.orders.add("addcoin:" + p.get("type") + ":" + p.get("time"))) u.coins += Math.max(0, num(p, "coin"));
			return "1";
		case "lunchtimecoin.php": {
			Calendar c = Calendar.getInstance();
			c.setTimeInMillis(Long.parseLong(p.get("logintime")));
			int h = c.get(Calendar.HOUR_OF_DAY);
			int d = day(c.getTimeInMillis());
			// The hour comes from the client's logintime in server time: with {11, 14}, 11:00 to
			// 13:59 pays, 14:00 does not, and lunchDay limits it to once a day.
			if (h < m_LunchHours[0] || h >= m_LunchHours[1] || u.lunchDay == d) return "0";
			u.lunchDay = d;
			u.coins += LUNCH_COIN;
			return "1," + LUNCH_COIN;
		}
		case "playevinfo.php": {
			// Reading each volatile array once keeps every number in the reply from the same array
			// even if the field is replaced meanwhile.
			int[] f = m_FreePlay, w = m_WinnerBounus;
			// freeplay is "none" for type 0, else when() of its hours; at 10:00, {1, 11, 13} gives
			// "from". winner has no type, so equal hours mean none.
			return "{\"freeplay\":\"" + (f[0] == 0 ? "none" : when(f[1], f[2])) + "\",\"freetype\":" + f[0]
					+ ",\"freestart\":\"" + f[1] + ":00\",\"freeend\":\"" + f[2] + ":00\",\"winner\":\"" + when(w[0], w[1])
					+ "\",\"winstart\":\"" + w[0] + ":00\",\"winend\":\"" + w[1] + ":00\",\"tonnan\":[" + w[2] + "," + w[3] + "," + w[4]
					+ "],\"tonpu\":[" + w[5] + "," + w[6] + "],\"1kyoku\":[" + w[7] + "]}";
		}

		// ---- 課金 (レシート) ----
		case "google_subscript/google_receipt.php": {
			String receipt = p.getOrDefault("receipt", "");
			// field() reads only quoted values, so orderId and productId must be JSON strings.
			String order = field(receipt, "orderId");
			// For "productIds":["srj_m0480"], field() takes the first quoted text after the colon,
			// the first id in the array; "productId" never matches "productIds" because of the
			// closing quote.
			String product = field(receipt, "productId").isEmpty() ? field(receipt, "productIds") : field(receipt, "productId");
			// Short-circuiting records order plus purchase token only after the product and
			// signature pass, so a rejected receipt can be sent again.
			if (product.isEmpty() || !verify(receipt, p.getOrDefault("signature", "")) || !u.orders.add("receipt:" + order + field(receipt, "purchaseToken"))) return "0";
			// The subscription reply is "subs:" and the bonus just paid, 30 on the first receipt
			// of a month, else 0; other verified products get "1" and no coins.
			if (product.startsWith("srj_m")) {
				u.subs = true;
				return "subs:" + subsBonus(u);
			}
			return "1";
		}
		case "google_subscript/google_receipt_regconf.php":
		case "google_subscript/google_subs_expiry.php":
		case "google_subscript/google_subs_past.php":
			return u.subs ? "1" : "0";
		case "google_subscript/google_subsbounus.php": {
			// "1:30" when the monthly bonus is due and paid, otherwise "0".
			int coin = subsBonus(u);
			return coin == 0 ? "0" : "1:" + coin;
		}
		case "google_subscript/google_subs_trial.php":
			return "0";
		case "google_subscript/html/subscript_info.php":
			return "<html><body><h3>プレミアムパス</h3><p>広告なし・毎月ボーナスCoin</p>"
					+ "<p><a href=\"buy?sku=srj_m0480\">購入する</a></p></body></html>";

		// ---- キャラ・アイテム ----
		case "api_chara.php":
			return apiChara(u, p);
		case "itemhistory.php": {
			StringBuilder sb = new StringBuilder("[");
			// Lists only characters (type 0) the user holds; items and ids missing from CATALOG
			// are skipped.
			for (int id : u.items.keySet()) if (catalog(id) != null && (Integer) catalog(id)[1] == 0) sb.append(sb.length() > 1 ? "," : "").append("{\"cid\":").append(id).append("}");
			return sb.append("]").toString();
		}
		case "MyItem.php": {
			StringBuilder sb = new StringBuilder("[");
			for (Map.Entry<Integer, Integer> e : u.items.entrySet()) {
				Object[] c = catalog(e.getKey());
				// Spent-out items stay in the map at 0 and are skipped here.
				if (c == null || (Integer) c[1] != 1 || e.getValue() <= 0) continue;
				sb.append(sb.length() > 1 ? "," : "").append("{\"charalistid\":").append(c[0]).append(",\"number\":").append(c[5])
						.append(",\"count\":").append(e.getValue()).append(",\"name\":").append(q((String) c[2]))
						.append(",\"desc1\":").append(q((String) c[3])).append(",\"desc2\":\"\",\"desc3\":\"\",\"iconfilename\":\"icon").append(c[0]).append(".png\"}");
			}
			return sb.append("]").toString();
		}
		case "item_spend.php":
			// Each id takes one from an item the user holds, never below 0: "2001,2001" spends
			// two, an id not held is ignored, and a non-numeric id makes parseInt throw.
			for (String id : p.getOrDefault("itemids", "").split(",")) {
				if (id.isEmpty()) continue;
				u.items.computeIfPresent(Integer.parseInt(id), (k, v) -> Math.max(0, v - 1));
			}
			return "1";

		// ---- イベント ----
		case "eventopen.php":
			// The window runs from one day (86400000 ms) before server start to seven days after.
			return "[{\"evtnext\":0},{\"eventid\":" + EVENT_ID + ",\"eventtype\":1,\"eventtitle\":\"スコアイベント\",\"eventtext\":\"合計スコアで競います\","
					+ "\"startdatetime\":\"" + date(m_startTime - 86400000L) + "\",\"enddatetime\":\"" + date(m_startTime + 7 * 86400000L) + "\","
					+ "\"needticket\":3,\"ruletypename\":\"東風戦\",\"ruletypeid\":\"1\",\"prizesetname\":\"上位賞\",\"game_type\":1,\"genten\":25000,"
					+ "\"uma\":1,\"renchan\":1,\"kuikae\":0,\"ryanhan_sibari\":0,\"atoduke\":1,\"kuitan\":1,\"ippatsu\":1,\"kiriage_mangan\":0,"
					+ "\"ura_dora\":1,\"kan_dora\":1,\"kanura_dora\":1,\"akahai\":1,\"dobon\":1,\"agariyame\":1,\"open_reach\":0,\"ron_type\":0}]";
		case "eventscore.php": {
			// Posts add up: two with score=100, num=1 leave {200, 2}. A non-empty uname renames
			// the user without uname_reg.php's uniqueness check.
			if (num(p, "evid") != EVENT_ID) return "2";
			if (!p.getOrDefault("uname", "").isEmpty()) u.name = p.get("uname");
			int[] s = m_eventScores.computeIfAbsent(u.uid, k -> new int[2]);
			s[0] += num(p, "score");
			s[1] += num(p, "num");
			return "1";
		}
		case "eventrank.php": {
			int[] s = m_eventScores.get(u.uid);
			if (s == null) return "[{\"rank\":0}]";
			// Users without a score count as Integer.MIN_VALUE, never above a real score.
			return "[{\"score\":" + s[0] + "},{\"rank\":" + rank(u, x -> m_eventScores.containsKey(x.uid) ? m_eventScores.get(x.uid)[0] : Integer.MIN_VALUE) + "}]";
		}
		case "eventprize.php":
			return "[{\"jun\":1,\"prizetype\":2,\"pointnum\":0,\"itemnum\":1,\"cname\":null,\"iname\":\"スコア10倍\"},"
					+ "{\"jun\":2,\"prizetype\":2,\"pointnum\":0,\"itemnum\":1,\"cname\":null,\"iname\":\"スコア2倍\"}]";
		case "eventrule.php":
			return "<html><body><h3>イベントルール</h3><p>東風戦・25000点持ち・赤あり。合計スコアの順位で競います。</p></body></html>";

		// ---- ガチャ ----
		case "gacha/getbaseinfo.php":
			return "{\"status\":\"0\",\"ver\":\"g.b.1000\",\"raredef\":" + rareDef() + "}";
		case "gacha/getinfo.php":
			// freefirstexeced turns 1 after the user's free single draw.
			return "{\"status\":0,\"ver\":\"g.i.1000\",\"gacha\":[{\"id\":1,\"enable\":1,\"type\":0,\"name\":\"雀士ガチャ\",\"chara\":\"1009,1010,1011,1012\","
					+ "\"unlimitedperiod\":1,\"startdate\":\"" + date(m_startTime) + "\",\"enddate\":\"\",\"img\":\"gacha1.png\",\"imgdate\":\"" + date(m_startTime) + "\","
					+ "\"pricecoin\":" + PRICE_GACHA + ",\"pricefreestone\":0,\"pricepaidstone\":0,\"pricecoin10\":" + PRICE_GACHA10 + ",\"pricefreestone10\":0,\"pricepaidstone10\":0,"
					+ "\"kakuteirare\":0,\"kakuteirare10\":3,\"freefirst\":1,\"freefirst10\":0,\"freeeveryday\":0,\"freeeveryday10\":0,"
					+ "\"freefirstexeced\":" + (u.gachaFreeFirstUsed ? 1 : 0) + ",\"freefirst10execed\":0,\"freeeverydayexeced\":0,\"freeeveryday10execed\":0}],"
					+ "\"raredef\":" + rareDef() + "}";
		case "gacha/execgacha.php":
			// Any gren other than 10 is a single draw.
			return execGacha(u, num(p, "gren") == 10 ? 10 : 1);
		case "gacha/getcharaparam.php": {
			// 全キャラの一覧: 最初からいる雀士 (1-2, 1001-1008) は所持、配信キャラはガチャかショップで手に入れた数
			StringBuilder sb = new StringBuilder("{\"status\":0,\"ver\":\"g.c.1000\",\"charaparamall\":[");
			// Runs 1, 2, then jumps to 1001 and on to 1008: ten built-in characters.
			for (int id = 1; id <= 1008; id = id == 2 ? 1001 : id + 1) {
				sb.append(id > 1 ? "," : "").append("{\"gcp_gc_id\":").append(id).append(",\"gcp_number\":1,\"gcp_rankpt\":1000,\"gcp_rareid\":1}");
			}
			for (Object[] c : CATALOG) {
				if ((Integer) c[1] != 0) continue;
				int[] g = u.gacha.getOrDefault((Integer) c[0], new int[2]);
				// The gacha count, or 1 when only bought in the shop (items holds the id), else 0;
				// rank points come only from draws.
				int number = g[0] > 0 ? g[0] : u.items.containsKey((Integer) c[0]) ? 1 : 0;
				sb.append(",{\"gcp_gc_id\":").append(c[0]).append(",\"gcp_number\":").append(number)
						.append(",\"gcp_rankpt\":").append(g[1]).append(",\"gcp_rareid\":").append(c[5]).append("}");
			}
			// 0 for a user who has never drawn, otherwise the rank by total gacha points.
			return sb.append("],\"mycranking\":{\"rank\":").append(u.gacha.isEmpty() ? 0 : rank(u, GameServer::gachaPoint)).append("}}").toString();
		}
		case "gacha/getimg.php":
			// The picture depends only on the img name and size, so a name always gives the same
			// bytes.
			return png(p.getOrDefault("img", ""), 256, 128);
		case "gacha/showratio.php": {
			StringBuilder sb = new StringBuilder("<html><body><h3>提供割合</h3><table>");
			// Rates sum to 12000, so dividing by 120 gives percent: 6000 shows 50.0 and the column
			// totals 100.
			for (Object[] r : RAREDEF) sb.append("<tr><td>").append(r[1]).append("</td><td>").append((Integer) r[2] / 120.0).append("%</td></tr>");
			return sb.append("</table></body></html>").toString();
		}

		// ---- ランキング (HTML) ----
		case "rank/menu.php":
			return "<html><body><h3>ランキング</h3><ul><li><a href=\"syougou-rank.php\">称号ランキング</a></li>"
					+ "<li><a href=\"event-menu.php\">イベントランキング</a></li><li><a href=\"gachachara-rank.php\">雀士ランキング</a></li></ul></body></html>";
		case "rank/syougou-rank.php":
			// userid is compared with the plain uid, not Base64, to mark the caller's row red.
			return rankPage("称号ランキング", p.get("userid"), x -> x.gamePoint);
		case "rank/event-menu.php":
			return rankPage("イベントランキング", p.get("userid"), x -> m_eventScores.containsKey(x.uid) ? m_eventScores.get(x.uid)[0] : Integer.MIN_VALUE);
		case "rank/gachachara-rank.php":
			return rankPage("雀士ランキング", p.get("userid"), GameServer::gachaPoint);
		case "adnative/imobile_native_android.php":
			return "<html><body></body></html>";
		}
		// Other img/ paths get a 64×64 picture seeded by the whole path; anything else returns
		// null, a 404.
		if (path.startsWith("img/")) return png(path, 64, 64);
		return null;
	}

	//------------------------------------------------------------------

	// 本日の start時-end時 の催しが今 "now"、これから "from"、終わったかなし "none"
	static String when(int start, int end) {
		int h = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		// Whole hours of server time: for start 11 and end 14, 10:30 gives "from", 13:59 "now" and
		// 14:00 "none"; equal hours mean no event.
		return start == end || h >= end ? "none" : h < start ? "from" : "now";
	}

	static int day(long ms) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(ms);
		// year × 1000 + day of year, equal only for the same local calendar day and growing with
		// time.
		return c.get(Calendar.YEAR) * 1000 + c.get(Calendar.DAY_OF_YEAR);
	}

	// JSON 文字列 (レシート) から "key":"value" を取り出す
	static String field(String json, String key) {
		int i = json.indexOf("\"" + key + "\"");
		if (i < 0) return "";
		// Returns the text between the first two quotes after the key's colon, so "orderId":"o1"
		// gives o1.
		int a = json.indexOf('"', json.indexOf(':', i) + 1);
		int b = json.indexOf('"', a + 1);
		return a < 0 || b < 0 ? "" : json.substring(a + 1, b);
	}

	// レシート (JSON) の署名 (SHA1withRSA, Base64) をストアの公開鍵で検証する
	boolean verify(String receipt, String signature) {
		// The store key is checked first, so no receipt passes until m_StoreKey is set.
		if (m_StoreKey == null || receipt.isEmpty() || signature.isEmpty()) return false;
		try {
			Signature s = Signature.getInstance("SHA1withRSA");
			s.initVerify(m_StoreKey);
			// The signature covers the receipt's exact UTF-8 bytes, so any change to its text,
			// whitespace included, fails.
			s.update(receipt.getBytes(StandardCharsets.UTF_8));
			// The MIME decoder skips line breaks and other characters outside Base64; a malformed
			// signature or key error counts as a failed check.
			return s.verify(Base64.getMimeDecoder().decode(signature));
		} catch (GeneralSecurityException | IllegalArgumentException e) {
			return false;
		}
	}

	// プレミアムパスの月ボーナス (月に一度)
	int subsBonus(User u) {
		// year × 12 + month, so the same month of different years differs.
		int month = Calendar.getInstance().get(Calendar.YEAR) * 12 + Calendar.getInstance().get(Calendar.MONTH);
		// Pays 30 coins once per calendar month to a subscriber: two calls in one month give 30,
		// then 0.
		if (!u.subs || u.subsBonusMonth == month) return 0;
		u.subsBonusMonth = month;
		u.coins += 30;
		return 30;
	}

	/**
	 * Integer.MIN_VALUE marks a user left out of the ranking pages.
	 */
	interface Score {
		int of(User u);
	}

	/**
	 * Each draw adds 1000 × rarity to the drawn character, so one rarity-4 draw adds 4000.
	 */
	static int gachaPoint(User u) {
		int pt = 0;
		for (int[] g : u.gacha.values()) pt += g[1];
		return pt;
	}

	// 点数の高い順の順位 (同点は同順位)
	int rank(User u, Score s) {
		// 1 plus the number of users with a strictly higher score: scores 50, 80, 80 rank 3, 1, 1.
		int me = s.of(u), r = 1;
		for (User o : m_users.values()) if (s.of(o) > me) r++;
		return r;
	}

	String rankPage(String title, String uid, Score s) {
		List<User> list = new ArrayList<>();
		// Users scored Integer.MIN_VALUE are dropped; the rest sort highest first, and rank() per
		// row gives ties the same number.
		for (User o : m_users.values()) if (s.of(o) != Integer.MIN_VALUE) list.add(o);
		list.sort((a, b) -> Integer.compare(s.of(b), s.of(a)));
		StringBuilder sb = new StringBuilder("<html><body><h3>" + title + "</h3><table>");
		for (User o : list) {
			boolean me = o.uid.equals(uid);
			sb.append(me ? "<tr style=\"color:red\">" : "<tr>").append("<td>").append(rank(o, s)).append("位</td><td>")
					.append(o.name.isEmpty() ? "名無し" : o.name.replace("<", "&lt;")).append("</td><td>").append(s.of(o)).append("</td></tr>");
		}
		return sb.append("</table></body></html>").toString();
	}

	String rareDef() {
		StringBuilder sb = new StringBuilder("[");
		for (Object[] r : RAREDEF) {
			// Every value is written as a JSON string.
			sb.append(sb.length() > 1 ? "," : "").append("{\"id\":\"").append(r[0]).append("\",\"name\":\"").append(r[1]).append("\",\"baserate\":\"")
					.append(r[2]).append("\",\"sort\":\"").append(r[0]).append("\",\"img\":\"\",\"imgdate\":\"\",\"imgs\":\"\",\"imgsdate\":\"\"}");
		}
		return sb.append("]").toString();
	}

	// レア定義の出現率でレアを引き、そのレアのキャラを渡す。初回の1回は無料
	String execGacha(User u, int ren) {
		// Only a single draw can be free, and only once per user; ten draws always cost
		// PRICE_GACHA10.
		boolean free = ren == 1 && !u.gachaFreeFirstUsed;
		int price = free ? 0 : ren == 10 ? PRICE_GACHA10 : PRICE_GACHA;
		// With too few coins the reply has status "1", no results, and nothing is charged or
		// marked used.
		if (price > u.coins) return "{\"status\":\"1\",\"ver\":\"g.e.1000\",\"execgacha\":[]}";
		u.coins -= price;
		if (free) u.gachaFreeFirstUsed = true;
		int total = 0;
		for (Object[] r : RAREDEF) total += (Integer) r[2];
		StringBuilder sb = new StringBuilder("{\"status\":\"0\",\"ver\":\"g.e.1000\",\"execgacha\":[");
		for (int i = 0; i < ren; i++) {
			// x in 0..11999: 0–5999 gives rare 1, 6000–8999 rare 2, 9000–10999 rare 3, 11000–11999
			// rare 4.
			int x = m_rand.nextInt(total), rare = 1;
			for (Object[] r : RAREDEF) {
				x -= (Integer) r[2];
				if (x < 0) {
					rare = (Integer) r[0];
					break;
				}
			}
			int id = 1009;
			// Takes the last character of that rarity: rare 1 gives 1009, rare 4 gives 1012; 1009
			// stays if none matches.
			for (Object[] c : CATALOG) if ((Integer) c[1] == 0 && (Integer) c[5] == rare) id = (Integer) c[0];
			int[] g = u.gacha.computeIfAbsent(id, k -> new int[2]);
			// pointpre is the total before this draw: a first rare-2 draw replies pointpre 0,
			// point 2000, num 1.
			int pre = g[1];
			g[0]++;
			g[1] += 1000 * rare;
			// Marks the character owned, so api 4 and the shop list see it.
			u.items.put(id, 1);
			sb.append(i > 0 ? "," : "").append("{\"itemid\":\"").append(id).append("\",\"point\":\"").append(g[1]).append("\",\"pointpre\":\"").append(pre)
					.append("\",\"rare\":\"").append(rare).append("\",\"num\":\"").append(g[0]).append("\",\"kakutei\":\"0\"}");
		}
		return sb.append("]}").toString();
	}

	Object apiChara(User u, Map<String, String> p) {
		switch (num(p, "api")) {
		case 4:	// 購入確認
			// "1" when characterid is held, "2" otherwise; a missing id reads as 0, never held.
			return u.items.containsKey(num(p, "characterid")) ? "1" : "2";
		case 5: {	// キャラファイル
			Object[] c = catalog(num(p, "characterid"));
			// Only characters have a file; items and unknown ids get an empty body.
			return c == null || (Integer) c[1] != 0 ? "" : pdl(c);
		}
		case 9: {	// 商品一覧
			// type=1 lists only items; any other type lists the whole catalog.
			boolean itemOnly = "1".equals(p.get("type"));
			StringBuilder sb = new StringBuilder("[");
			for (Object[] c : CATALOG) {
				int type = (Integer) c[1];
				if (itemOnly && type != 1) continue;
				int count = u.items.getOrDefault((Integer) c[0], 0);
				sb.append(sb.length() > 1 ? "," : "").append("{\"id\":").append(c[0]).append(",\"name\":").append(q((String) c[2]))
						.append(",\"desc1\":").append(q((String) c[3])).append(",\"desc2\":\"").append(c[4]).append("Coin\",\"desc3\":\"\",\"price_jp\":\"-\"")
						.append(",\"iconfilename\":\"icon").append(c[0]).append(".png\",\"datafilename\":\"cpd").append(c[0]).append(".pdl\",\"price_coin\":\"").append(c[4])
						.append("\",\"status\":").append(type == 0 && count > 0 ? 1 : 0).append(",\"number\":").append(type == 1 ? c[5] : 0)
						.append(",\"count\":\"").append(count).append("\",\"type\":").append(type).append("}");
			}
			return sb.append("]").toString();
		}
		case 10: {	// 購入の保存
			int id = num(p, "productid");
			Object[] c = catalog(id);
			String order = p.getOrDefault("orderid", "");
			// An unknown product answers "0" before any order id is recorded.
			if (c == null) return "0";
			// 初回アイテムはユーザーごとに一度だけ (動画の当選アイテムは記録して AdColonyBeElectedFirst.php が見る)
			if (!u.orders.add(order) && order.equals("firstitem")) return "1";
			int qty = Math.max(1, num(p, "quantity"));
			// A character is set to 1 whatever the quantity; an item adds quantity, at least 1:
			// holding 2 and buying 3 gives 5.
			u.items.merge(id, (Integer) c[1] == 0 ? 1 : qty, (Integer) c[1] == 0 ? (a, b) -> 1 : Integer::sum);
			return "1";
		}
		}
		return "-1";
	}

	//------------------------------------------------------------------
	// キャラファイル (PDL): UTF ヘッダ, id, 名前, プロフィール, パラメータ, int サイズ×14, UTF, データ×14
	// データは 立ち絵 L/M/S (PNG) と音声 11 本 (MP3)

	static byte[] pdl(Object[] c) {
		try {
			byte[][] blobs = new byte[14][];
			blobs[0] = png("chara" + c[0] + "l", 128, 128);
			blobs[1] = png("chara" + c[0] + "m", 64, 64);
			blobs[2] = png("chara" + c[0] + "s", 48, 48);
			byte[] mp3 = new byte[417];	// MPEG1 Layer3 128kbps 44.1kHz 無音1フレーム
			mp3[0] = (byte) 0xFF;
			mp3[1] = (byte) 0xFB;
			mp3[2] = (byte) 0x90;
			mp3[3] = (byte) 0x64;
			// All eleven sound slots, 3 to 13, share one array.
			for (int i = 3; i < 14; i++) blobs[i] = mp3;
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			DataOutputStream d = new DataOutputStream(bo);
			// writeUTF writes a two-byte length then modified UTF-8, so each string must stay
			// under 65536 encoded bytes.
			d.writeUTF("pdl");
			d.writeUTF(String.valueOf(c[0]));
			d.writeUTF((String) c[2]);
			d.writeUTF((String) c[3]);
			d.writeUTF("5,5,5,5,5,5,0");
			// All fourteen sizes precede the data, so a reader can split the blobs without
			// scanning.
			for (byte[] b : blobs) d.writeInt(b.length);
			d.writeUTF("");
			for (byte[] b : blobs) d.write(b);
			return bo.toByteArray();
		} catch (IOException e) {
			// Writing to memory throws nothing else, so only a too-long writeUTF string
			// (UTFDataFormatException) lands here.
			throw new RuntimeException(e);
		}
	}

	// 名前から決まる模様の PNG (RGB)。圧縮しても 1000 バイトを超える
	static byte[] png(String seed, int w, int h) {
		// Seeded by the string's hashCode, so equal seed and size give equal bytes.
		Random r = new Random(seed.hashCode());
		// Each row is a filter byte, left 0 for no filter, then w × 3 RGB bytes: 64 wide gives 193
		// bytes per row.
		byte[] raw = new byte[(w * 3 + 1) * h];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w * 3; x++) raw[y * (w * 3 + 1) + 1 + x] = (byte) r.nextInt(256);
		}
		// Default Deflater settings produce the zlib stream an IDAT chunk holds.
		Deflater def = new Deflater();
		def.setInput(raw);
		def.finish();
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		while (!def.finished()) z.write(buf, 0, def.deflate(buf));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.writeBytes(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		// Width and height are 4-byte big-endian with only the low two bytes set, so sizes up to
		// 65535 fit; then depth 8, colour type 2 (RGB) and zero compression, filter and interlace.
		byte[] ihdr = { 0, 0, (byte) (w >> 8), (byte) w, 0, 0, (byte) (h >> 8), (byte) h, 8, 2, 0, 0, 0 };
		chunk(out, "IHDR", ihdr);
		chunk(out, "IDAT", z.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	/**
	 * Writes length, type, data and a CRC-32 over type and data, integers big-endian, as PNG
	 * requires.
	 */
	static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		int n = data.length;
		long c = crc.getValue();
		out.writeBytes(new byte[] { (byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n });
		out.writeBytes(t);
		out.writeBytes(data);
		out.writeBytes(new byte[] { (byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c });
	}
}
