/* Stand-in for the Baidu Navigation SDK's BNHighwayInfo (highway exit information): the stand-in guidance
 * sends no such updates, so it carries nothing. */
package com.baidu.navisdk.adapter.struct;

public class BNHighwayInfo {
}
