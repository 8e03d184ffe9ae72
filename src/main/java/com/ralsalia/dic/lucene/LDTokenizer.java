/*
 * Adapts the segmenter to Lucene's Tokenizer: incrementToken pulls the next lexeme and exposes it
 * as a term with offsets. reset hands the Tokenizer's current input to the segmenter, and end
 * reports the text length as the final offset.
 */
package com.ralsalia.dic.lucene;

import com.ralsalia.dic.core.LDSegmenter;

import java.io.*;

import org.apache.lucene.analysis.Tokenizer;
import org.apache.lucene.analysis.tokenattributes.*;

public final class LDTokenizer extends Tokenizer {

    private final CharTermAttribute termAtt = addAttribute(CharTermAttribute.class);
    private final OffsetAttribute offsetAtt = addAttribute(OffsetAttribute.class);
    private final LDSegmenter segmenter;

    public LDTokenizer(Reader in, boolean useSmart) {
        // The Reader is replaced by the one reset passes in, before any token is read.
        segmenter = new LDSegmenter(in, useSmart);
    }

    public boolean incrementToken() throws IOException {
        clearAttributes();
        int[] lexeme = segmenter.next();
        if (lexeme == null) {
            return false;
        }
        // The term is cut from the lower-cased text, so tokens come out in lower case.
        termAtt.append(segmenter.getText(), lexeme[0], lexeme[0] + lexeme[1]);
        // correctOffset maps positions through any char filters back to the original input.
        offsetAtt.setOffset(correctOffset(lexeme[0]), correctOffset(lexeme[0] + lexeme[1]));
        return true;
    }

    public void reset() throws IOException {
        super.reset();
        segmenter.reset(input);
    }

    public void end() throws IOException {
        super.end();
        // After the last token, both offsets are set to the full text length.
        int finalOffset = correctOffset(segmenter.getText().length());
        offsetAtt.setOffset(finalOffset, finalOffset);
    }

}
