package com.assaabloy.mobilekeys.api.ble;

/**
 * Stand-in for the lock SDK: how to scan and which lock service codes to look for.
 */
public class ScanConfiguration {

    private final OpeningTrigger[] openingTriggers;
    private final Integer[] lockServiceCodes;

    private ScanConfiguration(OpeningTrigger[] openingTriggers, Integer[] lockServiceCodes) {
        this.openingTriggers = openingTriggers.clone();
        this.lockServiceCodes = lockServiceCodes.clone();
    }

    /**
     * Read by the stand-in's reader controller.
     */
    public Integer[] getLockServiceCodes() {
        return lockServiceCodes.clone();
    }

    public static class Builder {

        private final OpeningTrigger[] openingTriggers;
        private final Integer[] lockServiceCodes;

        public Builder(OpeningTrigger[] openingTriggers, Integer[] lockServiceCodes) {
            this.openingTriggers = openingTriggers;
            this.lockServiceCodes = lockServiceCodes;
        }

        public ScanConfiguration build() {
            return new ScanConfiguration(openingTriggers, lockServiceCodes);
        }
    }
}
