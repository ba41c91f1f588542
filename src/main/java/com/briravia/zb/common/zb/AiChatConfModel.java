package com.briravia.zb.common.zb;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * How script packets get new variants: on the server (sever) or through the chat model that the
 * prompt names (type 1 Doubao/Ark, type 2 DashScope), with thresholds per hot/normal strategy.
 */
public class AiChatConfModel implements Serializable {
	/** Used when no strategy matches: ask for a variant while a packet has fewer than 3 takes. */
	public static final Strategy DEFAULT = new Strategy(false, 3);

	private boolean sever;
	private boolean hot;
	private int mode;
	private List<Strategy> strategy = new ArrayList<>();
	private Prompt prompt;

	public boolean isSever() {
		return sever;
	}

	public void setSever(boolean sever) {
		this.sever = sever;
	}

	public boolean isHot() {
		return hot;
	}

	public void setHot(boolean hot) {
		this.hot = hot;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public List<Strategy> getStrategy() {
		return strategy == null ? new ArrayList<>() : strategy;
	}

	public void setStrategy(List<Strategy> strategy) {
		this.strategy = strategy;
	}

	public Prompt getPrompt() {
		return prompt;
	}

	public void setPrompt(Prompt prompt) {
		this.prompt = prompt;
	}

	public static class Strategy implements Serializable {
		private boolean hot;
		private int aiCount;

		public Strategy() {
		}

		public Strategy(boolean hot, int aiCount) {
			this.hot = hot;
			this.aiCount = aiCount;
		}

		public boolean isHot() {
			return hot;
		}

		public void setHot(boolean hot) {
			this.hot = hot;
		}

		public int getAiCount() {
			return aiCount;
		}

		public void setAiCount(int aiCount) {
			this.aiCount = aiCount;
		}
	}

	/**
	 * The chat model's address, key and templates: text (one line: %s length, %s line), atext
	 * (first line of several), btext (ask again), stext (shorten a nickname).
	 */
	public static class Prompt implements Serializable {
		private Integer type;
		private String key;
		private String baseUrl;
		private String model;
		private Integer maxTokens;
		private Double topP;
		private String text;
		private String atext;
		private String btext;
		private String stext;

		public Integer getType() {
			return type;
		}

		public void setType(Integer type) {
			this.type = type;
		}

		public String getKey() {
			return key;
		}

		public void setKey(String key) {
			this.key = key;
		}

		public String getBaseUrl() {
			return baseUrl;
		}

		public void setBaseUrl(String baseUrl) {
			this.baseUrl = baseUrl;
		}

		public String getModel() {
			return model;
		}

		public void setModel(String model) {
			this.model = model;
		}

		public Integer getMaxTokens() {
			return maxTokens;
		}

		public void setMaxTokens(Integer maxTokens) {
			this.maxTokens = maxTokens;
		}

		public Double getTopP() {
			return topP;
		}

		public void setTopP(Double topP) {
			this.topP = topP;
		}

		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}

		public String getAtext() {
			return atext;
		}

		public void setAtext(String atext) {
			this.atext = atext;
		}

		public String getBtext() {
			return btext;
		}

		public void setBtext(String btext) {
			this.btext = btext;
		}

		public String getStext() {
			return stext;
		}

		public void setStext(String stext) {
			this.stext = stext;
		}
	}
}
