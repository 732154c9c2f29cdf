// Stand-in for the Hyphenate/Easemob chat SDK (com.hyphenate), written from this project's callers: base of message bodies.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
