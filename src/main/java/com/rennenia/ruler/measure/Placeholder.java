/*
 * Empty class with no fields or methods.
 */
package com.rennenia.ruler.measure;

public class Placeholder {
}
