package com.dradenor.imp.home.dynamic.event

/**
 * 动态卡片/弹窗  事件处理器
 */
interface HEvent
