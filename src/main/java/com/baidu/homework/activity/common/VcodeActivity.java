/*
 * Shows a picture captcha that the user answers by tapping tiles. It asks the server for a captcha
 * id and a URL prefix, downloads the image, and a background task cuts it into a header strip and
 * a 3x3 grid of tiles. Tapping a tile appends a digit to a code of up to four digits, shown as
 * tile images in four input slots, and submit returns the id and the digits as the activity
 * result. The loading view's visibility also serves as the busy flag that blocks input and new
 * requests, and each failure path shows the retry link and hides both tips.
 */
package com.baidu.homework.activity.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.homework.R;
import com.baidu.homework.activity.base.TitleActivity;
import com.baidu.homework.common.net.Net;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.net.model.v1.GetVcode;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.utils.BitmapUtil;
import com.baidu.homework.common.utils.NetUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VcodeActivity extends TitleActivity {

    /**
     * Starts with a null list and gets its own copy of the tiles on the first setItems.
     */
    private BitmapListAdapter<Bitmap> gridAdapter;
    /**
     * Filled by CaptchaLoadTask on a worker thread, indexed by grid position in editInput, and
     * recycled and set to null in onDestroy.
     */
    private List<Bitmap> charBitmaps;
    private Bitmap headerBitmap;
    private TextView errorTip, normalTip;
    private View loadingView;

    private TextView retryText;

    private Button submitButton;
    private GridView gridView;
    private ImageButton refreshButton;
    private List<ImageView> inputSlots;
    /**
     * Holds only the digits 1 to 9, one per tapped tile, at most four. Its length also tells how
     * many input slots are filled.
     */
    private String inputCode = "";
    /**
     * Captcha id from the server, sent back with the digits on submit.
     */
    private String vcodeValue = "";
    /**
     * Set from the VCODE_ERROR extra and cleared by the first successful showBitmaps, so later
     * refreshes show the normal tip.
     */
    private boolean errorFlag = false;

    private void updateSubmitState() {
        // Submit is enabled only at exactly four digits.
        if (inputCode.length() == 4) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }

    /**
     * A non-negative value is a tile position to append, and a negative value is how many digits
     * to delete from the end. Example: with "372", editInput(-1) clears the third slot and leaves
     * "37"; editInput(4) then appends "5" and shows tile 4 in the third slot.
     */
    private void editInput(int which) {
        // Input is ignored while a captcha is loading, since the tiles are about to change.
        if (isLoading()) {
            return;
        }
        if (which >= 0) {
            if (inputCode.length() < 4) {
                // Position 0 becomes "1", so positions 0 to 8 map to digits 1 to 9.
                inputCode += (which + 1);
                Bitmap bitmap = charBitmaps.get(which);
                // A recycled tile is not drawn, but its digit is still recorded.
                if (bitmap != null && !bitmap.isRecycled()) {
                    inputSlots.get(inputCode.length() - 1).setImageDrawable(
                            new BitmapDrawable(getResources(), charBitmaps.get(which)));
                }
            }
        } else {
            // Each step clears the last filled slot while the length still points at it, then
            // shortens the code. Extra deletions on an empty code do nothing.
            for (int i = 0; i < -which; i++) {
                if (inputCode.length() > 0) {
                    inputSlots.get(inputCode.length() - 1).setImageBitmap(null);
                    inputCode = inputCode.substring(0, inputCode.length() - 1);
                }
            }
        }
        updateSubmitState();
    }

    private void refreshVcode() {
        // With no connection no request is made; the retry link lets the user try again.
        if (!NetUtils.isNetworkConnected()) {
            DialogUtil.showToast(this, R.string.net_error, false);
            retryText.setVisibility(View.VISIBLE);
            errorTip.setVisibility(View.GONE);
            normalTip.setVisibility(View.GONE);
            return;
        }
        // A request already in flight is not started a second time.
        if (isLoading()) {
            return;
        }
        // Clearing must come before setLoading(true), because editInput returns early while
        // loading and would leave the old digits in place.
        editInput(-4);
        fetchVcode();
        setLoading(true);
    }

    /**
     * Chains two requests: the GetVcode post yields the captcha id and a URL prefix, their
     * concatenation is downloaded as a file, and the file goes to CaptchaLoadTask. The failure
     * branches of the post and the download hide the loading view and show the retry link.
     */
    private void fetchVcode() {
        Net.post(this, GetVcode.Input.buildInput(), new Net.SuccessListener<GetVcode>() {

            @Override
            public void onResponse(GetVcode response) {
                if (response == null) {
                    setLoading(false);
                    retryText.setVisibility(View.VISIBLE);
                    errorTip.setVisibility(View.GONE);
                    normalTip.setVisibility(View.GONE);
                    return;
                }
                try {
                    vcodeValue = response.vcodeStr;
                    String prefix = response.vcodePrefix;
                    // An empty id means no image can be fetched, so it is handled like a failed
                    // request.
                    if (TextUtils.isEmpty(vcodeValue)) {
                        loadingView.setVisibility(View.GONE);
                        DialogUtil.showToast(VcodeActivity.this, R.string.get_yw_vcode_fail, false);
                        setLoading(false);
                        retryText.setVisibility(View.VISIBLE);
                        errorTip.setVisibility(View.GONE);
                        normalTip.setVisibility(View.GONE);
                        return;
                    }
                    // The download URL is the prefix with the id appended.
                    String download = prefix + vcodeValue;

                    Net.download(VcodeActivity.this, download, new Net.SuccessListener<File>() {

                        @Override
                        public void onResponse(File response) {
                            if (response == null || !response.exists()) {
                                retryText.setVisibility(View.VISIBLE);
                                errorTip.setVisibility(View.GONE);
                                normalTip.setVisibility(View.GONE);
                                setLoading(false);
                                return;
                            }

                            // Decoding and cutting the image run off the main thread; the task's
                            // onPostExecute updates the views.
                            CaptchaLoadTask captchaLoadTask = new CaptchaLoadTask();
                            captchaLoadTask.execute(response);

                        }
                    }, new Net.ErrorListener() {

                        @Override
                        public void onErrorResponse(NetError error) {
                            retryText.setVisibility(View.VISIBLE);
                            errorTip.setVisibility(View.GONE);
                            normalTip.setVisibility(View.GONE);
                            setLoading(false);
                        }
                    });
                } catch (Exception e) {
                }
            }

        }, new Net.ErrorListener() {

            @Override
            public void onErrorResponse(NetError error) {
                setLoading(false);
                retryText.setVisibility(View.VISIBLE);
                errorTip.setVisibility(View.GONE);
                normalTip.setVisibility(View.GONE);
                DialogUtil.showToast(VcodeActivity.this, R.string.get_yw_vcode_fail, false);
            }
        });
    }

    /**
     * Frees the tile pixels. Setting the list to null makes a later splitImage build a new one.
     */
    private void recycleBitmaps() {
        if (charBitmaps != null) {
            for (Bitmap bm : charBitmaps) {
                if (bm != null && !bm.isRecycled()) {
                    bm.recycle();
                }
            }
            charBitmaps = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        recycleBitmaps();
    }

    /**
     * The loading view's visibility is the only loading state; isLoading reads it back.
     */
    public void setLoading(boolean state) {
        loadingView.setVisibility(state ? View.VISIBLE : View.GONE);
    }

    // 验证码图切分任务
    public class CaptchaLoadTask extends AsyncTask<Object, Void, List<Bitmap>> {
        @Override
        protected void onPostExecute(List<Bitmap> result) {
            showBitmaps(result);
        }

        /**
         * Expects a File as the first parameter. It assumes a 62-pixel header strip across the
         * full width, then three rows of 86-pixel-high tiles, each a third of the width. Any
         * decode or cropping failure is caught and yields null, which showBitmaps turns into the
         * retry state.
         */
        public List<Bitmap> splitImage(Object... params) {

            File imgFile = (File) params[0];
            if (imgFile != null) {
                try {
                    // 将原始图片转换成没有背景色的
                    Bitmap bitmap = BitmapFactory.decodeFile(imgFile.getPath());
                    int w = bitmap.getWidth();
                    // The bottom-right pixel is taken as the background color and passed to
                    // replaceColor with 0 as the replacement.
                    Bitmap alphaBm = BitmapUtil.replaceColor(bitmap,
                            bitmap.getPixel(w - 1, bitmap.getHeight() - 1), 0);

                    // Only when replaceColor returns a new bitmap is the decoded one recycled and
                    // replaced.
                    if (alphaBm != null) {
                        bitmap.recycle();
                        bitmap = alphaBm;
                    }
                    // The list is kept across refreshes, so it is cleared rather than allocated
                    // again.
                    if (charBitmaps == null) {
                        charBitmaps = new ArrayList<Bitmap>(9);
                    } else {
                        charBitmaps.clear();
                    }
                    // 单个图片宽度
                    int gw = w / 3;
                    // Tiles run left to right, then top to bottom. Example with w = 300: gw = 100,
                    // and index 5 is column 2, row 1, cut at x = 200, y = 86 + 62 = 148. The image
                    // must be at least 62 + 3 × 86 = 320 pixels high, or createBitmap throws.
                    for (int index = 0; index < 9; index++) {
                        charBitmaps.add(Bitmap.createBitmap(bitmap, (index % 3) * gw, (index / 3) * 86 + 62, gw, 86));
                    }
                    // The header strip becomes the refresh button's image.
                    headerBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, 62);

                    // Returns the shared field itself; the adapter copies its contents in
                    // setItems.
                    return charBitmaps;

                } catch (Exception e) {

                }
            }
            return null;
        }

        /**
         * Runs on the main thread from onPostExecute. A null or empty list shows the retry state.
         * Otherwise the tiles go to the grid, the header goes to the refresh button, and one tip
         * is shown.
         */
        public void showBitmaps(List<Bitmap> bitmaps) {
            if (bitmaps == null || bitmaps.size() == 0) {
                retryText.setVisibility(View.VISIBLE);
                errorTip.setVisibility(View.GONE);
                normalTip.setVisibility(View.GONE);
                setLoading(false);
                return;
            }
            gridAdapter.setItems(bitmaps);
            if (headerBitmap != null) {
                refreshButton.setImageDrawable(new BitmapDrawable(getResources(), headerBitmap));
            }
            // Only the first image loaded after an error launch shows the error tip.
            if (errorFlag) {
                errorFlag = false;
                retryText.setVisibility(View.GONE);
                errorTip.setVisibility(View.VISIBLE);
                normalTip.setVisibility(View.GONE);
            } else {
                retryText.setVisibility(View.GONE);
                errorTip.setVisibility(View.GONE);
                normalTip.setVisibility(View.VISIBLE);
            }
            setLoading(false);
        }

        @Override
        protected List<Bitmap> doInBackground(Object... params) {
            return splitImage(params);
        }
    }

    // 验证图适配器
    public abstract class BitmapListAdapter<Bitmap> extends BaseAdapter {
        /**
         * Used by subclasses to inflate item views. Bitmap here is the class's type parameter, not
         * the imported Android class.
         */
        Context context;

        private List<Bitmap> bitmaps;

        public BitmapListAdapter(Context context, List<Bitmap> bitmaps) {
            this.context = context;
            this.bitmaps = bitmaps;
        }

        @Override
        public int getCount() {
            if (bitmaps == null) {
                return 0;
            }
            return bitmaps.size();
        }

        @Override
        public Bitmap getItem(int position) {
            if (bitmaps == null) {
                return null;
            }
            return bitmaps.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Copies the given items into the adapter's own list instead of keeping the reference, so
         * later changes to the caller's list stay hidden until the next call. Nulls are stripped
         * only when a list already exists; the first call copies them as they are. A null argument
         * throws.
         */
        public void setItems(List<Bitmap> bitmaps) {
            if (this.bitmaps != null) {
                this.bitmaps.clear();
                this.bitmaps.addAll(bitmaps);
                // 清空Null元素
                while (this.bitmaps.remove(null)) {
                }
                ;
            } else {
                this.bitmaps = new ArrayList<Bitmap>(bitmaps.size());
                this.bitmaps.addAll(bitmaps);
            }
            this.notifyDataSetChanged();
        }
    }

    /**
     * The flag makes the screen open with the error tip instead of the normal one.
     */
    public static Intent createIntent(Context context, boolean errorVcode) {
        Intent instent = new Intent(context, VcodeActivity.class);
        instent.putExtra("VCODE_ERROR", errorVcode);
        return instent;
    }

    private DialogUtil dialogUtil = new DialogUtil();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_capture);

        // The tips are found first so the VCODE_ERROR branch below can switch them.
        this.errorTip = (TextView) findViewById(R.id.captcha_error_tip);
        this.normalTip = (TextView) findViewById(R.id.captcha_normal_tip);
        Intent intent = getIntent();
        if (intent != null) {
            errorFlag = intent.getBooleanExtra("VCODE_ERROR", false);

            if (errorFlag) {
                errorTip.setVisibility(View.VISIBLE);
                normalTip.setVisibility(View.GONE);
            }
        }

        setTitleText(R.string.vcode_title);

        findViewById(R.id.delete_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes one digit.
                editInput(-1);
            }
        });
        submitButton = (Button) findViewById(R.id.submit_btn);
        submitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Returns the id of the captcha shown together with the digits the user tapped.
                Intent intent = new Intent();
                intent.putExtra("vcodeStr", vcodeValue);
                intent.putExtra("vcodeData", inputCode);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        gridView = (GridView) findViewById(R.id.bitmap_grid_view);

        // charBitmaps is still null here, so the grid starts empty until the first setItems.
        gridAdapter = new CaptchaGridAdapter(this, this, charBitmaps);
        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position is the tile index that editInput turns into a digit.
                editInput(position);
            }
        });

        loadingView = findViewById(R.id.loading_view);
        refreshButton = (ImageButton) findViewById(R.id.captcha_refresh_btn);
        refreshButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                refreshVcode();
            }
        });
        this.inputSlots = new ArrayList<ImageView>(4);
        inputSlots.add((ImageView) findViewById(R.id.edit_container_1));
        inputSlots.add((ImageView) findViewById(R.id.edit_container_2));
        inputSlots.add((ImageView) findViewById(R.id.edit_container_3));
        inputSlots.add((ImageView) findViewById(R.id.edit_container_4));

        retryText = (TextView) findViewById(R.id.retry);
        retryText.setText(Html.fromHtml(getString(R.string.representation_url)));
        retryText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                refreshVcode();
            }
        });

        // The first captcha is requested last, after every view it touches has been found.
        refreshVcode();
    }

    /**
     * True from refreshVcode until a success or failure path hides the loading view.
     */
    public boolean isLoading() {
        return loadingView.getVisibility() == View.VISIBLE;
    }
}
