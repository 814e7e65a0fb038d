/*
 * Runs the activity's openAlbum call on a new thread, which AvatarPickListener starts for its
 * album item.
 */
package com.quasalia.ui;

class AlbumPickThread extends Thread {
    final AvatarPickListener outer;
    AlbumPickThread(AvatarPickListener outer) { this.outer = outer; }
    @Override
    public void run() {
        outer.activity.openAlbum();
    }
}
