/*
 * Fades the top edge of a RecyclerView's content by masking it with a vertical alpha gradient. An
 * item decoration opens an offscreen layer in onDraw, which runs before the children draw, so the
 * children paint into that layer. In onDrawOver it multiplies the layer by the gradient and
 * restores it onto the canvas. The two callbacks share the view's paint, the gradient and the
 * saved layer id, so they only work as a pair within one frame.
 */
package com.dradenor.yike.mvp.plugin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.Xfermode;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BookChatRecyclerView extends RecyclerView {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Paint mPaint = new Paint();
    /**
     * DST_IN keeps the pixels already drawn and scales their alpha by the source alpha, so the
     * gradient acts as a mask and is not painted itself.
     */
    private final Xfermode xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    private LinearGradient linearGradient;

    public BookChatRecyclerView(@NonNull Context context) {
        super(context);
        init();
    }

    public BookChatRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BookChatRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 69216, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The gradient runs from fully transparent at y=0 to opaque black at y=60 and clamps below
        // that, so content on the top row vanishes, at y=30 keeps about half its alpha, and from
        // y=60 on is unchanged.
        linearGradient = new LinearGradient(0.0f, 0.0f, 0.0f, 60.0f, new int[]{0, ViewCompat.MEASURED_STATE_MASK}, (float[]) null, Shader.TileMode.CLAMP);
        addItemDecoration(new RecyclerView.ItemDecoration() {
            public static ChangeQuickRedirect changeQuickRedirect;
            private int layerId;

            @Override
            public void onDrawOver(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
                if (PatchProxy.proxy(new Object[]{canvas, recyclerView, state}, this, changeQuickRedirect, false, 69217, new Class[]{Canvas.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onDrawOver(canvas, recyclerView, state);
                BookChatRecyclerView.this.mPaint.setXfermode(BookChatRecyclerView.this.xfermode);
                BookChatRecyclerView.this.mPaint.setShader(BookChatRecyclerView.this.linearGradient);
                // The mask rectangle is 200 px tall, but with the clamped gradient only the first
                // 60 px fade; content below the rectangle stays as drawn.
                canvas.drawRect(0.0f, 0.0f, (float) recyclerView.getRight(), 200.0f, BookChatRecyclerView.this.mPaint);
                // Clears DST_IN so the same paint, passed to saveLayer in the next onDraw, does
                // not carry that mode into the layer's compositing.
                BookChatRecyclerView.this.mPaint.setXfermode((Xfermode) null);
                canvas.restoreToCount(this.layerId);
            }

            @Override
            public void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
                if (PatchProxy.proxy(new Object[]{canvas, recyclerView, state}, this, changeQuickRedirect, false, 69218, new Class[]{Canvas.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onDraw(canvas, recyclerView, state);
                this.layerId = canvas.saveLayer(0.0f, 0.0f, (float) recyclerView.getWidth(), (float) recyclerView.getHeight(), BookChatRecyclerView.this.mPaint, 31);
            }
        });
    }
}
