package com.briravia.zb.common.zb;

import java.io.Serializable;

/**
 * The server's settings for generated answers; the app keeps them without reading any.
 */
public class GptResConfModel implements Serializable {
}
