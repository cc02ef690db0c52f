// Stand-in for the MLKit scanner library's scan settings (the library is not served; scanning needs a camera).
package com.maning.mlkitscanner.scan.model;

public class MNScanConfig {
    public final boolean showPhotoAlbum, showBeep;

    MNScanConfig(boolean showPhotoAlbum, boolean showBeep) {
        this.showPhotoAlbum = showPhotoAlbum;
        this.showBeep = showBeep;
    }

    public static class Builder {
        private boolean showPhotoAlbum, showBeep = true;

        public Builder isShowPhotoAlbum(boolean show) { showPhotoAlbum = show; return this; }

        public Builder isShowBeep(boolean beep) { showBeep = beep; return this; }

        public MNScanConfig builder() { return new MNScanConfig(showPhotoAlbum, showBeep); }
    }
}
