/*
 * Renders a brace group of '|'-separated alternatives by picking one at random on each call.
 */
package com.briravia.zb.common.zb.action;

import com.briravia.zb.bean.RoomInteractionTask;
import com.briravia.zb.util.CollectionUtils;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

public class RandomTextAction extends BaseAction{
	private final List<String> array;

	public RandomTextAction(String action) {
		// The first and last chars (the braces) are dropped, then the text is split on '|' and
		// each part trimmed, e.g. "｛早 | 晚｝" gives ["早", "晚"].
		array = Arrays.stream(action.substring(1, action.length() - 1).split("\\|")).map(String::trim).collect(Collectors.toList());
	}

	@Override
	public String dealWith(ZbConfContent content, RoomInteractionTask task) {
		return CollectionUtils.random(array);
	}
}
