/*
 * Builds and shows a dialog in which the user picks a grade from radio buttons laid out three per
 * row across five RadioGroups. showGradeDialog inflates the layout and fills the buttons of the
 * second to fifth groups from the provider's grade list. It adds a fixed button to the first
 * group, checks the button matching the current grade, and shows the view through DialogUtil. The
 * field selectedGrade is shared with two listeners: a check change dismisses the dialog and
 * reports the choice through ChoiceCallback only when it differs from selectedGrade, while a click
 * on the already chosen button just dismisses.
 */
package com.baidu.media;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.baidu.homework.common.net.model.v1.LiveUserInfo;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.ui.util.ScreenUtil;
import com.baidu.homework.livecommon.choose.core.ChooseConstants;
import com.baidu.homework.livecommon.choose.core.StatusRadioButton;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.spi.provider.ServiceProvider;
import com.syronix.spi.service.user.UserService;

import java.util.List;

public class GradeChooser {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ChooseConstants chooseConstants = new ChooseConstants();
    /**
     * Grade id of the current choice, with -1 for none; seeded from the signed-in user's gradeId
     * unless the first grade is skipped, and overwritten by every check change.
     */
    int selectedGrade = -1;

    private void setButtonSize(RadioButton radioButton, int width, int height) {
        // Returns early when width is 0 or less, which happens when the dimension lookup in
        // showGradeDialog failed and left contentWidth at 0; the button then keeps its layout
        // size.
        if (PatchProxy.proxy(new Object[]{radioButton, new Integer(width), new Integer(height)}, this, changeQuickRedirect, false, 13520, new Class[]{RadioButton.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported || radioButton == null || width <= 0) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = radioButton.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        radioButton.setLayoutParams(layoutParams);
    }

    public void showGradeDialog(Activity activity, DialogUtil dialogUtil, GradeClassProvider gradeClassProvider, ChoiceCallback choiceCallback, boolean flag, boolean skipFirstGrade) {
        int contentWidth = 0;
        if (PatchProxy.proxy(new Object[]{activity, dialogUtil, gradeClassProvider, choiceCallback, new Byte(flag ? (byte) 1 : (byte) 0), new Byte(skipFirstGrade ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 13519, new Class[]{Activity.class, DialogUtil.class, GradeClassProvider.class, ChoiceCallback.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported || activity == null || gradeClassProvider == null) {
            return;
        }
        try {
            // Usable width is the dialog dimension minus 26dp of padding on each side; if the
            // resource lookup throws, contentWidth stays 0 and no button is resized.
            contentWidth = (int) activity.getResources().getDimension(2131165491) - ScreenUtil.dp2px(26.0f) * 2;
        } catch (Exception unused) {
        }
        // Each button takes a third of the width, truncated; for example 216px gives 72px per
        // button.
        int buttonWidth = (int) (contentWidth / 3.0f);
        int dp2px = ScreenUtil.dp2px(40.0f);
        View contentView = activity.getLayoutInflater().inflate(2131559996, null);
        final RadioGroup radioGroup = (RadioGroup) contentView.findViewById(2131365977);
        final RadioGroup radioGroup2 = (RadioGroup) contentView.findViewById(2131365978);
        final RadioGroup radioGroup3 = (RadioGroup) contentView.findViewById(2131365979);
        final RadioGroup radioGroup4 = (RadioGroup) contentView.findViewById(2131365980);
        final RadioGroup radioGroup5 = (RadioGroup) contentView.findViewById(2131365981);
        // If any group is absent from the inflated layout, the method returns without showing
        // anything.
        if (radioGroup2 == null || radioGroup3 == null || radioGroup4 == null || radioGroup5 == null || radioGroup == null) {
            return;
        }
        RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (PatchProxy.proxy(new Object[]{group, new Integer(checkedId)}, this, changeQuickRedirect, false, 13528, new Class[]{RadioGroup.class, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Button ids are their column index inside the group
                RadioButton radioButton = (RadioButton) group.getChildAt(group.getCheckedRadioButtonId());
                // The plain tag holds the grade id and the extra tag the display name, both set
                // when the button is filled below.
                int intValue = ((Integer) radioButton.getTag()).intValue();
                String trim = String.valueOf(radioButton.getTag(2131363782)).trim();
                if (choiceCallback != null) {
                    // Ids from 11 to 16 are all reported as grade 1, any other id as itself: id 13
                    // gives grade 1 and gradeId 13, while 61 gives 61 and 61.
                    int chosenGrade = 1;
                    if (intValue < 11 || intValue > 16) {
                        chosenGrade = intValue;
                    }
                    // The dialog closes on every check change while a callback is set, but the
                    // callback only runs when the id changed.
                    dialogUtil.dismissViewDialog();
                    if (intValue != GradeChooser.this.selectedGrade) {
                        choiceCallback.onChoosen(chosenGrade, intValue, trim);
                    }
                }
                // Stored even without a callback, so the click listener and later check changes
                // compare against this choice.
                GradeChooser.this.selectedGrade = intValue;
            }
        };
        View.OnClickListener onClickListener = new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 13529, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Tapping the button that is already checked raises no check change, so this click
                // handler is what closes the dialog in that case; any other button is left to the
                // check-change listener.
                int intValue = ((Integer) view.getTag()).intValue();
                if (intValue != GradeChooser.this.selectedGrade) {
                    return;
                }
                dialogUtil.dismissViewDialog();
            }
        };
        radioGroup.setOnCheckedChangeListener(onCheckedChangeListener);
        radioGroup2.setOnCheckedChangeListener(onCheckedChangeListener);
        radioGroup3.setOnCheckedChangeListener(onCheckedChangeListener);
        radioGroup4.setOnCheckedChangeListener(onCheckedChangeListener);
        radioGroup5.setOnCheckedChangeListener(onCheckedChangeListener);
        // Entry 0 of the list is never shown: the loop starts at index 1, or 2 when the first
        // grade is skipped.
        List<KeyValuePair2<Integer, String>> grades = gradeClassProvider.getGrades();
        new KeyValuePair2<>(Integer.valueOf(-1), "");
        if (!skipFirstGrade) {
            LiveUserInfo user = ServiceProvider.get(UserService.class).getUser();
            if (user != null) {
                this.selectedGrade = user.gradeId;
            }
        }
        RadioButton radioButton = null;
        for (int index = skipFirstGrade ? 2 : 1; index < grades.size(); index++) {
            KeyValuePair2<Integer, String> gradeEntry = grades.get(index);
            Integer key = gradeEntry.getKey();
            String value = gradeEntry.getValue();
            // Without skipping, index i lands at row (i-1)/3, column (i-1)%3, so index 4 goes to
            // row 1, column 0. With skipping, entries in rows 0 and 1 shift back one slot: index 4
            // moves from row 1, column 0 to row 0, column 2, and index 6 from row 1, column 2 to
            // row 1, column 1, leaving that row's third slot empty; index 7 and later stay where
            // they were.
            int offset = index - 1;
            int row = offset / 3;
            int column = offset % 3;
            if (skipFirstGrade && row <= 1) {
                offset = index - 2;
                row = offset / 3;
                column = offset % 3;
            }
            // Rows 0 to 3 map to the second through fifth groups; the first group is kept for the
            // fixed button set after the loop.
            if (row != 0) {
                if (row == 1) {
                    radioButton = (RadioButton) radioGroup3.getChildAt(column);
                    // The last slot of the second row stays hidden and unfilled when the first grade is skipped
                    if (column == 2 && skipFirstGrade) {
                        radioButton.setVisibility(View.INVISIBLE);
                    } else {
                        if (column == 2) {
                            radioButton.setVisibility(View.VISIBLE);
                        }
                        setButtonSize(radioButton, buttonWidth, dp2px);
                        // The id equals the column so that onCheckedChanged can use the checked id
                        // as a child index; ids repeat across groups, which works because each
                        // group looks up only its own children.
                        radioButton.setId(column);
                        radioButton.setText(value);
                        radioButton.setVisibility(View.VISIBLE);
                        radioButton.setTag(key);
                        radioButton.setTag(2131363782, value);
                    }
                } else if (row == 2) {
                    radioButton = (RadioButton) radioGroup4.getChildAt(column);
                    setButtonSize(radioButton, buttonWidth, dp2px);
                    radioButton.setId(column);
                    radioButton.setText(value);
                    radioButton.setVisibility(View.VISIBLE);
                    radioButton.setTag(key);
                    radioButton.setTag(2131363782, value);
                } else if (row == 3) {
                    radioButton = (RadioButton) radioGroup5.getChildAt(column);
                    setButtonSize(radioButton, buttonWidth, dp2px);
                    radioButton.setId(column);
                    radioButton.setText(value);
                    radioButton.setVisibility(View.VISIBLE);
                    radioButton.setTag(key);
                    radioButton.setTag(2131363782, value);
                }
            } else {
                radioButton = (RadioButton) radioGroup2.getChildAt(column);
                setButtonSize(radioButton, buttonWidth, dp2px);
                radioButton.setId(column);
                radioButton.setText(value);
                radioButton.setVisibility(View.VISIBLE);
                radioButton.setTag(key);
                radioButton.setTag(2131363782, value);
            }
            if (radioButton instanceof StatusRadioButton) {
                ((StatusRadioButton) radioButton).setGradeName(value);
            }
            radioButton.setOnClickListener(onClickListener);
            // Because selectedGrade already equals this key, any check-change event this raises
            // does not reach the callback.
            if (key.intValue() == this.selectedGrade && ((Integer) radioButton.getTag()).intValue() == this.selectedGrade) {
                radioButton.setChecked(true);
            }
            if (radioButton instanceof StatusRadioButton) {
                StatusRadioButton statusRadioButton = (StatusRadioButton) radioButton;
                // Colour strings are set on each pass, after the button has been filled.
                statusRadioButton.setColorNormal("#999999");
                statusRadioButton.setColorSelected("#bfe9c5");
            }
        }
        // The first slot of the first group is filled by hand rather than from the provider, with
        // grade id 61; since 61 is outside 11 to 16, choosing it reports grade 61.
        RadioButton preschoolButton = (RadioButton) radioGroup.getChildAt(0);
        setButtonSize(preschoolButton, buttonWidth, dp2px);
        preschoolButton.setId(0);
        preschoolButton.setText("学前班");
        preschoolButton.setTag(61);
        preschoolButton.setTag(2131363782, "学前班");
        preschoolButton.setVisibility(View.VISIBLE);
        if (61 == this.selectedGrade && ((Integer) preschoolButton.getTag()).intValue() == this.selectedGrade) {
            preschoolButton.setChecked(true);
        }
        // The other two slots of the first group are only resized here; their text, tags and
        // visibility come from the layout.
        setButtonSize((RadioButton) radioGroup.getChildAt(1), buttonWidth, dp2px);
        setButtonSize((RadioButton) radioGroup.getChildAt(2), buttonWidth, dp2px);
        contentView.setBackgroundResource(2131231402);
        // The dialog is shown only after every button is filled, so the initial check happens
        // before the user sees it.
        dialogUtil.showViewDialog(activity, null, null, null, null, contentView);
    }

    /**
     * Receives the reported grade (1 for ids 11 to 16, otherwise the id), the grade id and the
     * trimmed display name.
     */
    public interface ChoiceCallback {
        void onChoosen(int grade, int gradeId, String gradeName);
    }
}
