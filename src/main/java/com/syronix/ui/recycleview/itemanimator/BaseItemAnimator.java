/*
 * Queues each remove, add and move call and starts them in runPendingAnimations in the order
 * removals, moves, additions. Three pending lists hold queued holders and three running lists hold
 * those being animated. isRunning is true while any of the six is non-empty, and
 * dispatchFinishedWhenDone turns the moment all six are empty into the list's all-finished signal.
 * endAnimation and endAnimations settle queued work at once and cancel running work.
 */
package com.syronix.ui.recycleview.itemanimator;

import android.view.View;
import android.view.ViewParent;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the list item animators: collects pending adds, removes and moves and runs them in
 * runPendingAnimations. Subclasses animate adds and removes (animateAddImpl / animateRemoveImpl),
 * put items at their off-list position in prepareForRemoval (used for removed items once gone
 * and for added items before they come in), and track running holders in codeInput (removals) and
 * dialogUtil (additions), calling dispatchFinishedWhenDone when one ends.
 */
public abstract class BaseItemAnimator extends SimpleItemAnimator {

    /** The list being animated, taken from the first animated item's parent. */
    protected RecyclerView recyclerView;

    /**
     * Filled by the animate* calls and emptied by runPendingAnimations or the end methods.
     */
    private final List<RecyclerView.ViewHolder> pendingRemovals = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> pendingAdditions = new ArrayList<>();
    private final List<MoveInfo> pendingMoves = new ArrayList<>();

    /** Holders whose remove animation is running. */
    protected final List<RecyclerView.ViewHolder> codeInput = new ArrayList<>();
    /** Holders whose add animation is running. */
    protected final List<RecyclerView.ViewHolder> dialogUtil = new ArrayList<>();
    /**
     * Holders whose move animation is running; added before start and removed in the end listener.
     */
    private final List<RecyclerView.ViewHolder> moveAnimations = new ArrayList<>();

    /**
     * One queued move; fromX and fromY include the view's translation at queue time.
     */
    private static class MoveInfo {
        final RecyclerView.ViewHolder holder;
        final int fromX, fromY, toX, toY;

        MoveInfo(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
            this.holder = holder;
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
        }
    }

    public abstract void animateRemoveImpl(RecyclerView.ViewHolder holder);

    public abstract void animateAddImpl(RecyclerView.ViewHolder holder);

    public abstract void prepareForRemoval(RecyclerView.ViewHolder holder);

    /**
     * If the parent is not a RecyclerView (for example the view is detached), the earlier value is
     * kept.
     */
    private void captureRecyclerView(RecyclerView.ViewHolder holder) {
        ViewParent parent = holder.itemView.getParent();
        if (parent instanceof RecyclerView) {
            recyclerView = (RecyclerView) parent;
        }
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        // Settles any pending or running animation of this holder first, so it is queued only
        // once.
        endAnimation(holder);
        captureRecyclerView(holder);
        pendingRemovals.add(holder);
        return true;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        // Resetting first matters because endAnimation may restore alpha, translation and scale,
        // and prepareForRemoval must run after that reset.
        endAnimation(holder);
        captureRecyclerView(holder);
        // Added items start where removed items end, and animateAddImpl brings them back.
        prepareForRemoval(holder);
        pendingAdditions.add(holder);
        return true;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        View view = holder.itemView;
        // The translation is read before endAnimation, which resets it to zero for a queued move,
        // so an interrupted move starts from where the view is drawn now. Example: left 100 with
        // translationX 20 gives fromX 120; with toX 200, deltaX is 80.
        fromX += (int) view.getTranslationX();
        fromY += (int) view.getTranslationY();
        endAnimation(holder);
        int deltaX = toX - fromX;
        int deltaY = toY - fromY;
        // A move of zero is reported finished at once; false tells the list nothing was queued.
        if (deltaX == 0 && deltaY == 0) {
            dispatchMoveFinished(holder);
            return false;
        }
        // The view is laid out at its new spot; the negative delta draws it back at the old one,
        // and animateMoveImpl animates the translation to 0. In the example, translationX becomes
        // -80.
        view.setTranslationX(-deltaX);
        view.setTranslationY(-deltaY);
        pendingMoves.add(new MoveInfo(holder, fromX, fromY, toX, toY));
        return true;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                                 int fromX, int fromY, int toX, int toY) {
        // The same holder on both sides means only its position changed, so this is handled as a
        // move.
        if (oldHolder == newHolder) {
            return animateMove(oldHolder, fromX, fromY, toX, toY);
        }
        // Content changes are shown at once, without a cross-fade.
        dispatchChangeFinished(oldHolder, true);
        if (newHolder != null) {
            dispatchChangeFinished(newHolder, false);
        }
        // Neither holder is queued, so false tells the list no pending animation was added.
        return false;
    }

    @Override
    public void runPendingAnimations() {
        // Iterates a copy and clears the pending list first, so a call back into this animator
        // during the loop cannot change the list being walked.
        List<RecyclerView.ViewHolder> removals = new ArrayList<>(pendingRemovals);
        pendingRemovals.clear();
        for (RecyclerView.ViewHolder holder : removals) {
            animateRemoveImpl(holder);
        }
        List<MoveInfo> moves = new ArrayList<>(pendingMoves);
        pendingMoves.clear();
        for (MoveInfo move : moves) {
            animateMoveImpl(move.holder);
        }
        List<RecyclerView.ViewHolder> additions = new ArrayList<>(pendingAdditions);
        pendingAdditions.clear();
        for (RecyclerView.ViewHolder holder : additions) {
            animateAddImpl(holder);
        }
    }

    private void animateMoveImpl(final RecyclerView.ViewHolder holder) {
        final ViewPropertyAnimatorCompat animation = ViewCompat.animate(holder.itemView);
        // Added before start so isRunning stays true until the end listener removes it.
        moveAnimations.add(holder);
        animation.translationX(0f).translationY(0f).setDuration(getMoveDuration())
                .setListener(new VpaListenerAdapter() {
                    @Override
                    public void onAnimationStart(View view) {
                        dispatchMoveStarting(holder);
                    }

                    @Override
                    public void onAnimationCancel(View view) {
                        // A cancelled move leaves the view at its laid-out position rather than
                        // part-way.
                        view.setTranslationX(0f);
                        view.setTranslationY(0f);
                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        // The animator of a view is shared by later animations of that view, so
                        // this listener is detached before it can fire for them.
                        animation.setListener(null);
                        dispatchMoveFinished(holder);
                        moveAnimations.remove(holder);
                        dispatchFinishedWhenDone();
                    }
                }).start();
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        ViewCompat.animate(view).cancel();
        // Walks backwards so removing by index does not skip the entry that follows.
        for (int i = pendingMoves.size() - 1; i >= 0; i--) {
            if (pendingMoves.get(i).holder == holder) {
                view.setTranslationX(0f);
                view.setTranslationY(0f);
                dispatchMoveFinished(holder);
                pendingMoves.remove(i);
            }
        }
        // remove returns true only for a removal that was queued but not started; it is reported
        // finished without animating.
        if (pendingRemovals.remove(holder)) {
            dispatchRemoveFinished(holder);
        }
        // A queued add was moved off-list by prepareForRemoval, so its view is restored to full
        // alpha, zero translation and scale 1 before being reported.
        if (pendingAdditions.remove(holder)) {
            view.setAlpha(1f);
            view.setTranslationX(0f);
            view.setTranslationY(0f);
            view.setScaleX(1f);
            view.setScaleY(1f);
            dispatchAddFinished(holder);
        }
        // Signals the list if this was the last queued or running animation.
        dispatchFinishedWhenDone();
    }

    @Override
    public void endAnimations() {
        // Queued work of every kind is reported finished with the view at rest, without animating.
        for (int i = pendingMoves.size() - 1; i >= 0; i--) {
            MoveInfo move = pendingMoves.remove(i);
            move.holder.itemView.setTranslationX(0f);
            move.holder.itemView.setTranslationY(0f);
            dispatchMoveFinished(move.holder);
        }
        for (int i = pendingRemovals.size() - 1; i >= 0; i--) {
            dispatchRemoveFinished(pendingRemovals.remove(i));
        }
        for (int i = pendingAdditions.size() - 1; i >= 0; i--) {
            RecyclerView.ViewHolder holder = pendingAdditions.remove(i);
            View view = holder.itemView;
            view.setAlpha(1f);
            view.setTranslationX(0f);
            view.setTranslationY(0f);
            view.setScaleX(1f);
            view.setScaleY(1f);
            dispatchAddFinished(holder);
        }
        // Cancelling a running animation ends it through its listener.
        cancelAll(codeInput);
        cancelAll(dialogUtil);
        cancelAll(moveAnimations);
        // Called here whatever isRunning returns.
        dispatchAnimationsFinished();
    }

    private static void cancelAll(List<RecyclerView.ViewHolder> holders) {
        // Cancelling can run an end listener that removes the holder, shrinking the list, so the
        // index is checked against the current size before each use.
        for (int i = holders.size() - 1; i >= 0; i--) {
            if (i < holders.size()) {
                ViewCompat.animate(holders.get(i).itemView).cancel();
            }
        }
    }

    @Override
    public boolean isRunning() {
        return !pendingRemovals.isEmpty() || !pendingAdditions.isEmpty() || !pendingMoves.isEmpty()
                || !codeInput.isEmpty() || !dialogUtil.isEmpty() || !moveAnimations.isEmpty();
    }

    /** Tells the list all animations ended once nothing is pending or running. */
    protected void dispatchFinishedWhenDone() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    /** Listener with no-op callbacks; override the ones needed. */
    public static class VpaListenerAdapter implements ViewPropertyAnimatorListener {
        @Override
        public void onAnimationStart(View view) {
        }

        @Override
        public void onAnimationEnd(View view) {
        }

        @Override
        public void onAnimationCancel(View view) {
        }
    }
}
