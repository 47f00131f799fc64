/*
 * Orders strings so that digit runs compare by numeric size, putting "item2" before "item10".
 * compare cuts both strings in step into maximal digit or non-digit chunks and decides at the
 * first pair that differs.
 */
package com.rennenia.ruler.measure;

import java.util.Comparator;

public class NaturalOrderComparator implements Comparator {
    /**
     * Returns the maximal run at index that is all digits or all non-digits, matching its first
     * character. It holds at least one character, so index must be below length.
     */
    private final String readChunk(String text, int length, int index)
    {
        StringBuilder result = new StringBuilder();
        char c = text.charAt(index);
        result.append(c);
        index++;
        if(isDigit(c)) {
            while (index < length) {
                c = text.charAt(index);
                if(!isDigit(c)) {
                    break;
                }
                result.append(c);
                index++;
            }
        } else {
            while (index < length) {
                c = text.charAt(index);
                if(isDigit(c)) {
                    break;
                }
                result.append(c);
                index++;
            }
        }
        return result.toString();
    }


    /**
     * Only ASCII '0' to '9' count as digits.
     */
    private final boolean isDigit(char c)
    {
        if(c >= '0' && c <= '9') {
            return true;
        }
        return false;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        // Anything other than two strings compares as equal.
        if(!(lhs instanceof String && rhs instanceof String))
        {
            return 0;
        }
        String s1 = (String)lhs;
        String s2 = (String)rhs;
        int leftLength = s1.length();
        int rightLength = s2.length();
        int leftPointer = 0;
        int rightPointer = 0;
        while(leftPointer < leftLength && rightPointer < rightLength){
            String leftSegment = readChunk(s1, leftLength, leftPointer);
            leftPointer += leftSegment.length();
            String rightSegment = readChunk(s2, rightLength, rightPointer);
            rightPointer += rightSegment.length();
            int result = 0;
            // For two digit runs, the longer is larger, and equal lengths compare digit by digit.
            // Leading zeros count, so "007" sorts after "8".
            if(isDigit(leftSegment.charAt(0)) && isDigit(rightSegment.charAt(0))) {
                int leftSegmentLength = leftSegment.length();
                result = leftSegmentLength - rightSegment.length();
                if(result == 0) {
                    for(int i = 0; i < leftSegmentLength; i++) {
                        result = leftSegment.charAt(i) - rightSegment.charAt(i);
                        if(result != 0) {
                            return result;
                        }
                    }
                }
            } else {
                result = leftSegment.compareTo(rightSegment);
            }

            if(result != 0) {
                return result;
            }
        }
        // When all chunks match, the shorter string comes first, e.g. "a1" before "a1b".
        return leftLength - rightLength;
    }
}
