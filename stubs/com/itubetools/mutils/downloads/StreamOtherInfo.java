// Replacement for the maker's StreamOtherInfo (com.itubetools.mutils.downloads): the streams a page names.
package com.itubetools.mutils.downloads;

import java.util.List;

public class StreamOtherInfo {
    private final List<String> urls_stream;

    public StreamOtherInfo(List<String> urls_stream) {
        this.urls_stream = urls_stream;
    }

    public List<String> getUrls_stream() {
        return urls_stream;
    }
}
