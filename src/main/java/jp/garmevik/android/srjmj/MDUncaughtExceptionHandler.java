/*
 * Acts as an uncaught-exception handler. In debug builds it writes the crash stack trace to a new,
 * timestamped file under the app's SD card path, then forwards to the handler that was the default
 * when this object was built. The same object also serves as a debug log: putLog appends lines
 * with the caller's location to one fixed file, clearLog deletes that file, and mkdir_p creates
 * the directory. All file methods take their directory from m_MDApp.getSdcardPath() and stop when
 * it is empty. onDestroy clears m_MDApp, so these methods must not run after it.
 */
package jp.garmevik.android.srjmj;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.Calendar;

/**
 * Writes crash logs only when Srjmj.isDebug() is true. Otherwise nothing is written. The exception
 * is then passed to the previous default handler, if there is one.
 */
public class MDUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    private MDApp m_MDApp;
    private final String m_sLogFile="mjsrj_log.txt";
    /**
     * This is captured in the constructor, so it is the handler that was the default before this
     * one is installed.
     */
    private final Thread.UncaughtExceptionHandler m_DefaultHandler;

    public MDUncaughtExceptionHandler(MDApp mda) {
        this.m_MDApp = mda;
        this.m_DefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        if (Srjmj.isDebug()) {
            // save state
            try {
                // FileNotFoundException is caught below so that the default handler is still
                // called when the log file cannot be opened.
                saveStateUncaught(e);
                // 状態を保存する時間が必要なので待機する
                Thread.sleep(2);
            }
            catch (InterruptedException ex) {
                ex.printStackTrace();
            }
            catch (FileNotFoundException ex) {
                ex.printStackTrace();
            }
        }
        // The handler is not called when there was no earlier default, and it is never called when
        // that default is this object itself, which would loop forever.
        if (m_DefaultHandler != null && m_DefaultHandler != this) {
            m_DefaultHandler.uncaughtException(thread, e);
        }
    }

    private void saveStateUncaught(Throwable e) throws FileNotFoundException {
        StackTraceElement[] stElements = e.getStackTrace();
        String path = m_MDApp.getSdcardPath();
        // An empty path means there is no external storage, and then nothing is written.
        if (path.equals("")) {
            // SDカードが存在しない
            return;
        }
        // 外部ストレージが指定される
        path += getCurrentDateTimeStrForFileName() + "-" + m_sLogFile;
        File pathFile = new File(path);
        PrintWriter writer = new PrintWriter(new FileOutputStream(pathFile));
        StringBuilder sb = new StringBuilder();
        writer.println("--uncaughtException--");
        StringWriter sw = new StringWriter();
        // The full trace goes straight to the file, including causes, as printed by
        // Throwable.printStackTrace.
        e.printStackTrace(writer);
        writer.println("------------------------------------");
        writer.println(sw.getBuffer().toString());
        writer.println("------------------------------------");
        // Each frame is then listed as Class#method:line, one per line.
        for (StackTraceElement st : stElements) {
            sb.setLength(0);
            sb.append(st.getClassName()).append("#");
            sb.append(st.getMethodName()).append(":");
            sb.append(st.getLineNumber());
            writer.println(sb.toString());
        }
        writer.close();
    }

    /**
     * This does the same as saveStateUncaught except that it omits the header line. It has no
     * debug check, so it writes whenever it is called and storage is present.
     */
    public void saveState(Throwable e) throws FileNotFoundException {
        StackTraceElement[] stElements = e.getStackTrace();
        String path = m_MDApp.getSdcardPath();
        if (path.equals("")) {
            // SDカードが存在しない
            return;
        }
        // 外部ストレージが指定される
        path += getCurrentDateTimeStrForFileName() + "-" + m_sLogFile;
        File pathFile = new File(path);
        PrintWriter writer = new PrintWriter(new FileOutputStream(pathFile));
        StringBuilder sb = new StringBuilder();
        StringWriter sw = new StringWriter();
        e.printStackTrace(writer);
        writer.println("------------------------------------");
        writer.println(sw.getBuffer().toString());
        writer.println("------------------------------------");
        for (StackTraceElement st : stElements) {
            sb.setLength(0);
            sb.append(st.getClassName()).append("#");
            sb.append(st.getMethodName()).append(":");
            sb.append(st.getLineNumber());
            writer.println(sb.toString());
        }
        writer.close();
    }

    private String getCurrentDateTimeStrForFileName() {
        Calendar calendar = Calendar.getInstance();
        // It uses only dashes and an underscore so that the result is safe in a file name. The
        // month adds 1 because Calendar.MONTH counts from 0, and no field is zero-padded.
        return new StringBuilder()
                .append(calendar.get(Calendar.YEAR))
                .append("-")
                .append(calendar.get(Calendar.MONTH) + 1)
                .append("-")
                .append(calendar.get(Calendar.DAY_OF_MONTH))
                .append("_")
                .append(calendar.get(Calendar.HOUR_OF_DAY))

                .append("-")
                .append(calendar.get(Calendar.MINUTE))
                .append("-")
                .append(calendar.get(Calendar.SECOND))
                .append("-")
                .append(calendar.get(Calendar.MILLISECOND))
                .toString();

    }

    private String getCurrentDateTimeStr() {
        Calendar calendar = Calendar.getInstance();
        // This is the same timestamp as the file-name form, but with slashes and colons, for use
        // inside log lines.
        return new StringBuilder()
                .append(calendar.get(Calendar.YEAR))
                .append("/")
                .append(calendar.get(Calendar.MONTH) + 1)
                .append("/")
                .append(calendar.get(Calendar.DAY_OF_MONTH))
                .append(" ")
                .append(calendar.get(Calendar.HOUR_OF_DAY))
                .append(":")
                .append(calendar.get(Calendar.MINUTE))
                .append(":")
                .append(calendar.get(Calendar.SECOND))
                .append(":")
                .append(calendar.get(Calendar.MILLISECOND))
                .toString();
    }

    /*
     * ログを追加
     */
    public void putLog(String msg) {
        if (Srjmj.isDebug()) {
            // SDカードの許可を確認する
            m_MDApp.checkExternalStoragePermission();
            String path = m_MDApp.getSdcardPath();
            if (path.equals("")) {
                // SDカードが存在しない
                return;
            }
            // Index 0 is putLog and index 1 is its direct caller, so elms[2] records the method
            // one level further up, the caller's caller.
            StackTraceElement[] elms = new Throwable().getStackTrace();
            String logline = elms[2].getMethodName() + "("
                    + elms[2].getFileName() + ":" +
                    elms[2].getLineNumber() + ") ";
            logline += msg;
            FileOutputStream logout;
            try {
                // まず、ファイルがあるディレクトリの存在をチェックする
                try {
                    // mkdir_p returns false when the directory already exists and throws when the
                    // path is a file. Only the throwing case stops the log write.
                    mkdir_p(path);
                }
                catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                // 外部ストレージが指定される
                path += m_sLogFile;
                // The file is opened in append mode, so each call adds a line. A written line
                // looks like "date<TAB>method(File.java:n) msg".
                logout = new FileOutputStream(path, true);
                // BufferedWriter取得
                BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(logout, "UTF-8"));
                // ファイルに追記（改行は"\n"）
                String line = getCurrentDateTimeStr();
                line += "\t";
                line += logline;
                line += "\n";
                try {
                    bw.append(line);
                }
                catch (IOException ex) {
                    ex.printStackTrace();
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
                // BufferedWriter閉じる
                try {
                    bw.close();
                }
                catch (IOException ex) {
                    ex.printStackTrace();
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true when directories were created and false when the path is already a directory.
     * It throws if the path exists as a file or mkdirs fails.
     */
    public boolean mkdir_p(File path) throws IOException {
        if (path.exists()) {
            if (path.isDirectory()) {
                return false;
            } else {
                throw new IOException(
                        "Cannot create path. "
                                + path.toString()
                                + " already exists and is not a directory.");
            }
        } else {
            if (path.mkdirs()) {
                return true;
            } else {
                throw new IOException("File.mkdirs() failed.");
            }
        }
    }

    public boolean mkdir_p(String strpath) throws IOException {
        File f = new File(strpath);
        return mkdir_p(f);
    }

    public void clearLog() {
        if (Srjmj.isDebug()) {
            // SDカードの許可を確認する
            m_MDApp.checkExternalStoragePermission();
            String path = m_MDApp.getSdcardPath();
            if (path.equals("")) {
                // SDカードが存在しない
                return;
            }
            try {
                File f = new File(path + m_sLogFile);
                int nTimeOut = 0;
                // 削除できるまで最大100回、1秒おきに再試行する
                while (f.exists()) {
                    nTimeOut++;
                    // The counter is checked before delete, so delete is tried at most 100 times.
                    // The calling thread can be blocked for about 100 seconds, after which the
                    // method returns without error even if the file still exists.
                    if ((100 < nTimeOut) || (f.delete() == true)) {
                        break;
                    }
                    try {
                        Thread.sleep(1000);
                    }
                    catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            catch (NullPointerException e) {}
            catch (SecurityException e) {}
        }
    }


    void onDestroy() {
        // After this, putLog, clearLog and both save methods would dereference null.
        m_MDApp = null;
    }
}
