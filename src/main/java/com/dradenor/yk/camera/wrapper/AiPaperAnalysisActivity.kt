/*
 * Session state lives in one AiPaperAnalysisSession built in onCreate from the intent extras.
 * Every screen label and the thumbnail list are redrawn from it by refresh after each change. A
 * shot travels capture → CameraPreview → onPictureTaken → onShot → uploader, and only an uploaded
 * item joins the current stage's list. The uploading flag blocks capture and next while an upload
 * is in flight. The thumbnail adapter reports preview and delete taps back through the Listener
 * methods.
 */
package com.dradenor.yk.camera.wrapper

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.baidu.homework.activity.base.ZybBaseActivity
import com.baidu.media.ToastUtils
import com.dradenor.yk.camera.CameraInterface
import com.dradenor.yk.camera.PhotoId
import com.dradenor.yk.camera.wrapper.adapter.AiPaperAnalysisImageAdapter
import com.dradenor.yk.camera.wrapper.cache.AiPaperAnalysisCacheManager
import com.dradenor.yk.camera.wrapper.event.AiPaperAnalysisLog
import com.dradenor.yk.camera.wrapper.event.AiPaperAnalysisStat
import com.dradenor.yk.camera.wrapper.model.AiPaperAnalysisImageItem
import com.dradenor.yk.camera.wrapper.model.AiPaperAnalysisSession
import com.dradenor.yk.camera.wrapper.model.AiPaperAnalysisStage
import com.dradenor.yk.camera.wrapper.net.AiPaperAnalysisUploader
import com.dradenor.yk.camera.wrapper.utils.AiPaperAnalysisConstants
import com.dradenor.yk.camera.wrapper.utils.AiPaperAnalysisResultJsonUtils
import com.dradenor.yk.camera.wrapper.utils.JYPhotoUtils
import com.dradenor.yk.view.CameraPreview
import java.io.File

/**
 * The AI paper analysis camera (a page's aiPaperAnalysisTakePhoto): each shot is uploaded
 * ([AiPaperAnalysisUploader]) and listed with the others of its stage, up to the session's maximum. A paper-and-card
 * session (type 2) takes the paper first, then the answer card. Submitting keeps the session in the cache and
 * answers the page with the result groups (extra_result_json, RESULT_OK); closing answers
 * [AiPaperAnalysisConstants.RESULT_CODE_USER_EXIT].
 */
class AiPaperAnalysisActivity : ZybBaseActivity(), AiPaperAnalysisImageAdapter.Listener {

    companion object {
        /**
         * Builds the intent a caller starts this page with. onCreate reads these same three extras
         * back.
         */
        fun createIntent(context: Context, interactId: String, maxImageCount: Int, bizType: Int): Intent =
            Intent(context, AiPaperAnalysisActivity::class.java)
                .putExtra(AiPaperAnalysisConstants.EXTRA_INTERACT_ID, interactId)
                .putExtra(AiPaperAnalysisConstants.EXTRA_MAX_IMAGE_COUNT, maxImageCount)
                .putExtra(AiPaperAnalysisConstants.EXTRA_BIZ_TYPE, bizType)
    }

    /**
     * Created in onCreate before any view code runs. Everything else reads it, so it must exist
     * before initView and refresh.
     */
    private lateinit var session: AiPaperAnalysisSession
    private val uploader = AiPaperAnalysisUploader()
    private val adapter = AiPaperAnalysisImageAdapter(this)
    private var cameraView: CameraPreview? = null
    /**
     * True from the start of an upload until either uploader callback fires. While true, capture
     * and onNext return at once.
     */
    private var uploading = false

    /**
     * The lazy lookups only work after setContentView, which onCreate calls before refresh first
     * touches them.
     */
    private val stageTitle: TextView by lazy { findViewById(R.id.ai_paper_stage_title) }
    private val countText: TextView by lazy { findViewById(R.id.ai_paper_count) }
    private val nextButton: TextView by lazy { findViewById(R.id.ai_paper_next_btn) }
    private val uploadingView: View by lazy { findViewById(R.id.ai_paper_uploading) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The requested count is clamped into the MIN_IMAGE_COUNT..MAX_IMAGE_COUNT range, so a
        // caller asking for more than MAX_IMAGE_COUNT gets MAX_IMAGE_COUNT. A missing type falls
        // back to TYPE_PAPER.
        session = AiPaperAnalysisSession(
            intent.getStringExtra(AiPaperAnalysisConstants.EXTRA_INTERACT_ID).orEmpty(),
            intent.getIntExtra(AiPaperAnalysisConstants.EXTRA_MAX_IMAGE_COUNT, AiPaperAnalysisConstants.MAX_IMAGE_COUNT)
                .coerceIn(AiPaperAnalysisConstants.MIN_IMAGE_COUNT, AiPaperAnalysisConstants.MAX_IMAGE_COUNT),
            intent.getIntExtra(AiPaperAnalysisConstants.EXTRA_BIZ_TYPE, AiPaperAnalysisConstants.TYPE_PAPER)
        )
        // Must come before initCamera and initView, which look up views of this layout.
        setContentView(R.layout.activity_ai_paper_analysis)
        initCamera()
        initView()
        refresh()
        AiPaperAnalysisLog.ui("page open interactId=${session.interactId} type=${session.bizType}")
    }

    private fun initCamera() {
        findViewById<FrameLayout>(R.id.ai_paper_camera_view).run {
            cameraView = CameraPreview(this@AiPaperAnalysisActivity, PhotoId.WEBVIEW)
            // Index 0 makes the preview the first child, so it is drawn beneath the frame's other
            // children.
            addView(cameraView, 0)
        }
        cameraView?.setPictreTakenCallback(object : CameraInterface.TakePictureCallback {
            override fun onShutter() = Unit

            override fun onPictureTaken(path: String?) {
                // A null or empty path is treated like a failed shot: a toast and no upload.
                if (path.isNullOrEmpty()) {
                    ToastUtils.showShortToast(getString(R.string.ai_paper_analysis_capture_failed))
                    return
                }
                onShot(File(path))
            }

            override fun onSDCardError() {
                ToastUtils.showShortToast(getString(R.string.ai_paper_analysis_capture_failed))
            }
        })
    }

    private fun initView() {
        val list = findViewById<RecyclerView>(R.id.ai_paper_image_list)
        list.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        list.adapter = adapter
        findViewById<View>(R.id.ai_paper_close_btn).setOnClickListener { closePage() }
        findViewById<View>(R.id.ai_paper_capture_btn).setOnClickListener { capture() }
        nextButton.setOnClickListener { onNext() }
    }

    private fun capture() {
        if (uploading) return
        // When the session answers false, the toast names maxImageCount and no picture is taken.
        if (!session.canTakeMoreInCurrentStage()) {
            ToastUtils.showShortToast(getString(R.string.ai_paper_analysis_full, session.maxImageCount))
            return
        }
        val camera = cameraView ?: return
        // The clock value is reduced modulo Int.MAX_VALUE to fit an Int id. For example,
        // 2147483650 gives 3. The shot is written to the file chosen here.
        camera.setPhotoPath(JYPhotoUtils.getPhotoFile((System.currentTimeMillis() % Int.MAX_VALUE).toInt()).absolutePath)
        camera.takePicture(false)
    }

    /** Uploads a shot; once it is up it joins the current stage's list. */
    fun onShot(file: File) {
        // Set before the upload starts. Both callbacks clear it and hide the overlay before the
        // isFinishing check, so the overlay is hidden even when the page is closing.
        uploading = true
        uploadingView.visibility = View.VISIBLE
        uploader.upload(this, file, object : AiPaperAnalysisUploader.Callback {
            override fun onSuccess(item: AiPaperAnalysisImageItem) {
                uploading = false
                uploadingView.visibility = View.GONE
                if (isFinishing) return
                // The stage cannot change during an upload, because onNext returns while
                // uploading. So the item lands in the stage the shot was taken for.
                session.currentItems().add(item)
                refresh()
            }

            override fun onFail() {
                uploading = false
                uploadingView.visibility = View.GONE
                if (isFinishing) return
                ToastUtils.showShortToast(getString(R.string.ai_paper_analysis_upload_failed))
            }
        })
    }

    private fun onNext() {
        if (uploading) return
        // A stage with no shots cannot be left or submitted.
        if (session.currentCount() == 0) {
            ToastUtils.showShortToast(getString(R.string.ai_paper_analysis_take_first))
            return
        }
        // A type-two session moves from the paper stage to the answer card instead of submitting.
        // The selection is cleared because the list now shows the other stage's items.
        if (session.isTypeTwo && session.isPaperStage) {
            session.stage = AiPaperAnalysisStage.ANSWER_CARD
            adapter.setSelectedPosition(RecyclerView.NO_POSITION)
            refresh()
            return
        }
        submit()
    }

    private fun submit() {
        AiPaperAnalysisStat.statSubmit()
        // The session is cached before the result is set. The result JSON is built from the same
        // session, so both hold the same groups.
        AiPaperAnalysisCacheManager.getInstance().saveSession(session)
        AiPaperAnalysisLog.logic("submit interactId=${session.interactId} count=${session.totalCount()}")
        setResult(
            RESULT_OK,
            Intent().putExtra(
                AiPaperAnalysisConstants.EXTRA_RESULT_JSON,
                AiPaperAnalysisResultJsonUtils.buildResultJson(session).toString()
            )
        )
        finish()
    }

    private fun closePage() {
        // Pending uploads are cancelled so no callback adds items after the page answers. The
        // user-exit code carries no data intent.
        uploader.cancel()
        AiPaperAnalysisLog.ui("page closed by user")
        setResult(AiPaperAnalysisConstants.RESULT_CODE_USER_EXIT)
        finish()
    }

    /**
     * All labels derive from the session's current stage. With 2 answer-card shots and a maximum
     * of 5, the count shows 2 and 5 and the button reads submit.
     */
    private fun refresh() {
        stageTitle.setText(
            if (session.isPaperStage) R.string.ai_paper_analysis_stage_paper else R.string.ai_paper_analysis_stage_answer_card
        )
        countText.text = getString(R.string.ai_paper_analysis_count, session.currentCount(), session.maxImageCount)
        nextButton.setText(
            if (session.isTypeTwo && session.isPaperStage) R.string.ai_paper_analysis_next else R.string.ai_paper_analysis_submit
        )
        adapter.submitData(session.currentItems())
    }

    override fun onPreviewClick(position: Int) {
        adapter.setSelectedPosition(position)
    }

    override fun onDeleteClick(position: Int) {
        val items = session.currentItems()
        // Stale positions, such as a tap arriving after the list changed, are ignored. A valid
        // removal clears the selection and redraws.
        if (position !in items.indices) return
        items.removeAt(position)
        adapter.setSelectedPosition(RecyclerView.NO_POSITION)
        refresh()
    }

    override fun onBackPressed() {
        // Back acts exactly like the close button, so it also cancels uploads and answers the
        // user-exit code.
        closePage()
    }

    override fun onResume() {
        super.onResume()
        // The camera preview follows the page's resume and pause so the camera runs only while the
        // page is in front.
        cameraView?.onResume()
    }

    override fun onPause() {
        super.onPause()
        cameraView?.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Nulling cameraView makes a late capture stop at its null check instead of using a closed
        // camera.
        uploader.cancel()
        cameraView?.closeCamera()
        cameraView = null
    }
}
