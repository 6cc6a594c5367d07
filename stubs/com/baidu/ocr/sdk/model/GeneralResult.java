// Stand-in for the Baidu OCR SDK (a cloud service that can't be had here): the recognised lines.
package com.baidu.ocr.sdk.model;

import java.util.List;

public class GeneralResult {
    private final List<WordSimple> wordList;

    public GeneralResult(List<WordSimple> wordList) {
        this.wordList = wordList;
    }

    public List<WordSimple> getWordList() {
        return wordList;
    }
}
