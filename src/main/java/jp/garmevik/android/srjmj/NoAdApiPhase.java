/*
 * Asks the server for the current no-ads term and stores it in the app's saved settings. The
 * caller first calls postGetNoAdTermApi to start the request, then polls isFinishGetNoAdTermApi
 * until it returns a nonzero code. The response is parsed on a separate worker thread. The poller
 * and that thread share three volatile static flags: the poller starts the worker, and the worker
 * reports when it has finished and whether it failed. A valid response updates the server time and
 * saves a start and end date string, or two empty strings.
 */
package jp.garmevik.android.srjmj;

import android.content.ContentValues;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class NoAdApiPhase {

    /**
     * Expected value of the response's "ver" field; the worker thread asserts that the response
     * carries exactly this value.
     */
    static final String NOAD_API_GETINFO_VERSION = "n.a.1000";

    public static final String NOAD_API = "noad_api.php";

    public static final int NOAD_API_GETINFO = 0;

    Srjmj m_Mj;

    NoAdApiPhase( Srjmj mj ) {
        m_Mj = mj;
    }


    /**
     * Must run before any polling, because clearing the three flags here is what lets the next
     * isFinishGetNoAdTermApi call start a fresh parse thread. Returns whatever postAPIAsync
     * reports about queuing the request.
     */
    static boolean postGetNoAdTermApi( Srjmj mj ) {
        ContentValues values = new ContentValues();
        values.put( "snuid", mj.getUidBase64Enc() );
        values.put( "usedevice", String.valueOf( NOAD_API_GETINFO ) );
        values.put( "api", String.valueOf( NOAD_API_GETINFO ) );

        final String url = CApi.getServerPath() + NOAD_API;

        m_fThreadExec = false;
        m_fThreadExeced = false;
        m_fThreadError = false;

        return mj.postAPIAsync( url, values, 10000 );
    }

    /**
     * Shared between the polling thread and the worker thread. They are volatile so the worker's
     * writes, made in its finally block, become visible to later polls.
     */
    static volatile boolean m_fThreadExec;
    static volatile boolean m_fThreadExeced;
    static volatile boolean m_fThreadError;

    /**
     * noads情報取得APIの取得
     */
    static int isFinishGetNoAdTermApi( Srjmj mj ) {
        // Return codes are 0 while the request is still running or being parsed, 1 when the dates
        // were parsed and saved, and -1 on a network or parse error.
        int nReturn = 0;	// 処理中

        // Until the HTTP request completes, the method reports "in progress" and starts nothing.
        if( mj.m_CApi.isFinished() == false ) return nReturn;

        // On a transport error no parse thread is started; the server time is reset and the caller
        // gets -1 on this poll.
        if( mj.m_CApi.isError() == true ) {
            mj.m_CApi.terminate();
            mj.resetSvTime();
            return -1;
        }
        // The first poll after the request finishes only starts the worker and still returns 0.
        // Every later poll reads the flags instead, so the parse runs at most once for each
        // postGetNoAdTermApi call.
        if( m_fThreadExec == false ) {
            m_fThreadExec = true;
            m_fThreadExeced = false;
            m_fThreadError = false;

            new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The worker reads the global instance rather than the mj argument,
                            // and ends the API request once it has the result string.
                            String sResult = Srjmj.g_Mj.m_CApi.getResultStr();
                            JSONObject json = new JSONObject( sResult );
                            Srjmj.g_Mj.m_CApi.terminate();

                            String sSvtime = null;
                            String sStardate = null;
                            String sEnddate = null;

                            // An empty JSON object, or any status other than 0 or -2, leaves both
                            // dates null, and the worker then flags an error.
                            if( json.length() > 0 ) {
                                String sVer = json.getString( "ver" );
                                Srjmj.ASSERT( sVer.equals( NOAD_API_GETINFO_VERSION ) );

                                int nStatus = json.getInt( "status" );
                                if( nStatus == 0 ) {
                                    sSvtime = json.getString( "svtime" );
                                    JSONObject json_rest = (JSONObject)json.get( "rest" );
                                    sStardate = json_rest.getString( "startdate" );
                                    sEnddate = json_rest.getString( "enddate" );
                                }
                                else if( nStatus == -2 ) {
                                    sSvtime = json.getString( "svtime" );
                                    // Status -2 still delivers a server time but no term. The
                                    // empty strings are saved, which clears any stored no-ads
                                    // period.
                                    sStardate = sEnddate = "";
                                }
                            }
                            if( sSvtime != null ) Srjmj.g_Mj.setupSvTime( sSvtime );
                            if( sStardate != null && sEnddate != null) {
                                // The dates are saved only when both are empty or both pass the
                                // strict format check. If only one is empty, or either is
                                // malformed, nothing is written and an error is flagged.
                                if( (sStardate.equals("") && sEnddate.equals("")) ||
                                        (checkDateStr( sStardate ) && checkDateStr( sEnddate ) )
                                        ) {
                                    Srjmj.g_Mj.m_MJSetting.saveString("noads_startdt", sStardate );
                                    Srjmj.g_Mj.m_MJSetting.saveString("noads_enddt", sEnddate );
                                }
                                else {
                                    m_fThreadError = true;
                                }
                            }
                            else {
                                m_fThreadError = true;
                            }
                        }
                        catch( JSONException e ) {
                            m_fThreadError = true;
                        }
                        catch( Exception e) {
                            m_fThreadError = true;
                        }
                        finally {
                            m_fThreadExeced = true;
                        }
                    }
                }
            ).start();
        }
        else {
            // The worker's finally block always sets m_fThreadExeced, so after any exception the
            // poll still ends with -1 rather than waiting forever.
            if( m_fThreadExeced == false ) nReturn = 0;
            else {
                if( m_fThreadError == false ) {
                    nReturn = 1;
                }
                else {
                    nReturn = -1;
                }
            }
        }

        return nReturn;
    }
    /**
     * True only if strDate parses as "yyyy-MM-dd HH:mm:ss" and formats back to exactly the same
     * text. A month or hour written without zero padding, an out-of-range field that the lenient
     * parser rolls over, or trailing characters all make the round trip differ, so the check
     * fails. A ParseException is printed and gives false.
     */
    static boolean checkDateStr( String strDate )
    {
        boolean fReturn = false;
        SimpleDateFormat dateFormatParser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = dateFormatParser.parse(strDate);
            String newformat = dateFormatParser.format(date);
            fReturn = strDate.equals( newformat );
        }
        catch( ParseException e ) {
            e.printStackTrace();
        }
        return fReturn;
    }
}
