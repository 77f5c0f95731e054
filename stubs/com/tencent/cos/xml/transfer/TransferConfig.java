// Stand-in for the Tencent Cloud COS SDK (com.tencent.cos.xml), which no registry serves: it cannot upload, so every upload fails.
package com.tencent.cos.xml.transfer;

/** Settings of the transfer manager (slicing thresholds). */
public class TransferConfig {
    private final long divisionForUpload;
    private final long sliceSizeForUpload;

    private TransferConfig(Builder builder) {
        this.divisionForUpload = builder.divisionForUpload;
        this.sliceSizeForUpload = builder.sliceSizeForUpload;
    }

    public static class Builder {
        private long divisionForUpload = 2 * 1024 * 1024;
        private long sliceSizeForUpload = 1024 * 1024;

        public Builder setDivisionForUpload(long divisionForUpload) {
            this.divisionForUpload = divisionForUpload;
            return this;
        }

        public Builder setSliceSizeForUpload(long sliceSizeForUpload) {
            this.sliceSizeForUpload = sliceSizeForUpload;
            return this;
        }

        public TransferConfig build() {
            return new TransferConfig(this);
        }
    }
}
