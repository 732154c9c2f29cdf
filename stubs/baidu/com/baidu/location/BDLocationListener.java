// Stand-in for the Baidu location SDK (com.baidu.location), written from this project's callers: position listener.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
