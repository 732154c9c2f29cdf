// Stand-in for the CC (bokecc) live video SDK (com.bokecc.sdk.mobile), written from this project's callers: login data (empty here).
package com.bokecc.sdk.mobile.live.pojo;

public class PublishInfo {
}
