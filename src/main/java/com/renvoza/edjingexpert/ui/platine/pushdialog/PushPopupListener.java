/*
 * Callback that the host activity implements to receive a confirm or cancel choice from the push
 * dialog.
 */
package com.renvoza.edjingexpert.ui.platine.pushdialog;

public interface PushPopupListener {

    public void onPushConfirmed(String push, String type);

    public void onPushCancelled();
}
