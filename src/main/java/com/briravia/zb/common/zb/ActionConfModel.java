/*
 * Holds one configured action type: its timing values, a server/client mode flag and a list of
 * reply templates, and turns an interaction task into a reply. generateAnswer picks one template
 * at random and parses it lazily into BaseAction pieces through ActionParser. Each piece renders
 * against the shared ZbConfContent and the task, and the joined text is stored on the task. The
 * two shared presets, onceAlarm and alarm, carry no templates.
 */
package com.briravia.zb.common.zb;

import com.briravia.zb.bean.RoomInteractionTask;
import com.briravia.zb.common.zb.action.ActionParser;
import com.briravia.zb.common.zb.action.BaseAction;
import com.briravia.zb.util.CollectionUtils;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class ActionConfModel implements Serializable {
	/** 默认值 */
	private Integer defaultValue;
	/** 最小值 */
	private Integer minimum;
	/** 行为类型 */
	private String type;
	/** 模式，0表示服务端 */
	private int mode;
	/** 单用户行为限制 */
	private int onlyUserLimit = 180000;

	private List<ActionItemConfModel> itemConfList;

	/** 单次提醒 */
	public static final ActionConfModel onceAlarm;
	public static final ActionConfModel alarm;
	static {
		onceAlarm = new ActionConfModel();
		onceAlarm.setMinimum(60000);
		onceAlarm.setDefaultValue(60000);
		onceAlarm.setType("Once_Alarm");
		onceAlarm.setMode(0);
		onceAlarm.setItemConfList(Collections.emptyList());
		alarm = new ActionConfModel();
		alarm.setMinimum(300000);
		alarm.setDefaultValue(300000);
		alarm.setType("Alarm");
		alarm.setMode(0);
		alarm.setItemConfList(Collections.emptyList());
	}

	public int getOnlyUserLimit() {
		return onlyUserLimit;
	}

	public void setOnlyUserLimit(int onlyUserLimit) {
		this.onlyUserLimit = onlyUserLimit;
	}

	public boolean isSever() {
		return this.mode == 0;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Integer getDefaultValue() {
		return defaultValue;
	}

	public void setDefaultValue(Integer defaultValue) {
		this.defaultValue = defaultValue;
	}

	public Integer getMinimum() {
		return minimum;
	}

	public void setMinimum(Integer minimum) {
		this.minimum = minimum;
	}

	public List<ActionItemConfModel> getItemConfList() {
		return itemConfList;
	}

	public void setItemConfList(List<ActionItemConfModel> itemConfList) {
		this.itemConfList = itemConfList;
	}

	/**
	 * 生成答案
	 *
	 * @param task 互动任务
	 * @param content 上下文
	 * @return 是否生成成功
	 */
	public boolean generateAnswer(RoomInteractionTask task, BaseAction.ZbConfContent content) {
		// The mode is copied before the random pick, so the task carries it even when false is
		// returned.
		task.setMode(this.mode);
		ActionItemConfModel confModel = CollectionUtils.random(itemConfList);
		// If the random pick yields null, no answer is written and the caller gets false.
		if (confModel == null) {
			return false;
		}
		// Pieces render in list order and their strings are concatenated with no separator, e.g.
		// pieces "欢迎", the user name and "来到直播间" yield one sentence.
		String answer = confModel.getInnerActions().stream()
				.map(i -> i.dealWith(content, task))
				.collect(Collectors.joining());
		task.setAnswer(answer);

		return true;
	}

	/**
	 * 动作配置
	 *
	 */
	public static class ActionItemConfModel implements Serializable {
		private String content;

		/**
		 * Transient, so it is not serialized; after deserialization getInnerActions rebuilds it
		 * from content on first use.
		 */
		private transient List<BaseAction> innerActions;

		public List<BaseAction> getInnerActions() {
			// Parsed once per item and then reused, so a later setContent does not change the
			// pieces unless setInnerActions is also called.
			if (innerActions == null) {
				innerActions = ActionParser.parser(content);
			}
			return innerActions;
		}

		public void setInnerActions(List<BaseAction> innerActions) {
			this.innerActions = innerActions;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}
	}
}
