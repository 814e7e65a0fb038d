/*
 * Declares an empty interface that has no methods to implement.
 */
package com.quasalia.view.photo;

public interface PhotoTapListener {}
