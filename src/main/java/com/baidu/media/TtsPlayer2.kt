package com.baidu.media

/**
 * 一个合成播报实现类，实现了 sdk 的合成播放逻辑
 */
class TtsPlayer2(builder: Builder)
    : BaseTtsPlayer() {

    /**
     * 当前的 tag
     */
    private val tag = builder.tag

    /**
     * 获取合成器
     */
    private val generator = builder.generator

    /**
     * 获取 sound 存储层
     */
    private val store = builder.store

    init {

        // 初始化计算器
        setCalculator(getCalculator())
    }

    /**
     * The key depends only on the language, never on the text: language 1 gets the default voice
     * and every other value gets the second voice.
     */
    override fun getCacheKey(text: String, language: Int): String {
        return when (language) {
            // 第一种语言
            1 -> SpeechConfig.defaultVoice
            // 其他语言
            else -> SpeechConfig.secondVoice
        }
    }

    /**
     * Players built with the same tag report the same sound directory.
     */
    override fun getSoundDir(): String {
        // 返回当前的 tag
        return tag
    }

    override fun getSpeed(text: String, language: Int): Int {
        // 直接以语言值作为速度
        return language
    }

    // 返回播放器
    override val soundPlayer: AudioPlayer3
        get() = store

    // 返回合成器
    override val synthesizer: TtsGenerator
        get() = generator

    /**
     * Only the generator can be replaced here; store and tag always keep their defaults because
     * their setters are private.
     */
    class Builder {
        /**
         * 合成音频生成器
         */
        var generator: TtsGenerator = QueueTtsGenerator.Builder().build()
            private set

        /**
         * 定义资源存储
         */
        var store: AudioPlayer3 = AudioTrackManager.defaultPlayer()
            private set

        /**
         * 当前的 tag
         */
        var tag: String = defaultTag()
            private set

        /**
         * 设置合成器
         */
        fun setGenerator(generator: TtsGenerator): Builder {
            apply {
                this.generator = generator
            }
            return this
        }

        /**
         * 返回 TtsPlayer
         */
        fun build() = TtsPlayer2(this)
    }

    companion object {
        /** The default tag: the common sound directory of the TTS players. */
        fun defaultTag(): String = getSoundDirectory()
    }
}
