/*
 * An immutable holder for one crash record kept on the device: its store, key, encoded bytes and
 * save time in milliseconds.
 */
package com.welvilio.reporter;

/**
 * A crash record as kept on the device: its key, its encoded bytes and when it was saved (ms).
 */
final class StoredCrash {
    final BaseStore store;
    final String key;
    final byte[] data;
    final long savedTime;

    StoredCrash(BaseStore store, String key, byte[] data, long savedTime) {
        this.store = store;
        this.key = key;
        this.data = data;
        this.savedTime = savedTime;
    }
}
