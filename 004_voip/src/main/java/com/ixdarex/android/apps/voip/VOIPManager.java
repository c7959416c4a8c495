/*
 * A second implementation of the call-control contract whose methods all return without effect,
 * and whose isReady always reports false.
 */
package com.ixdarex.android.apps.voip;

import com.google.gson.JsonObject;

public class VOIPManager implements VOIPFactory {

	/**
	 * The callback receiver passed in is discarded, so no status events reach it.
	 */
	public  VOIPManager (VOIPInterface manager) {
	}
	
	@Override
    public void onTerminate() {
	}

	@Override
	public boolean isReady() {
        // Fixed false regardless of any earlier initialize or register calls.
        return false;
	}

	@Override
	public void initialize(JsonObject settings) {
	}

	@Override
	public void register(String extension, String password) {
	}

	@Override
	public void unregister() {
	}

	@Override
	public void dialVOIP(String sipNumber) {
	}

	@Override
	public void sendVOIPTone(char tone) {
	}

	@Override
	public void hangUpVOIP() {	
       	}

	@Override
	public void onDestroyVOIP() {
	}

	@Override
	public void setMuteMode(boolean isMute) {
	}

	@Override
	public void setSpeakerMode(boolean isSpeakerOn) {
	}

	@Override
	public void declineIncomingCall() {
	}

	@Override
	public void acceptIncomingCall() {
	}

}
