/*
 * Shared state for one segmentation pass: the lower-cased text, its dictionary, and an ordered set
 * of candidate lexemes that each segmenter adds to.
 */
package com.ralsalia.dic.core;

import com.ralsalia.dic.Dictionary;

import java.util.*;

import lombok.RequiredArgsConstructor;

// lexemes {begin, length}, by begin, the longer first
@RequiredArgsConstructor
class AnalyzeContext {

    final String text;
    final Dictionary dictionary;
    /**
     * The TreeSet drops a second lexeme with the same begin and length, so overlapping finds from
     * different segmenters never duplicate.
     */
    final TreeSet<int[]> lexemes = new TreeSet<>((a, b) -> a[0] != b[0] ? a[0] - b[0] : b[1] - a[1]);

    void addLexeme(int begin, int length) {
        lexemes.add(new int[] {begin, length});
    }

    /**
     * Tries each substring starting at from, up to maxLength characters, and records every
     * dictionary hit as a lexeme spanning begin to its end. It returns the end of the longest hit,
     * or from when there is none. For example, with begin 0 and from 1 over '3个苹果', a quantifier
     * '个' adds {0, 2} and returns 2.
     */
    int addWords(int begin, int from, Set<String> words) {
        int covered = from;
        for (int end = from + 1; end <= Math.min(text.length(), from + dictionary.getMaxLength()); end++) {
            if (words.contains(text.substring(from, end))) {
                addLexeme(begin, end - begin);
                covered = end;
            }
        }
        return covered;
    }

}
