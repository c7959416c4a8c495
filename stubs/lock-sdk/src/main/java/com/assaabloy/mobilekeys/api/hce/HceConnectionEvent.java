package com.assaabloy.mobilekeys.api.hce;

/**
 * Stand-in for the lock SDK: NFC (HCE) session events. The stand-in has no NFC reader, so it
 * raises none and defines no info type.
 */
public class HceConnectionEvent {

    public enum HceConnectionInfoType {
    }
}
