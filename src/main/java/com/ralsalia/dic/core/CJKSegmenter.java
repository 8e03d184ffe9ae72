/*
 * Adds every main-dictionary word found at each position, and a single-character lexeme for each
 * ideographic character that no earlier word covers.
 */
package com.ralsalia.dic.core;

class CJKSegmenter implements ISegmenter {

    public void analyze(AnalyzeContext context) {
        int covered = 0;
        for (int i = 0; i < context.text.length(); i++) {
            covered = Math.max(covered, context.addWords(i, i, context.dictionary.getMainWords()));
            // covered is the furthest end of any word starting at or before i, so characters
            // inside a word get no single-character lexeme.
            if (i >= covered && Character.isIdeographic(context.text.charAt(i))) {
                context.addLexeme(i, 1);
            }
        }
    }

    public void reset() {}

}
