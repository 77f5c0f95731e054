package com.baidu.media;

/**
 * The resources of a live room's control bar style (one per lesson kind: DefaultIconIds, MathLiveStyleConfig): the
 * score icon, the background of each tip window, the confirm button's background and the selected entry's text colour
 * and icon. Every value is a resource id.
 */
public interface ButtonStyle {
    /** Color resource of a selected entry's text (ClarityView). */
    int selectedTextColor();

    /** Drawable resource shown on the confirm button when it is not selected (ClarityView). */
    int selectedIcon();

    /** Background drawable resource of a dialog's confirm button (CivilizationDialog). */
    int getBackgroundResId();

    /** Drawable of the control bar's score icon. */
    int getScoreIconRes();

    /** Background of the chat tip window. */
    int getChatBgRes();

    /** Background of the help tip window. */
    int getHelpBgRes();

    /** Background of the score tip window. */
    int getScoreBgRes();

    /** Background of the clarity tip window. */
    int getClarityBgRes();

    /** Background of the in-class test tip window. */
    int getTestBgRes();

    /** Background of the help dialog (LiveHelperDialog). */
    int getHelpDialogBgRes();
}
