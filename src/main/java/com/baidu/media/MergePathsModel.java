package com.baidu.media;

/**
 * The "merge paths" shape of an animation: its name and how the paths before it are combined
 * (see {@link MergePathsContent}).
 */
public class MergePathsModel {

    /** How the paths are combined; the ids are those of the animation JSON ("mm"). */
    public enum TypeCode {
        Merge,
        Add,
        Subtract,
        Intersect,
        ExcludeIntersections;

        /** The mode of JSON id 1..5; any other id is Merge. */
        public static TypeCode forId(int id) {
            switch (id) {
                case 2:
                    return Add;
                case 3:
                    return Subtract;
                case 4:
                    return Intersect;
                case 5:
                    return ExcludeIntersections;
                case 1:
                default:
                    return Merge;
            }
        }
    }

    private final String name;
    private final TypeCode mode;

    public MergePathsModel(String name, TypeCode mode) {
        this.name = name;
        this.mode = mode;
    }

    public String getName() {
        return name;
    }

    public TypeCode getMode() {
        return mode;
    }
}
