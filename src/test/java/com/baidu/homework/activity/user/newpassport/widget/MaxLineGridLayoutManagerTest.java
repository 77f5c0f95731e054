/*
 * Robolectric test that a MaxLineGridLayoutManager with 4 columns and at most 3 lines limits the
 * list's height. The list has thirteen fixed 100×100 cells. It is measured at an exact width of
 * 400 and an unspecified height, so any limit on the height comes from the layout manager alone.
 */
package com.baidu.homework.activity.user.newpassport.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A grid that shows at most its number of lines: more cells than fit leave the list as high as those lines. */
@RunWith(RobolectricTestRunner.class)
public class MaxLineGridLayoutManagerTest {

    @Test
    public void thirteenCellsInFourColumnsOfAtMostThreeLinesMakeAListThreeCellsHigh() {
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView list = new RecyclerView(context);
        // Four columns of 100 fill the 400-pixel width exactly.
        list.setLayoutManager(new MaxLineGridLayoutManager(context, 4, 3));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View cell = new View(parent.getContext());
                cell.setLayoutParams(new RecyclerView.LayoutParams(100, 100));
                return new RecyclerView.ViewHolder(cell) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                // Thirteen cells in four columns need four rows (13 / 4 rounded up); the line
                // limit keeps three.
                return 13;
            }
        });
        // An unspecified height lets the list ask for all the height it wants, so any smaller
        // result comes from the line limit.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Three rows of 100 give 300; four uncapped rows would give 400.
        assertEquals(300, list.getMeasuredHeight());
    }
}
