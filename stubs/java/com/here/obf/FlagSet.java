// Stand-in for the HERE maps SDK's internal flag set (com.here.obf), which no registry here serves: only the members the app calls.
package com.here.obf;

public class FlagSet {
    private int flags;

    public boolean contains(int mask) {
        return (flags & mask) == mask && mask != 0;
    }
}
