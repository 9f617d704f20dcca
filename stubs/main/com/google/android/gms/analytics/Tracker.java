// Stand-in for Google Analytics' Tracker: the analytics service is not served here, so it records
// and sends nothing.
package com.google.android.gms.analytics;

/**
 * Has no send(), unlike Google's Tracker.
 */
public final class Tracker {

    Tracker() {
    }

    public void enableExceptionReporting(boolean enable) {
    }

    public void enableAdvertisingIdCollection(boolean enable) {
    }

    public void enableAutoActivityTracking(boolean enable) {
    }
}
