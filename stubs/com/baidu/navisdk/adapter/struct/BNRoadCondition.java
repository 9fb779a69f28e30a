/* Stand-in for the Baidu Navigation SDK's BNRoadCondition (a stretch's traffic condition): the stand-in guidance
 * sends no such updates, so it carries nothing. */
package com.baidu.navisdk.adapter.struct;

public class BNRoadCondition {
}
