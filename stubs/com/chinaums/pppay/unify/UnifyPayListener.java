// Stand-in for the listener of ChinaUMS's payment SDK, which no registry serves.
package com.chinaums.pppay.unify;

public interface UnifyPayListener {
    void onResult(String resultCode, String resultInfo);
}
