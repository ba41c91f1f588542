// Stand-in for the large language model behind the backend's generation (scripts, rewrites,
// answers, product pitches): a plain, deterministic text rewriter, not a model. Its reply is
// computed from the prompt: the prompt's sentences in a rotated order, each one reworded.
package com.briravia.zb.stub;

import java.util.ArrayList;
import java.util.List;

public final class Llm {

    private static final String[] LEADS = {"家人们", "说实话", "大家看", "要知道", "划重点"};
    private static final String[][] WORDS = {
            {"非常", "特别"}, {"很", "真的"}, {"好", "棒"}, {"喜欢", "爱"}, {"我们", "咱们"},
            {"大家", "宝宝们"}, {"现在", "此刻"}, {"可以", "能"}, {"购买", "入手"}, {"便宜", "实惠"}};

    private Llm() {
    }

    /** A reply to prompt, one sentence per line; "" for a prompt with no words. */
    public static String chat(String prompt) {
        List<String> parts = sentences(prompt);
        if (parts.isEmpty()) return "";
        int shift = Math.floorMod(prompt.hashCode(), parts.size());
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parts.size(); i++) {
            String s = parts.get((i + shift) % parts.size());
            if (sb.length() > 0) sb.append('\n');
            sb.append(LEADS[Math.floorMod(s.hashCode(), LEADS.length)]).append('，').append(reword(s));
        }
        return sb.toString();
    }

    /** The sentences of text, split after 。！？!?；; and line breaks, each kept with its mark. */
    public static List<String> sentences(String text) {
        List<String> out = new ArrayList<>();
        if (text == null) return out;
        StringBuilder cur = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (c == '\n' || c == '\r') {
                flush(cur, out);
                continue;
            }
            cur.append(c);
            if ("。！？!?；;".indexOf(c) >= 0) flush(cur, out);
        }
        flush(cur, out);
        return out;
    }

    private static void flush(StringBuilder cur, List<String> out) {
        String s = cur.toString().trim();
        if (!s.isEmpty()) out.add(s);
        cur.setLength(0);
    }

    /** s with each known word swapped for its pair, ending in a full stop if it had no mark. */
    static String reword(String s) {
        StringBuilder sb = new StringBuilder();
        outer:
        for (int i = 0; i < s.length(); ) {
            for (String[] pair : WORDS) {
                for (int k = 0; k < 2; k++) {
                    if (s.startsWith(pair[k], i)) {
                        sb.append(pair[1 - k]);
                        i += pair[k].length();
                        continue outer;
                    }
                }
            }
            sb.append(s.charAt(i++));
        }
        char last = sb.charAt(sb.length() - 1);
        if ("。！？!?；;，,".indexOf(last) < 0) sb.append('。');
        return sb.toString();
    }
}
