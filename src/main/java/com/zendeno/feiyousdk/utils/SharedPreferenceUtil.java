package com.zendeno.feiyousdk.utils;

import com.zendeno.fygamesdk.util.SharedPreferenceUtil2;

/**
 * SharedPreferenceUtil2 under the name the SDK's classes import, so both names read and write the
 * same preference file.
 */
public class SharedPreferenceUtil extends SharedPreferenceUtil2 {
}
