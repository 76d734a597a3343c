/*
 * Turns Handler messages into keyboard callbacks: code 0 calls the show listener, 1 calls the hide
 * listener then access$10100 on the keyboard, and 2 reports a new editor index.
 */
package com.unionpay.tsmservice.widget;

import android.os.Handler;
import android.os.Message;

final class UPSaftyKeyboard$1 implements Handler.Callback {
    final /* synthetic */ UPSaftyKeyboard keyboard;

    UPSaftyKeyboard$1(UPSaftyKeyboard keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public final boolean handleMessage(Message message) {
        switch (message.what) {
            // Unknown codes return false, so the Handler treats the message as unhandled.
            default:
                return false;
            case 0:
                if (keyboard.showListener != null) {
                    keyboard.showListener.onShow();
                }
                break;
            case 1:
                if (keyboard.hideListener != null) {
                    keyboard.hideListener.onHide();
                }
                UPSaftyKeyboard.access$10100(keyboard);
                break;
            case 2:
                if (keyboard.editorChangeListener != null) {
                    // currentEditor changes only when an editor change listener is set; otherwise
                    // arg1 is dropped.
                    keyboard.currentEditor = message.arg1;
                    keyboard.editorChangeListener.onEditorChanged(keyboard.currentEditor);
                }
                break;
        }
        return true;
    }
}
