// Stand-in for the Hyphenate/Easemob chat SDK (com.hyphenate), written from this project's callers: push settings (type only).
package com.hyphenate.chat;

public class EMPushConfigs {
}
