/*
 * Root configuration for the interaction pieces: the list of action configurations plus sections
 * for AI chat, GPT results, gift names and date wording. The section getters fall back to shared
 * static defaults and getAction falls back to an empty list, so these getters never return null.
 * getRandomByType groups actions by type on first use and then picks one at random per call.
 */
package com.briravia.zb.common.zb;

import com.briravia.zb.util.CollectionUtils;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

public class ZbConfModel implements Serializable {
	/**
	 * These defaults are single shared instances, so every configuration that lacks a section
	 * returns the same object.
	 */
	private static final AiChatConfModel DEFAULT_AI_CHAT = new AiChatConfModel();
	private static final GptResConfModel DEFAULT_GPT_RES = new GptResConfModel();
	private static final GiftMappingConfModel DEFAULT_GIF = new GiftMappingConfModel();
	private static final DateMappingConfModel DEFAULT_DATE = new DateMappingConfModel();
	private List<ActionConfModel> action;
	private AiChatConfModel aiChat;
	private GptResConfModel gptRes;
	private GiftMappingConfModel giftMapping;
	private DateMappingConfModel dateMapping;
	private String aiChatBody;
	private int mode;
	/** 单用户极限情况下回复次数次数 */
	private int limitReplyCount = 3;
	/**
	 * Volatile so that the double-checked build in getRandomByType publishes a fully built map to
	 * other threads.
	 */
	private volatile Map<String, List<ActionConfModel>> actionTypeMap;

	/**
	 * When two actions share a type, the limit of the first one in the list is kept.
	 */
	public Map<String, Integer> getActionOnlyUser() {
		return getAction().stream().collect(Collectors.toMap(ActionConfModel::getType, ActionConfModel::getOnlyUserLimit, (a, b) -> a));
	}

	/**
	 * 按类型随机获取动作配置
	 *
	 * @param type        类型
	 * @param defaultVal 默认值
	 * @return 随机选中的配置，没有时返回默认值
	 */
	public ActionConfModel getRandomByType(String type, ActionConfModel defaultVal) {
		// The map is built once from the list present at the first call, and a later setAction
		// does not rebuild it. groupingBy rejects a null key, so every action needs a non-null
		// type.
		if (actionTypeMap == null) {
			synchronized (this) {
				if (actionTypeMap == null) {
					actionTypeMap = getAction().stream().collect(Collectors.groupingBy(ActionConfModel::getType));
				}
			}
		}

		// An unknown type passes a null list to CollectionUtils.random; any null result falls back
		// to defaultVal, e.g. ActionConfModel.alarm.
		return Optional.ofNullable(CollectionUtils.random(actionTypeMap.get(type))).orElse(defaultVal);
	}

	public int getLimitReplyCount() {
		return limitReplyCount;
	}

	public void setLimitReplyCount(int limitReplyCount) {
		this.limitReplyCount = limitReplyCount;
	}

	public String getAiChatBody() {
		return aiChatBody;
	}

	public void setAiChatBody(String aiChatBody) {
		this.aiChatBody = aiChatBody;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public DateMappingConfModel getDateMapping() {
		return dateMapping == null ? DEFAULT_DATE : dateMapping;
	}

	public void setDateMapping(DateMappingConfModel dateMapping) {
		this.dateMapping = dateMapping;
	}

	public GiftMappingConfModel getGiftMapping() {
		return giftMapping == null ? DEFAULT_GIF : giftMapping;
	}

	public void setGiftMapping(GiftMappingConfModel giftMapping) {
		this.giftMapping = giftMapping;
	}

	public List<ActionConfModel> getAction() {
		// Never returns null, so the stream calls above work on an unset list.
		return Optional.ofNullable(action).orElse(Collections.emptyList());
	}

	public void setAction(List<ActionConfModel> action) {
		this.action = action;
	}

	public AiChatConfModel getAiChat() {
		return aiChat == null ? DEFAULT_AI_CHAT : aiChat;
	}

	public void setAiChat(AiChatConfModel aiChat) {
		this.aiChat = aiChat;
	}

	public GptResConfModel getGptRes() {
		return gptRes == null ? DEFAULT_GPT_RES : gptRes;
	}

	public void setGptRes(GptResConfModel gptRes) {
		this.gptRes = gptRes;
	}
}
