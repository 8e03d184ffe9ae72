package com.ralsalia.dic.core;

/**
 * 分词器SPI接口
 */
interface ISegmenter {

    /**
     * 从分析器读取下一个可能分词的内容
     * @param context
     */
    void analyze(AnalyzeContext context);

    /**
     * 重置分词器到初始状态
     */
    void reset();

}
