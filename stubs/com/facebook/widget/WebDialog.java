// Stand-in for the Facebook SDK's WebDialog (com.facebook.widget). The feed dialog needs an open
// session, and sessions stay closed, so showing it completes with an error.
package com.facebook.widget;

import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.Session;

public class WebDialog {

    public interface OnCompleteListener {
        void onComplete(Bundle values, FacebookException error);
    }

    private final OnCompleteListener listener;

    private WebDialog(OnCompleteListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (listener != null) {
            listener.onComplete(null, new FacebookException("The session is not open"));
        }
    }

    public static class FeedDialogBuilder {
        private OnCompleteListener listener;

        public FeedDialogBuilder(Context context, Session session, Bundle params) {
        }

        public FeedDialogBuilder setOnCompleteListener(OnCompleteListener listener) {
            this.listener = listener;
            return this;
        }

        public WebDialog build() {
            return new WebDialog(listener);
        }
    }
}
