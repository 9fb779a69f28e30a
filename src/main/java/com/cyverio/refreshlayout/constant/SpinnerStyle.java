package com.cyverio.refreshlayout.constant;

/**
 * How a footer moves while the content is pulled: Translate follows the content.
 */
public enum SpinnerStyle {
    Translate
}
