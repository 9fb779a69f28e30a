/*
 * Wraps one DriverStatisticsInfo in a public field, keeping whatever reference the constructor
 * receives, null included.
 */
package com.cyverio.dfcxdriver.beta.event;

import com.cyverio.dfcxdriver.beta.model.DriverStatisticsInfo;

public class DriverStatisticsEvent {
	public DriverStatisticsInfo driverStatisticsInfo;

	public DriverStatisticsEvent(DriverStatisticsInfo driverStatisticsInfo) {
		this.driverStatisticsInfo = driverStatisticsInfo;
	}
}
