/*
 * Declares an empty package-private class that has no fields or methods.
 */
package com.quasalia.adapter;

class EmptyHolder {
}
