/* Stand-in for the youth Banner 1.x library's Transformer: the page change animations; only the
 * plain slide (Default) is used. */
package com.youth.banner;

public enum Transformer {
    Default
}
