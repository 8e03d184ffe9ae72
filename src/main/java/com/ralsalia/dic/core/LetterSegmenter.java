/*
 * Adds runs of lowercase ASCII letters and digits as lexemes. For each run of digits or Chinese
 * numerals, it also adds a lexeme joining the run with a quantifier that starts right after it.
 */
package com.ralsalia.dic.core;

import java.util.regex.*;

class LetterSegmenter implements ISegmenter {

    private static final Pattern LETTERS = Pattern.compile("[a-z0-9]+");
    /**
     * Chinese numerals share this pattern with digits, so a phrase like '三个' can become one
     * lexeme.
     */
    private static final Pattern NUMBER = Pattern.compile("[0-9〇零一二两三四五六七八九十百千万亿]+");

    public void analyze(AnalyzeContext context) {
        for (Matcher m = LETTERS.matcher(context.text); m.find(); ) {
            context.addLexeme(m.start(), m.end() - m.start());
        }
        for (Matcher m = NUMBER.matcher(context.text); m.find(); ) {
            // This loop does not add the run itself, only run-plus-quantifier spans such as {0, 2}
            // for '3个'.
            context.addWords(m.start(), m.end(), context.dictionary.getQuantifiers());
        }
    }

    public void reset() {}

}
