/*
 * Holds six Int codes in a companion object. The fields are internal, so code outside this module
 * reads them only through the matching public getters.
 */
package com.dradenor.yike.mvp.lib_live_praise_rank.model

class PraiseRankCode {

    companion object {

        // Praise rank sign codes, read through the getters below
        internal val MVP_MIX_PRAISE_RANK_SIGN_1 = 100

        internal val MVP_MIX_PRAISE_RANK_SIGN_2 = 101

        internal val MVP_MIX_PRAISE_RANK_SIGN_3 = 103

        internal val MVP_MIX_PRAISE_RANK_SIGN_4 = 57

        internal val MVP_MIX_PRAISE_RANK_SIGN_5 = 207

        internal val MVP_MIX_PRAISE_RANK_SIGN_6 = 208

        /**
         * Each getter returns its field unchanged. The values are not consecutive (103 follows
         * 101, and 57 follows 103), so one code cannot be computed from another by adding one.
         */
        fun getMVP_MIX_PRAISE_RANK_SIGN_1(): Int {
            return MVP_MIX_PRAISE_RANK_SIGN_1
        }

        fun getMVP_MIX_PRAISE_RANK_SIGN_2(): Int {
            return MVP_MIX_PRAISE_RANK_SIGN_2
        }

        fun getMVP_MIX_PRAISE_RANK_SIGN_3(): Int {
            return MVP_MIX_PRAISE_RANK_SIGN_3
        }

        fun getMVP_MIX_PRAISE_RANK_SIGN_4(): Int {
            return MVP_MIX_PRAISE_RANK_SIGN_4
        }

        fun getMVP_MIX_PRAISE_RANK_SIGN_5(): Int {
            return MVP_MIX_PRAISE_RANK_SIGN_5
        }

        fun getMVP_MIX_PRAISE_RANK_SIGN_6(): Int {
            return MVP_MIX_PRAISE_RANK_SIGN_6
        }
    }
}
