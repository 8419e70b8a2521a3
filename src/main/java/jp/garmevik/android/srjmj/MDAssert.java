/*
 * Debug-only assertions: when DEBUG is true, a false condition or supplier result throws
 * AndroidRuntimeException; with DEBUG false both return at once and the supplier is not evaluated.
 */
package jp.garmevik.android.srjmj;

import android.util.AndroidRuntimeException;

import java.util.function.BooleanSupplier;

public class MDAssert {
    public static final boolean	DEBUG = false ;

    static public void ASSERT(boolean i_f) {
        if(!DEBUG) { return; }
        if(i_f) { return; }
        throw new AndroidRuntimeException();
    }
    static public void ASSERT(BooleanSupplier i_f) {
        if(!DEBUG) { return; }
        if(i_f.getAsBoolean()) { return; }
        throw new AndroidRuntimeException();
    }

}
