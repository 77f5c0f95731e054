/*
 * Orders camera sizes by pixel area, smallest first, returning the first size's width times height
 * minus the second's.
 */
package com.dradenor.yk.camera.strategy;

import android.hardware.Camera;

import java.util.Comparator;

public class CameraSizeComparator implements Comparator<Camera.Size> {
        CameraSizeComparator() {
        }

        @Override
        public int compare(Camera.Size size0, Camera.Size size1) {
            int off = size0.width * size0.height - size1.width * size1.height;
            return off;
        }

    }
