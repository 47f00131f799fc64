/*
 * Empty package-private class with no fields or methods.
 */
package com.rennenia.ruler.dialog;

class DialogPlaceholder
{

}
