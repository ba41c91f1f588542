/*
 * Defines the render pieces a template is parsed into: each subclass turns the shared
 * ZbConfContent and the current RoomInteractionTask into a string, which ActionConfModel joins
 * into the reply. Date pieces read the clock and translate numbers through the configured
 * DateMappingConfModel. The user, gift, count and online pieces rewrite raw values into
 * spoken-style text. ZbConfContent carries the configuration, task, product and live data that
 * they read.
 */
package com.briravia.zb.common.zb.action;

import android.util.Log;

import com.briravia.zb.bean.RoomInteractionTask;
import com.briravia.zb.bean.TaskCreateResp;
import com.briravia.zb.common.zb.ZbConfModel;
import com.briravia.zb.common.zb.prompt.BasePrompt;
import com.briravia.zb.util.EmjUtils;
import com.briravia.zb.util.StringUtils;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import quaviTo.DYUtils;
import quaviTo.LiveData;

import org.apache.commons.collections4.MapUtils;

/**
 * 行为
 *
 */
public abstract class BaseAction {
	/**
	 * 处理行为
	 *
	 * @param content 上下文
	 * @param task 互动任务
	 * @return 处理结果
	 */
	public abstract String dealWith(ZbConfContent content, RoomInteractionTask task);

	/**
	 * Hour and minute are looked up as unpadded strings, e.g. 9:05 looks up "9" and "5"; unmapped
	 * values are printed as plain numbers before 点 and 分.
	 */
	protected String dateMapping(ZbConfContent content, LocalDateTime date) {
		String hour = "" + date.getHour();
		String min = "" + date.getMinute();

		return date.getYear() + "年" + date.getMonthValue() + "月" + date.getDayOfMonth() + "日" + (content.getConf().getDateMapping()
				.getHourMapping().getOrDefault(hour, hour)) + "点"
				+ (content.getConf().getDateMapping().getMinMapping().getOrDefault(min, min)) + "分";
	}

	public static class CurrentYMDTime extends BaseAction {
		@Override
		public String dealWith(ZbConfContent content, RoomInteractionTask task) {
			LocalDateTime now = LocalDateTime.now();
			return dateMapping(content, now);
		}
	}


	/**
	 * 当前年月日
	 *
	 */
	public static class CurrentDate extends BaseAction {
		@Override
		public String dealWith(ZbConfContent content, RoomInteractionTask task) {
			LocalDateTime now = LocalDateTime.now();
			return now.getYear() + "年" + now.getMonthValue() + "月" + now.getDayOfMonth() + "日";
		}
	}

	public static class CurrentNextTime extends BaseAction {
		@Override
		public String dealWith(ZbConfContent content, RoomInteractionTask task) {
			LocalDateTime now = LocalDateTime.now();

			// Truncating to the hour and adding one rolls the date over when needed, e.g. 23:40
			// becomes 0:00 of the next day.
			LocalDateTime time = now.withMinute(0).withSecond(0).withNano(0).plusHours(1);
			String hour = "" + time.getHour();

			// Minutes left until that hour, e.g. 14:25 gives "35" and exactly 14:00 gives "60";
			// the string is then looked up in nextHourDisMin.
			String min = "" + (60 - now.getMinute());

			return "距离" + time.getYear() + "年" + time.getMonthValue() + "月" + time.getDayOfMonth() + "日" + (content.getConf().getDateMapping()
					.getHourMapping().getOrDefault(hour, hour)) + "点，还有"
					+ (content.getConf().getDateMapping().getNextHourDisMin().getOrDefault(min, min));
		}
	}

	/**
	 * 当前时分
	 *
	 */
	public static class CurrentTime extends BaseAction {
		@Override
		public String dealWith(ZbConfContent content, RoomInteractionTask task) {
			LocalDateTime now = LocalDateTime.now();

			String hour = "" + now.getHour();
			String min = "" + now.getMinute();

			return (content.getConf().getDateMapping().getHourMapping().getOrDefault(hour, hour)) + "点"
					+ (content.getConf().getDateMapping().getMinMapping().getOrDefault(min, min)) + "分";
		}
	}


	/**
	 * 触发用户
	 *
	 */
	public static class UserAction extends BaseAction {
		/**
		 * Created lazily from the AI chat prompt of the first content that reaches the shortening
		 * step, then shared by all instances.
		 */
		private static volatile BasePrompt pm;

		private static final Map<String, String> matchMap = new HashMap<>();
		static {
			matchMap.put("1","一");
			matchMap.put("2","二");
			matchMap.put("3","三");
			matchMap.put("4","四");
			matchMap.put("5","五");
			matchMap.put("6","六");
			matchMap.put("7","七");
			matchMap.put("8","八");
			matchMap.put("9","九");
			matchMap.put("0","零");
		}

		private static String spellDigits(String text) {
			return Arrays.stream(text.split("")).map(i ->
					matchMap.getOrDefault(i, i)).collect(Collectors.joining());
		}

		/**
		 * Per-instance cache of shortened names; ActionParser registers a single UserAction, so
		 * every parsed template shares this cache.
		 */
		private final Map<String, String> simpleMap = new ConcurrentHashMap<>(1024);

		/**
		 * e.g. "a3.14b22" gives ["3.14", "22"], with a decimal kept as one token.
		 */
		public static List<String> extractNumbers(String input) {
			List<String> numbers = new ArrayList<>();

			// 正则表达式匹配模式：匹配整数或浮点数
			Pattern pattern = Pattern.compile("\\d+\\.\\d+|\\d+");
			Matcher matcher = pattern.matcher(input);

			// 查找所有匹配的数字并添加到列表中
			while (matcher.find()) {
				numbers.add(matcher.group());
			}

			return numbers;
		}

		@Override
		public String dealWith(ZbConfContent content, RoomInteractionTask task) {
			String userNickName = task.getUserNickName();
			if (StringUtils.isEmpty(userNickName)) {
				return "";
			}
			// A trailing full-width colon is dropped, e.g. "小明：" becomes "小明".
			String sm = userNickName.trim();
			if (sm.endsWith("：")) {
				sm = sm.substring(0, sm.length() - 1);
			}

			int length = StringUtils.length(sm);
			// Short names are read as they are with digits spelled out, e.g. "12" becomes "一二". A
			// name that EmjUtils.filter empties becomes 表情用户 if isEmoji matches any char, else
			// 符号用户.
			if (length <= 5) {
				String name = EmjUtils.filter(sm);
				if (StringUtils.isEmpty(name)) {
					for (int i = 0; i < sm.length(); i++) {
						if (isEmoji(sm.charAt(i))) {
							return "表情用户";
						}
					}
					return "符号用户";
				} else {
					return spellDigits(sm);
				}
			} else {
				// 过长的读数字
				String digital = sm;
				// An all-digit long name keeps only its last five digits, e.g. "1234567890" gives
				// "尾号六七八九零的用户".
				if (digital.matches("\\d+")) {
					if(digital.length() > 5){
						return "尾号" + spellDigits(digital.substring(digital.length() - 5)) + "的用户";
					}
					return "用户" + spellDigits(digital);
				}
				// 中文最多提取7个字
				String chinese = chineseCharacters(sm);
				int chiLen = StringUtils.length(chinese);
				// Up to seven Chinese characters are returned directly; more than seven go on to
				// the shortening step with only the Chinese characters kept.
				if (chiLen > 0) {
					if (chiLen <= 7) {
						return chinese;
					}
					sm = chinese;
				} else {
					// The first number of three or more digits wins. Otherwise the short numbers
					// are joined and cut to five digits, e.g. "ab12cd34" gives "数字一二三四的用户".
					List<String> nums = extractNumbers(sm);
					for(String num : nums){
						if(num.length() >= 3){
							// 找到至少3位的数字直接返回
							return "数字" + spellDigits(num) +"的用户";
						}
					}

					String number = String.join("",nums);
					if(StringUtils.isNotEmpty(number)){
						if(number.length() <= 5){
							return "数字" + spellDigits(number) +"的用户";
						}
						return "数字" + spellDigits(number.substring(0, 5)) +"的用户";
					}
				}

				if(pm == null){
					pm = BasePrompt.get(content.conf.getAiChat().getPrompt());
				}

				// The shortened name is computed once per distinct input and reused; a result that
				// is not shorter than the input is discarded in favour of the input.
				String tempName = simpleMap.computeIfAbsent(sm, i -> pm.simpleName(i));
				if(tempName.length() >= sm.length()){
					tempName = sm;
				}
				return tempName;
			}
		}

		public static boolean isEmoji(char character) {
			// 常用Emoji字符码点范围
			return (character >= 0x1F600 && character <= 0x1F64F) || // 表情符号
					(character >= 0x1F300 && character <= 0x1F5FF) || // 符号和图标
					(character >= 0x1F680 && character <= 0x1F6FF) || // 交通工具和地图
					(character >= 0x2600 && character <= 0x26FF) || // 杂项符号
					(character >= 0x2700 && character <= 0x27BF); // 装饰符号
		}
	}

	/**
	 * 平台购物车
	 *
	 */
	public static class PlatformAction extends BaseAction {
		@Override
		public String dealWith(ZbConfContent content, RoomInteractionTask task) {
			// Returns whatever platform name the task response carries.
			return content.getTask().getPlatformName();
		}
	}

	/**
	 * 直播商品
	 *
	 */
	public static class GoodsAction extends BaseAction {
		@Override
		public String dealWith(ZbConfContent content, RoomInteractionTask task) {
			if (content.getProduct() != null) {
				return content.getProduct().getName();
			} else {
				return "";
			}
		}
	}

	/**
	 * 直播间人数
	 *
	 */
	public static class OnlineAction extends BaseAction {
		@Override
		public String dealWith(ZbConfContent content, RoomInteractionTask task) {
			if(content.getLiveData() == null){
				return "";
			}

			String online = content.getLiveData().getOlineUser();
			// Only a value of exactly "2" after trimming becomes 两; any other value passes through
			// unchanged.
			if ("2".equals(StringUtils.trim(online))) {
				return "两";
			}
			return online;
		}
	}


	/**
	 * 礼物名称
	 *
	 */
	public static class GiftAction extends BaseAction {
		@Override
		public String dealWith(ZbConfContent content, RoomInteractionTask task) {
			// In both branches, Chinese characters in the quest take priority, e.g. "玫瑰x1" gives
			// "玫瑰". Only a quest with none falls back to the mapping, looked up by the whole
			// quest, or to 礼物.
			if (MapUtils.isNotEmpty(content.getConf().getGiftMapping().getMapping())) {
				String chi = chineseCharacters(task.getQuest());
				if(StringUtils.isNotEmpty(chi)){
					return chi;
				}
				return content.getConf().getGiftMapping().getMapping().getOrDefault(task.getQuest(), "礼物");
			} else {
				String chi = chineseCharacters(task.getQuest());
				if(StringUtils.isNotEmpty(chi)){
					return chi;
				}
				return "礼物";
			}
		}
	}

	/**
	 * Keeps only chars from the CJK ideograph blocks, dropping letters, digits, punctuation and
	 * emoji; null or empty input gives "".
	 */
	private static String chineseCharacters(String text) {
		if (text == null || text.isEmpty()) {
			return "";
		}

		StringBuilder sb = new StringBuilder(text.length());
		for (char ch : text.toCharArray()) {
			if (Character.UnicodeBlock.of(ch) == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS ||
					Character.UnicodeBlock.of(ch) == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A ||
					Character.UnicodeBlock.of(ch) == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B ||
					Character.UnicodeBlock.of(ch) == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS ||
					Character.UnicodeBlock.of(ch) == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS_SUPPLEMENT) {
				sb.append(ch);
			}
		}
		return sb.toString();
	}

	/**
	 * 礼物数量
	 *
	 */
	public static class GiftCountAction extends BaseAction {
		@Override
		public String dealWith(ZbConfContent content, RoomInteractionTask task) {
			Log.i("GiftAction", "count == " + task.getCount() + " ======");
			// A missing or zero count is reported as "1", and a count of 2 as 两.
			if (task.getCount() == null || task.getCount() == 0) {
				return "1";
			}
			if (task.getCount() == 2) {
				return "两";
			} else {
				return task.getCount().toString();
			}
		}
	}

	/**
	 * 直播时长
	 *
	 */
	public static class LiveTimeAction extends BaseAction {
		@Override
		public String dealWith(ZbConfContent content, RoomInteractionTask task) {
			// The task start time is converted in the system default zone so it can be compared
			// with LocalDateTime.now().
			LocalDateTime startTime = LocalDateTime.ofInstant(content.getTask().getStartTime().toInstant(), ZoneId.systemDefault());
			LocalDateTime currentTime = LocalDateTime.now();

			Duration duration = Duration.between(startTime, currentTime);

			long hours = duration.toHours();
			// minutes is the remainder after whole hours, e.g. 1h40m gives hours 1 and minutes 40.
			long minutes = duration.minusHours(hours).toMinutes();

			Log.i("simpleName", "---" + hours + " --" + minutes);
			// Past 24 hours the result is in days. For 50 hours, day is 2 and dayLeft is 2, giving
			// "2天多"; a dayLeft of 8 to 16 gives "2天半" and above 16 gives "3天". Exactly 24 hours
			// takes the last branch.
			if (hours > 24) {
				long day = hours / 24;
				long dayLeft = duration.minusDays(day).toHours();
				if(dayLeft > 16){
					return String.format("%s天", day + 1);
				}
				return String.format("%s天" + (dayLeft < 8 ? "多": "半"), day);
			} else if (hours == 0) {
				if (minutes < 10) {
					return "几分钟";
				} else if (minutes <= 20) {
					return "不到半个小时";
				} else if (minutes <= 30) {
					return "半个小时";
				} else if (minutes <= 45) {
					return "半个多小时";
				} else {
					return "1个小时";
				}
			} else {
				// From 1 to 24 hours, more than 30 extra minutes adds 半, e.g. 2h45m gives "2个半小时".
				return hours + "个" + (minutes <= 30 ? "" : "半") + "小时";
			}
		}
	}
	public static class ZbConfContent {
		private ZbConfModel conf;

		private TaskCreateResp task;

		private DYUtils.Product product;
		private String roomTitle;

		private LiveData liveData;

		/**
		 * Treated as server mode when there is no configuration or its mode is 0.
		 */
		public boolean isSever(){
			return conf == null || conf.getMode() == 0;
		}


		public ZbConfModel getConf() {
			// A missing configuration yields a fresh ZbConfModel on each call, so its defaults
			// apply but changes made to it are not kept.
			return conf == null ? new ZbConfModel() : conf;
		}

		public void setConf(ZbConfModel conf) {
			this.conf = conf;
		}

		public TaskCreateResp getTask() {
			return task;
		}

		public void setTask(TaskCreateResp task) {
			this.task = task;
		}

		public DYUtils.Product getProduct() {
			return product;
		}

		public void setProduct(DYUtils.Product product) {
			this.product = product;
		}

		public String getRoomTitle() {
			return roomTitle;
		}

		public void setRoomTitle(String roomTitle) {
			this.roomTitle = roomTitle;
		}

		public LiveData getLiveData() {
			return liveData;
		}

		public void setLiveData(LiveData liveData) {
			this.liveData = liveData;
		}
	}
}
