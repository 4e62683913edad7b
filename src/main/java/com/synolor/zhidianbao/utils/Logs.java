package com.synolor.zhidianbao.utils;

/**
 * The same logging as LogUtils, under the name most callers use.
 */
public class Logs extends LogUtils {
}
