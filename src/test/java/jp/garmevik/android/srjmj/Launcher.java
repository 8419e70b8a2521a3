package jp.garmevik.android.srjmj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.opengl.GLSurfaceView;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenu;

import java.io.FileOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.opengles.GL10;

import glstub.GlStandIn;
import standin.GameServer;

/**
 * Runs the program under Robolectric on a 480x800 screen, doing the device's part: it drives the
 * renderer from a thread of its own as the GL thread would, idles the main looper between frames,
 * feeds input from the command line and prints what the program shows.
 *
 * Arguments (system property srjmj.args, space separated):
 *   frames=N        stop after N frames, and not before N/30 seconds have passed (default 1800);
 *                   the program may finish earlier
 *   tap=X,Y@F       touch the screen at pixel X,Y (left-top origin) at frame F
 *                   (any @F may also be @PID.SUB+N: N frames after the phase first is PID.SUB)
 *   back@F          press the back key at frame F
 *   button=N@F      press the dialog on top's button N at frame F (numbered as printed)
 *   menu=ID@F       choose item ID of the options menu (2 option, 4 title, 5 exit) at frame F
 *   text=S@F        type S into the dialog on top's first empty text field (else its first) at
 *                   frame F (S may hold @: the last @ starts F)
 *   close@F         press the close button shown in the view layer (ad, notice page) at frame F
 *   link=HREF@F     follow the link HREF (relative to the page's address) of the web page shown
 *   auto            answer each dialog with its last button and press each close button, half a
 *                   second after they appear
 *   until=PID[,SUB] stop once MDMainPhase.m_pid becomes PID (and the phase's sub-phase SUB)
 *                   after the last input
 *   play[=well]     play the human seat in a game as GameDriver does (implies auto); with
 *                   =well it makes no calls and discards the tile that helps the hand least
 *                   (any @F may also be @~TEXT: once a dialog showing TEXT is on top, and
 *                   @PID.SUB+N*K: N frames after the K-th time the phase becomes PID.SUB)
 *   png=FILE        write a picture of the view layer (and the dialog on top) at the end
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi", shadows = { Launcher.ShadowPageLoadingWebView.class,
		Launcher.ShadowOncePlayingMediaPlayer.class })
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
	static final int WIDTH = 480;
	static final int HEIGHT = 800;
	static final long FRAME_MS = 1000 / COpenGlRenderer.FPS;

	/**
	 * Robolectric's WebView loads nothing. This one tells the page's client that the page it was
	 * asked for has loaded, as the browser engine would.
	 */
	@Implements(WebView.class)
	public static class ShadowPageLoadingWebView extends ShadowWebView {
		@Override
		@Implementation
		protected void loadUrl(String url) {
			System.out.println("[frame " + s_frame + "] web page: " + url);
			performSuccessfulPageLoadClientCallbacks();
			super.loadUrl(url);
		}
	}

	/**
	 * Robolectric's media player gets slower with each turn of a looping sound (after about twenty
	 * turns one frame takes minutes), so here a looping sound plays once.
	 */
	@Implements(android.media.MediaPlayer.class)
	public static class ShadowOncePlayingMediaPlayer extends ShadowMediaPlayer {
		@Override
		@Implementation
		protected void setLooping(boolean looping) {
			super.setLooping(false);
		}
	}

	static volatile int s_frame;

	/** One input: at frame, kind t (tap/back/button) with its values. */
	static class Input {
		int frame;
		int pid = -1, sub = -1, after;
		/** With *K: the visit to PID.SUB that places it, and the visits so far. */
		int nth = 1, visits;
		boolean inPhase;
		String text;
		/** With @~TEXT: placed once a dialog showing this text is on top. */
		String when;
		String kind;
		int a, b;
	}

	int m_frames = 1800;
	int m_until = -1, m_untilSub = -1;
	boolean m_auto = false;
	/** play=well: the human seat keeps its hand closed and discards the tile that helps it least. */
	boolean m_playWell;
	String m_png;
	/** The stand-in server grants its lunch-time bonus at its hours (the start command); a test runs without it. */
	boolean m_lunch;
	final List<Input> m_inputs = new ArrayList<Input>();
	PrintStream out = System.out;

	GameServer m_Server;
	Srjmj m_Mj;
	ActivityController<Srjmj> m_Controller;
	volatile Throwable m_GlError;

	// state last printed
	int m_lastResultStep = -1;
	/** The frame at which the phase last changed. */
	int m_phaseFrame;
	int m_lastPid = -100, m_lastSub = -100, m_lastCoin = Integer.MIN_VALUE, m_lastToasts = 0;
	final List<Dialog> m_seenDialogs = new ArrayList<Dialog>();


	@Test
	public void start() throws Exception {
		String args = System.getProperty("srjmj.args", "");
		Launcher l = (" " + args).matches(".*\\splay(=\\S*)?(\\s.*)?") ? new GameDriver().play(() -> false) : this;
		l.parse(args);
		l.m_lunch = true;
		if (System.getProperty("srjmj.server") == null) {
			l.run();
		} else {
			// a stand-in server started on its own (standin.GameServer's main), kept between runs
			l.out.println("game server at " + System.getProperty("srjmj.server"));
			l.runFrames();
		}
	}

	void parse(String args) {
		for (String a : args.trim().split("\\s+")) {
			if (a.isEmpty()) continue;
			String key = a, val = "", at = null;
			int eq = a.indexOf('=');
			if (eq >= 0) { key = a.substring(0, eq); val = a.substring(eq + 1); }
			int p = (eq >= 0 ? val : key).lastIndexOf('@');
			if (p >= 0) {
				if (eq >= 0) { at = val.substring(p + 1); val = val.substring(0, p); }
				else { at = key.substring(p + 1); key = key.substring(0, p); }
			}
			switch (key) {
				case "frames": m_frames = Integer.parseInt(val); break;
				case "until": {
					String[] u = val.split(",");
					m_until = Integer.parseInt(u[0]);
					if (u.length > 1) m_untilSub = Integer.parseInt(u[1]);
					break;
				}
				case "auto": m_auto = true; break;
				case "play": m_auto = true; m_playWell = val.equals("well"); break;
				case "png": m_png = val; break;
				case "tap": case "back": case "button": case "close": case "menu": case "text": case "link": {
					Input in = new Input();
					in.kind = key;
					if (at == null) {
						in.frame = 0;
					} else if (at.startsWith("~")) {
						in.when = at.substring(1);
						in.frame = -1;
					} else if (at.contains(".")) {
						// PID.SUB+N: placed once that phase is reached
						if (at.contains("*")) {
							in.nth = Integer.parseInt(at.substring(at.indexOf('*') + 1));
							at = at.substring(0, at.indexOf('*'));
						}
						String[] pn = at.split("\\+");
						String[] ps = pn[0].split("\\.");
						in.pid = Integer.parseInt(ps[0]);
						in.sub = Integer.parseInt(ps[1]);
						in.after = pn.length > 1 ? Integer.parseInt(pn[1]) : 0;
						in.frame = -1;
					} else {
						in.frame = Integer.parseInt(at);
					}
					if (key.equals("tap")) {
						String[] xy = val.split(",");
						in.a = Integer.parseInt(xy[0]);
						in.b = Integer.parseInt(xy[1]);
					} else if (key.equals("button") || key.equals("menu")) {
						in.a = Integer.parseInt(val);
					} else if (key.equals("text") || key.equals("link")) {
						in.text = val;
					}
					m_inputs.add(in);
					break;
				}
				default: throw new IllegalArgumentException("unknown argument: " + a);
			}
		}
	}

	/** The stand-in game server on 127.0.0.1, with the app's server setting pointed at it. */
	void startServer() throws java.io.IOException {
		m_Server = GameServer.start();
		if (!m_lunch) m_Server.m_LunchHours = new int[] { 0, 0 };
		System.setProperty("srjmj.server", m_Server.baseUrl());
		out.println("stand-in server at " + m_Server.baseUrl());
	}

	void stopServer() {
		m_Server.stop();
		System.clearProperty("srjmj.server");
	}

	/** Runs the program; returns the last MDMainPhase.m_pid seen. */
	int run() throws Exception {
		startServer();
		try {
			return runFrames();
		} finally {
			stopServer();
		}
	}

	/**
	 * The code reads and writes /data/data/<package>/files by name, which on a device is the
	 * app's files directory. Here the app's data lives in a temporary directory, so that path is
	 * made a link to it.
	 */
	static void linkDataDir() throws java.io.IOException {
		android.content.Context c = org.robolectric.RuntimeEnvironment.getApplication();
		java.nio.file.Path link = java.nio.file.Paths.get("/data/data/" + c.getPackageName());
		java.nio.file.Path target = c.getFilesDir().getParentFile().toPath();
		java.nio.file.Files.createDirectories(link.getParent());
		if (java.nio.file.Files.isDirectory(link, java.nio.file.LinkOption.NOFOLLOW_LINKS)) {
			// left by a run that wrote there without the link
			try (java.util.stream.Stream<java.nio.file.Path> old = java.nio.file.Files.walk(link)) {
				old.sorted(java.util.Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
			}
		}
		java.nio.file.Files.deleteIfExists(link);
		java.nio.file.Files.createSymbolicLink(link, target);
	}

	int runFrames() throws Exception {
		linkDataDir();
		// every sound and movie plays for one second
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		// the device is on line (Wi-Fi)
		ConnectivityManager cm = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
		shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
		shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);

		// a device has an Android id
		android.provider.Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(),
				android.provider.Settings.Secure.ANDROID_ID, "0123456789abcdef");

		m_Controller = Robolectric.buildActivity(Srjmj.class).setup();
		m_Mj = m_Controller.get();
		final GLSurfaceView.Renderer renderer = m_Mj.getRenderer();
		final GL10 gl = GlStandIn.create();
		final Semaphore go = new Semaphore(0);
		final Semaphore done = new Semaphore(0);
		final boolean[] stop = new boolean[1];

		Thread glThread = new Thread(new Runnable() {
			public void run() {
				try {
					renderer.onSurfaceCreated(gl, null);
					renderer.onSurfaceChanged(gl, WIDTH, HEIGHT);
					done.release();
					while (true) {
						go.acquire();
						if (stop[0]) break;
						renderer.onDrawFrame(gl);
						done.release();
					}
				} catch (Throwable e) {
					m_GlError = e;
					done.release();
				}
			}
		}, "GLThread");
		glThread.setDaemon(true);
		glThread.start();
		waitFrame(done);

		// the code times its waits by the clock, which on a fast machine takes more frames than
		// on a device: the run lasts as long as its frames would at 30 a second, at the least
		long start = System.currentTimeMillis();
		int frame = 0;
		try {
			for (; frame < m_frames || System.currentTimeMillis() - start < m_frames * FRAME_MS; frame++) {
				s_frame = frame;
				go.release();
				waitFrame(done);
				if (m_GlError != null) {
					out.println("[frame " + frame + "] GL thread stopped: " + m_GlError);
					m_GlError.printStackTrace(out);
					break;
				}
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
				applyInputs(frame);
				report(frame);
				if (m_Mj.isFinishApp() || m_Mj.isFinishing()) {
					out.println("[frame " + frame + "] app finished");
					break;
				}
				if (m_until >= 0 && m_lastPid == m_until && (m_untilSub < 0 || m_lastSub == m_untilSub) && m_phaseFrame > lastInputFrame()) break;
			}
			if (m_png != null) writePng(m_png);
			out.println("[frame " + frame + "] stop: pid=" + m_lastPid + " sub=" + m_lastSub);
		} finally {
			stop[0] = true;
			go.release();
			glThread.join(5000);
			// also when the run fails: the next run in this JVM builds the billing singleton anew
			m_Controller.pause().stop().destroy();
		}
		return m_lastPid;
	}

	/**
	 * The frame of the last input, or the largest int while one is still to be placed (an answer
	 * to a dialog showing a text, which may not come, aside).
	 */
	int lastInputFrame() {
		int last = -1;
		for (Input in : m_inputs) last = Math.max(last, in.frame >= 0 ? in.frame : in.when == null ? Integer.MAX_VALUE : -1);
		return last;
	}

	/** Waits for the GL thread, idling the main looper meanwhile so posted work can run. */
	void waitFrame(Semaphore done) throws InterruptedException {
		while (!done.tryAcquire(5, TimeUnit.MILLISECONDS)) {
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	void applyInputs(int frame) {
		for (Input in : m_inputs) {
			if (in.frame < 0 && in.when != null && dialogShows(in.when)) in.frame = frame + 5;
			boolean inPhase = in.pid == m_lastPid && in.sub == m_lastSub;
			if (in.frame < 0 && in.when == null && inPhase && !in.inPhase && ++in.visits == in.nth) in.frame = frame + in.after;
			in.inPhase = inPhase;
			if (in.kind.equals("tap") && in.frame + 1 == frame) {
				touch(MotionEvent.ACTION_UP, in.a, in.b);
			}
			if (in.frame != frame) continue;
			switch (in.kind) {
				case "tap":
					out.println("[frame " + frame + "] tap " + in.a + "," + in.b);
					touch(MotionEvent.ACTION_DOWN, in.a, in.b);
					break;
				case "back":
					out.println("[frame " + frame + "] back key");
					m_Mj.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
					m_Mj.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
					break;
				case "button":
					out.println("[frame " + frame + "] dialog button " + in.a + ": " + pressButton(in.a));
					break;
				case "menu":
					out.println("[frame " + frame + "] options menu item " + in.a + ": " + chooseMenuItem(in.a));
					break;
				case "text":
					out.println("[frame " + frame + "] text: " + typeText(in.text));
					break;
				case "close":
					out.println("[frame " + frame + "] close button: " + (pressClose() ? "pressed" : "none shown"));
					break;
				case "link":
					out.println("[frame " + frame + "] link: " + followLink(in.text));
					break;
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
		if (m_auto) autoAnswer(frame);
	}

	/** Opens the options menu as the menu key does, chooses the item and closes the menu. */
	String chooseMenuItem(int id) {
		RoboMenu menu = new RoboMenu(m_Mj) {
			// as Android's menu does, hiding a group hides its items
			@Override
			public void setGroupVisible(int group, boolean visible) {
				for (int i = 0; i < size(); i++) {
					if (getItem(i).getGroupId() == group) getItem(i).setVisible(visible);
				}
			}
		};
		m_Mj.onCreateOptionsMenu(menu);
		m_Mj.onPrepareOptionsMenu(menu);
		android.view.MenuItem item = menu.findItem(id);
		String r;
		if (item == null || !item.isVisible() || !item.isEnabled()) {
			r = "not offered";
		} else {
			m_Mj.onOptionsItemSelected(item);
			r = item.getTitle().toString();
		}
		m_Mj.onOptionsMenuClosed(menu);
		return r;
	}

	static final int AUTO_WAIT = 15;
	Dialog m_autoDialog;
	int m_autoDialogFrame, m_autoCloseFrame = -1;

	/** The user of the auto option: answers what is shown once it has been up a while. */
	void autoAnswer(int frame) {
		Dialog d = topDialog();
		if (d != m_autoDialog) {
			m_autoDialog = d;
			m_autoDialogFrame = frame;
		} else if (d != null && frame - m_autoDialogFrame >= AUTO_WAIT) {
			List<Button> buttons = new ArrayList<Button>();
			collectButtons(d.getWindow().getDecorView(), buttons);
			out.println("[frame " + frame + "] auto: dialog button " + buttons.size() + ": " + pressButton(buttons.size()));
			m_autoDialog = null;
			shadowOf(Looper.getMainLooper()).idle();
			return;
		}
		if (d == null && closeButton() != null) {
			if (m_autoCloseFrame < 0) {
				m_autoCloseFrame = frame;
			} else if (frame - m_autoCloseFrame >= AUTO_WAIT) {
				out.println("[frame " + frame + "] auto: close button");
				pressClose();
				m_autoCloseFrame = -1;
				shadowOf(Looper.getMainLooper()).idle();
			}
		} else {
			m_autoCloseFrame = -1;
		}
	}

	/** A close button shown in the activity's view layer (ad overlay, notice page), or null. */
	View closeButton() {
		List<View> found = new ArrayList<View>();
		collectById(m_Mj.getWindow().getDecorView(), R.id.closeBtn, found);
		for (View v : found) {
			if (v.isShown()) return v;
		}
		return null;
	}

	boolean pressClose() {
		View v = closeButton();
		if (v == null) return false;
		v.performClick();
		return true;
	}

	/** Follows a link of the web page shown, as a tap on it does: its client may take it over. */
	String followLink(String href) {
		List<View> pages = new ArrayList<View>();
		collectWebViews(m_Mj.getWindow().getDecorView(), pages);
		if (pages.isEmpty()) return "no page shown";
		return follow((WebView) pages.get(pages.size() - 1), href);
	}

	static String follow(WebView page, String href) {
		final android.net.Uri url = android.net.Uri.parse(java.net.URI.create(shadowOf(page).getLastLoadedUrl()).resolve(href).toString());
		boolean taken = shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, new android.webkit.WebResourceRequest() {
			public android.net.Uri getUrl() { return url; }
			public boolean isForMainFrame() { return true; }
			public boolean isRedirect() { return false; }
			public boolean hasGesture() { return true; }
			public String getMethod() { return "GET"; }
			public java.util.Map<String, String> getRequestHeaders() { return java.util.Collections.emptyMap(); }
		});
		if (!taken) page.loadUrl(url.toString());
		return url.toString();
	}

	void collectWebViews(View v, List<View> list) {
		if (v instanceof WebView && v.isShown()) list.add(v);
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) collectWebViews(g.getChildAt(i), list);
		}
	}

	void collectById(View v, int id, List<View> list) {
		if (v.getId() == id) list.add(v);
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) collectById(g.getChildAt(i), id, list);
		}
	}

	void touch(int action, int x, int y) {
		long t = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
		m_Mj.dispatchTouchEvent(e);
		e.recycle();
	}

	/** Presses button n of the dialog on top; returns its text or why it could not. */
	String pressButton(int n) {
		Dialog d = topDialog();
		if (d == null) return "no dialog shown";
		List<Button> buttons = new ArrayList<Button>();
		collectButtons(d.getWindow().getDecorView(), buttons);
		if (n - 1 < buttons.size()) {
			Button b = buttons.get(n - 1);
			b.performClick();
			return b.getText().toString();
		}
		return "no such button";
	}

	/** Types text into the first text field of the dialog on top; returns it or why it could not. */
	String typeText(String text) {
		Dialog d = topDialog();
		if (d == null) return "no dialog shown";
		List<View> found = new ArrayList<View>();
		collectEditTexts(d.getWindow().getDecorView(), found);
		if (found.isEmpty()) return "no text field";
		// the first empty field, else the first
		android.widget.EditText field = (android.widget.EditText) found.get(0);
		for (View v : found) {
			if (((android.widget.EditText) v).getText().length() == 0) { field = (android.widget.EditText) v; break; }
		}
		field.setText(text);
		return text;
	}

	void collectEditTexts(View v, List<View> list) {
		if (v instanceof android.widget.EditText && v.isShown()) list.add(v);
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) collectEditTexts(g.getChildAt(i), list);
		}
	}

	boolean dialogShows(String text) {
		Dialog d = topDialog();
		if (d == null) return false;
		StringBuilder sb = new StringBuilder();
		collectTexts(d.getWindow().getDecorView(), sb);
		return sb.toString().contains(text);
	}

	Dialog topDialog() {
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (shown.get(i).isShowing()) return shown.get(i);
		}
		return null;
	}

	void collectButtons(View v, List<Button> list) {
		if (v instanceof Button && v.getVisibility() == View.VISIBLE && v.isShown()) list.add((Button) v);
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) collectButtons(g.getChildAt(i), list);
		}
	}

	void collectTexts(View v, StringBuilder sb) {
		if (v instanceof TextView && v.isShown() && !(v instanceof Button)) {
			CharSequence t = ((TextView) v).getText();
			if (t != null && t.length() > 0) sb.append(sb.length() > 0 ? " / " : "").append(t);
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) collectTexts(g.getChildAt(i), sb);
		}
	}

	/** Prints phase changes, new dialogs, toasts and the coin balance. */
	void report(int frame) {
		MDMainPhase mp = m_Mj.m_MainPhase;
		if (mp != null) {
			int pid = mp.m_pid;
			int sub = subPhase(mp, pid);
			if (pid != m_lastPid || sub != m_lastSub) {
				out.println("[frame " + frame + "] phase pid=" + pid + " sub=" + sub);
				m_phaseFrame = frame;
				m_lastPid = pid;
				m_lastSub = sub;
				if (pid == 16 && sub == RecordPhase.PHASE_RECORD) printRecords();
			}
			// the result screen's own steps (GSubResultPhase)
			if (pid == 14 && mp.m_GameMain != null && mp.m_GameMain.m_MJPhase == 33) {
				int step = mp.m_GameMain.m_GSubResultPhase.getPhase();
				if (step != m_lastResultStep) out.println("[frame " + frame + "] result step " + step);
				m_lastResultStep = step;
			}
		}
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (m_seenDialogs.contains(d) || !d.isShowing()) continue;
			m_seenDialogs.add(d);
			StringBuilder sb = new StringBuilder();
			collectTexts(d.getWindow().getDecorView(), sb);
			StringBuilder bs = new StringBuilder();
			List<Button> buttons = new ArrayList<Button>();
			collectButtons(d.getWindow().getDecorView(), buttons);
			for (int i = 0; i < buttons.size(); i++) bs.append(" [").append(i + 1).append(":").append(buttons.get(i).getText()).append("]");
			out.println("[frame " + frame + "] dialog: " + sb + bs);
		}
		int toasts = ShadowToast.shownToastCount();
		if (toasts != m_lastToasts) {
			out.println("[frame " + frame + "] toast: " + ShadowToast.getTextOfLatestToast());
			m_lastToasts = toasts;
		}
		if (m_Mj.m_Zucks != null) {
			int coin = m_Mj.m_Zucks.getZucksPoint();
			if (coin != m_lastCoin) {
				out.println("[frame " + frame + "] coins: " + coin);
				m_lastCoin = coin;
			}
		}
	}

	/** What the record pages show: totals over all rules, the title level, achievements earned. */
	void printRecords() {
		try {
			RecordPhase rec = m_Mj.m_MainPhase.m_RecordPhase;
			double[] all = (double[]) field(rec, "m_allData");
			int achieved = 0;
			for (int i = 0; i < MJDocJisseki.ITEM_NUM; i++) if (m_Mj.m_MJDocJisseki.getAchiveFlag(i)) achieved++;
			out.println("[frame " + s_frame + "] records: games " + (int) all[RecordPhase.IDX_GAMENUM] + ", hands "
					+ (int) all[RecordPhase.IDX_KYOKUNUM] + ", places " + (int) all[RecordPhase.IDX_1ST] + "/"
					+ (int) all[RecordPhase.IDX_2ND] + "/" + (int) all[RecordPhase.IDX_3RD] + "/" + (int) all[RecordPhase.IDX_4TH]
					+ ", title level " + field(rec, "m_nUserLevel") + ", achievements " + achieved);
		} catch (ReflectiveOperationException e) {
			out.println("records: " + e);
		}
	}

	static final String[] PHASE_FIELDS = {
		null, null, null, null, null, null,
		"m_BootPhase", "m_MoviePhase", "m_MainMenuPhase", "m_RankingPagePhase", "m_GameSelPhase",
		"m_ComSelectPhase", "m_PlayerSelPhase", "m_RewardSelectPhase", "m_GameMain", "m_ConfigCtgDlg",
		"m_RecordPhase", "m_CharaAddPhase", null, null, "m_GameRuleSelectPhase", "m_EventGamePhase",
		"m_UserAuthFirstBootPhase", "m_GachaPhase", "m_GachaCharaPhase", null,
	};
	static final String[] SUB_FIELDS = { "m_MJPhase", "m_subphase", "m_nSubphase", "m_nSubPhase" };

	/** The current phase's own sub-phase, or -1 when it has none. */
	static int subPhase(MDMainPhase mp, int pid) {
		if (pid < 0 || pid >= PHASE_FIELDS.length || PHASE_FIELDS[pid] == null) return -1;
		try {
			Object phase = field(mp, PHASE_FIELDS[pid]);
			if (phase == null) return -1;
			// the rule selection keeps its sub-phase in a field of its own named m_pid
			if (phase instanceof GameRuleSelectPhase) return ((GameRuleSelectPhase) phase).m_pid;
			// the phase's own field first: MDSubPhase's m_subphase stays 0 where a phase keeps another
			for (Class<?> c = phase.getClass(); c != null; c = c.getSuperclass()) {
				for (String name : SUB_FIELDS) {
					try {
						Field f = c.getDeclaredField(name);
						f.setAccessible(true);
						return f.getInt(phase);
					} catch (NoSuchFieldException e) {
						// the next name
					}
				}
			}
		} catch (ReflectiveOperationException e) {
			return -1;
		}
		return -1;
	}

	static Object field(Object o, String name) throws ReflectiveOperationException {
		Field f = findField(o.getClass(), name);
		return f == null ? null : f.get(o);
	}

	static Field findField(Class<?> c, String name) {
		for (; c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		return null;
	}

	/** A picture of the view layer (GL draws nothing here) with the dialog on top. */
	void writePng(String path) throws Exception {
		Bitmap bmp = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bmp);
		m_Mj.getWindow().getDecorView().draw(c);
		Dialog d = topDialog();
		if (d != null) {
			View v = d.getWindow().getDecorView();
			c.save();
			c.translate((WIDTH - v.getWidth()) / 2f, (HEIGHT - v.getHeight()) / 2f);
			v.draw(c);
			c.restore();
		}
		try (FileOutputStream os = new FileOutputStream(path)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
		}
		out.println("picture written to " + path);
	}
}
