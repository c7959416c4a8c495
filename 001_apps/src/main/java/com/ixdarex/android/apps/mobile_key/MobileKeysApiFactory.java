/*
 * Declares the SDK-facing operations that MobileKeyManager implements: access to the reader
 * controller and scan configuration, endpoint setup callbacks, key listing and key refresh.
 */
package com.ixdarex.android.apps.mobile_key;

import com.assaabloy.mobilekeys.api.ReaderConnectionController;
import com.assaabloy.mobilekeys.api.ble.ScanConfiguration;

import java.util.ArrayList;

public interface MobileKeysApiFactory {
	public ReaderConnectionController getReaderConnectionController();
	public ScanConfiguration getScanConfiguration();
    public void onStartUpComplete();
	public void onEndpointSetUpComplete();
	public void endpointNotPersonalized();
	public boolean isEndpointSetUpComplete();
    public ArrayList<MobileWalletKey> getMobileKeys();
	public void refreshKeys();
}
