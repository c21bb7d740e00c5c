// Replacement for the maker's Utils (com.itubetools.mutils): tells a link's source by its host.
package com.itubetools.mutils;

import android.net.Uri;

import com.itubetools.mutils.downloads.DownloadType;

import java.util.Locale;

public class Utils {
    public static DownloadType getDownloadType(String url) {
        String host = url == null ? null : Uri.parse(url.trim()).getHost();
        if (host != null) {
            host = host.toLowerCase(Locale.ROOT);
            for (DownloadType type : DownloadType.values()) {
                for (String domain : type.hosts) {
                    if (host.equals(domain) || host.endsWith("." + domain)) {
                        return type;
                    }
                }
            }
        }
        return DownloadType.OTHER;
    }
}
