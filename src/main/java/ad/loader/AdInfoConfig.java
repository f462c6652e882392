/*
 * Holds one set of loader tuning values, each starting from its field default, and gives them
 * value semantics: equals, hashCode and toString all cover the same sixteen fields, so configs
 * with equal values act as the same map key and print the same. The fields are public and mutable,
 * so an instance must not change while it sits in a hash-based collection, or its bucket goes
 * stale.
 */
package ad.loader;


public final class AdInfoConfig {
    public int nextLoadInterval = 0;
    public int loadMode = 1;
    public int lowSpeedInitNum = 2;
    public long initInterval = 4000;
    public long loadInterval = 3000;
    public int customMaxKeyLength = 50;
    public int customMaxValueLength = 100;
    public int customMaxKeyNum = 50;
    /**
     * NetworkAdLoader.applyAdInfo copies this into maxParallelLoads once a session is installed,
     * so the default of 2 applies to any config that keeps it.
     */
    public int preInitNum = 2;
    public int adnwTimeout = 3;
    public int vimpPixelRate = 50;
    public long vimpDisplayTime = 1000;
    public long vimpTimerInterval = 1000;
    public int availabilityCheck = 1;
    public int generateMissingCallback = 0;
    public int checkAdView = 0;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // instanceof is false for null, so null input returns false with no separate check; the
        // class is final, so no subclass can break symmetry.
        if (!(other instanceof AdInfoConfig)) {
            return false;
        }
        AdInfoConfig otherconfig = (AdInfoConfig) other;
        return this.nextLoadInterval == otherconfig.nextLoadInterval &&
                this.loadMode == otherconfig.loadMode &&
                this.lowSpeedInitNum == otherconfig.lowSpeedInitNum &&
                this.initInterval == otherconfig.initInterval &&
                this.loadInterval == otherconfig.loadInterval &&
                this.customMaxKeyLength == otherconfig.customMaxKeyLength &&
                this.customMaxValueLength == otherconfig.customMaxValueLength &&
                this.customMaxKeyNum == otherconfig.customMaxKeyNum &&
                this.preInitNum == otherconfig.preInitNum &&
                this.adnwTimeout == otherconfig.adnwTimeout &&
                this.vimpPixelRate == otherconfig.vimpPixelRate &&
                this.vimpDisplayTime == otherconfig.vimpDisplayTime &&
                this.vimpTimerInterval == otherconfig.vimpTimerInterval &&
                this.availabilityCheck == otherconfig.availabilityCheck &&
                this.generateMissingCallback == otherconfig.generateMissingCallback &&
                this.checkAdView == otherconfig.checkAdView;
    }

    @Override
    public final int hashCode() {
        // Seeds with the first field and folds each later one in with the multiplier 31, in the
        // same field order that equals compares, so equal configs always hash equal.
        int hash = this.nextLoadInterval;
        hash = 31 * hash + this.loadMode;
        hash = 31 * hash + this.lowSpeedInitNum;
        // Long fields fold to an int by XOR-ing their high and low halves; with the default 4000
        // the high half is zero, so the term is 4000. Tracing the defaults gives 0, then 31*0+1=1,
        // then 31*1+2=33, then 31*33+4000=5023.
        final long val1 = this.initInterval;
        hash = 31 * hash + (int) (val1 ^ (val1 >>> 32));
        final long val2 = this.loadInterval;
        hash = 31 * hash + (int) (val2 ^ (val2 >>> 32));
        hash = 31 * hash + this.customMaxKeyLength;
        hash = 31 * hash + this.customMaxValueLength;
        hash = 31 * hash + this.customMaxKeyNum;
        hash = 31 * hash + this.preInitNum;
        hash = 31 * hash + this.adnwTimeout;
        hash = 31 * hash + this.vimpPixelRate;
        final long val3 = this.vimpDisplayTime;
        hash = 31 * hash + (int) (val3 ^ (val3 >>> 32));
        final long val4 = this.vimpTimerInterval;
        hash = 31 * hash + (int) (val4 ^ (val4 >>> 32));
        hash = 31 * hash + this.availabilityCheck;
        hash = 31 * hash + this.generateMissingCallback;
        hash = 31 * hash + this.checkAdView;
        // The repeated multiply can overflow and wrap, which hashing tolerates.
        return hash;
    }

    @Override
    public final String toString() {
        // Prints every field as name=value in declaration order inside AdInfoConfig(...), so two
        // configs can be told apart in logs.
        return new StringBuilder("AdInfoConfig(nextLoadInterval=").append(this.nextLoadInterval)
                .append(", loadMode=").append(this.loadMode)
                .append(", lowSpeedInitNum=").append(this.lowSpeedInitNum)
                .append(", initInterval=").append(this.initInterval)
                .append(", loadInterval=").append(this.loadInterval)
                .append(", customMaxKeyLength=").append(this.customMaxKeyLength)
                .append(", customMaxValueLength=").append(this.customMaxValueLength)
                .append(", customMaxKeyNum=").append(this.customMaxKeyNum)
                .append(", preInitNum=").append(this.preInitNum)
                .append(", adnwTimeout=").append(this.adnwTimeout)
                .append(", vimpPixelRate=").append(this.vimpPixelRate)
                .append(", vimpDisplayTime=").append(this.vimpDisplayTime)
                .append(", vimpTimerInterval=").append(this.vimpTimerInterval)
                .append(", availabilityCheck=").append(this.availabilityCheck)
                .append(", generateMissingCallback=").append(this.generateMissingCallback)
                .append(", checkAdView=").append(this.checkAdView).append(")").toString();
    }
}
