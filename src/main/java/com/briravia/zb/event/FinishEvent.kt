package com.briravia.zb.event

/**
 * @Description: 关闭活动事件
 */
class FinishEvent{}
