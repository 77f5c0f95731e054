/*
 * Packs 12-bit values from a list of KeyTriple entries into a BitRowReader, most significant bit
 * first: the first entry's second value, then each later entry's first value and, when present,
 * its second value. An empty list fails at the first get.
 */
package com.baidu.media;

import java.util.List;

public final class BitmaskBuilder {
    static BitRowReader build(List<KeyTriple> list) {
        // The size counts 12-bit fields as two per entry minus one, or minus two when the last
        // second is null. For example, three entries with a null last second give 4 fields, which
        // is 48 bits. This matches the writes only when every entry before the last has a second
        // value.
        int coefficient = list.size() << 1;
        if (list.get(list.size() - 1).getSecond() == null) {
            coefficient -= 2;
        } else {
            coefficient--;
        }
        BitRowReader bitRowReader = new BitRowReader(coefficient * 12);
        int datablock = 0;
        int column = list.get(0).getSecond().getFirst();
        for (int j = 11; j >= 0; j--) {
            if (((1 << j) & column) != 0) {
                bitRowReader.setBit(datablock);
            }
            datablock++;
        }
        for (int i = 1; i < list.size(); i++) {
            int column2 = list.get(i).getFirst().getFirst();
            for (int j2 = 11; j2 >= 0; j2--) {
                if (((1 << j2) & column2) != 0) {
                    bitRowReader.setBit(datablock);
                }
                datablock++;
            }
            if (list.get(i).getSecond() != null) {
                int column3 = list.get(i).getSecond().getFirst();
                for (int j3 = 11; j3 >= 0; j3--) {
                    if (((1 << j3) & column3) != 0) {
                        bitRowReader.setBit(datablock);
                    }
                    datablock++;
                }
            }
        }
        return bitRowReader;
    }
}
