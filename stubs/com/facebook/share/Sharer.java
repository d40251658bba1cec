/* Stand-in for the Facebook SDK's sharer, whose result a share dialog hands back. */
package com.facebook.share;

public interface Sharer {
    /**
     * This Result carries no post id, unlike the SDK's.
     */
    class Result {
    }
}
