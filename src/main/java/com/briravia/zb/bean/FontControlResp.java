package com.briravia.zb.bean;

import java.io.Serializable;

/**
 * A text control played last in a live room; kept in LiveHomeResp, whose readers use none of its
 * fields.
 */
public class FontControlResp implements Serializable {
}
