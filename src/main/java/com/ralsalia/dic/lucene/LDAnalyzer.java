/*
 * A Lucene analyzer that builds an LDTokenizer, in smart or fine-grained mode, after selecting the
 * dictionary source named by its key.
 */
package com.ralsalia.dic.lucene;

import com.ralsalia.dic.cfg.DicDataSource;

import java.io.Reader;
import java.io.StringReader;

import org.apache.lucene.analysis.Analyzer;

public class LDAnalyzer extends Analyzer {

	private boolean useSmart;

	private final String dicKey;

	public boolean useSmart() {
		return useSmart;
	}

	public void setUseSmart(boolean useSmart) {
		this.useSmart = useSmart;
	}

	public LDAnalyzer(String dicKey) {
		// The default is fine-grained segmentation, with useSmart set to false.
		this(false, dicKey);
	}

	/**
	 * IK Analyzer实现
	 * 
	 * @param useSmart
	 * @param dicKey
	 */
	public LDAnalyzer(boolean useSmart, String dicKey) {
		this.useSmart = useSmart;
		this.dicKey = dicKey;
		DicDataSource.setDatabaseType(dicKey);
	}

	/**
	 * 重载Analyzer接口，构造分词组件
	 */
	@Override
	protected TokenStreamComponents createComponents(String fieldName) {
		// Sets the dictionary source again on every component build because the call is static.
		// Another LDAnalyzer built with a different key may have changed it since this constructor
		// ran.
		DicDataSource.setDatabaseType(dicKey);
		Reader reader = new StringReader(fieldName);
		LDTokenizer ikTokenizer = new LDTokenizer(reader, this.useSmart);
		return new TokenStreamComponents(ikTokenizer);
	}

}
