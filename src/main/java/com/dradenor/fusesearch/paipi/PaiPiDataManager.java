package com.dradenor.fusesearch.paipi;

import com.dradenor.fusesearch.net.model.v1.FuseDiagnoseInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Shared state of one photo-correction (PaiPi) session: the web page's request (needDiagnosis,
 * bookId, how many pages to close afterwards), the camera's request type, the knowledge JSON
 * handed back to the page, and every diagnose result received during the session, which
 * getPolymerizationDiagnoseInfo merges into one. release() clears it when the camera page ends.
 */
public class PaiPiDataManager {
    public static final PaiPiDataManager instance = new PaiPiDataManager();

    private boolean needDiagnosis;
    private String bookId = "";
    private int finishActivityNum;
    private int fuseType;
    private String correctKnowledgeJson;
    private final List<FuseDiagnoseInfo> diagnoseInfos = new ArrayList<>();

    private PaiPiDataManager() {
    }

    public static PaiPiDataManager getInstance() {
        return instance;
    }

    public synchronized void addDiagnoseInfo(FuseDiagnoseInfo info) {
        if (info != null) {
            diagnoseInfos.add(info);
        }
    }

    public synchronized boolean hasDiagnoseInfo() {
        return !diagnoseInfos.isEmpty();
    }

    /**
     * All diagnose results of the session as one: points are merged by id in first-seen order,
     * each keeping the grade it had when first seen and the latest updated grade; books are
     * merged without repeats; the remaining fields come from the latest result.
     */
    public synchronized FuseDiagnoseInfo getPolymerizationDiagnoseInfo() {
        FuseDiagnoseInfo merged = new FuseDiagnoseInfo();
        Map<Integer, FuseDiagnoseInfo.DiagnoseDetail> points = new LinkedHashMap<>();
        for (FuseDiagnoseInfo info : diagnoseInfos) {
            merged.errDetail = info.errDetail;
            merged.errTitle = info.errTitle;
            merged.isFailed = info.isFailed;
            merged.testType = info.testType;
            merged.type = info.type;
            if (info.bookList != null) {
                for (FuseDiagnoseInfo.BookInfo book : info.bookList) {
                    if (book != null && !merged.bookList.contains(book)) {
                        merged.bookList.add(book);
                    }
                }
            }
            if (info.points == null) {
                continue;
            }
            for (FuseDiagnoseInfo.DiagnoseDetail point : info.points) {
                if (point == null) {
                    continue;
                }
                FuseDiagnoseInfo.DiagnoseDetail known = points.get(point.id);
                if (known == null) {
                    FuseDiagnoseInfo.DiagnoseDetail copy = new FuseDiagnoseInfo.DiagnoseDetail();
                    copy.id = point.id;
                    copy.name = point.name;
                    copy.masteryGrade = point.masteryGrade;
                    copy.updatedMasteryGrade = point.updatedMasteryGrade;
                    points.put(point.id, copy);
                } else {
                    known.name = point.name;
                    known.updatedMasteryGrade = point.updatedMasteryGrade;
                }
            }
        }
        merged.points.addAll(points.values());
        return merged;
    }

    public boolean getNeedDiagnosis() {
        return needDiagnosis;
    }

    public void setNeedDiagnosis(boolean needDiagnosis) {
        this.needDiagnosis = needDiagnosis;
    }

    public String getBookId() {
        return bookId;
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    /** Pages to close on top of the H5 page when leaving the correction flow. */
    public int getFinishActivityNum() {
        return finishActivityNum;
    }

    public void setFinishActivityNum(int finishActivityNum) {
        this.finishActivityNum = finishActivityNum;
    }

    public int getFuseType() {
        return fuseType;
    }

    public void setFuseType(int fuseType) {
        this.fuseType = fuseType;
    }

    public String getCorrectKnowledgeJson() {
        return correctKnowledgeJson;
    }

    public void setCorrectKnowledgeJson(String correctKnowledgeJson) {
        this.correctKnowledgeJson = correctKnowledgeJson;
    }

    /** Ends the session: forgets the request, the knowledge JSON and every diagnose result. */
    public synchronized void release() {
        needDiagnosis = false;
        bookId = "";
        finishActivityNum = 0;
        fuseType = 0;
        correctKnowledgeJson = null;
        diagnoseInfos.clear();
    }
}
