// Stand-in for the maker's remote config (com.itubetools.mutils): the client settings the app reads.
package com.itubetools.mutils;

public class ClientConfig {
    /** 1 enables every source, YouTube included; 0 keeps the five-source list. */
    public int is_accept = 1;
}
