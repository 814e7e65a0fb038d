/*
 * Declares an empty package-private class that has no members.
 */
package com.quasalia.adapter;

class Placeholder {
}
