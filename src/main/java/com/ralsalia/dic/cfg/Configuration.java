package com.ralsalia.dic.cfg;

import java.util.Set;

/**
 * Analyzer settings: smart versus fine-grained segmentation, plus main, quantifier, extension and
 * stop-word dictionary paths.
 */
public interface Configuration {

    /**
     * 返回 useSmart 标志位
     * useSmart =true ，分词器使用智能切分策略， =false则使用细粒度切分
     * @return useSmart
     */
    public boolean useSmart();

    public void setUseSmart(boolean useSmart);

    /**
     * 获取main Dictionary 存放路径
     * @return String
     */
    public String getMainDictionary();

    /**
     * 获取quantifier Dictionary 存放路径
     * @return String
     */
    public String getQuantifierDicionary();

    /**
     * 获取扩展字典配置路径
     * @return Set<String>
     */
    public Set<String> getExtDictionarys();

    /**
     * 获取扩展停止词典配置路径
     * @return Set<String>
     */
    public Set<String> getExtStopWordDictionarys();

}
