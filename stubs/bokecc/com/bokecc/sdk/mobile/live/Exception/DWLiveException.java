// Stand-in for the CC (bokecc) live video SDK (com.bokecc.sdk.mobile), written from this project's callers: a live-room error.
package com.bokecc.sdk.mobile.live.Exception;

public class DWLiveException extends Exception {
}
