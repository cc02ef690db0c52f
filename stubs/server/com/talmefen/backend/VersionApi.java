// Stand-in for the app's server: version check and store-update (market) config.
package com.talmefen.backend;

final class VersionApi {
    static void register(BackendServer s) {
        State st = s.state;
        s.pub("getLatestVersion", c -> "android".equalsIgnoreCase(c.need("appType")) ? st.version() : null);
        s.pub("getVersionByName", c -> c.need("versionName").equals(st.versionName) ? null : st.version());
        s.pub("getMarketConfig", c -> st.market());
    }
}
