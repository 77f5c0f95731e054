/*
 * Shows a number of at most two digits, capped at 99, and rolls it to a new value. Each digit has
 * two TextViews: the bottom one holds the shown digit and the top one brings in the next digit.
 * During a roll, the top view fades in and slides down while the bottom view slides down and fades
 * out. setNumber writes the digits at once and resets the views. updateNumber chains a scale-up,
 * the digit roll and a scale-back. Both share currentNum, so a value equal to the last one set is
 * not applied again.
 */
package com.dradenor.yike.mvp.hx.lianmai.imc

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

class RollingText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

	companion object{
		/**
		 * Shared hook passed to every PatchProxy.proxy call in this class; when a call reports
		 * isSupported, the method returns that result and skips its own body.
		 */
		@JvmField
		var changeQuickRedirect: com.meituan.robust.ChangeQuickRedirect? = null
	}
	/**
	 * Each digit column pairs a top view (incoming digit) with a bottom view (shown digit); all
	 * four ids must exist in video_mic_num_text, or findViewById fails in init.
	 */
	private lateinit var top_leftText: TextView
	private lateinit var bottom_left_text: TextView
	private lateinit var top_rightText: TextView
	private lateinit var bottom_right_text: TextView
	/**
	 * Starts at -1, so the first call to setNumber or updateNumber with any other value is never
	 * skipped.
	 */
	private var currentNum: Int = -1

	init {
		inflate(context, R.layout.video_mic_num_text, this)
		// Lets the children draw outside the frame's bounds while they are shifted by
		// translationY.
		clipChildren = false
		top_leftText = findViewById<TextView>(R.id.top_left_text)
		bottom_left_text = findViewById<TextView>(R.id.bottom_left_text)
		top_rightText = findViewById<TextView>(R.id.top_right_text)
		bottom_right_text = findViewById<TextView>(R.id.bottom_right_text)
	}

	/**
	 * Builds set1 to roll the left digit to tens and set2 to roll the right digit to units, then
	 * keeps only the sets whose digit differs from the text now shown; units defaults to empty so
	 * one-digit values clear the right column.
	 */
	private fun animation(tens: String = "", units: String = ""): AnimatorSet {
		//PatchProxy接入 by Robust
        val patchProxy = com.meituan.robust.PatchProxy.proxy(arrayOf<Any?>(tens,units), this, changeQuickRedirect, false, 65987, arrayOf<Class<*>>(String::class.java,String::class.java), AnimatorSet::class.java); if (patchProxy.isSupported) { return patchProxy.result as AnimatorSet }
        //PatchProxy end


		val anim0 = ObjectAnimator.ofFloat(top_leftText, "alpha", 0f, 1f).apply {
			addListener(object : AnimatorListenerAdapter() {
				override fun onAnimationStart(animation: Animator) {
					//PatchProxy接入 by Robust
                    val patchProxy = com.meituan.robust.PatchProxy.proxy(arrayOf<Any?>(animation), this, changeQuickRedirect, false, 65992, arrayOf<Class<*>>(Animator::class.java), Void.TYPE); if (patchProxy.isSupported) { return@onAnimationStart  }
                    //PatchProxy end


					top_leftText.text = tens
					top_leftText.visibility = View.VISIBLE
				}
			})
		}

		// The heights are read when this runs, so before layout they are 0 and the digits only
		// fade without sliding.
		val anim1 = ObjectAnimator.ofFloat(top_leftText, "translationY", 0f, top_leftText.height.toFloat())
		val anim2 = ObjectAnimator.ofFloat(bottom_left_text, "translationY", 0f, bottom_left_text.height.toFloat())
		val anim3 = ObjectAnimator.ofFloat(bottom_left_text, "alpha", 1f, 0f)
		val set1 = AnimatorSet().apply {
			addListener(object : AnimatorListenerAdapter() {
				override fun onAnimationEnd(animation: Animator) {
					//PatchProxy接入 by Robust
                    val patchProxy = com.meituan.robust.PatchProxy.proxy(arrayOf<Any?>(animation), this, changeQuickRedirect, false, 65993, arrayOf<Class<*>>(Animator::class.java), Void.TYPE); if (patchProxy.isSupported) { return@onAnimationEnd  }
                    //PatchProxy end


					bottom_left_text.text = tens

				}
			})
			duration=600
			playTogether(anim0, anim1, anim2, anim3)
		}

		val anim4 = ObjectAnimator.ofFloat(top_rightText, "alpha", 0f, 1f).apply {
			addListener(object : AnimatorListenerAdapter() {
				override fun onAnimationStart(animation: Animator) {
					//PatchProxy接入 by Robust
                    val patchProxy = com.meituan.robust.PatchProxy.proxy(arrayOf<Any?>(animation), this, changeQuickRedirect, false, 65994, arrayOf<Class<*>>(Animator::class.java), Void.TYPE); if (patchProxy.isSupported) { return@onAnimationStart  }
                    //PatchProxy end


					top_rightText.text = units
					top_rightText.visibility = View.VISIBLE
				}

				override fun onAnimationEnd(animation: Animator) {
					//PatchProxy接入 by Robust
                    val patchProxy = com.meituan.robust.PatchProxy.proxy(arrayOf<Any?>(animation), this, changeQuickRedirect, false, 65995, arrayOf<Class<*>>(Animator::class.java), Void.TYPE); if (patchProxy.isSupported) { return@onAnimationEnd  }
                    //PatchProxy end


					bottom_right_text.text = units
					bottom_left_text.text = tens
				}
			})
		}

		val anim5 = ObjectAnimator.ofFloat(top_rightText, "translationY", 0f, top_rightText.height.toFloat())
		val anim6 = ObjectAnimator.ofFloat(bottom_right_text, "translationY", 0f, bottom_right_text.height.toFloat())
		val anim7 = ObjectAnimator.ofFloat(bottom_right_text, "alpha", 1f, 0f)
		val set2 = AnimatorSet().apply {
			playTogether(anim4, anim5, anim6, anim7)
			duration=600
			// When both digits change, the right digit starts 60 ms after the left one, giving a
			// staggered roll.
			startDelay=60
		}
		val result = AnimatorSet()

		// The comparison is against the bottom texts as they are now: 12 to 15 keeps tens "1", so
		// only set2 plays; 12 to 22 keeps units "2", so only set1 plays; 5 to 7 passes units ""
		// against the already empty right text, so only set1 plays.
		when {
			tens == bottom_left_text.text.toString()-> result.play(set2)
			units == bottom_right_text.text.toString()-> result.play(set1)
			else -> result.playTogether(set1,set2)
		}
		return result
	}


	private fun bigAnimator(): AnimatorSet {
		//PatchProxy接入 by Robust
        val patchProxy = com.meituan.robust.PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 65989, arrayOf<Class<*>>(), AnimatorSet::class.java); if (patchProxy.isSupported) { return patchProxy.result as AnimatorSet }
        //PatchProxy end


		val anim0 = ObjectAnimator.ofFloat(this, "scaleX", 1f, 1.3f)
		val anim1 = ObjectAnimator.ofFloat(this, "scaleY", 1f, 1.3f)
		return AnimatorSet().apply {
			playTogether(anim0, anim1)
		}
	}

	private fun scrollNumber(number: Int): AnimatorSet {
		//PatchProxy接入 by Robust
        val patchProxy = com.meituan.robust.PatchProxy.proxy(arrayOf<Any?>(number), this, changeQuickRedirect, false, 65986, arrayOf<Class<*>>(Integer.TYPE), AnimatorSet::class.java); if (patchProxy.isSupported) { return patchProxy.result as AnimatorSet }
        //PatchProxy end


		if(number == currentNum) {
			return AnimatorSet()
		}

		// currentNum is updated when the set is built, not when it finishes, so a second call with
		// the same value during a roll is skipped.
		currentNum = number

		return when {
			// Anything below 10, negatives included, goes to the left column alone.
			number < 10 -> {
				animation(number.toString())
			}
			number in 10..99 -> {
				val tens = (number / 10)
				val units = number % 10
				animation(tens.toString(), units.toString())
			}
			else -> if(bottom_left_text.text.toString() == "9"&&bottom_right_text.text.toString() == "9"){
				AnimatorSet()
			}else{
				animation("9", "9")
			}
		}
	}

	private fun smallAnimator(): AnimatorSet {
		//PatchProxy接入 by Robust
        val patchProxy = com.meituan.robust.PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 65990, arrayOf<Class<*>>(), AnimatorSet::class.java); if (patchProxy.isSupported) { return patchProxy.result as AnimatorSet }
        //PatchProxy end


		val anim0 = ObjectAnimator.ofFloat(this, "scaleX", 1f)
		val anim1 = ObjectAnimator.ofFloat(this, "scaleY", 1f)
		return AnimatorSet().apply {
			playTogether(anim0, anim1)
		}
	}

	/**
	 * Shows the number without animation. Below 10 the left text shows the digit and the right text
	 * is cleared.
	 */
	fun setNumber(number: Int) {
		//PatchProxy接入 by Robust
        if (com.meituan.robust.PatchProxy.proxy(arrayOf<Any?>(number), this, changeQuickRedirect, false, 65985, arrayOf<Class<*>>(Integer.TYPE), Void.TYPE).isSupported) { return }
        //PatchProxy end


		if(number == currentNum) {
			return
		}

		currentNum = number

		// Undoes what a finished roll leaves behind: the top views are visible and the bottom
		// views are transparent and shifted.
		top_leftText.visibility = View.INVISIBLE
		top_rightText.visibility = View.INVISIBLE
		bottom_left_text.alpha = 1f
		bottom_left_text.translationY = 0f
		bottom_right_text.alpha = 1f
		bottom_right_text.translationY = 0f

		when {
			number < 10 -> {
				bottom_left_text.text = number.toString()
				bottom_right_text.text = ""
			}
			number in 10..99 -> {
				val tens = (number / 10)
				val units = number % 10
				bottom_left_text.text = tens.toString()
				bottom_right_text.text = units.toString()
			}
			else -> {
				bottom_left_text.text = "9"
				bottom_right_text.text = "9"
			}
		}
	}

	fun updateNumber(number: Int) {
		//PatchProxy接入 by Robust
        if (com.meituan.robust.PatchProxy.proxy(arrayOf<Any?>(number), this, changeQuickRedirect, false, 65991, arrayOf<Class<*>>(Integer.TYPE), Void.TYPE).isSupported) { return }
        //PatchProxy end


		AnimatorSet().apply {
			// scrollNumber runs here, before start(), so currentNum already holds the new value
			// while the scale-up plays.
			playSequentially(bigAnimator(), scrollNumber(number), smallAnimator())
			start()
		}
	}

}
