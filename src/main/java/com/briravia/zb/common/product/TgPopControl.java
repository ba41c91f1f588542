package com.briravia.zb.common.product;

/**
 * Pop control of "douyin-zy" (the Douyin shop's own-account back-end). Its login check, products
 * and comments come with the comment readers; until then its check never passes.
 */
public class TgPopControl extends DefaultPopControl {
}
