// Stand-in for the Hyphenate/Easemob chat SDK (com.hyphenate), written from this project's callers: command body.
package com.hyphenate.chat;

public class EMCmdMessageBody extends EMMessageBody {
    private final String action;

    public EMCmdMessageBody(String action) {
        this.action = action;
    }

    public String action() {
        return action;
    }
}
