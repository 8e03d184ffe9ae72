/*
 * Process-wide static holder for the current dictionary key, read by DefaultConfig and
 * LDSegmenter.
 */
package com.ralsalia.dic.cfg;

import lombok.*;

public class DicDataSource {

    @Getter
    @Setter
    private static String databaseType;

}
