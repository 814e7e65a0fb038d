/*
 * Declares an empty package-private class with no members.
 */
package com.quasalia.fragment;

class FragmentPlaceholder {
}
