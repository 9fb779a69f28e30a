/* Stand-in for the Baidu Map SDK's IndoorRouteResult: the stand-in search makes no indoor routes, so
 * this result is never delivered. */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class IndoorRouteResult extends SearchResult {
}
