/*
 * Returns, or clears, the ShareUtils store named "memory" through ShareUtils.resetShare.
 */
package com.jalmezo.libs.manager;

import com.jalmezo.libs.util.ShareUtils;

public class MemoryManager {
    public static ShareUtils getMemory() {
        return ShareUtils.resetShare("memory");
    }

    public static void deleteMemory() {
        ShareUtils.resetShare("memory").clear();
    }

}
