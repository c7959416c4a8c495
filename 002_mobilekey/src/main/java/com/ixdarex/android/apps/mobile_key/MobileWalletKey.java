/*
 * Empty key type carried by the key request and refresh callbacks.
 */
package com.ixdarex.android.apps.mobile_key;

public class MobileWalletKey {
}
