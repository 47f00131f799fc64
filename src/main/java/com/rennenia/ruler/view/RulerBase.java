/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.rennenia.ruler.view;

class RulerBase {
}
