/*
 * Event type with no fields; its class alone serves as the signal.
 */
package com.briravia.zb.event

class ZBStartEvent{}
