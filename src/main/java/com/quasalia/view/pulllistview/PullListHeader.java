package com.quasalia.view.pulllistview;

/**
 * A pull-to-refresh header and the states it passes through.
 */
public interface PullListHeader {

    enum State {
        STATE_NORMAL, STATE_READY, STATE_REFRESHING, STATE_COMPLETE
    }
}
