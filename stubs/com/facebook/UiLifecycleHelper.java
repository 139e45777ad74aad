// Stand-in for the Facebook SDK's UiLifecycleHelper (com.facebook): tells the callback the active
// session's state on resume and hands a share's result to the dialog callback.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.widget.FacebookDialog;

public class UiLifecycleHelper {

    private final Session.StatusCallback callback;

    public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
        this.callback = callback;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
        Session session = Session.getActiveSession();
        if (session != null) {
            callback.call(session, SessionState.CLOSED, null);
        }
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }

    /**
     * Takes every request code, and any result but RESULT_OK counts as a cancel; the Facebook SDK
     * first matches its pending call.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data, FacebookDialog.Callback dialogCallback) {
        Bundle extras = data == null ? null : data.getExtras();
        FacebookDialog.PendingCall call = new FacebookDialog.PendingCall();
        if (resultCode == Activity.RESULT_OK) {
            dialogCallback.onComplete(call, extras);
        } else {
            dialogCallback.onError(call, new FacebookOperationCanceledException("The share was canceled"), extras);
        }
    }
}
