/*
 * Declares the contract for an exercise widget: report the answer as a list, show whether it is
 * right, enable or disable input, take question data with a source code, and fire listeners for
 * first touch, result and finish.
 */
package com.syronix.airclass.live.common.widget.draglayout;

import com.baidu.homework.livecommon.model.CourseExerciseModel;

import java.util.List;

public interface ExerciseView<T> {

    //获取结果
    List<T> getResult();

    //查看结果
    void showResult();

    //动作执行回调
    void setResultListener(ResultListener mListener);


    void setEnable(boolean enble);

    void setExerciseViewBeignListener(ExerciseViewBeginListener listener);

    void setTestData(CourseExerciseModel testData, int from);

    public interface ResultListener {
        void onResult();
    }

    public interface ExerciseViewBeginListener {
        void onActionDown();
    }

    public interface AnswerFinishListener {
        void onAnswerFinish(boolean isRight);
    }
}
