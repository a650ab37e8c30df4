// Stand-in for the store's account SDK (not served): the login result callback.
package com.vivo.unionsdk.open;

public interface VivoAccountCallback {
    void onVivoAccountLogin(String authToken, String nickName, String openId);

    void onVivoAccountLogout(int code);

    void onVivoAccountLoginCancel();
}
