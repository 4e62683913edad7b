/*
 * Declares an empty type with no fields or methods.
 */
package com.synolor.zhidianbao.model;

public class ElectricInquireModel {
}
