/*
 * Builds a view for a payment dialog that shows an optional QR code, a title with a countdown, a
 * list of pay channels and a bottom pay bar. Callers set it up through setDialogInfo, setBottomPay
 * and setPayChannelList. setDialogInfo stores the dialog type that setPayChannelList later passes
 * to the channel list, so setDialogInfo should be called first. Picking a channel in the list
 * updates the bottom bar's selection, and the bar's pay click goes to the callback from
 * setBottomPay. stopTimer stops the countdown that setDialogInfo starts.
 */
package com.dradenor.imp.widget.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.zxing.BarcodeFormat
import com.google.zxing.common.BitMatrix
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.google.zxing.qrcode.QRCodeWriter
import com.baidu.homework.common.statistics.StatisticsBase
import com.dradenor.imp.R
import com.dradenor.imp.ext.dp2px
import com.dradenor.imp.ext.gone
import com.dradenor.imp.ext.impLog
import com.dradenor.imp.ext.visible
import com.dradenor.imp.models.Info
import com.dradenor.imp.models.KeyInfo
import com.dradenor.imp.util.CountDownUtil
import com.dradenor.imp.widget.pay.ImpCancelPayView
import com.dradenor.imp.widget.pay.ImpNaPayViewXiFu
import com.dradenor.imp.widget.pay.SmallPayInfo

@SuppressLint("SetTextI18n")
class CancelPayDialogView  @JvmOverloads  constructor(context: Context, attrs: AttributeSet? = null,
                                                      defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr){
    private val mPayBottom: ImpNaPayViewXiFu
    private val mPayChannel: ImpCancelPayView
    private val mIvQrCode: ImageView
    private val mTvTitle: TextView
    private val mTvSubTitle: TextView
    private val countDownUtil = CountDownUtil()
    /**
     * Holds the type given to setDialogInfo and defaults to TYPE_CANCEL_PAY until then.
     * setPayChannelList reads it when it fills the channel list.
     */
    private var mType = TYPE_CANCEL_PAY
    init {
        LayoutInflater.from(context).inflate(R.layout.imp_cancel_pay_dialog, this)
        mPayBottom = findViewById(R.id.pay_bottom)
        mPayChannel = findViewById(R.id.pay_channel)
        mIvQrCode = findViewById(R.id.iv_qr_code)
        mTvTitle = findViewById(R.id.tv_title)
        mTvSubTitle = findViewById(R.id.tv_sub_title)
    }

    /**
     * 生成二维码
     * content: 数据内容
     * width: 宽
     * height: 高
     */
    private fun generateQRCode(content: String, width: Int, height: Int): Bitmap? {
        try {
            // Sets low error correction, UTF-8 text and no quiet zone, so the dark modules reach
            // the edges of the image.
            val hints = mapOf(
                EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.L,
                EncodeHintType.CHARACTER_SET to "UTF-8",
                EncodeHintType.MARGIN to 0
            )
            
            val qrCodeWriter = QRCodeWriter()
            val matrix = qrCodeWriter.encode(content, BarcodeFormat.QR_CODE, width, height, hints)
            
            // The bitmap takes its size from the matrix the writer returns, not from the width and
            // height that were asked for.
            val actualWidth = matrix.width
            val actualHeight = matrix.height
            
            // RGB_565 has no alpha channel, so every pixel is drawn as solid black or solid white.
            val bitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.RGB_565)
            for (x in 0 until actualWidth) {
                for (y in 0 until actualHeight) {
                    bitmap.setPixel(x, y, if (matrix.get(x, y)) Color.BLACK else Color.WHITE)
                }
            }
            return bitmap
        } catch (e: Exception) {
            e.printStackTrace()
            // On any encoding error, logs the exception as a statistics event and falls through to
            // return null.
            StatisticsBase.onNlogStatEvent("GENERATE_QR_FAIL", 100, "exception", e.toString())
        }
        return null
    }
    
    /**
     * 裁剪二维码的白边
     */
    private fun trimWhiteBorder(matrix: BitMatrix): BitMatrix {
        var top = matrix.width
        var bottom = 0
        var left = matrix.height
        var right = 0
        
        // 找到二维码的有效边界
        for (y in 0 until matrix.width) {
            for (x in 0 until matrix.height) {
                if (matrix.get(y, x)) {
                    if (y < top) top = y
                    if (y > right) right = y
                    if (x < left) left = x
                    if (x > bottom) bottom = x
                }
            }
        }
        
        // 创建新的裁剪后的矩阵
        val trimmedWidth = right - top + 1
        val trimmedHeight = bottom - left + 1
        val trimmedMatrix = BitMatrix(trimmedWidth, trimmedHeight)
        
        // 复制有效区域到新矩阵
        for (x in 0 until trimmedWidth) {
            for (y in 0 until trimmedHeight) {
                if (matrix.get(top + x, left + y)) {
                    trimmedMatrix.set(x, y)
                }
            }
        }
        
        return trimmedMatrix
    }
    fun setBottomPay(payInfo: SmallPayInfo?, payClickFuc: (Info.PayChannelListItem) -> Unit = {}) {
        impLog("payInfo: $payInfo")
        // The price is set only when payInfo is present. The click handler on the next line is
        // replaced on every call, even by the default no-op.
        payInfo?.let { mPayBottom.setPayPrice(payInfo!!.price, payInfo!!.xbPrice) }
        mPayBottom.onPayClick = payClickFuc
    }

    fun setDialogInfo(type: Int, qrCodeUrl: String, expireTime: Long, finishFunc: (() -> Unit)? = null) {
        impLog("qrCodeUrl:$qrCodeUrl, expireTime:$expireTime")
        mType = type
        if (qrCodeUrl.isNotEmpty()) {
            val bitmap = generateQRCode(
                qrCodeUrl,
                120.dp2px(),
                120.dp2px()
            )
            // If encoding fails and returns null, the image view keeps whatever bitmap it had
            // before but is still made visible.
            bitmap?.let { mIvQrCode.setImageBitmap(it) }
            mIvQrCode.visible()
            mTvSubTitle.visible()
        } else {
            mIvQrCode.gone()
            mTvSubTitle.gone()
        }

        // For TYPE_NO_WECHAT the title is fixed text and the method returns early. No countdown
        // starts and finishFunc is never passed on.
        if (type == TYPE_NO_WECHAT) {
            mTvTitle.text = "没有安装微信\n可扫码或切换支付方式，继续享受优惠！"
            return
        }

        // The tick lambda receives the remaining time text and rebuilds the whole title on each
        // call. finishFunc is handed to CountDownUtil as it is.
        countDownUtil.start(1, expireTime, {

        }, { time ->
            val sb = SpannableStringBuilder("请在 ${time}内支付，继续享受优惠！")
            // The range 2 to 8, with the end excluded, covers the space after 请在 and the next five
            // characters. For a time text such as 04:59, the whole time is colored and made bold.
            sb.setSpan(
                ForegroundColorSpan(Color.parseColor("#FF6647")),
                2,
                8,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            sb.setSpan(
                StyleSpan(Typeface.BOLD),
                2,
                8,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            mTvTitle.text = sb

        }, finishFunc)
    }

    fun setPayChannelList(payChannelList: List<Info.PayChannelListItem>, keyInfo: KeyInfo?, xbSubTitle: String) {
        keyInfo?.let { mPayBottom.setSmallPay(it) }
        mPayBottom.setPayChannelList(payChannelList)
        // When a channel is chosen in the list, it is forwarded to the bottom bar so that both
        // views show the same selection.
        mPayChannel.setPayChannelList(payChannelList, mType, xbSubTitle) {
            mPayBottom.setSelect(it)
        }
    }

    fun stopTimer() {
        // Stops the countdown that setDialogInfo started. Nothing else in this class stops it.
        countDownUtil.stop()
    }

    companion object {
        const val TYPE_CANCEL_PAY = 1
        const val TYPE_NO_WECHAT = 2
    }
}
