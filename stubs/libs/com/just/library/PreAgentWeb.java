// Stand-in for AgentWeb 1.x (com.just.library): the built AgentWeb before it loads its first page.
package com.just.library;

public class PreAgentWeb {

    private final AgentWeb mAgentWeb;
    private boolean mReady;

    PreAgentWeb(AgentWeb agentWeb) {
        mAgentWeb = agentWeb;
    }

    public PreAgentWeb ready() {
        if (!mReady) {
            mAgentWeb.ready();
            mReady = true;
        }
        return this;
    }

    public AgentWeb go(String url) {
        ready();
        mAgentWeb.getWebView().loadUrl(url);
        return mAgentWeb;
    }
}
