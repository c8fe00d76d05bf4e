// Stand-in for the Easemob IM SDK 2.x (com.easemob.EMConnectionListener): told when the chat server connection comes and goes.
package com.easemob;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
