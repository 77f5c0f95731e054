/*
 * Combines the path contents that come before it in a content list into one Path. process takes
 * those contents out of the list once, and getPath rebuilds the result on every call. In Merge
 * mode, the child paths are simply appended. The other modes apply a Path.Op between the nearest
 * content and the union of all earlier ones.
 */
package com.baidu.media;

import android.annotation.TargetApi;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

/**
 * 合并多条路径的content
 * 需要 API 19 及以上
 */

@TargetApi(19)
public class MergePathsContent implements Content, ChainProcessor {

    private final Path firstPath = new Path();//第一个内容的路径
    private final Path remainingPath = new Path();//除第一个之外的所有路径都link为一条路径
    private final Path mergedPath = new Path();//合并后的全部路径

    private final MergePathsModel mergeModel;//合并内容的model
    /**
     * Filled by process in reverse list order, so index 0 is the content directly before this one.
     */
    private final List<Content> pathContents = new ArrayList<>();
    private final String name;//多个路径合并之后的命名

    public MergePathsContent(MergePathsModel mergeModel) {
        name = mergeModel.getName();
        this.mergeModel = mergeModel;
    }

    //合并path
    private void addPaths() {
        // Appends each child's own path; unlike mergePaths, it applies no group transform here.
        for (int i = 0; i < pathContents.size(); i++) {
            mergedPath.addPath(pathContents.get(i).getPath());
        }
    }

    //运行一个单个的合并路径 OP操作
    @TargetApi(19)  // Path.op 需要 API 19
    private void mergePaths(Path.Op op) {

        remainingPath.reset();
        firstPath.reset();

        //将第二条及以后的所有路径（倒序）合并成一条路径
        int childCount = pathContents.size();
        // Needs at least one collected content, because pathContents.get(0) below throws on an
        // empty list. Group children are transformed in place by their group's matrix before they
        // are added.
        for (int i = childCount - 1; i >= 1; i--) {
            Content content = pathContents.get(i);
            if (content instanceof GroupContent) {
                GroupContent groupContent = (GroupContent) content;
                List<Content> groupContents = groupContent.getContents();
                for (int groupChildCount = groupContents.size() - 1; groupChildCount >= 0; groupChildCount--) {
                    Path path = groupContents.get(groupChildCount).getPath();
                    path.transform(groupContent.getTransform());
                    remainingPath.addPath(path);
                }
            } else {
                remainingPath.addPath(content.getPath());//添加path 不变形
            }
        }

        Content content = pathContents.get(0);
        if (content instanceof GroupContent) {
            GroupContent groupContent = (GroupContent) content;
            List<Content> groupContents = groupContent.getContents();
            for (int i = 0; i < groupContents.size(); i++) {
                Path path = groupContents.get(i).getPath();
                path.transform(groupContent.getTransform());
                firstPath.addPath(path);
            }
        } else {
            firstPath.set(content.getPath()); //第一条路径
        }

        // The result is firstPath op remainingPath. With REVERSE_DIFFERENCE, this keeps the
        // earlier contents minus the nearest one.
        mergedPath.op(firstPath, remainingPath, op);//合并路径
    }

    @Override
    public void process(ListIterator<Content2> contentsIterator) {
        //向前移动到自身所在位置
        while (contentsIterator.hasPrevious() && contentsIterator.previous() != this) {
        }
        //收集自身之前的路径内容并从列表中移除
        while (contentsIterator.hasPrevious()) {
            Content2 content = contentsIterator.previous();
            if (content instanceof Content) {
                pathContents.add((Content) content);
                contentsIterator.remove();
            }
        }
    }

    /**
     * 根据mode类型，调用不同的路径合并方式
     *
     * @return 合并后的path
     */
    @Override
    public Path getPath() {
        // mergedPath is one shared instance, so each call overwrites the Path returned by the
        // previous call.
        mergedPath.reset();//将已有的路径重置

        // A mode with no matching case leaves the result as an empty path.
        switch (mergeModel.getMode()) {
            case Merge:
                addPaths();//合并path
                break;
            case Add:
                mergePaths(Path.Op.UNION);//取并集
                break;
            case Subtract:
                mergePaths(Path.Op.REVERSE_DIFFERENCE);
                break;
            case Intersect:
                mergePaths(Path.Op.INTERSECT);//取交
                break;
            case ExcludeIntersections:
                mergePaths(Path.Op.XOR);//取异或
        }

        return mergedPath;
    }

    @Override
    public void updateContents(List<Content2> addContents, List<Content2> oldContents) {
        // Forwards the update to every collected child, so they still receive it after being
        // removed from the list.
        for (int i = 0; i < pathContents.size(); i++) {
            pathContents.get(i).updateContents(addContents, oldContents);
        }
    }


}
