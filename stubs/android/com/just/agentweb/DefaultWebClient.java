// Stand-in for AgentWeb (com.just.agentweb): how pages of other apps' schemes are opened.
package com.just.agentweb;

public class DefaultWebClient {
    public enum OpenOtherPageWays {
        DERECT, ASK, DISALLOW
    }
}
