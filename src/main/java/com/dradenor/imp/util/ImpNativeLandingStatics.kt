/*
 * Holds string constants whose names equal their values, from HTI_006 to HTI_038, with HTI_011 and
 * HTI_012 left out. Callers can pass these names instead of typing the strings. A misspelled
 * constant name then fails at compile time, while a misspelled literal would pass as an unknown
 * key.
 */
package com.dradenor.imp.util

object ImpNativeLandingStatics {
    const val HTI_006 = "HTI_006"
    const val HTI_007 = "HTI_007"
    const val HTI_008 = "HTI_008"
    const val HTI_009 = "HTI_009"
    const val HTI_010 = "HTI_010"

    const val HTI_013 = "HTI_013"
    const val HTI_014 = "HTI_014"
    const val HTI_015 = "HTI_015"
    const val HTI_016 = "HTI_016"
    const val HTI_017 = "HTI_017"
    const val HTI_018 = "HTI_018"
    const val HTI_019 = "HTI_019"
    const val HTI_020 = "HTI_020"
    const val HTI_021 = "HTI_021"
    const val HTI_022 = "HTI_022"
    const val HTI_023 = "HTI_023"
    const val HTI_024 = "HTI_024"
    const val HTI_025 = "HTI_025"
    const val HTI_026 = "HTI_026"
    const val HTI_027 = "HTI_027"
    const val HTI_028 = "HTI_028"
    const val HTI_029 = "HTI_029"
    const val HTI_030 = "HTI_030"
    const val HTI_031 = "HTI_031"
    const val HTI_032 = "HTI_032"

    const val HTI_033 = "HTI_033"


    const val HTI_034 = "HTI_034"
    const val HTI_035 = "HTI_035"
    const val HTI_036 = "HTI_036"
    const val HTI_037 = "HTI_037"
    const val HTI_038 = "HTI_038"

}
