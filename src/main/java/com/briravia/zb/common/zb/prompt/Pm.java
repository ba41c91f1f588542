/*
 * Prompt runners take one input or a list and return reply text.
 */
package com.briravia.zb.common.zb.prompt;

import java.util.List;

public interface Pm {

    String execute(String input);

    String execute(List<String> inputs);

    String simpleName(String input);

}
