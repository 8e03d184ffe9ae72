/*
 * Turns a Reader into lexemes. On the first next call it reads the whole input, lower-cases it and
 * lets the CJK and letter segmenters fill an AnalyzeContext. It then filters the sorted candidates
 * into a queue, which later calls drain. reset swaps in a new Reader and discards the queue, so
 * the next call analyzes afresh.
 */
package com.ralsalia.dic.core;

import com.ralsalia.dic.Dictionary;
import com.ralsalia.dic.cfg.DicDataSource;

import java.io.*;
import java.util.*;

import lombok.Getter;

// fine-grained: all lexemes; smart: the longest that do not overlap, left to right
public class LDSegmenter {

    private final boolean useSmart;
    /**
     * Chosen from DicDataSource's key once, when this segmenter is constructed, not per text.
     */
    private final Dictionary dictionary = Dictionary.of(DicDataSource.getDatabaseType());
    private final List<ISegmenter> segmenters = Arrays.asList(new CJKSegmenter(), new LetterSegmenter());
    private Reader input;
    // lower-cased
    @Getter
    private String text;
    private Queue<int[]> lexemes;

    public LDSegmenter(Reader input, boolean useSmart) {
        this.input = input;
        this.useSmart = useSmart;
    }

    // {begin, length}
    public int[] next() throws IOException {
        if (lexemes == null) {
            StringBuilder sb = new StringBuilder();
            // Lower-cases each char to match the lower-cased dictionaries; the whole input is
            // buffered in memory.
            for (int c; (c = input.read()) != -1; ) {
                sb.append(Character.toLowerCase((char) c));
            }
            text = sb.toString();
            AnalyzeContext context = new AnalyzeContext(text, dictionary);
            segmenters.forEach(segmenter -> segmenter.analyze(context));
            lexemes = new ArrayDeque<>();
            int end = 0;
            // Candidates come by begin, longest first, so in smart mode the first lexeme at or
            // after end wins and overlapping ones are skipped. For example, {0,7} for '中华人民共和国'
            // sets end to 7, which drops {0,2} and {2,2}.
            for (int[] lexeme : context.lexemes) {
                if (!useSmart || lexeme[0] >= end) {
                    end = lexeme[0] + lexeme[1];
                    // end has already advanced, so in smart mode a dropped stop word still blocks
                    // lexemes that overlap it.
                    if (!dictionary.getStopWords().contains(text.substring(lexeme[0], end))) {
                        lexemes.add(lexeme);
                    }
                }
            }
        }
        // Returns null once the queue is empty.
        return lexemes.poll();
    }

    public void reset(Reader input) {
        this.input = input;
        // The next call will re-read input; until then text still holds the previous text.
        lexemes = null;
        segmenters.forEach(ISegmenter::reset);
    }

}
