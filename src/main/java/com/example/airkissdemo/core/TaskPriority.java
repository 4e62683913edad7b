package com.example.airkissdemo.core;

/**
 * Declaration order defines compareTo, so High ranks above Normal and Normal above Low. Reordering
 * changes queue placement.
 */
public enum TaskPriority {
	/**
	 * 低
	 */
	Low,
	/**
	 * 中
	 */
	Normal,
	/**
	 * 高
	 */
	High
	
}
