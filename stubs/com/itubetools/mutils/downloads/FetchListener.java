// Replacement for the maker's FetchListener (com.itubetools.mutils.downloads): how a fetch ends.
package com.itubetools.mutils.downloads;

public interface FetchListener {
    void requireLogin();

    void onFetchedSuccess(StreamOtherInfo vinfo);

    void onFetchedFail(String msg_error);
}
