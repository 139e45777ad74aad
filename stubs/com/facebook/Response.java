// Stand-in for the Facebook SDK's Response (com.facebook): the outcome of a Graph request.
package com.facebook;

public class Response {

    private final FacebookException error;

    Response(FacebookException error) {
        this.error = error;
    }

    public FacebookException getError() {
        return error;
    }
}
