package com.assaabloy.mobilekeys.api.ble;

/**
 * Stand-in for the lock SDK: what a closed reader connection achieved.
 */
public class OpeningResult {

    private final OpeningStatus openingStatus;

    OpeningResult(OpeningStatus openingStatus) {
        this.openingStatus = openingStatus;
    }

    public OpeningStatus getOpeningStatus() {
        return openingStatus;
    }
}
