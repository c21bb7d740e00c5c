// Stand-in for the maker's ads and remote-config service (com.itubetools.mutils): no network, no ads;
// it serves one local ClientConfig.
package com.itubetools.mutils;

public class AdsManager {
    private static final AdsManager instance = new AdsManager();
    private final ClientConfig client = new ClientConfig();

    public static AdsManager getInstance() {
        return instance;
    }

    public ClientConfig getClient() {
        return client;
    }
}
