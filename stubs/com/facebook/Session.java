// Stand-in for the Facebook SDK's Session (com.facebook). Facebook login is not rebuilt: a
// session opened here stays closed and holds no permissions.
package com.facebook;

import android.app.Activity;

import java.util.Collections;
import java.util.List;

public class Session {

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }

    public static class NewPermissionsRequest {
        public NewPermissionsRequest(Activity activity, String... permissions) {
        }
    }

    private static Session activeSession;

    public static Session getActiveSession() {
        return activeSession;
    }

    /**
     * Ignores allowLoginUI; the Facebook SDK instead returns null when it is false and no token is
     * cached.
     */
    public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback) {
        activeSession = new Session();
        callback.call(activeSession, SessionState.CLOSED, null);
        return activeSession;
    }

    public boolean isOpened() {
        return false;
    }

    public List<String> getPermissions() {
        return Collections.emptyList();
    }

    public void requestNewPublishPermissions(NewPermissionsRequest request) {
        throw new UnsupportedOperationException("The session is not open");
    }
}
