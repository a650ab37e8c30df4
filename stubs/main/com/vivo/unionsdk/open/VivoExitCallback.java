// Stand-in for the store's account SDK (not served): the exit confirmation callback.
package com.vivo.unionsdk.open;

public interface VivoExitCallback {
    void onExitConfirm();

    void onExitCancel();
}
