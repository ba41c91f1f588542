/*
 * Splits a template string into a list of BaseAction pieces: literal text, known placeholders in
 * full-width braces, and brace groups holding '|' alternatives. Known placeholders map to single
 * shared instances, so every parsed template reuses the same objects.
 */
package com.briravia.zb.common.zb.action;

import android.util.Log;

import com.briravia.zb.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 动作解析
 *
 */
public class ActionParser {
	/**
	 * 占位符到处理动作的映射
	 */
	private static final Map<String, BaseAction> processor = new HashMap<>();

	static {
		processor.put("｛平台购物车｝", new BaseAction.PlatformAction());
		processor.put("｛触发用户｝", new BaseAction.UserAction());
		processor.put("｛当前时间｝", new BaseAction.CurrentYMDTime());
		processor.put("｛当前年月｝", new BaseAction.CurrentDate());
		processor.put("｛当前时分｝", new BaseAction.CurrentTime());
		processor.put("｛下个小时｝", new BaseAction.CurrentNextTime());
		processor.put("｛直播间人数｝", new BaseAction.OnlineAction());
		processor.put("｛礼物名称｝", new BaseAction.GiftAction());
		processor.put("｛礼物数量｝", new BaseAction.GiftCountAction());
		processor.put("｛直播时长｝", new BaseAction.LiveTimeAction());
		processor.put("｛直播商品｝", new BaseAction.GoodsAction());

	}

	/**
	 * Trace: "你好｛触发用户｝，欢迎" yields TextAction "你好", the shared UserAction, then TextAction "，欢迎";
	 * "｛早|晚｝" yields one RandomTextAction.
	 */
	public static List<BaseAction> parser(String message) {
		if (StringUtils.isEmpty(message)) {
			return Collections.emptyList();
		}

		List<BaseAction> ans = new ArrayList<>();
		StringBuilder sb = new StringBuilder();
		// 是否处于占位符内
		boolean childrenTag = false;

		for (int i = 0; i < message.length(); i++) {
			char temp = message.charAt(i);

			// Any pending text, including an unmatched earlier brace group, is flushed as literal
			// text before a new group starts.
			if (temp == '｛') {
				if (sb.length() > 0) {
					ans.add(new TextAction(sb.toString()));
					sb = new StringBuilder();
				}
				// 开始解析占位符
				sb.append(temp);
				childrenTag = true;
			} else if (temp == '｝') {
				// Outside a group the closing brace is kept as ordinary text.
				sb.append(temp);
				// 位于占位符内时
				if (childrenTag) {
					// 解析
					BaseAction action = processor.get(sb.toString());
					if (action != null) {
						ans.add(action);
						sb = new StringBuilder();
					} else if(sb.toString().contains("|")){
						ans.add(new RandomTextAction(sb.toString()));
						sb = new StringBuilder();
					} else {
						// 未识别的占位符保持未闭合
						continue;
					}

					// Reached only when the group matched. An unknown group such as "｛abc｝" stays
					// in the buffer with the flag still set, so a later closing brace re-checks
					// the longer buffer, and if nothing matches it ends up as literal text.
					childrenTag = false;
				}
			} else {
				sb.append(temp);
			}
		}

		// Trailing text after the last group, or a group that never closed, becomes a final
		// TextAction.
		if (sb.length() > 0) {
			ans.add(new TextAction(sb.toString()));
		}
		Log.i("ActionParser", Arrays.toString(message.split("")) + " === " + ans.size());
		return ans;
	}
}
