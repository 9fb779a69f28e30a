/* Stand-in for the Baidu Location SDK's Address: the stand-in has no address data, so the text is
 * null. */
package com.baidu.location;

public class Address {

    public final String address;

    Address(String address) {
        this.address = address;
    }
}
