/* Stand-in for the Baidu Map SDK's MassTransitRouteResult: the stand-in search makes no mass-transit routes, so
 * this result is never delivered. */
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class MassTransitRouteResult extends SearchResult {
}
