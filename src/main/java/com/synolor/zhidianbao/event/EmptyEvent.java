/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.synolor.zhidianbao.event;

public class EmptyEvent {
}
