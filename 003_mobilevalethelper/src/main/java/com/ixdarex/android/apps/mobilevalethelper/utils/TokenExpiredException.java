/*
 * Checked exception with no message or cause; only its type carries meaning.
 */
package com.ixdarex.android.apps.mobilevalethelper.utils;

public class TokenExpiredException extends Exception {

    //Parameterless Constructor
    public TokenExpiredException() {}
}
