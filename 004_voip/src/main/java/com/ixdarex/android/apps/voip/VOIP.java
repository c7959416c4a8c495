/*
 * Implements the call-control contract with methods whose bodies do nothing, so the only result a
 * caller gets back is the readiness flag, which is fixed at false.
 */
package com.ixdarex.android.apps.voip;

import com.google.gson.JsonObject;

public class VOIP implements VOIPFactory {
    
    /**
     * The manager argument is not stored, so none of its callbacks are ever invoked from this
     * class.
     */
    public  VOIP (VOIPInterface manager) {
    }
    
    @Override
    public void onTerminate() {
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
    public boolean isReady() {
        // Constant false, whatever initialize or register were called with.
        return false;
    }

    @Override
    public void dialVOIP(String numberToCall) {
    }

    @Override
    public void sendVOIPTone(final char tone) {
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
