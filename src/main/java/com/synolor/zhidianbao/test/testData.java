/*
 * Declares an empty public class with no fields or methods.
 */
package com.synolor.zhidianbao.test;

public class testData {
}
