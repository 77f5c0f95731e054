/*
 * Turns parallel arrays describing a nesting stack into a JSONPath-like string that begins with
 * '$'.
 */
package com.baidu.media;

public final class PathBuilder {

    // Builds a path such as "$[0].name" from the nesting kinds, names and indices.
    static String buildPath(int size, int[] pathKinds, String[] pathNames, int[] pathIndices) {
        StringBuilder path = new StringBuilder();
        path.append('$');
        for (int i = 0; i < size; i++) {
            // Kinds 1 and 2 add an index and kinds 3 to 5 add a name. Other kinds add nothing.
            // Only the first size entries are read, and size 0 gives "$". With kinds {3,2}, names
            // {"items",null} and indices {0,4}, the result is "$.items[4]". A null name leaves a
            // bare '.'.
            switch (pathKinds[i]) {
                case 1:
                case 2:
                    path.append('[');
                    path.append(pathIndices[i]);
                    path.append(']');
                    break;
                case 3:
                case 4:
                case 5:
                    path.append('.');
                    if (pathNames[i] != null) {
                        path.append(pathNames[i]);
                        break;
                    } else {
                        break;
                    }
            }
        }
        return path.toString();
    }
}
