/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.quasalia.view;

class EmptyHolder  {
}
