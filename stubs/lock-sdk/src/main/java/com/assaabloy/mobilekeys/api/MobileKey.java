package com.assaabloy.mobilekeys.api;

import java.util.Calendar;

/**
 * Stand-in for the lock SDK: a key held by the endpoint.
 */
public interface MobileKey {
    String getCardNumber();
    String getLabel();
    Calendar getBeginDate();
    Calendar getEndDate();
}
