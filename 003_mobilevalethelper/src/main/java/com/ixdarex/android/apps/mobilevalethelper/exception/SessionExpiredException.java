/*
 * Checked exception with no message or fields; callers must declare or catch it.
 */
package com.ixdarex.android.apps.mobilevalethelper.exception;

public class SessionExpiredException extends Exception
{
}
