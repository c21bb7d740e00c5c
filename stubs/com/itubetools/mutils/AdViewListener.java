// Stand-in for the maker's ads library (com.itubetools.mutils): what a banner reports to its screen.
package com.itubetools.mutils;

public interface AdViewListener {
    void onAdLoaded();

    void onAdFailed();

    void onNoAds();
}
