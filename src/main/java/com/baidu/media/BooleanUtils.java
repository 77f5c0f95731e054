/*
 * Static boolean helpers: an ordering in which false sorts before true, and a linear search of an
 * array.
 */
package com.baidu.media;

public final class BooleanUtils
{
    public static int compare(boolean a, boolean b)
    {
        if (a == b)
        {
            return 0;
        }
        else {
            return a ? 1 : -1;
        }
    }

    /**
     * A null array throws NullPointerException, and an empty array returns false.
     */
    public static boolean contains(boolean[] array, boolean value)
    {
        for (boolean element : array)
        {
            if (element == value)
            {
                return true;
            }
        }

        return false;
    }
}
