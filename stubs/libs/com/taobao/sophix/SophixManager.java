// Stand-in for Aliyun Sophix hot-fix (com.taobao.sophix.SophixManager). There is no patch service here, so the patch
// query finds no patch and nothing is loaded.
package com.taobao.sophix;

public class SophixManager {
    private static final SophixManager instance = new SophixManager();

    public static SophixManager getInstance() {
        return instance;
    }

    public void queryAndLoadNewPatch() {
    }
}
