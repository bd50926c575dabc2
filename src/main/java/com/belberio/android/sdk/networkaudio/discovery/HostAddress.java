/*
 * Wraps an InetAddress so that discovered services can be compared by host.
 */
package com.belberio.android.sdk.networkaudio.discovery;

import java.net.InetAddress;

public class HostAddress {

    private InetAddress address;

    public HostAddress(InetAddress address) {
        this.address = address;
    }

    public InetAddress getAddress() {
        return address;
    }

    @Override
    public boolean equals(Object o) {
        if ((o instanceof HostAddress)) {
            HostAddress other = (HostAddress)o;
            // Compares InetAddress.toString forms, which join host name and literal address, so
            // the same IP with and without a resolved name counts as different.
            return this.address.toString().equals(other.getAddress().toString());
        } else {
            return false;
        }
    }
}
