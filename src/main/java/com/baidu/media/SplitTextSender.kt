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
      // isFinal is left at the strategy's default for over-long text
      secondary.splitText(text) { result ->
        callback(result)
      }
    }else{
      primary.splitText(text, isFinal){ result -> callback(result) }
    }
  }
}
