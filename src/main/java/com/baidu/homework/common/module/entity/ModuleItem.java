package com.baidu.homework.common.module.entity;

/**
 * One entry of the module config JSON read by ModuleManager: the module id and the class that
 * implements it (created by reflection with its no-argument constructor).
 */
public class ModuleItem {

	public String id;

	public String className;
}
