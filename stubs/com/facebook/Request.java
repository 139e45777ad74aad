// Stand-in for the Facebook SDK's Request (com.facebook). No Graph server is reached: a request
// needs an open session, and sessions stay closed, so it completes with an error.
package com.facebook;

public class Request {

    public interface Callback {
        void onCompleted(Response response);
    }

    private final Callback callback;

    private Request(Callback callback) {
        this.callback = callback;
    }

    public static Request newStatusUpdateRequest(Session session, String message, Callback callback) {
        return new Request(callback);
    }

    public void executeAsync() {
        callback.onCompleted(new Response(new FacebookException("The session is not open")));
    }
}
