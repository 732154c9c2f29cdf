// Stand-in for Bugly upgrade (com.tencent.bugly.beta), written from this project's callers: no upgrade server here, so no upgrade is offered.
package com.tencent.bugly.beta;

public class Beta {
    public static void checkUpgrade() {
    }
}
