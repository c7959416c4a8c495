/*
 * Declares an empty class with no fields or methods.
 */
package com.ixdarex.android.apps.mobilevalethelper.dagger;

public class AppContextComponent {
}
