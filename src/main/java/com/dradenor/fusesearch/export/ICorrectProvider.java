package com.dradenor.fusesearch.export;

/**
 * Everything the host app supplies to the photo search / correction module; registered with
 * CorrectManager.init. Extend CorrectProviderAdapter rather than implementing this directly.
 */
public interface ICorrectProvider extends IActionProvider {
    IHostPage getHostPageImpl();

    ILogin getLoginImpl();

    IShare getShareImpl();

    /** Highlight-area settings; null turns the highlight off. */
    SearchAreaConfig getSearchAreaConfig();

    /** Told after each correction search upload; isArithBook is the result's arithBookInfo.isShow. */
    void onSubmitCorrectSearchResult(boolean success, int isArithBook);

    /** CorrectManager.USER_GRADE_UNKNOWN when unknown. */
    int getUserGrade();

    /** Null when unknown. */
    String getGradeName();

    /** True when the host shares results itself through IHostPage.customShare. */
    boolean customSharePage();

    /** Text of the share button when the host asks for its own share page; empty keeps the default text. */
    default String customShareButtonText() {
        return "";
    }

    boolean isAutoShowDemo();

    boolean getOlShow();

    /** Adds the host's common query parameters to a module web url. */
    String addUrlCommonParam(String url);

    void showToast(CharSequence message);
}
