/*
 * Defines three animation presets. Each bundles six int ids for the finish and unfinish stages
 * (in, loop, out) plus asset folders for the three finish stages. The fields are public and not
 * final, so a change made to a preset is seen by every user of that constant for the whole
 * process.
 */
package com.dradenor.yike.mvp.view.load;

import com.meituan.robust.ChangeQuickRedirect;

public enum OtherResultAnim {

    /**
     * MVP uses one folder for all three finish stages. It is the only preset whose unfinishLoop is
     * -1.
     */
    MVP(2131755233,
            2131755234,
            2131755235,
            2131755236,
            -1,
            2131755237,
            "mvp_other_student_finish/",
            "mvp_other_student_finish/",
            "mvp_other_student_finish/"
    ),

    /**
     * HALF is the only preset with a separate asset folder for each finish stage.
     */
    HALF(2131755051,
            2131755052,
            2131755053,
            2131755054,
            2131234470,
            2131755155,
            "half_finish_in/",
            "half_finish_loop/",
            "half_finsh_out/"
    ),

    /**
     * MIX repeats one value for finishOut and unfinishIn. It shares its unfinishLoop and
     * unfinishOut values with HALF and its folders with MVP.
     */
    MIX(2131755152,
            2131755153,
            2131755154,
            2131755154,
            2131234470,
            2131755155,
            "mvp_other_student_finish/",
            "mvp_other_student_finish/",
            "mvp_other_student_finish/"
    );

    public static ChangeQuickRedirect changeQuickRedirect;

    public int finishIn;
    public int finishLoop;
    public int finishOut;
    public int unfinishIn;
    public int unfinishLoop;
    public int unfinishOut;

    public String finishInAssetFolder;
    public String finishLoopAssetFolder;
    public String finishOutAssetFolder;

    OtherResultAnim(int finishIn, int finishLoop, int finishOut,
                    int unfinishIn, int unfinishLoop, int unfinishOut,
                    String finishInAssetFolder, String finishLoopAssetFolder,
                    String finishOutAssetFolder) {
        this.finishIn = finishIn;
        this.finishLoop = finishLoop;
        this.finishOut = finishOut;
        this.unfinishIn = unfinishIn;
        this.unfinishLoop = unfinishLoop;
        this.unfinishOut = unfinishOut;
        this.finishInAssetFolder = finishInAssetFolder;
        this.finishLoopAssetFolder = finishLoopAssetFolder;
        this.finishOutAssetFolder = finishOutAssetFolder;
    }

}
