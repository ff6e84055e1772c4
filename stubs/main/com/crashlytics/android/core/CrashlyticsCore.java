// Stand-in for Crashlytics' core kit, a crash-reporting service that is not rebuilt here: it only
// lets the app start. It reports nothing.
package com.crashlytics.android.core;

public class CrashlyticsCore {

    public static class Builder {

        public Builder disabled(boolean disabled) {
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore();
        }
    }
}
