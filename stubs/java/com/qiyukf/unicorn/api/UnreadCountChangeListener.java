package com.qiyukf.unicorn.api;

/**
 * Stand-in for Qiyu's listener of the unread message count.
 */
public interface UnreadCountChangeListener {
    void onUnreadCountChange(int count);
}
