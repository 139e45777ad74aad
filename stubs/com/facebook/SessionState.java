// Stand-in for the Facebook SDK's SessionState (com.facebook): Facebook login is not rebuilt, so
// a session is only ever closed.
package com.facebook;

public enum SessionState {
    CLOSED
}
