/*
 * Turns prompt templates from AiChatConfModel.Prompt into model replies, with the backend chosen
 * by the prompt's type code. BasePrompt fills the templates with String.format and passes the
 * result to execute0, which Doubao overrides to call an Ark chat service; the base execute0
 * returns an empty string. Ali instead overrides both execute methods and builds a multi-turn
 * DashScope Generation request.
 */
package com.briravia.zb.common.zb.prompt;

import android.util.Log;

import com.alibaba.dashscope.aigc.generation.Generation;
import com.alibaba.dashscope.aigc.generation.GenerationOutput;
import com.alibaba.dashscope.aigc.generation.GenerationParam;
import com.alibaba.dashscope.aigc.generation.GenerationResult;
import com.alibaba.dashscope.common.Message;
import com.alibaba.dashscope.common.Role;
import com.alibaba.fastjson.JSON;
import com.briravia.zb.common.zb.AiChatConfModel;
import com.briravia.zb.util.CollectionUtils;
import com.briravia.zb.util.StringUtils;
import com.volcengine.ark.runtime.model.completion.chat.ChatCompletionChoice;
import com.volcengine.ark.runtime.model.completion.chat.ChatCompletionRequest;
import com.volcengine.ark.runtime.model.completion.chat.ChatCompletionResult;
import com.volcengine.ark.runtime.model.completion.chat.ChatMessage;
import com.volcengine.ark.runtime.model.completion.chat.ChatMessageRole;
import com.volcengine.ark.runtime.service.ArkService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public class BasePrompt implements Pm {

    protected final AiChatConfModel.Prompt prompt;

    /**
     * Type 1 gives a Doubao, type 2 gives an Ali, and any other value gives a plain BasePrompt
     * whose formatted calls end in an empty string.
     */
    public static BasePrompt get(AiChatConfModel.Prompt prompt) {
        if (prompt.getType() == 1)
            return new Doubao(prompt);
        if (prompt.getType() == 2)
            return new Ali(prompt);
        return new BasePrompt(prompt);
    }

    protected BasePrompt(AiChatConfModel.Prompt prompt) {
        this.prompt = prompt;
    }

    public AiChatConfModel.Prompt getPrompt() {
        return prompt;
    }

    @Override
    public String execute(String input) {
        if (StringUtils.isEmpty(input))
            return null;
        // The template is formatted with two arguments, the input length as a string and the input
        // itself; for "hello" these are "5" and "hello".
        return execute0(String.format(this.prompt.getText(), "" + input.length(), input));
    }

    @Override
    public String execute(List<String> input) {
        if (CollectionUtils.isEmpty(input))
            return null;
        if (input.size() == 1)
            return execute(input.get(0));
        // For ["a", "b"] the list template is formatted with "a" and the JSON array ["a","b"], so
        // the first element appears twice.
        return execute0(String.format(this.prompt.getAtext(), input.get(0), JSON.toJSONString(input)));
    }

    @Override
    public String simpleName(String input) {
        // There is no empty check here: the short template is formatted with the raw input, and
        // the reply is logged before it is returned.
        String execute = execute0(String.format(this.prompt.getStext(), input));
        Log.i("simpleName", input + "--->" + execute);
        return execute;
    }

    /**
     * Receives the fully formatted prompt. The base version returns an empty string. Ali does not
     * override it, so simpleName on an Ali returns this empty string.
     */
    protected String execute0(String text) {
        return "";
    }

    public static class Doubao extends BasePrompt {

        private final ArkService arkService;

        public Doubao(AiChatConfModel.Prompt prompt) {
            super(prompt);
            arkService = ArkService.builder()
                            .apiKey(prompt.getKey())
                            .timeout(Duration.ofSeconds(600))
                            .baseUrl(prompt.getBaseUrl())
                            .build();
        }

        @Override
        public String execute0(String text) {
            final List<ChatMessage> messages = Collections.singletonList(ChatMessage.builder()
                            .role(ChatMessageRole.USER)
                            .content(text)
                            .build());
            ChatCompletionRequest build = ChatCompletionRequest.builder()
                    .model(this.prompt.getModel())
                    .messages(messages)
                    .maxTokens(this.prompt.getMaxTokens())
                    .topP(this.prompt.getTopP())
                    .temperature(1D)
                    .frequencyPenalty(0D).build();
            ChatCompletionResult chatCompletionResult = arkService.createChatCompletion(build);
            // Each returned choice's message content is turned into text with String.valueOf and
            // joined with no separator. No choices gives an empty string, and a null content
            // becomes the text "null".
            return chatCompletionResult.getChoices().stream().map(ChatCompletionChoice::getMessage)
                           .map(ChatMessage::getContent).map(String::valueOf).collect(Collectors.joining());
        }
    }

    public static class Ali extends BasePrompt {

        private final Generation gen;

        public Ali(AiChatConfModel.Prompt prompt) {
            super(prompt);
            if (StringUtils.isEmpty(prompt.getBaseUrl())) {
                gen = new Generation();
                return;
            }
            gen = new Generation("http", prompt.getBaseUrl());
        }

        /**
         * Skips the base text-template path: a single input is sent through the list path as a
         * one-element list.
         */
        @Override
        public String execute(String input) {
            return execute(Collections.singletonList(input));
        }


        @Override
        public String execute(List<String> input) {
            List<Message> messages = new ArrayList<>();
            messages.add(Message.builder().role(Role.SYSTEM.getValue()).content(this.prompt.getText()).build());
            // Builds alternating turns after the system message. The first input becomes a user
            // message from the list template, and each later input becomes an assistant message
            // followed by a user message holding the follow-up template. For ["q", "r1"] this
            // yields system, user(atext with q), assistant(r1), user(btext).
            for (int i = 0; i < input.size(); i++) {
                String text = input.get(i);
                if (i == 0){
                    messages.add(Message.builder().role(Role.USER.getValue()).content(String.format(this.prompt.getAtext(), text)).build());
                }else{
                    messages.add(Message.builder().role(Role.ASSISTANT.getValue()).content(text).build());
                    messages.add(Message.builder().role(Role.USER.getValue()).content(this.prompt.getBtext()).build());
                }
            }

            GenerationParam param = GenerationParam.builder()
                            .apiKey(this.prompt.getKey())
                            .model(this.prompt.getModel())
                            .messages(messages)
                            .maxTokens(this.prompt.getMaxTokens())
                            .topP(this.prompt.getTopP())
                            .resultFormat(GenerationParam.ResultFormat.MESSAGE).build();
            // Any failure in the call or in reading the first choice, including an empty choice
            // list, is caught and returns null.
            try {
                GenerationResult call = gen.call(param);
                GenerationOutput output = call.getOutput();
                List<GenerationOutput.Choice> choices = output.getChoices();
                GenerationOutput.Choice first = choices.get(0);
                return first.getMessage().getContent();
            } catch (Exception e) {
                return null;
            }
        }
    }
}
