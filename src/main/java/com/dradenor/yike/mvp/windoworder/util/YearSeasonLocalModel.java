/*
 * Serializable holder saved through preferences; the map is keyed by uid, and each entry repeats
 * that uid beside its year season.
 */
package com.dradenor.yike.mvp.windoworder.util;

import java.io.Serializable;
import java.util.HashMap;

public class YearSeasonLocalModel implements Serializable {

    public HashMap<Long, YearSeason> yearSeasonMap = new HashMap<Long,YearSeason>();

    YearSeasonLocalModel() {}

    public static class YearSeason{

        public YearSeason(long uid, long yearSeason) {
            this.uid = uid;
            this.yearSeason = yearSeason;
        }

        public long uid;
        public long yearSeason;

    }

}
