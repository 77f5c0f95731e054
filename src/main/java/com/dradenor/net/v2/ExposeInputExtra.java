/*
 * Subclass of InputExtra that adds only a public constructor passing the InputBase to the
 * superclass.
 */
package com.dradenor.net.v2;

import androidx.annotation.NonNull;

import com.baidu.homework.common.net.model.v1.common.InputBase;

public class ExposeInputExtra extends InputExtra{
    public ExposeInputExtra(@NonNull InputBase inputBase) {
        super(inputBase);
    }
}
