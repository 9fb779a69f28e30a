/* Stand-in for the Baidu Location SDK's Address: the whole address of the fix, null when the fix
 * has none. */
package com.baidu.location;

public class Address {

    public final String address;

    Address(String address) {
        this.address = address;
    }
}
