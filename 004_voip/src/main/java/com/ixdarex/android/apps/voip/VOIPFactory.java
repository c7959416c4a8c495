/*
 * Declares the call-control operations a VoIP backend offers: setup from JSON settings,
 * registering an extension with a password, dialing, sending tones, mute and speaker toggles, and
 * answering or rejecting incoming calls.
 */
package com.ixdarex.android.apps.voip;

import com.google.gson.JsonObject;

public interface VOIPFactory {
    public void onTerminate();
    public void initialize(JsonObject settings);
    public void register(String extension, String password);
    public void unregister();
    public boolean isReady();
    public void dialVOIP(String number);
    public void sendVOIPTone(final char tone);
    public void hangUpVOIP();
    public void onDestroyVOIP();
    public void setMuteMode(boolean isMute);
    public void setSpeakerMode(boolean isSpeakerOn);
    public void declineIncomingCall();
    public void acceptIncomingCall();
}
