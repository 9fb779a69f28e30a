/* Stand-in for the Baidu Map SDK's TransitRouteResult: the stand-in search makes no transit routes, so
 * this result is never delivered. */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class TransitRouteResult extends SearchResult {
}
