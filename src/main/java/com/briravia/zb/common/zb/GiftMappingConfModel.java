package com.briravia.zb.common.zb;

import java.io.Serializable;
import java.util.Map;

/**
 * Gift codes as the platform sends them mapped to the name spoken in a thank-you.
 */
public class GiftMappingConfModel implements Serializable {
	private Map<String, String> mapping;

	public Map<String, String> getMapping() {
		return mapping;
	}

	public void setMapping(Map<String, String> mapping) {
		this.mapping = mapping;
	}
}
