/*
 * Orders File objects by last-modified time, oldest first; any other element type fails the cast.
 * Comparing explicitly, instead of subtracting, keeps the long timestamps from overflowing an int
 * result.
 */
package com.quasalia.common;

import java.io.File;
import java.util.Comparator;

class FileModifiedComparator implements Comparator {

    final ErrorReporter owner;

    FileModifiedComparator(ErrorReporter owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object obj1, Object obj2) {
        return compareByModified(
                (File)obj1,
                (File)obj2);
    }

    public int compareByModified(File f1, File f2) {
        return (f1.lastModified() > f2.lastModified() ?
                1 : (f1.lastModified() < f2.lastModified() ?
                -1 :
                0));
    }
}
