package com.baidu.media

class SplitTextSender(private val maxLength: Int) : SplitStrategy {
  private val primary by lazy {
    SentenceBuffer()
  }
  private val secondary by lazy {
    TextSplitter(maxLength)
  }

  override fun clear() {
    // Reading both lazy members here creates them even if neither was used before.
    primary.clear()
    secondary.clear()
  }

  override fun splitText(text: String, isFinal: Boolean, callback: (String) -> Unit){
    // Only text strictly longer than maxLength skips the sentence buffer. Text exactly maxLength
    // long is still buffered.
    if (text.length > maxLength){
      // A final over-long text first flushes what the sentence buffer still holds, since
      // the text splitter keeps nothing and ignores isFinal
      if (isFinal) primary.splitText("", true) { result -> callback(result) }
      // isFinal is passed through for over-long text
      secondary.splitText(text, isFinal) { result ->
        callback(result)
      }
    }else{
      primary.splitText(text, isFinal){ result -> callback(result) }
    }
  }
}
