// Stand-in for the Hyphenate/Easemob chat SDK (com.hyphenate), written from this project's callers: connection state listener.
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
