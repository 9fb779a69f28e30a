/* Stand-in for the Baidu Map SDK's GeoCodeResult: the stand-in does no forward geocoding, so this
 * result is never delivered. */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
