/*
 * Carries three string-to-string lookup tables that BaseAction's date and time pieces use to turn
 * a numeric hour, minute, or minutes-until-next-hour into spoken text. Keys are unpadded decimals
 * such as "7", and a missing key falls back to the number itself.
 */
package com.briravia.zb.common.zb;

import java.io.Serializable;
import java.util.Map;

public class DateMappingConfModel implements Serializable {
	private Map<String, String> hourMapping;
	private Map<String, String> minMapping;
	private Map<String, String> nextHourDisMin;

	public Map<String, String> getNextHourDisMin() {
		return nextHourDisMin;
	}

	public void setNextHourDisMin(Map<String, String> nextHourDisMin) {
		this.nextHourDisMin = nextHourDisMin;
	}

	public Map<String, String> getHourMapping() {
		return hourMapping;
	}

	public void setHourMapping(Map<String, String> hourMapping) {
		this.hourMapping = hourMapping;
	}

	public Map<String, String> getMinMapping() {
		return minMapping;
	}

	public void setMinMapping(Map<String, String> minMapping) {
		this.minMapping = minMapping;
	}
}
