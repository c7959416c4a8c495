package com.assaabloy.mobilekeys.api;

import java.util.Calendar;

/**
 * Stand-in for a lock SDK key as the vendor service issued it, with the lock service code of
 * the locks it opens.
 */
class EndpointKey implements MobileKey {

    private final String cardNumber;
    private final String label;
    private final Calendar beginDate;
    private final Calendar endDate;
    final int lockServiceCode;

    EndpointKey(String cardNumber, String label, Calendar beginDate, Calendar endDate, int lockServiceCode) {
        this.cardNumber = cardNumber;
        this.label = label;
        this.beginDate = beginDate;
        this.endDate = endDate;
        this.lockServiceCode = lockServiceCode;
    }

    @Override
    public String getCardNumber() {
        return cardNumber;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public Calendar getBeginDate() {
        return (Calendar) beginDate.clone();
    }

    @Override
    public Calendar getEndDate() {
        return (Calendar) endDate.clone();
    }
}
