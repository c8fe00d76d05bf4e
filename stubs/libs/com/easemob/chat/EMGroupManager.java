// Stand-in for the Easemob IM SDK 2.x (com.easemob.chat.EMGroupManager). The replacement chat has one-to-one chat only,
// so there are no groups to load.
package com.easemob.chat;

public class EMGroupManager {
    private static final EMGroupManager instance = new EMGroupManager();

    public static EMGroupManager getInstance() {
        return instance;
    }

    /**
     * Empty body: no groups are loaded, unlike the SDK, which loads the stored groups into memory.
     */
    public void loadAllGroups() {
    }
}
